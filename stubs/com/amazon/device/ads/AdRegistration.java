// Stand-in for Amazon APS's AdRegistration (ad service): keeps the app key and the slot groups
// that bids are asked for. No SDK runs here, so logging and test mode change nothing.
package com.amazon.device.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRegistration {
    private static final Map<String, SlotGroup> slotGroups = new HashMap<>();
    private final String appKey;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    public static AdRegistration getInstance(String appKey, Context context) {
        return new AdRegistration(appKey);
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
    }

    public static void enableLogging(boolean enable) {
    }

    public static void enableTesting(boolean enable) {
    }

    public static synchronized void addSlotGroup(SlotGroup group) {
        slotGroups.put(group.name, group);
    }

    static synchronized SlotGroup getSlotGroup(String name) {
        return slotGroups.get(name);
    }

    public static class SlotGroup {
        final String name;
        final List<DTBAdSize> slots = new ArrayList<>();

        public SlotGroup(String name) {
            this.name = name;
        }

        public void addSlot(DTBAdSize size) {
            slots.add(size);
        }
    }
}
