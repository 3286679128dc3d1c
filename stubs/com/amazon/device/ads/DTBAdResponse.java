// Stand-in for Amazon APS's DTBAdResponse (ad service): the bid for one slot, as the bundle that
// goes with the AdMob request.
package com.amazon.device.ads;

import android.os.Bundle;

public class DTBAdResponse {
    private final DTBAdSize slot;

    DTBAdResponse(DTBAdSize slot) {
        this.slot = slot;
    }

    public Bundle getRenderingBundle() {
        return getRenderingBundle(false);
    }

    public Bundle getRenderingBundle(boolean isSmartBanner) {
        Bundle bundle = new Bundle();
        bundle.putString("slotUUID", slot.slotUUID);
        bundle.putInt("width", slot.width);
        bundle.putInt("height", slot.height);
        bundle.putBoolean("smartBanner", isSmartBanner);
        return bundle;
    }
}
