package com.jalladex.ane.adane;

import android.app.Activity;

/**
 * Pairs the host Activity with the plugin and forwards status events to the plugin unchanged.
 */
public class FREContext {
	private Activity mActivity;
	private AdANEPlugin mPlugin;

	public FREContext(Activity activity, AdANEPlugin plugin) {
		mActivity = activity;
		mPlugin = plugin;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		mPlugin.dispatchStatusEventAsync(code, level);
	}

	public Activity getActivity() {
		return mActivity;
	}

	/**
	 * The id of a resource of the app's package named as "type.name", e.g. "layout.ad_content".
	 */
	public int getResourceId(String typeAndName) {
		String[] parts = typeAndName.split("\\.", 2);
		return mActivity.getResources().getIdentifier(parts[1], parts[0], mActivity.getPackageName());
	}
}
