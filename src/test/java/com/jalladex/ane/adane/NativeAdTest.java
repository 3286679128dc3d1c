/*
 * Loads AdMob native ads through the plugin at xhdpi and checks how the ad view in the overlay's
 * first wrapper is shown, hidden, suppressed, resumed and replaced. Show places the view at the
 * given frame scaled to pixels, with the given background colour and alpha.
 */
package com.jalladex.ane.adane;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** At xhdpi the content is 640 px wide, so one of the manager's 320 units is 2 px. */
@Config(qualifiers = "xhdpi")
public class NativeAdTest extends PluginTestBase {
  /**
   * At 2 px per unit, x 10 and y 20 give margins of 20 and 40 px, and height 100 gives 200 px;
   * ff0000 is red.
   */
  private static final String SHOW = "{unitID: '%s', x: 10, y: 20, width: 400, height: 100, alpha: 0.5, color: 'ff0000'}";

  private View adView() {
    return ((ViewGroup) overlay().getChildAt(0)).getChildAt(0);
  }

  private void assertShownAtTheFrame(View view) {
    assertEquals(View.VISIBLE, view.getVisibility());
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
    assertEquals(20, params.leftMargin);
    assertEquals(40, params.topMargin);
    assertEquals(600, params.width); // the width is capped at 300 units
    assertEquals(200, params.height);
    // The background view is looked up by its bg_view id name in the app's resources, inside the
    // ad view.
    ColorDrawable background = (ColorDrawable) view.findViewById(activity.getResources()
        .getIdentifier("bg_view", "id", activity.getPackageName())).getBackground();
    ColorDrawable expected = new ColorDrawable(Color.RED);
    expected.setAlpha(127); // alpha 0.5 of 255
    assertEquals(expected.getColor(), background.getColor());
  }

  @Test
  public void appInstallAdLoadsOnceHiddenThenShowsAtTheScaledFrameAndHidesSuppressesAndResumes() throws Exception {
    plugin.adaneInit(call("{}"));
    plugin.adMobNativeAdLoad(call("{unitID: 'native-app'}"));
    // A second load for the same unit while the first is still pending logs nothing, so only one
    // loadNativeAd line exists.
    plugin.adMobNativeAdLoad(call("{unitID: 'native-app'}"));
    assertEquals(1, ShadowLog.getLogsForTag("MyAdMobNativeAdManager").stream()
        .filter(item -> item.msg.equals("loadNativeAd: native-app")).count());
    idle();
    NativeAppInstallAdView view = (NativeAppInstallAdView) adView();
    // A loaded ad starts INVISIBLE until it is shown.
    assertEquals(View.INVISIBLE, view.getVisibility());
    assertEquals("App ad native-app", ((TextView) view.getHeadlineView()).getText().toString());

    plugin.adMobNativeAdShow(call(String.format(SHOW, "native-app")));
    assertShownAtTheFrame(view);
    assertEquals(112, view.getIconView().getLayoutParams().width);

    plugin.adMobNativeAdSuppress(call("{unitID: 'native-app'}"));
    assertEquals(View.INVISIBLE, view.getVisibility());
    plugin.adMobNativeAdResume(call("{unitID: 'native-app'}"));
    assertEquals(View.VISIBLE, view.getVisibility());
    plugin.adMobNativeAdHide(call("{unitID: 'native-app'}"));
    assertEquals(View.INVISIBLE, view.getVisibility());
    plugin.adMobNativeAdShow(call(String.format(SHOW, "native-app")));
    assertEquals(View.VISIBLE, view.getVisibility());

    plugin.adMobNativeAdSuppress(call("{unitID: 'native-app'}"));
    // Reloading while suppressed replaces the ad view, so adView() is fetched again. The new view
    // keeps the suppressed state and, on resume, the frame of the last show.
    plugin.adMobNativeAdLoad(call("{unitID: 'native-app'}"));
    idle();
    assertEquals(View.INVISIBLE, adView().getVisibility()); // a new ad stays suppressed
    plugin.adMobNativeAdResume(call("{unitID: 'native-app'}"));
    assertShownAtTheFrame(adView());
  }

  @Test
  public void contentAdArrivingAfterShowIsLaidOutAtOnceWithItsImage() throws Exception {
    plugin.adaneInit(call("{}"));
    plugin.adMobNativeAdLoad(call("{unitID: 'native-content'}"));
    // Show comes before the ad has arrived; idle delivers the ad, and it is laid out at the stored
    // frame straight away.
    plugin.adMobNativeAdShow(call(String.format(SHOW, "native-content")));
    idle();

    NativeContentAdView view = (NativeContentAdView) adView();
    assertShownAtTheFrame(view);
    assertEquals(View.VISIBLE, view.getImageView().getVisibility());
    // The content ad's image is shown while its logo view stays INVISIBLE.
    assertEquals(View.INVISIBLE, view.getLogoView().getVisibility());
    assertEquals(112, view.getImageView().getLayoutParams().height);
  }
}
