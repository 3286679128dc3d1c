/*
 * Android entry activity that hosts a Capacitor bridge. It registers the ad plugin, turns on
 * WebView remote debugging for debuggable builds, and enables a wide viewport each time the
 * activity starts.
 */
package air.com.jalladex.mahjong;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalladex.ane.adane.AdANEPlugin;
import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // プラグイン登録
        registerPlugin(AdANEPlugin.class);
        super.onCreate(savedInstanceState);
        // Debugging follows the FLAG_DEBUGGABLE bit, so non-debuggable builds leave it off.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        WebView webView = bridge.getWebView();
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
    }
}
