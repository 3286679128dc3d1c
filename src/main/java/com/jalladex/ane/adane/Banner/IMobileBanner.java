/*
 * Banner that shows inline ads from `ImobileSdkAd` inside the wrapper from `BannerBase`. The first
 * `show` registers the spot, installs a listener, starts the spot and shows the ad in the wrapper.
 * Later calls to `show`, `hide`, `pause` and `resume` only start or stop the spot. Listener
 * callbacks update the received flag and the wrapper's visibility, and forward each event through
 * `mContext` as a status event carrying the ad name.
 */
package com.jalladex.ane.adane.Banner;

import android.view.View;
import android.view.ViewGroup;

import com.jalladex.ane.adane.FREContext;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

public class IMobileBanner extends BannerBase {
    private String mPublisherId;
    private String mMediaId;
    private String mSpotId;
    /**
     * True from `onAdReadyCompleted` until `onFailed`. `show` uses it to make the wrapper visible
     * again after `hide` has set it to GONE.
     */
    private boolean isRecvSuccessing;
    private boolean isAdCreated;
    /**
     * Set by the first `destroy` of any instance and never reset, so `activityDestory` runs at
     * most once per process, whichever banner is destroyed first.
     */
    private static boolean sIsDestroy; // アプリ全体でのdestory


    public IMobileBanner(FREContext context, String name, ViewGroup rootLayout, String publishId, String mediaId, String spotId) {
        super(context, name, rootLayout);
        mPublisherId = publishId;
        mMediaId = mediaId;
        mSpotId = spotId;
        isAdCreated = false;
        isRecvSuccessing = false;
    }

    @Override
    public boolean show() {
        // On the first call, `super.show` runs `createAdView`, which already starts the spot, so
        // the start below repeats it.
        super.show();
        if (isRecvSuccessing) {
            getAdWrapView().setVisibility(View.VISIBLE);
        }
        ImobileSdkAd.start(mSpotId);
        return true;
    }

    @Override
    public boolean hide() {
        super.hide();
        ImobileSdkAd.stop(mSpotId);
        return true;
    }

    @Override
    public boolean pause() {
        ImobileSdkAd.stop(mSpotId);
        super.pause();
        return true;
    }

    @Override
    public boolean resume() {
        super.resume();
        ImobileSdkAd.start(mSpotId);
        return true;
    }

    @Override
    public boolean destroy() {
        super.destroy();
        //ImobileSdkAdのアクティビティ停止
        if (!sIsDestroy) {
            ImobileSdkAd.activityDestory();
            sIsDestroy = true;
        }
        return true;
    }

    @Override
    protected void createAdView() {
        // Registration and the listener happen only once per instance. The flag is never reset,
        // not even by `destroy`.
        if (isAdCreated) {
            return;
        }
        super.createAdView();

        // アイモバSDK設定
        ImobileSdkAd.registerSpotInline(mContext.getActivity(), mPublisherId, mMediaId, mSpotId);
        setEventListenser();
        ImobileSdkAd.start(mSpotId);
        // The ad is attached to the wrapper, which stays GONE until `onAdReadyCompleted` makes it
        // visible.
        ImobileSdkAd.showAd(mContext.getActivity(), mSpotId, getAdWrapView());

        isAdCreated = true;
    }

    @Override
    protected void deleteAdView() {
        super.deleteAdView();
    }

    private void setEventListenser() {
        // アイモバSDKイベントリスナー設定
        ImobileSdkAd.setImobileSdkAdListener(mSpotId, new ImobileSdkAdListener() {
            // 広告の受信成功
            @Override
            public void onAdReadyCompleted() {
                isRecvSuccessing = true;
                getAdWrapView().setVisibility(View.VISIBLE);
                mContext.dispatchStatusEventAsync("onReceiveAd", getAdName());
            }

            // 広告の表示完了
            @Override
            public void onAdShowCompleted() {
                mContext.dispatchStatusEventAsync("onAdShowCompleted", getAdName());
            }

            // 広告のクリック完了
            @Override
            public void onAdCliclkCompleted() {
                mContext.dispatchStatusEventAsync("onAdCliclkCompleted", getAdName());
            }

            // 広告のクローズ完了
            @Override
            public void onAdCloseCompleted() {
                mContext.dispatchStatusEventAsync("onAdCloseCompleted", getAdName());
            }

            // 広告受信エラー
            @Override
            public void onFailed(FailNotificationReason reason) {
                isRecvSuccessing = false;
                // The base `deleteAdView` hides the wrapper, so a failed receive collapses the
                // banner. For an ad named "top", the payload is "top", a tab, then the reason's
                // `toString()`.
                deleteAdView();
                // 広告名と失敗理由の文字列表現をタブ区切りで渡す
                String parameter = getAdName() + "\t" + reason.toString();
                mContext.dispatchStatusEventAsync("onFailedToReceiveAd", parameter);
            }
        });
    }

}
