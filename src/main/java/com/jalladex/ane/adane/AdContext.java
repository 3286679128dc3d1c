/*
 * Exposes the Android ad code to an Adobe AIR app as a native extension context. When the runtime
 * asks for the context's functions, it first has AdManager build the ad layout for this context.
 * It then returns a table that maps each function name the ActionScript side can call to the Java
 * handler that runs it. The names cover banners, screen rectangles, rating, AdMob setup and native
 * ads from AdMob and FB.
 */
package com.jalladex.ane.AdANE;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.jalladex.ane.AdANE.function.AdMobConfigure;
import com.jalladex.ane.AdANE.function.AdMobNativeAdHide;
import com.jalladex.ane.AdANE.function.AdMobNativeAdLoad;
import com.jalladex.ane.AdANE.function.AdMobNativeAdResume;
import com.jalladex.ane.AdANE.function.AdMobNativeAdShow;
import com.jalladex.ane.AdANE.function.AdMobNativeAdSuppress;
import com.jalladex.ane.AdANE.function.CreateBanner;
import com.jalladex.ane.AdANE.function.Destroy;
import com.jalladex.ane.AdANE.function.FBNativeAdHide;
import com.jalladex.ane.AdANE.function.FBNativeAdLoad;
import com.jalladex.ane.AdANE.function.FBNativeAdResume;
import com.jalladex.ane.AdANE.function.FBNativeAdShow;
import com.jalladex.ane.AdANE.function.FBNativeAdSuppress;
import com.jalladex.ane.AdANE.function.GetAdScreenRect;
import com.jalladex.ane.AdANE.function.GetScreenRect;
import com.jalladex.ane.AdANE.function.HideBanner;
import com.jalladex.ane.AdANE.function.Pause;
import com.jalladex.ane.AdANE.function.RateExecute;
import com.jalladex.ane.AdANE.function.Resume;
import com.jalladex.ane.AdANE.function.SetPosition;
import com.jalladex.ane.AdANE.function.ShowBanner;

import java.util.HashMap;
import java.util.Map;

public class AdContext extends FREContext {

	public AdContext() {
	}

	@Override
	public void dispose() {

	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Logger.d();
		// Builds the ad layout here, before any handler exists, so the layout is set up for this
		// context before ActionScript can call a function. The build runs again each time the
		// runtime calls getFunctions.
		AdManager.i().createAdLayout(this);

		// The keys are the exact names passed to ExtensionContext.call on the ActionScript side. A
		// name that differs in spelling or case finds no handler.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		functionMap.put("CreateBanner", new CreateBanner());
		functionMap.put("ShowBanner", new ShowBanner());
		functionMap.put("HideBanner", new HideBanner());
		functionMap.put("Pause", new Pause());
		functionMap.put("Resume", new Resume());
		functionMap.put("Destroy", new Destroy());
		functionMap.put("SetPosition", new SetPosition());
		functionMap.put("GetScreenRect", new GetScreenRect());
		functionMap.put("GetAdScreenRect", new GetAdScreenRect());
		functionMap.put("RateExecute", new RateExecute());

		// AdMob native ads get a configure call; the FB group below has no matching entry.
		functionMap.put("AdMobConfigure", new AdMobConfigure());
		functionMap.put("AdMobNativeAdLoad", new AdMobNativeAdLoad());
		functionMap.put("AdMobNativeAdShow", new AdMobNativeAdShow());
		functionMap.put("AdMobNativeAdHide", new AdMobNativeAdHide());
		functionMap.put("AdMobNativeAdSuppress", new AdMobNativeAdSuppress());
		functionMap.put("AdMobNativeAdResume", new AdMobNativeAdResume());

		functionMap.put("FBNativeAdLoad", new FBNativeAdLoad());
		functionMap.put("FBNativeAdShow", new FBNativeAdShow());
		functionMap.put("FBNativeAdHide", new FBNativeAdHide());
		functionMap.put("FBNativeAdSuppress", new FBNativeAdSuppress());
		functionMap.put("FBNativeAdResume", new FBNativeAdResume());

		return functionMap;
	}

	/**
	 * Called by AdExtention right after construction; it only logs.
	 */
	public void init() {
		Logger.d();
	}
}
