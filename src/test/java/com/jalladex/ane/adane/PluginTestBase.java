package com.jalladex.ane.adane;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import air.com.jalladex.mahjong.MainActivity;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.jalladex.ane.adane.Banner.AdMobBanner;
import com.jalladex.ane.adane.Banner.AmazonAdMobBanner;

import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts MainActivity and takes the AdANE plugin from its bridge. The program keeps its ad state
 * in statics for the life of the process, so each test starts them afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
  protected MainActivity activity;
  protected AdANEPlugin plugin;

  @Before
  public void startApp() throws Exception {
    setStatic(AdManager.class, "mInstance", null);
    setStatic(AdMobBanner.class, "isAdMobInit", false);
    setStatic(AmazonAdMobBanner.class, "isAmazonInit", false);
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    plugin = (AdANEPlugin) activity.getBridge().getPlugin("AdANE");
  }

  private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
    java.lang.reflect.Field field = owner.getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, value);
  }

  protected static Object field(Object owner, String name) throws Exception {
    java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(owner);
  }

  /** A call with the options the page sends, written as JSON. */
  protected static PluginCall call(String json) throws Exception {
    return new PluginCall(new JSObject(json));
  }

  protected static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Idles the main looper until the condition holds, for work that other threads post to it. */
  protected static boolean await(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      idle();
    }
    return condition.getAsBoolean();
  }

  protected static String log(String tag) {
    return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
  }

  /** The events that the plugin sent to the page, one a line: "AdANE name {data}". */
  protected static String events() {
    return log("Capacitor");
  }

  /** The overlay that AdManager puts over the WebView, in the bridge's CoordinatorLayout. */
  protected ViewGroup overlay() {
    return (ViewGroup) ((ViewGroup) activity.getBridge().getWebView().getParent()).getChildAt(1);
  }
}
