/*
 * Capacitor plugin registered as AdANE that passes JavaScript ad calls on to the AdManager
 * singleton. Most methods read named arguments with defaults, run the AdManager call on the UI
 * thread, and resolve with {result: true} from inside that task. adaneInit must come first: it
 * builds the static FREContext that every later call hands to AdManager, and it shrinks the
 * WebView above the bottom ad area. Events go back to JavaScript as listener notifications
 * carrying a message field.
 */
package com.jalladex.ane.adane;

import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import hotchemi.android.rate.AppRate;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

@CapacitorPlugin(name = "AdANE")
public class AdANEPlugin extends Plugin {

  /**
   * Shared by all instances because it is static; it stays null until the UI task queued by
   * adaneInit has run.
   */
  private static FREContext mContext;

  /**
   * Every shown caller passes true, so a resolved call only means the request was handed to
   * AdManager, not that the ad operation succeeded.
   */
  private JSObject getResult(boolean result) {
    JSObject data = new JSObject();
    data.put("result", result);
    return data;
  }

  /**
   * The status string becomes the listener event name and the data string is sent under message,
   * so JavaScript subscribes with addListener using names such as INIT_OK.
   */
  public void dispatchStatusEventAsync(String status, String data) {
    JSObject jsData = new JSObject();
    jsData.put("message", data);

    notifyListeners(status, jsData);
  }

  // UIスレッドで実行するための処理
  private void runOnUiThread(Runnable runnable) {
    // When called from the plugin thread, the runnable is posted to the activity's main thread.
    // The caller then returns before it runs, and the PluginCall is resolved later from inside it.
    getActivity().runOnUiThread(runnable);
  }

  // 　WebViewの初期化
  private void initWebView() {
    WebView webView = this.bridge.getWebView();

    // Index 3 of the bottom-centred ad rectangle is subtracted as the ad height: for a 1920-pixel
    // WebView and rect[3] of 150, the new height is 1770. The cast requires the WebView's layout
    // params to be CoordinatorLayout params, and getHeight only holds a real size after layout.
    int[] rect = AdManager.i().getAdScreenRect(mContext, "CENTER", "BOTTOM");
    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) webView.getLayoutParams();
    params.height = webView.getHeight() - rect[3];
    webView.setLayoutParams(params);
  }

  @PluginMethod
  public void adaneInit(PluginCall call) {
    runOnUiThread(() -> {
      mContext = new FREContext(getActivity(), this);
      AdManager.i().setContext(mContext);
      initWebView();

    });

    // A one-shot timer dispatches INIT_OK about 1000 ms later on its own background thread, then
    // cancels itself so the timer thread ends. It reads mContext, which only the queued UI task
    // sets.
    Timer _timer = new Timer();
    _timer.schedule(
            new TimerTask() {
              @Override
              public void run() {
                mContext.dispatchStatusEventAsync("INIT_OK", "");
                _timer.cancel();
              }
            },
            1000);
    // Resolves at once, before the UI setup and INIT_OK, so JavaScript should wait for the INIT_OK
    // event before calling other methods.
    JSObject ret = getResult(true);
    call.resolve(ret);
  }

  @PluginMethod
  public void createBanner(PluginCall call) throws JSONException {
    // AdMobは、AdNameは一つだけ、AdIdは複数指定可
    Logger.d("PluginCall createBanner1");

    String adName = call.getString("adName", "");
    // A missing adIds gives an empty list. The ids are copied on the plugin thread and passed as
    // one String array for the single named banner.
    JSArray adIds = call.getArray("adIds", new JSArray());
    List<String> adIdList = new ArrayList<String>();
    for (int i=0; i < adIds.length(); i++){
      adIdList.add(adIds.getString(i));
    }
    runOnUiThread(()->{
      Logger.d("PluginCall createBanner1");
      AdManager.i().createBanner(mContext, adName, adIdList.toArray(new String[0]));
      JSObject ret = getResult(true);
      call.resolve(ret);
    });


  }

  @PluginMethod
  public void setPosition(PluginCall call) {
    String adName = call.getString("adName", "");
    // Position arguments are passed through unparsed, such as CENTER and BOTTOM as initWebView
    // uses; missing ones become empty strings.
    String param1 = call.getString("param1", "");
    String param2 = call.getString("param2", "");
    runOnUiThread(()->{
      AdManager.i().setPosition(mContext, adName, param1, param2);
      JSObject ret = getResult(true);
      call.resolve(ret);
    });

  }

  @PluginMethod
  public void showBanner(PluginCall call) {
    String adName = call.getString("adName", "");
    runOnUiThread(()->{
      AdManager.i().showBanner(mContext, adName);
      JSObject ret = getResult(true);
      call.resolve(ret);

    });

  }

  @PluginMethod
  public void hideBanner(PluginCall call) {
    String adName = call.getString("adName", "");
    runOnUiThread(()->{
      AdManager.i().hideBanner(mContext, adName);
      JSObject ret = getResult(true);
      call.resolve(ret);
    });

  }

  @PluginMethod
  public void pause(PluginCall call) {
    String adName = call.getString("adName", "");
    runOnUiThread(()->{
      AdManager.i().pause(mContext, adName);
      JSObject ret = getResult(true);
      call.resolve(ret);
    });
  }

  @PluginMethod
  public void resume(PluginCall call) {
    String adName = call.getString("adName", "");
    runOnUiThread(()->{
      AdManager.i().resume(mContext, adName);
      JSObject ret = getResult(true);
      call.resolve(ret);
    });
  }

  @PluginMethod
  public void destroy(PluginCall call) {
    String adName = call.getString("adName", "");
    runOnUiThread(()->{
      AdManager.i().destroy(mContext, adName);
      JSObject ret = getResult(true);
      call.resolve(ret);
    });
  }

  @PluginMethod
  public void getScreenRect(PluginCall call) throws JSONException {
    // Runs on the calling thread, not the UI thread, and resolves with the rectangle as a JSON
    // array under result instead of a boolean.
    int[] rect = AdManager.i().getScreenRect(mContext);
    JSArray data = new JSArray(rect);

    JSObject ret = new JSObject();
    ret.put("result", data);
    call.resolve(ret);

  }

  @PluginMethod
  public void getAdScreenRect(PluginCall call) throws JSONException {
    String param1 = call.getString("param1", "");
    String param2 = call.getString("param2", "");

    int[] rect = AdManager.i().getAdScreenRect(mContext, param1, param2);
    JSArray data = new JSArray(rect);

    JSObject ret = new JSObject();
    ret.put("result", data);
    call.resolve(ret);
  }

  @PluginMethod
  public void rateExecute(PluginCall call) {
    String appId = call.getString("appId", "");
    // Missing numbers default to 0, and any nonzero debug value turns on the rating library's
    // debug mode.
    int day = call.getInt("day", 0);
    int times = call.getInt("times", 0);
    int remainDay = call.getInt("remainDay", 0);
    int debug = call.getInt("debug", 0);

    Logger.d();
    // Monitoring and the conditional dialog are wrapped so that a failure is only printed and the
    // call still resolves true.
    try {
//      hotchemi/Android-Rate
            AppRate.with(mContext.getActivity())
                    .setInstallDays(day)
                    .setLaunchTimes(times)
                    .setRemindInterval(remainDay)
                    .setShowLaterButton(true)
                    .setDebug(debug != 0)
                    .monitor();

    // Show a dialog if meets conditions
    AppRate.showRateDialogIfMeetsConditions(mContext.getActivity());
    }catch(Exception err){
      err.printStackTrace();
    }

    JSObject ret = getResult(true);
    call.resolve(ret);
  }

  // ==============================================
  // LINEAD


  @PluginMethod
  public void initLineAd(PluginCall call){
    String appId = call.getString("appId", "");
    String bannerId = call.getString("bannerId", "");

    runOnUiThread(()->{
      AdManager.i().InitLineAd(mContext, appId,bannerId );
      JSObject ret = getResult(true);
      call.resolve(ret);
    });
  }

  // ==============================================
  // ADMOB

  @PluginMethod
  public void adMobConfigure(PluginCall call){
    String id = call.getString("id", "");

    runOnUiThread(()->{
      AdManager.i().adMobConfigure(mContext);
      JSObject ret = getResult(true);
      call.resolve(ret);
    });
  }
  @PluginMethod
  public void adMobNativeAdLoad(PluginCall call){
    String unitID = call.getString("unitID", "");
    runOnUiThread(()->{
      AdManager.i().adMobNativeAdLoad(mContext, unitID);
      JSObject ret = getResult(true);
      call.resolve(ret);
    });
  }
  @PluginMethod
  public void adMobNativeAdShow (PluginCall call){
    String unitID = call.getString("unitID", "");
    int x = call.getInt("x", 0);
    int y = call.getInt("y", 0);
    int width = call.getInt("width", 0);
    int height = call.getInt("height", 0);
    // Absent geometry defaults to 0, alpha to 0.0 and color to an empty string, all forwarded
    // unchanged to AdManager.
    float alpha = call.getFloat("alpha", 0.0F);
    String color = call.getString("color", "");

    runOnUiThread(()->{
      AdManager.i().adMobNativeAdShow(mContext, unitID, x,y,width,height, alpha, color);
      JSObject ret = getResult(true);
      call.resolve(ret);
    });
  }
  @PluginMethod
  public void adMobNativeAdHide (PluginCall call){
    String unitID = call.getString("unitID", "");
    runOnUiThread(()->{
      AdManager.i().adMobNativeAdHide(mContext, unitID);
      JSObject ret = getResult(true);
      call.resolve(ret);
    });
  }
  @PluginMethod
  public void adMobNativeAdSuppress (PluginCall call){
    String unitID = call.getString("unitID", "");
    runOnUiThread(()->{
      AdManager.i().adMobNativeAdSuppress(mContext, unitID);
      JSObject ret = getResult(true);
      call.resolve(ret);
    });
  }
  @PluginMethod
  public void adMobNativeAdResume (PluginCall call){
    String unitID = call.getString("unitID", "");
    runOnUiThread(()->{
      AdManager.i().adMobNativeAdResume(mContext, unitID);
      JSObject ret = getResult(true);
      call.resolve(ret);
    });
  }

  // DEBUG

  @PluginMethod
  public void log(PluginCall call){
    String msg = call.getString("msg", "");
    // Passes the message to Logger.d and resolves right away without going through the UI thread.
    Logger.d(msg);
    JSObject ret = getResult(true);
    call.resolve(ret);
  }

}
