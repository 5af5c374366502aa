/*
 * Process-wide startup hook; on a first launch nothing is stored yet, so the union SDK logs
 * appId=000000, isTourist=false, passPrivacy=false.
 */
package com.vellaren.sdkplugin.start;

import android.app.Application;

import com.vellaren.sdkplugin.utils.SpUtil;
import com.vellaren.sdkplugin.utils.UnionHelper;

/**
 * Named in the manifest, so it runs before MainActivity: loads the preferences, then inits the
 * union SDK.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initSdk, which reads the saved AppIdKey and PolicyKey through SpUtil.
        SpUtil.getInstance().init(this);
        // The false is the isTourist flag, as the initSdk log entry shows.
        UnionHelper.initSdk(this, false);
    }
}
