/*
 * Shows one AdMob banner inside the wrapper view from BannerBase and forwards its events to the
 * plugin as status events that carry the ad's name. AdMob is initialised once per process through
 * adMobInit, which AmazonAdMobBanner also calls. createAdView builds and loads the AdView, and
 * deleteAdView tears it down completely, so hiding discards the ad and a later createAdView
 * requests a new one.
 */
package com.jalladex.ane.adane.Banner;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.jalladex.ane.adane.FREContext;
import com.jalladex.ane.adane.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;

public class AdMobBanner extends BannerBase
{
	private AdView mAdMobView;
	private String mUnitId;
	/**
	 * Shared by every AdMob-backed banner; it is set only after initialisation succeeds, so a
	 * failed attempt is retried by the next call.
	 */
	private static boolean isAdMobInit = false;

	public static void adMobInit(FREContext context) {
		if (isAdMobInit) {
			return;
		}
		try {
			MobileAds.initialize(context.getActivity());
			MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
					.setTestDeviceIds(Arrays.asList("33A9E5AF8486614CD50F6176BAA61EDF")).build());
			isAdMobInit = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public AdMobBanner(FREContext context, String id, ViewGroup root, String unitId) {
		super(context, id, root);
		Logger.d();

		adMobInit(context);

		mUnitId = unitId;
		mAdMobView = null;
	}

	public boolean show()
	{
		super.show();
		mAdMobView.resume();
		return true;
	}

	public boolean hide()
	{
		super.hide();
		// Hiding destroys the AdView rather than pausing it, so the next createAdView builds and
		// loads a fresh ad.
		deleteAdView();
		return true;
	}

    public boolean pause()
	{
		// pause and resume check for null because the view does not exist before createAdView or
		// after hide.
		if(null != mAdMobView){
			mAdMobView.pause();
		}
		super.pause();
        return true;
    }

    public boolean resume()
	{
		super.resume();
		if(null != mAdMobView){
			mAdMobView.resume();
		}
        return true;
    }

    public boolean destroy()
	{
        super.destroy();
        return true;
    }

    protected void createAdView()
	{
		if(null != mAdMobView){
	        return;
	    }

        super.createAdView();

		mAdMobView = new AdView(mContext.getActivity());
		mAdMobView.setAdUnitId(mUnitId);
		mAdMobView.setAdSize(getAdSize(mContext.getActivity()));
		mAdMobView.setBackgroundColor(Color.BLUE);

        getAdWrapView().addView(mAdMobView);

		// The listener is attached before loadAd so that the load result reaches it.
		setEventListenser();

		AdRequest adRequest =new AdRequest.Builder().build();
		mAdMobView.loadAd(adRequest);
    }

    protected void deleteAdView()
	{
        super.deleteAdView();

        if(null == mAdMobView){
            return;
        }

		mAdMobView.pause();
		// The listener is cleared first so no callback runs against a view being removed; setting
		// the field to null afterwards lets createAdView build again.
		mAdMobView.setAdListener(null);
        getAdWrapView().removeView(mAdMobView);

		mAdMobView.destroy();
		mAdMobView = null;
    }

    private void setEventListenser()
	{
		mAdMobView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The wrapper is made visible only once an ad has arrived.
				getAdWrapView().setVisibility(View.VISIBLE);
				Logger.e("admob onAdLoaded");
				mContext.dispatchStatusEventAsync("onReceiveAd", getAdName());
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				// A failed load discards the view, so the next createAdView starts a new request;
				// the message is the ad name, a tab, then the error code.
				deleteAdView();

				String msg = getAdName() + "\t" + error.getCode();
				Logger.e("admob onAdFailedToLoad: level %d" + error.getCode());
				mContext.dispatchStatusEventAsync("onFailedToReceiveAd", msg);
			}

			@Override
			public void onAdOpened() {
				mContext.dispatchStatusEventAsync("onAdOpened", getAdName());
			}

			@Override
			public void onAdClosed() {
				mContext.dispatchStatusEventAsync("onAdClosed", getAdName());
			}

			@Override
			public void onAdClicked(){
				mContext.dispatchStatusEventAsync("onAdClicked", getAdName());
			}

			@Override
			public void onAdImpression(){
				mContext.dispatchStatusEventAsync("onAdImpression", getAdName());
			}
		});
	}
}
