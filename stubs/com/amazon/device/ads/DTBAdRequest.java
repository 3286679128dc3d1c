// Stand-in for Amazon APS's DTBAdRequest (ad service). A bid answers on the main looper: it wins
// for the first slot with a UUID, of the registered slot group (smart banner) or of the sizes set,
// and fails otherwise. A stopped request hears nothing. No network.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
    private final List<DTBAdSize> sizes = new ArrayList<>();
    private String slotGroup;
    private boolean stopped;

    public void setSizes(DTBAdSize... sizes) {
        this.sizes.clear();
        this.sizes.addAll(Arrays.asList(sizes));
    }

    public void setSlotGroup(String slotGroup) {
        this.slotGroup = slotGroup;
    }

    public void loadAd(DTBAdCallback callback) {
        answer(sizes, callback);
    }

    public void loadSmartBanner(DTBAdCallback callback) throws DTBLoadException {
        if (slotGroup == null) {
            throw new DTBLoadException("No slot group set");
        }
        AdRegistration.SlotGroup group = AdRegistration.getSlotGroup(slotGroup);
        answer(group == null ? new ArrayList<>() : group.slots, callback);
    }

    public void stop() {
        stopped = true;
    }

    private void answer(List<DTBAdSize> slots, DTBAdCallback callback) {
        DTBAdSize slot = null;
        for (DTBAdSize size : slots) {
            if (slot == null && size.slotUUID != null && !size.slotUUID.isEmpty()) {
                slot = size;
            }
        }
        final DTBAdSize winner = slot;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (stopped) {
                return;
            }
            if (winner != null) {
                callback.onSuccess(new DTBAdResponse(winner));
            } else {
                callback.onFailure(new AdError("No slot to bid for"));
            }
        });
    }
}
