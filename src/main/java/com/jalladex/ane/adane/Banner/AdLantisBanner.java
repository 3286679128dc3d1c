/*
 * Wraps an Adlantis banner view inside the base class's wrap view, built once with the publisher
 * ID. No listener is registered, so this class sends no load events. Unlike AMoAdBanner, hide
 * keeps the view, and show is where the wrap view is made visible.
 */
package com.jalladex.ane.AdANE.Banner;

import android.view.View;
import android.view.ViewGroup;

import com.adobe.fre.FREContext;

import jp.adlantis.android.AdlantisView;

public class AdLantisBanner extends BannerBase 
{
	private AdlantisView mAdLantisView;
	private String mPublisherID;

	/*
	 * イベントリスナーの設定（登録するリスナーはなし）
	 */
	private void setEventListenser(){
	}

	public AdLantisBanner(FREContext context, String adName, ViewGroup adRootLayout,String publisherID) {
		super(context, adName,adRootLayout);
		
		mPublisherID = publisherID;
	}

	/* 広告枠の作成 */
	protected void createAdView(){

		// Repeated calls do nothing until deleteAdView sets the field back to null.
		if (this.mAdLantisView == null){

			super.createAdView();

			this.mAdLantisView = new AdlantisView(mContext.getActivity());

			this.mAdLantisView.setPublisherID(this.mPublisherID);
			this.setEventListenser();
			this.getAdWrapView().addView(this.mAdLantisView);
		}
	}

	/* 広告枠の削除 */
	protected void deleteAdView(){

		super.deleteAdView();
		
		if (this.mAdLantisView != null){
			
			this.getAdWrapView().removeView(mAdLantisView);
			this.mAdLantisView = null;
		}
	}

	/* サービス系
	 *
	 */
	public boolean show() {

		super.show();
		
		this.getAdWrapView().setVisibility(View.VISIBLE);
		
		return true;
	}
	public boolean hide() {

		// Only the base hide runs; the view stays attached for the next show.
		super.hide();
		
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
