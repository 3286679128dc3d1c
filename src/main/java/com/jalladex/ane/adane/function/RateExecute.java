/*
 * Reads five arguments from the AIR runtime, configures the AppRate rating prompt with install
 * days, launch count, remind interval and a debug flag, stores the calling context in a static
 * field, then shows the dialog if its conditions are met.
 */
package com.jalladex.ane.AdANE.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.jalladex.ane.AdANE.Logger;

import hotchemi.android.rate.AppRate;

public class RateExecute implements FREFunction {

    // フレームワークのコンテキスト
    public static FREContext freContext;

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Logger.d();
        FREObject result = null;

        try {

            // Runtimeからパラメータを取得
            args[0].getAsString();
            int installDays = args[1].getAsInt();
            int launchTimes = args[2].getAsInt();
            int remindInterval = args[3].getAsInt();
            // Any nonzero integer enables debug mode, so 2 counts as true and only 0 disables it.
            boolean debug = (args[4].getAsInt() == 0) ? false : true;

            // フレームワークのコンテキスト
            freContext = context;

            //ダイアログの組み立て
            AppRate.with(context.getActivity())
                    .setInstallDays(installDays)
                    .setLaunchTimes(launchTimes)
                    .setRemindInterval(remindInterval)
                    .setShowNeutralButton(true)
                    .setDebug(debug)
                    .monitor();

            // Show a dialog if meets conditions
            AppRate.showRateDialogIfMeetsConditions(context.getActivity());
            result = FREObject.newObject(true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Stays null if any argument read or AppRate call throws, because result is set only after
        // the dialog check.
        return result;
    }
}
