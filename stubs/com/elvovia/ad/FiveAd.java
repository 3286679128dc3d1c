// Stand-in for the Five (LINE Ads) SDK's FiveAd (ad service): initialising logs the
// configuration under the tag "FiveAd", since no SDK starts here.
package com.elvovia.ad;

import android.content.Context;
import android.util.Log;

public class FiveAd {
    public static void initialize(Context context, FiveAdConfig config) {
        Log.i("FiveAd", "initialize appId=" + config.appId + " formats=" + config.formats + " isTest=" + config.isTest);
    }
}
