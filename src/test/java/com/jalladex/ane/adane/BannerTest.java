/*
 * Drives the AdANE plugin's banner methods through PluginCalls and checks the overlay views, page
 * events and log lines they leave. Most tests call adaneInit first. Each accepted createBanner
 * adds one wrapper to the overlay in creation order, so wrapper(i) is the i-th banner created.
 * Events are read back from the stub bridge's log, and results that other threads post to the main
 * looper are waited for with await.
 */
package com.jalladex.ane.adane;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.getcapacitor.PluginCall;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class BannerTest extends PluginTestBase {
  private void init() throws Exception {
    plugin.adaneInit(call("{}"));
  }

  /**
   * The name and ids are pasted into the JSON text as they stand, so ids must be a JSON array
   * literal such as ['unit-1'].
   */
  private void create(String name, String ids) throws Exception {
    plugin.createBanner(call("{adName: '" + name + "', adIds: " + ids + "}"));
  }

  private void show(String name) throws Exception {
    plugin.showBanner(call("{adName: '" + name + "'}"));
  }

  private ViewGroup wrapper(int index) {
    return (ViewGroup) overlay().getChildAt(index);
  }

  /**
   * Reads the x, y, width and height that the plugin resolved the call with, taken from its result
   * array.
   */
  private int[] rect(PluginCall call) throws Exception {
    JSONArray result = call.getResolved().getJSONArray("result");
    return new int[] {result.getInt(0), result.getInt(1), result.getInt(2), result.getInt(3)};
  }

  @Test
  public void adaneInitShrinksTheWebViewByTheAdAndSendsInitOkASecondLater() throws Exception {
    Thread.sleep(1100); // lets an earlier test's INIT_OK pass
    ShadowLog.clear();
    WebView webView = activity.getBridge().getWebView();
    int height = webView.getHeight();
    init();

    // The bottom-centre ad rect holds the ad's height in its fourth slot, and the WebView's layout
    // height must have shrunk by exactly that much. For example, an 800 px WebView and a 100 px ad
    // leave 700.
    int[] adRect = AdManager.i().getAdScreenRect(null, "CENTER", "BOTTOM");
    assertTrue(adRect[3] > 0);
    assertEquals(height - adRect[3], ((CoordinatorLayout.LayoutParams) webView.getLayoutParams()).height);
    // INIT_OK is not sent at once, so it is absent right after init and is then awaited, polling
    // up to 300 times at 10 ms.
    assertFalse(events().contains("INIT_OK"));
    assertTrue(await(() -> events().contains("AdANE INIT_OK {\"message\":\"\"}")));
  }

  @Test
  public void createBannerBuildsOneWrapperPerKnownVendorAndRefusesTheRest() throws Exception {
    init();
    create("admob_top", "['unit-1']");
    create("amazon_top", "['key', 'uuid', 'unit', 'old-unit', 'testmode']");
    create("imobile_top", "['pub', 'media', 'spot']");
    create("imoba_top", "['pub', 'media', 'spot2']");
    create("nend_top", "['key', 'spot']");
    assertEquals(5, overlay().getChildCount());

    // Each of these is refused: a name already in use, a name with no known vendor prefix, an
    // empty name, and Amazon or nend names given fewer ids than the accepted calls above.
    create("admob_top", "['other-unit']");
    create("unknown_top", "['x']");
    create("", "['x']");
    create("amazon_short", "['key', 'uuid']");
    create("nend_short", "['key']");
    assertEquals(5, overlay().getChildCount());
    assertTrue(log(AdManager.class.getName()).contains("default:unknown"));
    assertFalse(AdManager.i().createBanner(null, "amazon_short", new String[] {"key"}));
  }

  @Test
  public void adMobBannerShowsOnLoadAndDropsItsViewOnFailureOrHide() throws Exception {
    init();
    create("admob_top", "['unit-1']");
    create("admob_empty", "['']");
    show("admob_top");
    // An empty unit id makes the load fail, and the failure event carries the banner name and a
    // code separated by a tab.
    show("admob_empty");
    idle();

    assertEquals(View.VISIBLE, wrapper(0).getVisibility());
    assertTrue(wrapper(0).getChildAt(0) instanceof AdView);
    assertTrue(events().contains("onReceiveAd {\"message\":\"admob_top\"}"));
    assertEquals(0, wrapper(1).getChildCount());
    assertTrue(events().contains("onFailedToReceiveAd {\"message\":\"admob_empty\\t1\"}"));

    plugin.hideBanner(call("{adName: 'admob_top'}"));
    assertEquals(View.GONE, wrapper(0).getVisibility());
    assertEquals(0, wrapper(0).getChildCount());
  }

  @Test
  public void amazonBannerBidsThenLoadsAdMobWithTheBidAndHideStopsTheRotation() throws Exception {
    init();
    create("amazon_top", "['key', 'uuid-1', 'unit-1', 'old-unit', 'testmode']");
    show("amazon_top");

    // The stub bid answers on the main looper, so await idles the looper until the AdMob load that
    // follows has reported.
    assertTrue(await(() -> events().contains("onReceiveAd {\"message\":\"amazon_top\"}")));
    assertEquals(View.VISIBLE, wrapper(0).getVisibility());
    // The winning bid travels on the AdMob request as extras keyed by the APS adapter class,
    // holding the slot UUID that was bid for.
    assertTrue(log("Ads").contains("loadAd unit-1 AdRequest{class com.amazon.admob_adapter.APSAdMobCustomEvent="));
    assertTrue(log("Ads").contains("slotUUID=uuid-1"));

    plugin.hideBanner(call("{adName: 'amazon_top'}"));
    assertEquals(0, wrapper(0).getChildCount());
    ShadowLog.clear();
    plugin.pause(call("{adName: 'amazon_top'}"));
    plugin.resume(call("{adName: 'amazon_top'}"));
    // The short sleep and idle give any rotation timer a chance to fire; no loadAd may follow
    // while the banner is hidden.
    Thread.sleep(200);
    idle();
    assertFalse(log("Ads").contains("loadAd")); // a hidden banner stays hidden
    show("amazon_top");
    assertTrue(await(() -> log("Ads").contains("loadAd unit-1")));
    plugin.destroy(call("{adName: 'amazon_top'}"));
  }

  @Test
  public void amazonBannerLoadsAdMobWithoutABidWhenTheBidFailsAndResumeRestartsAfterPause() throws Exception {
    init();
    // An empty slot UUID makes the stub bid fail, so AdMob is asked with a plain request that has
    // no extras.
    create("amazon_top", "['key', '', 'unit-1', 'old-unit', 'live']");
    show("amazon_top");
    assertTrue(await(() -> log("Ads").contains("loadAd unit-1 AdRequest{}")));

    plugin.pause(call("{adName: 'amazon_top'}"));
    assertEquals(0, wrapper(0).getChildCount());
    ShadowLog.clear();
    plugin.resume(call("{adName: 'amazon_top'}"));
    assertTrue(await(() -> log("Ads").contains("loadAd unit-1")));

    // The banner object is fetched from the manager's private map before destroy, so its fields
    // can still be read afterwards.
    Object banner = ((java.util.Map<?, ?>) field(AdManager.i(), "mBanners")).get("amazon_top");
    plugin.destroy(call("{adName: 'amazon_top'}"));
    assertEquals(null, field(banner, "mTimer"));
  }

  @Test
  public void iMobileBannerRegistersStartsAndShowsItsSpot() throws Exception {
    init();
    create("imobile_top", "['pub', 'media', 'spot-1']");
    // An empty first id makes this banner fail with the PARAM code and stay GONE.
    create("imobile_bad", "['', 'media', 'spot-2']");
    show("imobile_top");
    show("imobile_bad");
    assertEquals(1, wrapper(0).getChildCount());
    idle();

    assertEquals(View.VISIBLE, wrapper(0).getVisibility());
    assertTrue(events().contains("onReceiveAd {\"message\":\"imobile_top\"}"));
    assertEquals(View.GONE, wrapper(1).getVisibility());
    assertTrue(events().contains("onFailedToReceiveAd {\"message\":\"imobile_bad\\tPARAM\"}"));

    ShadowLog.clear();
    // The log is cleared first, so the onReceiveAd found afterwards comes from this pause and
    // resume.
    plugin.pause(call("{adName: 'imobile_top'}"));
    plugin.resume(call("{adName: 'imobile_top'}"));
    idle();
    assertTrue(events().contains("onReceiveAd {\"message\":\"imobile_top\"}"));
  }

  @Test
  public void nendBannerShowsNothing() throws Exception {
    init();
    create("nend_top", "['key', 'spot']");
    show("nend_top");
    idle();
    assertEquals(View.GONE, wrapper(0).getVisibility());
    assertEquals(0, wrapper(0).getChildCount());
  }

  @Test
  public void setPositionAndDestroyActOnTheNamedBannerOnly() throws Exception {
    init();
    create("nend_top", "['key', 'spot']");
    // Lowercase position names are accepted. Right and top set those parent rules and leave the
    // bottom rule cleared.
    plugin.setPosition(call("{adName: 'nend_top', param1: 'right', param2: 'top'}"));

    int[] rules = ((RelativeLayout.LayoutParams) wrapper(0).getLayoutParams()).getRules();
    assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
    assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
    assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    assertFalse(AdManager.i().setPosition(null, "nend_other", "LEFT", "TOP"));
    assertFalse(AdManager.i().hideBanner(null, "nend_other"));

    plugin.destroy(call("{adName: 'nend_top'}"));
    assertEquals(0, overlay().getChildCount());
    create("nend_top", "['key', 'spot']");
    assertEquals(1, overlay().getChildCount());
  }

  @Test
  public void screenRectsComeFromTheLayoutAndAreZeroBeforeInit() throws Exception {
    PluginCall before = call("{param1: 'CENTER', param2: 'BOTTOM'}");
    plugin.getAdScreenRect(before);
    assertArrayEquals(new int[] {0, 0, 0, 0}, rect(before));

    init();
    View content = (View) activity.getBridge().getWebView().getParent();
    PluginCall screen = call("{}");
    plugin.getScreenRect(screen);
    assertArrayEquals(new int[] {0, 0, content.getWidth(), content.getHeight()}, rect(screen));

    PluginCall ad = call("{param1: 'CENTER', param2: 'BOTTOM'}");
    plugin.getAdScreenRect(ad);
    int[] adRect = rect(ad);
    // The ad is centred at the bottom: y plus height reaches the content's bottom, and the margins
    // on both sides are equal. For example, 480 px of content and a 320 px ad give x = 80.
    assertEquals(content.getHeight(), adRect[1] + adRect[3]);
    assertEquals(content.getWidth(), 2 * adRect[0] + adRect[2]);
  }

  @Test
  public void adMobConfigureInitialisesMobileAdsOnce() throws Exception {
    init();
    plugin.adMobConfigure(call("{id: 'app'}"));
    plugin.adMobConfigure(call("{id: 'app'}"));
    // Splitting with limit -1 keeps trailing empty parts, so the part count minus one is the
    // number of times the phrase occurs; one occurrence gives two parts.
    assertEquals(1, log("Ads").split("MobileAds initialized", -1).length - 1);
  }
}
