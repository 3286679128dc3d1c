/*
 * Routes ad requests from the plugin to per-vendor banner objects and to a native-ad manager, all
 * drawing into one shared overlay. A single instance comes from i(). The first banner or native-ad
 * call builds a full-size RelativeLayout inside the first child of the activity's content view and
 * keeps that context for later calls. Banners live in a map by id, and the vendor class is picked
 * from the id's prefix before the first underscore. Later banner calls look the banner up by id
 * and forward to it; they catch any exception, print it and return false, while the native-ad
 * calls do not catch.
 */
package com.jalladex.ane.adane;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalladex.ane.adane.Banner.AdMobBanner;
import com.jalladex.ane.adane.Banner.AmazonAdMobBanner;
import com.jalladex.ane.adane.Banner.BannerBase;
import com.jalladex.ane.adane.Banner.IMobileBanner;
import com.jalladex.ane.adane.Banner.NendBanner;
import com.jalladex.ads.MyAdMobNativeAdManager;
import com.elvovia.ad.FiveAd;
import com.elvovia.ad.FiveAdConfig;
import com.elvovia.ad.FiveAdFormat;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AdManager
{
	/**
	 * Overlay that every banner and the native-ad manager attach to; non-null means createAdLayout
	 * has already run, and nothing here clears it.
	 */
	private ViewGroup mAdRootLayout = null;
    /**
     * Banners keyed by the id given to createBanner; an id that is absent makes the per-banner
     * calls end with false.
     */
    private Map<String, BannerBase> mBanners;
    /**
     * Context kept from the first createAdLayout or the latest setContext; px2dp and
     * getAdScreenRect read it, so one of those calls must come first.
     */
    private FREContext mContext;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String mLineBannerId;
    private MyAdMobNativeAdManager mNativeAdManager;

    private static AdManager mInstance = null;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static AdManager i(){
        if (mInstance == null){
            mInstance = new AdManager();
        }
        return mInstance;
    }

    public AdManager(){
        mFirebaseAnalytics = null;
        mBanners            = new HashMap<String, BannerBase>();
        mLineBannerId       = null;
    }

    private void createAdLayout(final FREContext context)
    {
        // Only the first call builds the overlay; a context passed on later calls is ignored here,
        // so mContext keeps the first one.
        if(null != mAdRootLayout)
        {
            return;
        }

        mContext = context;

        final Activity activity = context.getActivity();
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        }

        Logger.d();
        mAdRootLayout = new RelativeLayout(activity);
        final ViewGroup frameLayout = (ViewGroup)activity.findViewById(android.R.id.content);
        // The overlay is added to the first child of the content view, after that child's existing
        // views, rather than to the content view itself.
        final ViewGroup contentsLayout = (ViewGroup)frameLayout.getChildAt(0);

        contentsLayout.addView(mAdRootLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The native-ad manager is built here so that it shares the overlay; each native-ad method
        // below calls createAdLayout first for this reason.
        mNativeAdManager = new MyAdMobNativeAdManager(context, mAdRootLayout);
    }

    /**
     * Returns the lowercase text before the first underscore, or the whole id if it has none:
     * "AdMob_top" gives "admob", and "nend" gives "nend".
     */
    private String getVendor(String bannerId){
        final String splitter = "_";
        int index = bannerId.indexOf(splitter);
        if (index == -1) {
            return bannerId.toLowerCase(Locale.getDefault());
        }

        return bannerId.substring(0, index).toLowerCase(Locale.getDefault());
    }

    public boolean createBanner(final FREContext context, final String bannerId, final String[] paramsList)
    {
        try
        {
            // The overlay is built before the vendor check, so even an id with an unknown vendor
            // leaves the overlay in place.
            createAdLayout(context);

            String vendor = getVendor(bannerId);

            BannerBase banner = null;
            // An id already present returns true without building anything, so a second call with
            // other parameters keeps the first banner.
            if (mBanners.containsKey(bannerId)) {
                return true;
            }

            // Each vendor reads a fixed number of entries from paramsList: amazon five, admob one,
            // imobile and imoba three, nend two. A shorter array throws, which is caught below and
            // gives false.
            if (vendor.equals("amazon"))
            {
                Logger.d(vendor);
                Logger.d(String.format("amazon: %s adMob: %s", paramsList[0], paramsList[1]));
                banner = new AmazonAdMobBanner(context, bannerId, mAdRootLayout, paramsList[0], paramsList[1], paramsList[2], paramsList[3], paramsList[4]);
            }
            else if (vendor.equals("admob"))
            {
            	Logger.d(vendor);
                Logger.d(String.format("%s", paramsList[0]));
                banner = new AdMobBanner(context, bannerId, mAdRootLayout, paramsList[0]);
            }
            else if (vendor.equals("imobile") || vendor.equals("imoba"))
            {
            	Logger.d(vendor);
                banner = new IMobileBanner(context, bannerId, mAdRootLayout, paramsList[0], paramsList[1], paramsList[2]);
            }
            else if (vendor.equals("nend")){
                Logger.d(vendor);
                banner = new NendBanner(context, bannerId, mAdRootLayout, paramsList[0], paramsList[1]);
            }
            else {
                Logger.d(String.format("default:%s", vendor));
                // Unknown vendor: the result is false and nothing is stored.
                return false;
            }

            Logger.d("true");
            mBanners.put(bannerId, banner);

            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    public boolean setPosition(final FREContext context, final String bannerId, final String adPosition, final String adSize)
    {
        try
        {
            // For an unknown id, get returns null and the call throws, which ends as false; show,
            // hide, pause and resume behave the same way.
            mBanners.get(bannerId).setPosition(adPosition, adSize);
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    public boolean showBanner(final FREContext context, final String bannerId)
    {
        try
        {
            mBanners.get(bannerId).show();

            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    public boolean hideBanner(final FREContext context, final String bannerId)
    {
        try
        {
            mBanners.get(bannerId).hide();

            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    public boolean pause(final FREContext context, final String bannerId)
    {
        try
        {
            mBanners.get(bannerId).pause();
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    public boolean resume(final FREContext context, final String bannerId)
    {
        try
        {
            mBanners.get(bannerId).resume();
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The entry leaves mBanners, so a later createBanner with this id builds a new banner.
     */
    public boolean destroy(final FREContext context, final String bannerId)
    {
        try
        {
            // For an unknown id, remove returns null, so the destroy call throws and the method
            // gives false.
            mBanners.remove(bannerId).destroy();
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    private int px2dp(final int px)
    {
        final DisplayMetrics metrics = mContext.getActivity().getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest value: 301 px at density 2.0 gives
        // 150.5 + 0.5 = 151.0, so 151.
        float result = px / metrics.density + 0.5f;
        return (int)result;
    }

    public int[] getScreenRect(final FREContext context)
    {
        try
        {
            final int[] rect = { 0, 0, 0, 0 };			// x, y, width, height

    		// Uses the passed context rather than mContext, so this works before any banner
    		// exists.
    		final Activity activity = context.getActivity();
            final ViewGroup frameLayout = (ViewGroup)activity.findViewById(android.R.id.content);
            final ViewGroup contentsLayout = (ViewGroup)frameLayout.getChildAt(0);

            // Values are the content child's position relative to its parent and its size, in
            // pixels; before the first layout pass they are zero.
            rect[0] = contentsLayout.getLeft();
            rect[1] = contentsLayout.getTop();
            rect[2] = contentsLayout.getWidth();
            rect[3] = contentsLayout.getHeight();

            return rect;
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }

        return new int[] { 0, 0, 0, 0 };
    }

    public int[] getAdScreenRect(final FREContext context, final String adPosition, final String adSize)
    {
        try
        {
            // Unlike getScreenRect, this reads mContext; without an earlier createBanner,
            // native-ad call or setContext it throws and the result is all zeros.
            return BannerBase.getAdScreenRect(adPosition, adSize, mContext.getActivity());
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }

        return new int[] { 0, 0, 0, 0 };
    }

    public boolean InitLineAd(final FREContext context, final String applicationId, final String bannerId)
    {
        try
        {
            // The id is only stored for getLineBannerId; no banner is created or added to mBanners
            // here.
            mLineBannerId = bannerId;
            final Context ctx = context.getActivity().getApplicationContext();
            final FiveAdConfig config = new FiveAdConfig(applicationId);
            // FiveAd is set up for the custom-layout format only, with test mode off, using the
            // application context.
            config.formats = EnumSet.of(FiveAdFormat.CUSTOM_LAYOUT);
            config.isTest = false;
            FiveAd.initialize(ctx, config);
            return true;
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
        return false;
    }

    public boolean adMobConfigure(FREContext context)
    {
    	try {
    		// adMobInit returns early once it has succeeded, so repeated calls do nothing more.
    		AdMobBanner.adMobInit(context);
    		return true;
		} catch (Exception e) {
        	e.printStackTrace();
		}
        return false;
    }

    public boolean adMobNativeAdLoad(FREContext context, final String adId)
    {
        // There is no try block here: an exception from the native-ad manager reaches the caller,
        // and otherwise the result is always true.
        createAdLayout(context);
        mNativeAdManager.loadNativeAd(adId);
        return true;
    }

    public boolean adMobNativeAdShow(FREContext context, final String adId, int posX, int posY, int width, int height, float opacity, String loadingImagePath)
    {
        createAdLayout(context);
        // Position and size are packed as x, y, width, height, the same order the rect methods
        // above use.
        mNativeAdManager.showNativeAd(adId, new int[] { posX, posY, width, height }, opacity, loadingImagePath);
        return true;
    }

    public boolean adMobNativeAdSuppress(FREContext context, final String adId)
    {
        createAdLayout(context);
        mNativeAdManager.suppressNativeAd(adId);
        return true;
    }

    public boolean adMobNativeAdResume(FREContext context, final String adId)
    {
        createAdLayout(context);
        mNativeAdManager.resumeNativeAd(adId);
        return true;
    }

    public boolean adMobNativeAdHide(FREContext context, final String adId)
    {
        createAdLayout(context);
        mNativeAdManager.hideNativeAd(adId);
        return true;
    }

    public String getLineBannerId(){
        return mLineBannerId;
    }

    public void setContext(FREContext context){
        mContext = context;
    }

}
