// Stand-in for Google Mobile Ads' formats.NativeAppInstallAd (ad service).
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd extends NativeAd {
    private final String headline;
    private final String callToAction;
    private final Image icon;

    public NativeAppInstallAd(String headline, String callToAction, Image icon) {
        this.headline = headline;
        this.callToAction = callToAction;
        this.icon = icon;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
