// Stand-in for Google Mobile Ads' formats.NativeContentAd (ad service).
package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * Lacks the SDK's body and advertiser fields.
 */
public class NativeContentAd extends NativeAd {
    private final List<Image> images;
    private final Image logo;

    public NativeContentAd(String headline, String callToAction, List<Image> images, Image logo) {
        super(headline, callToAction);
        this.images = images;
        this.logo = logo;
    }

    public List<Image> getImages() {
        return images;
    }

    public Image getLogo() {
        return logo;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
