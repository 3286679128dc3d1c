/*
 * Acts as the AIR runtime's entry point: createContext builds an AdContext, runs init and keeps it
 * in mContext; initialize and dispose only log.
 */
package com.jalladex.ane.AdANE;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class AdExtention implements FREExtension {
	private AdContext mContext;

	@Override
	public FREContext createContext(String extId) {
		Logger.d();
		mContext = new AdContext();
		mContext.init();
		return mContext;
	}

	@Override
	public void dispose() {
		Logger.d();
	}

	@Override
	public void initialize() {
		Logger.d();
	}

}
