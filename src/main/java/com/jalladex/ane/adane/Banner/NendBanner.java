/*
 * Banner subclass that keeps an API key and spot id but adds no ad view, because `createAdView`
 * and `setEventListenser` are empty. `show` therefore runs only the base flow, and the wrapper
 * stays hidden. `hide` sets the wrapper to GONE and then calls `deleteAdView`, which sets GONE
 * again.
 */
package com.jalladex.ane.adane.Banner;

import android.view.ViewGroup;

import com.jalladex.ane.adane.FREContext;

public class NendBanner extends BannerBase {
    private String mApiKey;
    private String mSpotId;

    public NendBanner(FREContext context, String name, ViewGroup rootLayout, String apiKey, String spotId) {
        super(context, name, rootLayout);
        mApiKey = apiKey;
        mSpotId = spotId;
    }

    @Override
    public boolean show() {
        super.show();
        return true;
    }

    @Override
    public boolean hide() {
        super.hide();
        // `super.hide` already set the wrapper to GONE; the base `deleteAdView` repeats the same
        // step.
        deleteAdView();
        return true;
    }

    @Override
    public boolean pause() {
        return true;
    }

    @Override
    public boolean resume() {
        super.resume();
        return true;
    }

    @Override
    public boolean destroy() {
        super.destroy();
        return true;
    }

    @Override
    protected void createAdView() {
    }

    @Override
    protected void deleteAdView() {
        super.deleteAdView();
    }

    private void setEventListenser() {

    }
}
