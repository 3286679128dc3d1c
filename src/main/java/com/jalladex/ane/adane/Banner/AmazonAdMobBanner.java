/*
 * Shows a banner that first asks the Amazon ad library for a bid and then loads an AdMob AdView,
 * passing the Amazon rendering bundle on success or a plain request on failure. The load repeats
 * on a Timer every mAmazonRefreshTime seconds, and each round replaces the previous AdView and
 * Amazon request. createAdView starts the rotation, and resume restarts it only while the banner
 * is shown. hide, pause and destroy stop the rotation and tear the view down. Both ad libraries
 * are initialised once per process through static flags, and AdMob events reach the plugin as
 * status events carrying the ad's name.
 */
package com.jalladex.ane.adane.Banner;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.admob_adapter.APSAdMobCustomEvent;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBLoadException;
import com.jalladex.ane.adane.FREContext;
import com.jalladex.ane.adane.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class AmazonAdMobBanner extends BannerBase
{
	private AdView                mAdMobView                    = null;
	private DTBAdRequest          mAmazonLoader                 = null;
	private String                mAmazonUUId                   = null;
	private String                mAdMobUnitId                  = null;
	private String                mAdMobOldUnitId               = null;
	/**
	 * Rotation period in seconds; adRotationStart multiplies it by 1000, so 45 gives a period of
	 * 45000 ms.
	 */
	private int                   mAmazonRefreshTime            = 45;
	private Timer                 mTimer                        = null;
	/**
	 * Times of the latest Amazon and AdMob load failures; the constructor sets both to 0 ms.
	 */
	private Date				  mAmazonErrorDate				= new Date();
	private Date 				  mAdmobErrorDate				= new Date();
	/**
	 * Static and true, so every instance takes the slot-group smart-banner path, and amazonInit
	 * registers the slot group.
	 */
	private static boolean        useSmartBanner                = true;
	public static String 	      AMAZON_SLOT_GROUP       = "slotGroup";
	private static boolean        isAmazonInit                  = false;
	/**
	 * True between show and hide; resume uses it to decide whether to restart the rotation.
	 */
	private boolean               mIsShowing                    = false;

	public static void amazonInit(final FREContext context, final String amazonAppKey, final String amazonUUId, final String testMode) {
		if (isAmazonInit) {
			return;
		}
		try {
			// Only the exact string "testmode" turns on test mode, and anything else runs live. A
			// null testMode throws, is caught and leaves isAmazonInit false.
			boolean isTest = testMode.equals("testmode");
			AdRegistration.getInstance(amazonAppKey, context.getActivity());
			AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.ADMOB));
			AdRegistration.enableLogging(true);

			if (isTest) {
				AdRegistration.enableTesting(true);

				// These ids are registered as AdMob test devices only in test mode.
				RequestConfiguration configuration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(Arrays.asList(
					"7DDF5038029530C19CDACFCD8E91D0EB",
                    "0D141AEB46D5B4606DDD299CEB417D1C",
					"EBDE3B5D471C84CF2039BAFFCB651EAA",
					"33C0910A7651B76FA5FB05FC09D8EDDD",
					"eb547724e5ff4d6aaea790c38e9d378e"))
                    .build();
                MobileAds.setRequestConfiguration(configuration);
				Logger.e("Amazon test mode");
			} else {
				Logger.e("Amazon no test mode");

			}

			if (useSmartBanner) {
				AdRegistration.SlotGroup staticBannerslot = new AdRegistration.SlotGroup(AMAZON_SLOT_GROUP);
				// The slot takes a 320x50 size with the UUID of the first banner initialised;
				// later banners reuse this group because init runs once.
				staticBannerslot.addSlot(new DTBAdSize(320, 50, amazonUUId));
				AdRegistration.addSlotGroup(staticBannerslot);
			}
			isAmazonInit = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public AmazonAdMobBanner(final FREContext context, final String id, final ViewGroup root, final String amazonAppKey, final String amazonUUId, final String adMobUnitId, final String adOldMobUnitId, final String testMode)
	{
		super(context, id, root);
		Logger.d();

		// AdMob is initialised before Amazon, so in test mode the test-device list from amazonInit
		// is set after the one from adMobInit.
		AdMobBanner.adMobInit(context);
		amazonInit(context, amazonAppKey, amazonUUId, testMode);

		mAmazonUUId                  = amazonUUId;
		mAdMobUnitId                 = adMobUnitId;
		mAdMobOldUnitId              = adOldMobUnitId;
		mAmazonRefreshTime           = 45;
		mAdMobView                   = null;
		mAmazonErrorDate.setTime(0);
		mAdmobErrorDate.setTime(0);
	}

	public boolean show()
	{
		mIsShowing = true;
		super.show();

		return true;
	}

	public boolean hide()
	{
		mIsShowing = false;
		// Rotation stops before the view is removed; adRotationStop also deletes the AdView and
		// the Amazon request it holds.
		adRotationStop();
		deleteAdView();

		super.hide();

		return true;
	}

    public boolean pause()
	{
		adRotationStop();
		super.pause();

        return true;
    }

    public boolean resume()
	{
	    super.resume();
		// Only a shown banner rotates again; a hidden one stays hidden.
		if (mIsShowing) {
			adRotationStart();
		}

        return true;
    }

    public boolean destroy()
	{
		adRotationStop();
        super.destroy();
        return true;
    }

    protected void createAdView()
	{
		// Building the view is left to the rotation: its first tick runs at once, and later ticks
		// replace the view.
		adRotationStart();
    }

    private void createAdViewInternal()
	{
		if (useSmartBanner) {
			loadAmazonSmartBanner();
		} else {
			loadAmazon();
		}
    }

    protected void createAdMobView(Bundle renderingBundle)
	{
	    // Each round tears down the previous AdView and, through deleteAdMobView, any Amazon
	    // request still held.
	    if(null != mAdMobView){
	        deleteAdMobView();
		}

        super.createAdView();

		mAdMobView = new AdView(mContext.getActivity());
		mAdMobView.setAdUnitId(mAdMobUnitId);
		mAdMobView.setAdSize(getAdSize(mContext.getActivity()));
		mAdMobView.setBackgroundColor(Color.BLACK);

		getAdWrapView().addView(mAdMobView);

		setEventListenser();

        // A null bundle, which comes from an Amazon failure, gives a plain AdMob request.
        if(renderingBundle!= null) {
			AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(APSAdMobCustomEvent.class, renderingBundle).build();
			mAdMobView.loadAd(adRequest);
		}else{
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdMobView.loadAd(adRequest);
		}
    }

    protected void deleteAdView()
	{
        super.deleteAdView();
		deleteAdMobView();
    }

	private void deleteAmazonLoader()
	{
		if (null != mAmazonLoader) {
		    mAmazonLoader.stop();
			mAmazonLoader = null;
		}
	}

    private void deleteAdMobView()
	{
        // The Amazon request is stopped and dropped here as well, so this method also clears
        // mAmazonLoader.
        if(null != mAmazonLoader) {
            deleteAmazonLoader();
        }

		if (null != mAdMobView) {
			mAdMobView.pause();
			mAdMobView.setAdListener(null);
	        getAdWrapView().removeView(mAdMobView);
			mAdMobView.destroy();
			mAdMobView = null;
		}
    }

    private void setEventListenser()
	{
		mAdMobView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				getAdWrapView().setVisibility(View.VISIBLE);
				mContext.dispatchStatusEventAsync("onReceiveAd", getAdName());
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				// Unlike AdMobBanner, a failed load keeps the view: the failure time is recorded,
				// and the next rotation tick replaces the view.
				mAdmobErrorDate = new Date();

				String msg = getAdName() + "\t" + error.getCode();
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

	private void loadAmazonSmartBanner()
	{
		// A request still held is stopped first, so at most one Amazon request is kept at a time.
		if (null != mAmazonLoader) {
		    deleteAmazonLoader();
		}

		mAmazonLoader = new DTBAdRequest();
		 mAmazonLoader.setSlotGroup(AMAZON_SLOT_GROUP);
        try{
            mAmazonLoader.loadSmartBanner(new DTBAdCallback() {
			@Override
			public void onFailure(AdError adError) {
				Logger.e("Amazon Failed to load the ad smart "+adError.getMessage());
				mAmazonErrorDate = new Date();
				deleteAmazonLoader();
				createAdMobView(null);
			}
			@Override
			public void onSuccess(DTBAdResponse dtbAdResponse){
                Logger.e("Amazon Success smart");
				createAdMobView(dtbAdResponse.getRenderingBundle(true));
			}
		    });
        } catch(DTBLoadException e){
            Logger.e("Failed to load the ad smart2"+e.getMessage());
            deleteAmazonLoader();
            createAdMobView(null);
        }
	}

    private void loadAmazon()
	{
		if (null != mAmazonLoader) {
			deleteAmazonLoader();
		}

		mAmazonLoader = new DTBAdRequest();
		// This path sets the size with this instance's own UUID, in addition to the slot group.
		mAmazonLoader.setSizes(new DTBAdSize(320, 50, mAmazonUUId));
		 mAmazonLoader.setSlotGroup(AMAZON_SLOT_GROUP);
		 mAmazonLoader.loadAd(new DTBAdCallback() {
			@Override
			public void onFailure(AdError adError) {
				Logger.e("Amazon Failed to load the ad"+adError.getMessage());
				mAmazonErrorDate = new Date();
				deleteAmazonLoader();
				createAdMobView(null);
			}
			@Override
			public void onSuccess(DTBAdResponse dtbAdResponse){
                Logger.e("Amazon Success");
				createAdMobView(dtbAdResponse.getRenderingBundle());
			}
		});
	}

    private void adRotationStart()
	{
		// At most one Timer runs; starting again while rotating does nothing.
		if (null != mTimer) {
		    return;
		}

		mTimer = new Timer();
		// A delay of 0 starts the first load at once; the period is mAmazonRefreshTime * 1000 ms.
		mTimer.schedule(new TimerTask() {
	          // The Handler is created when this TimerTask is constructed, on the thread that
	          // calls adRotationStart. Each tick therefore posts createAdViewInternal to that
	          // thread's looper instead of running it on the Timer thread.
	          private Handler mHandler = new Handler();

	          @Override
	          public void run(){
	              mHandler.post(new Runnable(){
	                 @Override
	                 public void run(){
	                     createAdViewInternal();
	                  }
	              });
	          }
	       }, 0, mAmazonRefreshTime * 1000);
	}

	private void adRotationStop()
	{
	    if(null != mTimer){
	        mTimer.cancel();
	        mTimer = null;
	    }
	    // The view is deleted even when no timer was running, so pause and destroy always remove
	    // the AdView.
	    deleteAdMobView();
	}
}
