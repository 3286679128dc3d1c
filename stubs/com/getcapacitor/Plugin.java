// Stand-in for Capacitor's Plugin: the base of a native plugin, given its bridge by the bridge.
package com.getcapacitor;

import android.app.Activity;

public class Plugin {
    protected Bridge bridge;

    public Activity getActivity() {
        return bridge.getActivity();
    }

    protected void notifyListeners(String eventName, JSObject data) {
        bridge.sendEvent(this, eventName, data);
    }
}
