/*
 * Base for banner ads hosted in an Android view tree through the activity of a `FREContext`. The
 * constructor creates a `RelativeLayout` wrapper, positions it with layout rules at center-bottom,
 * adds it to the given root and hides it. `show` and `destroy` drive the `createAdView` and
 * `deleteAdView` hooks, which subclasses fill in. A static field holds the most recently built
 * wrapper, so `getAdScreenRect` can report its real bounds. Before layout, it computes them from
 * pixel margins and the adaptive banner size.
 */
package com.jalladex.ane.adane.Banner;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.RelativeLayout;

import com.jalladex.ane.adane.FREContext;
import com.jalladex.ane.adane.Logger;
import com.google.android.gms.ads.AdSize;

import java.util.Locale;

/**
 * 各広告SDK用のベースとなる抽象クラス
 */

public abstract class BannerBase {
    /**
     * Protected so subclasses can reach the activity and dispatch events. `destroy` sets it to
     * null, so nothing that uses it may run afterwards.
     */
    protected FREContext mContext;
    private ViewGroup mAdRootLayout;
    private ViewGroup mAdWrapView;
    private String mAdName;
    private RelativeLayout.LayoutParams mLayoutParams;
    /**
     * Shared by all instances, and each constructor overwrites it, so it refers to the last banner
     * created. `destroy` clears it only when it still points to this instance's wrapper.
     */
    private static ViewGroup sAdWrapView;

    public BannerBase(FREContext context, String name, ViewGroup rootLayout) {
        Logger.d();

        mContext = context;
        mAdName = name;
        mAdRootLayout = rootLayout;
        mAdWrapView = new RelativeLayout(mContext.getActivity());
        // `mAdWrapView` is already set here, so `setPosition` both stores `mLayoutParams` and
        // applies it to the wrapper. `addView` then reuses the same params.
        setPosition("CENTER", "BOTTOM");
        mAdRootLayout.addView(mAdWrapView, mLayoutParams);

        sAdWrapView = mAdWrapView;
        // The wrapper starts GONE, and nothing in this class makes it visible; that is left to
        // subclasses.
        sAdWrapView.setVisibility(View.GONE);
    }

    /**
     * Only triggers the `createAdView` hook and always returns true; visibility is not changed
     * here.
     */
    public boolean show() {
        createAdView();
        return true;
    }

    /**
     * Collapses the wrapper but leaves any ad view inside it in place.
     */
    public boolean hide() {
        mAdWrapView.setVisibility(View.GONE);
        return true;
    }

    public boolean resume() {
        return true;
    }

    public boolean pause() {
        return true;
    }

    /**
     * `deleteAdView` runs first because the default hook uses `mAdWrapView`, which is set to null
     * below. A second call to `destroy` would therefore dereference null, so call it once.
     */
    public boolean destroy() {
        deleteAdView();
        // Viewツリーから削除
        mAdRootLayout.removeView(mAdWrapView);
        if (sAdWrapView == mAdWrapView) {
            sAdWrapView = null;
        }
        mAdWrapView = null;
        mAdRootLayout = null;
        mContext = null;
        return true;
    }

    /**
     * Can be called at any time. It keeps the params for later and applies them at once if the
     * wrapper exists.
     */
    public final boolean setPosition(final String horizon, final String vertical) {
        mLayoutParams = getRelativeRuleParams(horizon, vertical);
        if (mAdWrapView != null) {
            mAdWrapView.setLayoutParams(mLayoutParams);
        }

        return true;
    }

    protected void createAdView() {
    }

    // アドビュー削除（オーバーライド可能）
    protected void deleteAdView() {
        mAdWrapView.setVisibility(View.GONE);
    }

    public String getAdName() {
        return mAdName;
    }

    public ViewGroup getAdWrapView() {
        return mAdWrapView;
    }

    // 広告表示範囲の左上座標と幅高さ[x, y, w, h]
    public static int[] getAdScreenRect(String horizon, String vertical, Activity activity) {
        // A positive width means the wrapper has been laid out. The left and top values are
        // relative to its parent.
        if (sAdWrapView != null && sAdWrapView.getWidth() > 0) {
            return new int[] {sAdWrapView.getLeft(), sAdWrapView.getTop(),
                    sAdWrapView.getWidth(), sAdWrapView.getHeight()};
        } else {
            // Fallback before layout. Example: content 1080x1920 px with an adaptive ad of
            // 1080x150 px at CENTER/BOTTOM gives [0, 1770, 1080, 150].
            int[] region = new int[4];
            RelativeLayout.LayoutParams layoutParams = getRelativeParams(horizon, vertical, activity);
            AdSize adSize = getAdSize(activity);
            int adWidth = adSize.getWidthInPixels(activity);
            int adHeight = adSize.getHeightInPixels(activity);
            region[0] = layoutParams.leftMargin;
            region[1] = layoutParams.topMargin;
            region[2] = adWidth;
            region[3] = adHeight;
            return region;
        }
    }

    // AdMob用バナー表示サイズを取得する
    protected static AdSize getAdSize(Activity activity) {
        // RootViewの幅を取得
        View rootLayout = activity.findViewById(android.R.id.content);
        // Measures the first child of the content view. Its width is 0 before layout, and then the
        // window bounds are used instead.
        ViewGroup contentView = (ViewGroup)((ViewGroup)rootLayout).getChildAt(0);
        float screenWidth = contentView.getWidth();
        // `getCurrentWindowMetrics` exists only from API level 30.
        WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
        Rect bounds = windowMetrics.getBounds();
        if (screenWidth == 0) {
            screenWidth = bounds.width();
        }
        float density = activity.getResources().getDisplayMetrics().density;
        // Pixels are converted to dp and truncated by the int cast. Example: 1080 px at density
        // 2.75 gives 392.7, so 392 dp is requested.
        float adWidth = screenWidth / density;

        // アダプティブサイズを取得
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int)adWidth);
    }

    /**
     * Pixel-margin counterpart of getRelativeRuleParams, positioned for the adaptive banner size
     * that getAdSize gives, the size getAdScreenRect reports. Both strings are checked the same
     * way, so either may hold any keyword and the later one wins on the same axis; unknown words
     * mean top 0. Example: the adaptive banner is as wide as the content, so CENTER yields left 0.
     */
    private static RelativeLayout.LayoutParams getRelativeParams(String horizon, String vertical, Activity activity) {
        String[] positions = new String[2];
        positions[0] = horizon.toUpperCase(Locale.ROOT);
        positions[1] = vertical.toUpperCase(Locale.ROOT);

        Logger.d(String.format("param1:%s param2:%s", positions[0], positions[1]));

        // 画面サイズを取得
        View rootLayout = activity.findViewById(android.R.id.content);
        ViewGroup cView = (ViewGroup)(((ViewGroup)rootLayout).getChildAt(0));
        // Before layout, these sizes are 0, so RIGHT, CENTER, BOTTOM and MIDDLE give negative
        // margins.
        int screenWidth = cView.getWidth();
        int screenHeight = cView.getHeight();
        AdSize adSize = getAdSize(activity);
        int w = adSize.getWidthInPixels(activity);
        int h = adSize.getHeightInPixels(activity);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int left = 0, top = 0;
        for (int i = 0; i < 2; i++) {
            if (positions[i].equals("LEFT")) {
                left = 0;
            } else if (positions[i].equals("RIGHT")) {
                left = screenWidth - w;
                rlp.leftMargin = 0;
            } else if (positions[i].equals("CENTER")) {
                left = (screenWidth - w) / 2;
            } else if (positions[i].equals("BOTTOM")) {
                // Example: height 1920 with ad height 150 gives top 1770. MIDDLE gives (1920 -
                // 150) / 2 = 885.
                top = screenHeight - h;
            } else if (positions[i].equals("MIDDLE")) {
                top = (screenHeight - h) / 2;
            } else {
                // TOP およびその他
                top = 0;
            }
        }
        rlp.leftMargin = left;
        rlp.topMargin = top;

        return rlp;
    }

    /**
     * Each string adds one rule. The default ("CENTER", "BOTTOM") adds CENTER_HORIZONTAL and
     * ALIGN_PARENT_BOTTOM, while an unknown word adds ALIGN_PARENT_TOP, so ("CENTER", "x") gives
     * center-top. Two horizontal keywords add both of their rules. The method is overridable and
     * the base constructor calls it, so an override runs before the subclass's own fields are
     * assigned.
     */
    protected RelativeLayout.LayoutParams getRelativeRuleParams(String horizon, String vertical) {
        String[] positions = new String[2];
        positions[0] = horizon.toUpperCase(Locale.ROOT);
        positions[1] = vertical.toUpperCase(Locale.ROOT);

        Logger.d(String.format("param1:%s param2:%s", positions[0], positions[1]));

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < 2; i++) {
            int align = 0;
            if (positions[i].equals("LEFT")) {
                align = RelativeLayout.ALIGN_PARENT_LEFT;
            } else if (positions[i].equals("RIGHT")) {
                align = RelativeLayout.ALIGN_PARENT_RIGHT;
            } else if (positions[i].equals("CENTER")) {
                align = RelativeLayout.CENTER_HORIZONTAL;
            } else if (positions[i].equals("BOTTOM")) {
                align = RelativeLayout.ALIGN_PARENT_BOTTOM;
            } else if (positions[i].equals("MIDDLE")) {
                align = RelativeLayout.CENTER_VERTICAL;
            } else {
                // TOP およびその他
                align = RelativeLayout.ALIGN_PARENT_TOP;
            }
            rlp.addRule(align, RelativeLayout.TRUE);
        }

        return rlp;
    }

    // 画面の高さ（dp）を取得する
    protected static float getScreenHeightDP(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Example: 1920 px at density 3.0 gives 640 dp.
        return metrics.heightPixels / metrics.density;
    }

    // 広告の高さ（dp）を取得する
    protected static int getAdHeightDP(Activity activity) {
        int adHeight = AdSize.SMART_BANNER.getHeightInPixels(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest dp. Example: 138 px at density 2.75
        // gives 50.18 + 0.5, which becomes 50.
        int adHeightDp = (int)(adHeight / density + 0.5f);

        return adHeightDp;
    }
}
