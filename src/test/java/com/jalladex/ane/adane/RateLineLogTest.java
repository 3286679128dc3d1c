/*
 * Checks the rate dialog, the LINE ad setup and the log forwarding of the AdANE plugin.
 */
package com.jalladex.ane.adane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class RateLineLogTest extends PluginTestBase {
  @Test
  public void rateDialogShowsWithDebugOnWithItsLaterButton() throws Exception {
    plugin.adaneInit(call("{}"));
    // debug 1 shows the dialog on the first run even though 10 days and 10 launches have not
    // passed.
    plugin.rateExecute(call("{appId: 'app', day: 10, times: 10, remainDay: 2, debug: 1}"));
    idle();

    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertEquals("Remind Me Later", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    assertEquals("Rate It Now", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
  }

  @Test
  public void rateDialogWaitsOnAFirstLaunchWhoseDaysAndTimesAreNotMet() throws Exception {
    plugin.adaneInit(call("{}"));
    plugin.rateExecute(call("{appId: 'app', day: 10, times: 10, remainDay: 2, debug: 0}"));
    idle();

    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void initLineAdKeepsTheBannerIdAndStartsFiveForCustomLayouts() throws Exception {
    plugin.adaneInit(call("{}"));
    // The stub FiveAd logs its config, so the log line shows that the plugin asked only for custom
    // layouts and not for test mode.
    plugin.initLineAd(call("{appId: 'app-1', bannerId: 'banner-1'}"));

    assertEquals("banner-1", AdManager.i().getLineBannerId());
    assertTrue(log("FiveAd").contains("initialize appId=app-1 formats=[CUSTOM_LAYOUT] isTest=false"));
  }

  @Test
  public void logWritesTheMessageTaggedWithTheCallingClassAndMethod() throws Exception {
    // log needs no adaneInit; it logs under the plugin's class name, with the method name prefixed
    // to the message.
    plugin.log(call("{msg: 'hello page'}"));

    assertEquals("log, hello page", log(AdANEPlugin.class.getName()));
  }
}
