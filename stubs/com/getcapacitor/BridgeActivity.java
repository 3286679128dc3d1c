// Stand-in for Capacitor's BridgeActivity (the host): shows a WebView in a CoordinatorLayout and
// builds the Bridge from the plugins registered before onCreate.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

public class BridgeActivity extends Activity {
    protected Bridge bridge;
    private final List<Class<? extends Plugin>> initialPlugins = new ArrayList<>();

    public void registerPlugin(Class<? extends Plugin> plugin) {
        initialPlugins.add(plugin);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoordinatorLayout layout = new CoordinatorLayout(this);
        // This stub loads no page into the WebView, unlike Capacitor, which loads the app's web
        // assets.
        WebView webView = new WebView(this);
        layout.addView(webView, new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        bridge = new Bridge(this, webView, initialPlugins);
    }

    public Bridge getBridge() {
        return bridge;
    }
}
