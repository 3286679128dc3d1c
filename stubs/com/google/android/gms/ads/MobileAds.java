// Stand-in for Google Mobile Ads' MobileAds (ad service): logs each initialisation under the tag
// "Ads", since no SDK starts here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    private static RequestConfiguration requestConfiguration;

    public static void initialize(Context context) {
        Log.i("Ads", "MobileAds initialized for " + context.getPackageName());
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
