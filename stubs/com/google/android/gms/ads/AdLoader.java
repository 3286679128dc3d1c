// Stand-in for Google Mobile Ads' AdLoader (ad service). A load answers on the main looper with a
// native ad of a kind the builder asked for, made from the ad unit id: a content ad when the id
// names "content" or only content ads were asked for, else an app-install ad. Without an ad unit
// id it fails with ERROR_CODE_INVALID_REQUEST. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Collections;
import java.util.Locale;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        final String unitId = builder.adUnitId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unitId == null || unitId.isEmpty()) {
                if (builder.adListener != null) {
                    builder.adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Missing ad unit ID"));
                }
                return;
            }
            NativeAd.Image image = new NativeAd.Image(new ColorDrawable(Color.rgb(0x5e, 0x95, 0xf9)));
            boolean content = builder.contentAdListener != null && (builder.appInstallAdListener == null
                    || unitId.toLowerCase(Locale.ROOT).contains("content"));
            if (content) {
                builder.contentAdListener.onContentAdLoaded(new NativeContentAd(
                        "Content ad " + unitId, "Open", Collections.singletonList(image), image));
            } else {
                builder.appInstallAdListener.onAppInstallAdLoaded(new NativeAppInstallAd(
                        "App ad " + unitId, "Install", image));
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdListener;
        private NativeContentAd.OnContentAdLoadedListener contentAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallAdListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
