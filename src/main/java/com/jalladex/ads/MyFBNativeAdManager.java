/*
 * Manages native ads per placement ID over a root view group, with one NativeAdInfo per ID kept in
 * mAdDic. Static JNI entry points post loads, shows and hides to the main thread for the last
 * constructed instance. loadNativeAd creates a NativeAd and loads it. On success,
 * nativeAdOnAdLoaded inflates the layout into a new RelativeLayout in the root, fills in the
 * title, button, icon and ad-choices view, registers clickable views and leaves the view
 * invisible. showNativeAd stores the requested frame, alpha and color, and once the view exists it
 * scales and shows it unless the placement is suppressed.
 */
package com.jalladex.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adobe.fre.FREContext;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFBNativeAdManager {
	/**
	 * Set by each constructor call; the static JNI methods call into it.
	 */
	static MyFBNativeAdManager _instance;
	/**
	 * A main-looper handler, so posted calls run on the UI thread.
	 */
	static Handler mHandler = new Handler(Looper.getMainLooper());
	
	HashMap<String, NativeAdInfo> mAdDic = new HashMap<String, NativeAdInfo>();
	
	FREContext mContext = null;
	
	private ViewGroup mAdRootLayout;
	
	/**
	 * Per-placement state: the last show request (frame, alpha, color), the pending, suppressed,
	 * loading and shown flags, and the wrapper and inflated view currently in the root.
	 */
	class NativeAdInfo {
        NativeAd nativeAd;
        
        int[] frame;
        float alpha;
        String color;
        
        boolean isShowing;
        boolean isSuppressing;
        boolean isLoading;
        boolean didShown;
        
        RelativeLayout parent;
        RelativeLayout nativeAdView;
	}
	
	public MyFBNativeAdManager(FREContext context, ViewGroup adRootLayout) {
		_instance = this;
		
		mContext = context;
		mAdRootLayout = adRootLayout;
	}
	
	private void NSLog(String message) {
		Log.d("MyFBNativeAdManager", message);
	}
	
	/**
	 * Logs the placement ID together with the SDK's error message.
	 */
	private void adLoaderOnAdFailedToLoad(Ad ad, AdError error) {
		String message = "id: " + ad.getPlacementId() + " message: " + error.getErrorMessage();
		NSLog(message);
	}
	
	// Ratio of the content width to a 320-unit reference width.
	private float getScale() {
		int[] frame = getScreenRect();
		return (float)((float)frame[2] / (float)320);
	}

	/**
	 * Returns the pixel bounds of the first child of the activity's content view, or null if a
	 * lookup or cast throws.
	 */
	private int[] getScreenRect() {
		ViewGroup parent;
		int[] frame = null;
		
		try {
			View localView1 = mAdRootLayout.getRootView();
			ViewGroup localView2 = (ViewGroup)localView1;
			View localView3 = localView2.findViewById(android.R.id.content);
			ViewGroup localView4 = (ViewGroup)localView3;
			parent = (ViewGroup)localView4.getChildAt(0);
			
			int left = parent.getLeft();
			int top = parent.getTop();
			int width = parent.getWidth();
			int height = parent.getHeight();
			
			frame = new int[]{left, top, width, height};

			int left_ = px2dp(left);
			int top_ = px2dp(top);
			int width_ = px2dp(width);
			int height_ = px2dp(height);
		} catch (Exception exception) {
			exception.printStackTrace();
			frame = null;
		}
		
		return frame;
	}
	
	public static void hideNativeAdJNI(final String placementID) {
		mHandler.post(new Runnable() {
			public void run() {
				_instance.hideNativeAd(placementID);
			}
		});
	}
	
	public static void loadNativeAdJNI(final String placementID) {
		mHandler.post(new Runnable() {
			public void run() {
				_instance.loadNativeAd(placementID);
			}
		});
	}
	
	/**
	 * Converts pixels to density-independent units, rounding to the nearest value: 301 px at
	 * density 2 gives 150.5 + 0.5, which truncates to 151.
	 */
	private int px2dp(int pixel) {
    	return (int)((pixel) / mContext.getActivity().getResources().getDisplayMetrics().density + 0.5f);
    }
	
	public static void showNativeAdJNI(final String placementID, int left, int top, int width, int height, float alpha, String color) {
		// A fresh array is built per call, so the caps in showNativeAd change only this copy.
		final int[] frame = {left, top, width, height};
		
		mHandler.post(new Runnable() {
			public void run() {
				_instance.showNativeAd(placementID, frame, alpha, color);
			}
		});
	}

	/**
	 * Clears isShowing and hides the view; empty or unknown IDs are ignored.
	 */
	public void hideNativeAd(String placementID) {
		if (placementID == null || placementID.length() == 0) {
			return ;
		}

		final NativeAdInfo adInfo = mAdDic.get(placementID);

		if (adInfo != null) {
			adInfo.isShowing = false;
			if (adInfo.nativeAdView != null) {
				adInfo.nativeAdView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Loads only when no request is in flight and the last received ad has been shown. A new entry
	 * starts with didShown true, so its first load goes ahead.
	 */
	public void loadNativeAd(final String placementID) {
		if (placementID == null || placementID.length() == 0) {
			return ;
		}

		if (mAdDic.get(placementID) == null) {
            final NativeAdInfo adInfo = new NativeAdInfo();
            adInfo.didShown = true;
            adInfo.isLoading = false;
            NSLog("create mDic loadNativeAd: " + placementID);
            mAdDic.put(placementID, adInfo);
        }

        final NativeAdInfo adInfo = mAdDic.get(placementID);

        if (!adInfo.didShown || adInfo.isLoading) {
        	return ;
        }
		
		// Set before the request so that a repeat call in the meantime returns early; both
		// listener outcomes clear it.
		adInfo.isLoading = true;

		final com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(mContext.getActivity(), placementID);
		nativeAd.setAdListener(new AdListener() {
			@Override
            public void onError(Ad ad, AdError error) {
				adLoaderOnAdFailedToLoad(ad, error);
				adInfo.isLoading = false;
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Passes the locally created ad object, and the handler finds the entry by that
				// ad's placement ID.
				nativeAdOnAdLoaded(nativeAd);
				adInfo.isLoading = false;
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
        });
		nativeAd.loadAd();

		NSLog("loadNativeAd: " + placementID);
	}

	/**
	 * Rebuilds the view for the loaded ad's placement. It replaces any previous wrapper, releases
	 * the old ad's view registration, and resets didShown so that no reload starts until the view
	 * is shown. Nothing happens if the placement has no entry.
	 */
	public void nativeAdOnAdLoaded(final com.facebook.ads.NativeAd ad) {
		NSLog("nativeAdOnAdLoaded, constructing native UI...");

		String placementID = ad.getPlacementId();

		final NativeAdInfo adInfo = mAdDic.get(placementID);

		if (adInfo != null) {
			if (adInfo.nativeAdView != null) {
				adInfo.parent.removeAllViews();
				mAdRootLayout.removeView(adInfo.parent);
			}
			if (adInfo.nativeAd != null) {
				adInfo.nativeAd.unregisterView();
			}
			adInfo.nativeAd = ad;
		
			final RelativeLayout localView1 = new RelativeLayout(mContext.getActivity());
			mAdRootLayout.addView(localView1);
		
			LayoutInflater inflater = (LayoutInflater)localView1.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final RelativeLayout localView2 = (RelativeLayout)inflater.inflate(mContext.getResourceId("layout.fb_native_ad_layout"), null);
		
			localView1.addView(localView2);
		
			adInfo.parent = localView1;
			adInfo.nativeAdView = localView2;
			adInfo.didShown = false;

			ImageView adIcon = (ImageView) localView2.findViewById(mContext.getResourceId("id.native_ad_icon"));
			TextView adTitle = (TextView) localView2.findViewById(mContext.getResourceId("id.native_ad_title"));
			Button adCallToAction = (Button) localView2.findViewById(mContext.getResourceId("id.native_ad_call_to_action"));

			adTitle.setText(ad.getAdTitle());
			adCallToAction.setText(ad.getAdCallToAction());

			// Loads the icon image into the view through the SDK.
			NativeAd.downloadAndDisplayImage(ad.getAdIcon(), adIcon);
			
			LinearLayout adChoicesContainer = (LinearLayout) localView2.findViewById(mContext.getResourceId("id.ad_choices_container"));
			// The ad-choices view for this ad is added to the layout's container.
			AdChoicesView adChoicesView = new AdChoicesView(mContext.getActivity(), ad, true);
			
			adChoicesContainer.addView(adChoicesView);
			
			// Only the icon and the call-to-action button are passed as clickable views.
			List<View> clickableViews = new ArrayList<View>();
			clickableViews.add(adIcon);
			clickableViews.add(adCallToAction);

			ad.registerViewForInteraction(localView2, clickableViews);
		
			// Built hidden, and shown at once with the stored request if a show is pending.
			adInfo.nativeAdView.setVisibility(View.INVISIBLE);
			if (adInfo.isShowing) {
				showNativeAd(placementID, adInfo.frame, adInfo.alpha, adInfo.color);
			}
		}
	}
	
	/**
	 * Clears suppression and shows any view already built.
	 */
	public void resumeNativeAd(String placementID) {
		if (placementID == null || placementID.length() == 0) {
			return ;
		}

		final NativeAdInfo adInfo = mAdDic.get(placementID);
		if (adInfo != null) {
			adInfo.isSuppressing = false;
			if (adInfo.nativeAdView != null) {
				adInfo.nativeAdView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Stores the request and, for an unknown ID, starts a load first; layout runs only once a view
	 * exists. Example: frame {0, 40, 320, 250} is capped to {0, 40, 300, 200}; with content 1080
	 * px wide the scale is 3.375, giving a top margin of 135 and a 1012 by 675 view.
	 */
	public void showNativeAd(final String placementID, final int[] frame, final float alpha, final String color) {
		if (placementID == null || placementID.length() == 0) {
			return ;
		}

		if (mAdDic.get(placementID) == null) {
			loadNativeAd(placementID);
		}

		// This is the caller's own array, so the caps below modify it too.
		int[] frame_ = frame;

		if (frame_[2] >= 300) {
			frame_[2] = 300;
		}

		if (frame_[3] >= 200) {
			frame_[3] = 200;
		}
		
		final NativeAdInfo adInfo = mAdDic.get(placementID);
		adInfo.isShowing = true;
		adInfo.frame = frame_;
		adInfo.alpha = alpha;
		adInfo.color = color;

		if (adInfo.nativeAdView == null) {
			return ;
		}

		float scale = getScale();

		RelativeLayout localView = adInfo.nativeAdView;
		int left = (int)((float)adInfo.frame[0] * scale);
		int top = (int)((float)adInfo.frame[1] * scale);
		int width = (int)((float)adInfo.frame[2] * scale);
		int height = (int)((float)adInfo.frame[3] * scale);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.setMargins(left, top, 0, 0);
		try {
			localView.setLayoutParams(params);
		} catch (Exception exception) {
			exception.printStackTrace();
			exception.printStackTrace();
		}

		View localView2 = localView.findViewById(mContext.getResourceId("id.bg_view"));
		// color is hex without the hash, and alpha from 0 to 1 maps to 0 to 255.
		localView2.setBackgroundColor(Color.parseColor("#" + adInfo.color));
		localView2.getBackground().setAlpha((int)(adInfo.alpha * 255));
		
		// The icon is 56 reference units square, so 189 px at a scale of 3.375.
		int size = (int)(scale * 56);
		
		ImageView localView3 = (ImageView) localView.findViewById(mContext.getResourceId("id.native_ad_icon"));
		localView3.getLayoutParams().width = size;
		localView3.getLayoutParams().height = size;

		// Each show makes the view visible unless the unit is suppressed.
		if (!adInfo.isSuppressing) {
			adInfo.nativeAdView.setVisibility(View.VISIBLE);
			adInfo.didShown = true;
		}
	}
	
	/**
	 * Hides the view but keeps isShowing. showNativeAd keeps it hidden until resumeNativeAd clears
	 * the flag.
	 */
	public void suppressNativeAd(String placementID) {
		if (placementID == null || placementID.length() == 0) {
			return ;
		}

		final NativeAdInfo adInfo = mAdDic.get(placementID);
		if (adInfo != null) {
			adInfo.isSuppressing = true;
			if (adInfo.nativeAdView != null) {
				adInfo.nativeAdView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
