/*
 * Manages native ads per ad unit ID on top of a root view group, with one NativeAdInfo per unit
 * kept in mAdDic. Static JNI entry points post loads, shows and hides to the main thread, where
 * the last constructed instance does the work. loadNativeAd starts an AdLoader request. When an
 * app-install or content ad arrives, the matching callback inflates its layout into a fresh
 * RelativeLayout inside the root, binds the assets and leaves the view invisible. showNativeAd
 * records the requested frame, alpha and color, and once a view exists it scales the frame to the
 * screen and makes the view visible unless the unit is suppressed.
 */
package com.jalladex.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.ane.adane.FREContext;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.HashMap;
import java.util.List;

public class MyAdMobNativeAdManager {
	/**
	 * Set by each constructor call. The static JNI methods dispatch to it, so an instance must be
	 * constructed before any of them run.
	 */
	static MyAdMobNativeAdManager _instance;
	/**
	 * Bound to the main looper so posted work runs on the UI thread, where the view changes below
	 * must happen.
	 */
	static Handler mHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * Holds one entry per unit ID, created on the first load or show and never removed. Its flags
	 * decide whether new loads and shows go ahead.
	 */
	HashMap<String, NativeAdInfo> mAdDic = new HashMap<String, NativeAdInfo>();
	
	FREContext mContext = null;
	
	private ViewGroup mAdRootLayout;
	
	/**
	 * Per-unit state. frame, alpha and color hold the last show request so that an ad arriving
	 * later can be laid out with them. isShowing means a show is pending or active, isSuppressing
	 * blocks visibility, isLoading marks a request in flight, and didShown gates reloading.
	 */
	class NativeAdInfo {
        NativeAd nativeAd;
        AdLoader adLoader;
        
        int[] frame;
        float alpha;
        String color;
        
        boolean isShowing;
        boolean isSuppressing;
        boolean isLoading;
        boolean didShown;
        
        /**
         * parent wraps nativeAdView and is the child added to the root layout; both are replaced
         * each time an ad is received.
         */
        RelativeLayout parent;
        NativeAdView nativeAdView;
	}
	
	public MyAdMobNativeAdManager(FREContext context, ViewGroup adRootLayout) {
		_instance = this;
		
		mContext = context;
		mAdRootLayout = adRootLayout;
	}
	
	private void NSLog(String message) {
		Log.d("MyAdMobNativeAdManager", message);
	}
	
	private void adLoaderOnAdFailedToLoad(int errorCode) {
		String reason = getErrorReason(errorCode);
		NSLog(reason);
	}
	
	/**
	 * Maps the four known AdRequest error codes to their constant names; any other code yields an
	 * empty string.
	 */
	private String getErrorReason(int errorCode) {
		String reason = "";
		switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				reason = "ERROR_CODE_INTERNAL_ERROR";
		        break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				reason = "ERROR_CODE_INVALID_REQUEST";
		        break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				reason = "ERROR_CODE_NETWORK_ERROR";
		        break;
			case AdRequest.ERROR_CODE_NO_FILL:
				reason = "ERROR_CODE_NO_FILL";
		        break;
		}
		
		return reason;
	}
	
	// Ratio of the content width to a 320-unit reference width.
	private float getScale() {
		int[] frame = getScreenRect();
		return frame[2] / 320f;
	}

	/**
	 * Returns the left, top, width and height in pixels of the first child of the activity's
	 * content view, or null if any lookup or cast throws.
	 */
	private int[] getScreenRect() {
		View parent;
		int[] frame = null;
		
		try {
			ViewGroup content = (ViewGroup)mAdRootLayout.getRootView().findViewById(android.R.id.content);
			parent = content.getChildAt(0);
			
			int left = parent.getLeft();
			int top = parent.getTop();
			int width = parent.getWidth();
			int height = parent.getHeight();
			
			frame = new int[]{left, top, width, height};
		} catch (Exception exception) {
			exception.printStackTrace();
			frame = null;
		}
		
		return frame;
	}
	
	/**
	 * Posted rather than run directly, so the call returns at once and the view work happens on
	 * the main thread.
	 */
	public static void hideNativeAdJNI(final String unitID) {
		mHandler.post(new Runnable() {
			public void run() {
				_instance.hideNativeAd(unitID);
			}
		});
	}
	
	public static void loadNativeAdJNI(final String unitID) {
		mHandler.post(new Runnable() {
			public void run() {
				_instance.loadNativeAd(unitID);
			}
		});
	}
	
	public static void showNativeAdJNI(final String unitID, int left, int top, int width, int height, float alpha, String color) {
		// A new array is built per call, so the caps in showNativeAd alter only this copy.
		final int[] frame = {left, top, width, height};
		
		mHandler.post(new Runnable() {
			public void run() {
				_instance.showNativeAd(unitID, frame, alpha, color);
			}
		});
	}

	/**
	 * Replaces any earlier view and ad for this unit with the newly received app-install ad, and
	 * does nothing if the unit has no entry. The view is built invisible and didShown is reset,
	 * which blocks further loads until a show makes the view visible.
	 */
	public void adLoaderDidReceiveNativeAppInstallAd(final NativeAppInstallAd ad, final String unitID) {
		NSLog("didReceiveNativeAppInstallAd, constructing native UI...");

		final NativeAdInfo adInfo = mAdDic.get(unitID);

		if (adInfo != null) {
			// The old wrapper is emptied and detached from the root before a new one is added, so
			// each unit keeps at most one wrapper in the root.
			if (adInfo.nativeAdView != null) {
				adInfo.parent.removeAllViews();
				mAdRootLayout.removeView(adInfo.parent);
			}
			// Destroys the previous ad before the new ad takes its place.
			if (adInfo.nativeAd != null) {
				adInfo.nativeAd.destroy();
			}
			adInfo.nativeAd = ad;
		
			final RelativeLayout parent = new RelativeLayout(mContext.getActivity());
			mAdRootLayout.addView(parent);
		
			LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent and then added to the wrapper. Resource IDs are looked up by
			// name through the context.
			final NativeAppInstallAdView adView = (NativeAppInstallAdView)inflater.inflate(mContext.getResourceId("layout.ad_app_install"), null);
		
			parent.addView(adView);
		
			adInfo.parent = parent;
			adInfo.nativeAdView = adView;
			adInfo.didShown = false;
		
			// Registering the asset views lets the ad view bind them to the ad. The casts below
			// require the layout to use a TextView, a Button and an ImageView for these IDs.
			adView.setHeadlineView(adView.findViewById(mContext.getResourceId("id.appinstall_headline")));
			adView.setCallToActionView(adView.findViewById(mContext.getResourceId("id.appinstall_call_to_action")));
			adView.setIconView(adView.findViewById(mContext.getResourceId("id.appinstall_app_icon")));
		
			((TextView)adView.getHeadlineView()).setText(ad.getHeadline());
			((Button)adView.getCallToActionView()).setText(ad.getCallToAction());
			((Button)adView.getCallToActionView()).setBackgroundColor(Color.parseColor("#5e95f9"));
			((ImageView)adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
		
			// Called only after the assets are filled in and the asset views are registered.
			adView.setNativeAd(ad);
		
			// The new view starts invisible. If a show is already pending, it is laid out now and
			// made visible unless the unit is suppressed.
			adInfo.nativeAdView.setVisibility(View.INVISIBLE);
			if (adInfo.isShowing) {
				showNativeAd(unitID, adInfo.frame, adInfo.alpha, adInfo.color);
			}
		}
	}

	/**
	 * Follows the same flow as the app-install callback, but uses the content layout, which has
	 * both a main image slot and a logo slot.
	 */
	public void adLoaderDidReceiveNativeContentAd(final NativeContentAd ad, final String unitID) {
		NSLog("didReceiveNativeContentAd, constructing native UI...");

		final NativeAdInfo adInfo = mAdDic.get(unitID);

		if (adInfo != null) {
			if (adInfo.nativeAdView != null) {
				adInfo.parent.removeAllViews();
				mAdRootLayout.removeView(adInfo.parent);
			}
			if (adInfo.nativeAd != null) {
				adInfo.nativeAd.destroy();
			}
			adInfo.nativeAd = ad;
		
			final RelativeLayout parent = new RelativeLayout(mContext.getActivity());
			mAdRootLayout.addView(parent);
		
			LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final NativeContentAdView adView = (NativeContentAdView)inflater.inflate(mContext.getResourceId("layout.ad_content"), null);
		
			parent.addView(adView);
		
			adInfo.parent = parent;
			adInfo.nativeAdView = adView;
			adInfo.didShown = false;
		
			adView.setHeadlineView(adView.findViewById(mContext.getResourceId("id.contentad_headline")));
			adView.setCallToActionView(adView.findViewById(mContext.getResourceId("id.contentad_call_to_action")));
			adView.setImageView(adView.findViewById(mContext.getResourceId("id.contentad_image")));
			adView.setLogoView(adView.findViewById(mContext.getResourceId("id.contentad_logo")));
		
			((TextView)adView.getHeadlineView()).setText(ad.getHeadline());
		
			((Button)adView.getCallToActionView()).setText(ad.getCallToAction());
			((Button)adView.getCallToActionView()).setBackgroundColor(Color.parseColor("#5e95f9"));
		
			// Shows the first image and hides the logo when any images exist; otherwise it shows
			// the logo if one is present. With neither, both views keep the visibility set in the
			// layout.
			List<NativeAd.Image> images = ad.getImages();
			if (images.size() > 0) {
				((ImageView)adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
				adView.getImageView().setVisibility(View.VISIBLE);
				adView.getLogoView().setVisibility(View.INVISIBLE);
			} else {
				NativeAd.Image firstImage = ad.getLogo();
				if (firstImage != null) {
					((ImageView)adView.getLogoView()).setImageDrawable(firstImage.getDrawable());
					adView.getLogoView().setVisibility(View.VISIBLE);
					adView.getImageView().setVisibility(View.INVISIBLE);
				}
			}
		
			adView.setNativeAd(ad);
		
			adInfo.nativeAdView.setVisibility(View.INVISIBLE);
			if (adInfo.isShowing) {
				showNativeAd(unitID, adInfo.frame, adInfo.alpha, adInfo.color);
			}
		}
	}
	
	/**
	 * Clears isShowing, so an ad that arrives later stays hidden, and hides any current view.
	 * Empty or unknown IDs are ignored.
	 */
	public void hideNativeAd(String unitID) {
		if (unitID == null || unitID.length() == 0) {
			return ;
		}

		final NativeAdInfo adInfo = mAdDic.get(unitID);

		if (adInfo != null) {
			adInfo.isShowing = false;
			if (adInfo.nativeAdView != null) {
				adInfo.nativeAdView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Starts a request for the unit unless one is already in flight or the last received ad has
	 * not yet been shown. A new entry starts with didShown true and isLoading false, so its first
	 * load goes ahead.
	 */
	public void loadNativeAd(final String unitID) {
		if (unitID == null || unitID.length() == 0) {
			return ;
		}

		if (mAdDic.get(unitID) == null) {
            final NativeAdInfo adInfo = new NativeAdInfo();
            adInfo.didShown = true;
            adInfo.isLoading = false;
            NSLog("create mDic loadNativeAd: " + unitID);
            mAdDic.put(unitID, adInfo);
        }

        final NativeAdInfo adInfo = mAdDic.get(unitID);

        if (!adInfo.didShown || adInfo.isLoading) {
        	return ;
        }

		// Both ad formats are requested. Whichever arrives runs its builder callback, which then
		// clears isLoading.
		AdLoader.Builder builder = new AdLoader.Builder(mContext.getActivity(), unitID);
		builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
			@Override
			public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
				adLoaderDidReceiveNativeAppInstallAd(ad, unitID);
				adInfo.isLoading = false;
			}
		});
		builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
			@Override
			public void onContentAdLoaded(NativeContentAd ad) {
				adLoaderDidReceiveNativeContentAd(ad, unitID);
				adInfo.isLoading = false;
			}
		});
		// On failure only the reason is logged and isLoading is cleared, so a later load can
		// retry.
		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				adLoaderOnAdFailedToLoad(errorCode);
				adInfo.isLoading = false;
			}
		}).build();

		// Extra settings passed to the Facebook mediation adapter, asking for an expandable
		// ad-choices icon.
		Bundle extras = new FacebookAdapter.FacebookExtrasBundleBuilder()
		      .setNativeAdChoicesIconExpandable(true)
	          .build();
		AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, extras).build();
		
		// Set before loadAd so that a second load arriving in the meantime returns early.
		adInfo.isLoading = true;
		adLoader.loadAd(request);
		
		NSLog("loadNativeAd: " + unitID);
	}
	
	/**
	 * Clears suppression and shows any view already built; empty or unknown IDs are ignored.
	 */
	public void resumeNativeAd(String unitID) {
		if (unitID == null || unitID.length() == 0) {
			return ;
		}

		final NativeAdInfo adInfo = mAdDic.get(unitID);
		if (adInfo != null) {
			adInfo.isSuppressing = false;
			if (adInfo.nativeAdView != null) {
				adInfo.nativeAdView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Records the show request and, if no entry exists, starts a load first, so a show may come
	 * before the ad. Layout is applied only once a view exists; otherwise the stored frame is used
	 * when the ad arrives.
	 */
	public void showNativeAd(final String unitID, final int[] frame, final float alpha, final String color) {
		if (unitID == null || unitID.length() == 0) {
			return ;
		}

		if (mAdDic.get(unitID) == null) {
			loadNativeAd(unitID);
		}

		// frame is the caller's array, so these caps change it as well.
		if (frame[2] >= 300) {
			frame[2] = 300;
		}

		if (frame[3] >= 200) {
			frame[3] = 200;
		}
		
		// The entry exists here because loadNativeAd created it above for any non-empty ID.
		final NativeAdInfo adInfo = mAdDic.get(unitID);
		adInfo.isShowing = true;
		adInfo.frame = frame;
		adInfo.alpha = alpha;
		adInfo.color = color;

		if (adInfo.nativeAdView == null) {
			return ;
		}

		// Frame values are in units of the 320-wide reference and are scaled to pixels. Example:
		// frame {10, 20, 320, 250} is capped to {10, 20, 300, 200}; with a content width of 640 px
		// the scale is 2, giving margins of 20 and 40 and a 600 by 400 view.
		float scale = getScale();

		NativeAdView adView = adInfo.nativeAdView;
		int left = (int)(adInfo.frame[0] * scale);
		int top = (int)(adInfo.frame[1] * scale);
		int width = (int)(adInfo.frame[2] * scale);
		int height = (int)(adInfo.frame[3] * scale);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.setMargins(left, top, 0, 0);
		// A layout failure is logged and the rest of the styling still runs.
		try {
			adView.setLayoutParams(params);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		View bgView = adView.findViewById(mContext.getResourceId("id.bg_view"));
		// color is a hex string without the leading hash. alpha from 0 to 1 maps to 0 to 255, so
		// 0.5 gives 127.
		bgView.setBackgroundColor(Color.parseColor("#" + adInfo.color));
		bgView.getBackground().setAlpha((int)(adInfo.alpha * 255));
		
		// Image slots are 56 reference units square, so 112 px at a scale of 2.
		int size = (int)(scale * 56);
		
		if (adView instanceof NativeAppInstallAdView) {
			NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView)adInfo.nativeAdView;
			
			appInstallAdView.getIconView().getLayoutParams().width = size;
			appInstallAdView.getIconView().getLayoutParams().height = size;
		} else if (adView instanceof NativeContentAdView) {
			NativeContentAdView contentAdView = (NativeContentAdView)adInfo.nativeAdView;
			
			contentAdView.getImageView().getLayoutParams().width = size;
			contentAdView.getImageView().getLayoutParams().height = size;
			
			contentAdView.getLogoView().getLayoutParams().width = size;
			contentAdView.getLogoView().getLayoutParams().height = size;
		}

		// A suppressed unit stays hidden; otherwise each show makes the view visible again.
		if (!adInfo.isSuppressing) {
			adInfo.nativeAdView.setVisibility(View.VISIBLE);
			adInfo.didShown = true;
		}
	}
	
	/**
	 * Keeps isShowing but hides the view. showNativeAd will not make it visible again until
	 * resumeNativeAd clears the flag.
	 */
	public void suppressNativeAd(String unitID) {
		if (unitID == null || unitID.length() == 0) {
			return ;
		}

		final NativeAdInfo adInfo = mAdDic.get(unitID);
		if (adInfo != null) {
			adInfo.isSuppressing = true;
			if (adInfo.nativeAdView != null) {
				adInfo.nativeAdView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
