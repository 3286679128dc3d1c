// Stand-in for Google Mobile Ads' formats.NativeAppInstallAd (ad service).
package com.google.android.gms.ads.formats;

/**
 * Lacks the SDK's body, price, store and rating.
 */
public class NativeAppInstallAd extends NativeAd {
    private final Image icon;

    public NativeAppInstallAd(String headline, String callToAction, Image icon) {
        super(headline, callToAction);
        this.icon = icon;
    }

    public Image getIcon() {
        return icon;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
