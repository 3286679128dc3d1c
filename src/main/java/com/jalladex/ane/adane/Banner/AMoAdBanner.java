/*
 * Wraps an AMoAd banner view inside the wrap view provided by the base class and reports its load
 * results to the AIR side as status events. createAdView builds the view once, sets its sid and
 * callback, attaches it and makes the wrap view visible. An empty or failed load removes the view
 * before the event is sent. hide also removes it, so the next createAdView builds a fresh view.
 */
package com.jalladex.ane.AdANE.Banner;

import android.view.View;
import android.view.ViewGroup;

import com.adobe.fre.FREContext;
import com.amoad.AMoAdView;
import com.amoad.AdCallback;

public class AMoAdBanner extends BannerBase
{
	private String mSId;
	private AMoAdView mAmoAdView;

	public AMoAdBanner(FREContext context, String adName, ViewGroup adRootLayout,String sid) {
		super(context, adName,adRootLayout);
		
		mSId = sid;
		// A null field means no view exists yet; createAdView checks it, so repeated calls build
		// only one view.
		mAmoAdView = null;
	}

	/* イベントリスナーの設定 */
	private void setEventListenser(){

		mAmoAdView.setCallback(new AdCallback() {
			
			public void didReceiveAd() {
				mContext.dispatchStatusEventAsync("onReceiveAd", getAdName());
			}
			
			public void didReceiveEmptyAd() {
				
				deleteAdView();
				
				/* 広告読込失敗 */
				String message = getAdName() + "\t" + "didReceiveEmptyAd";
				mContext.dispatchStatusEventAsync("onFailedToReceiveAd", message);
			}
			
			public void didFailToReceiveAdWithError() {
				
				deleteAdView();
				
				/* 広告読込失敗 */
				String message = getAdName() + "\t" + "didFailToReceiveAdWithError";
				mContext.dispatchStatusEventAsync("onFailedToReceiveAd", message);
			}
		});
	}

	/* 広告枠の作成 */
	protected void createAdView(){

		if (this.mAmoAdView == null){

			super.createAdView();
			
			mAmoAdView = new AMoAdView(mContext.getActivity());
			mAmoAdView.setSid(mSId);
			
			setEventListenser();
			
			getAdWrapView().addView(mAmoAdView);
			getAdWrapView().setVisibility(View.VISIBLE);
		
		}
	}

	/* 広告枠の削除 */
	protected void deleteAdView(){
		
		super.deleteAdView();
		
		if (mAmoAdView != null) {
			
			// Detaches this banner's callback from the view before it is dropped, then nulls the
			// field so createAdView can build again.
			mAmoAdView.setCallback(null);
			getAdWrapView().removeView(mAmoAdView);
			mAmoAdView = null;
		}
	}

	/* サービス系 */
	public boolean show() {
		super.show();
		return true;
	}
	
	public boolean hide() {
		super.hide();
		// After this, mAmoAdView is null, so a later createAdView makes a new view with a new
		// callback.
		deleteAdView();
		return true;
	}

	public boolean pause(){

		super.pause();
		return true;
 	}
 	
	public boolean resume(){
 		
		super.resume();
		return true;
	}

	public boolean destroy() {

		super.destroy();
		return true;
	}
	
}
