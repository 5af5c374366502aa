/*
 * Thin entry point to VivoUnionSDK setup and login. initSdk reads an app id stored under
 * "AppIdKey", falling back to AdConfigure.APP_ID, and passes the stored policy flag so the SDK
 * knows whether consent has been given.
 */
package com.vellaren.sdkplugin.utils;

import android.app.Activity;
import android.content.Context;

import com.vellaren.sdkplugin.GlobalConfig;
import com.vellaren.sdkplugin.ad.AdConfigure;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class UnionHelper {
    private static final String TAG = "UnionHelper";
    private static final boolean PRIVACY_EXIT = true;

    public static void initSdk(Context context, boolean isTourist) {
        String appID = SpUtil.getInstance().getString("AppIdKey", AdConfigure.APP_ID);

        boolean passPrivacy = SpUtil.getInstance().getBoolean(GlobalConfig.PolicyKey, false);
        //开放SDK接入方可根据自身的隐私合规策略来决定隐私合规弹窗是否需要展示。
        VivoConfigInfo configInfo = new VivoConfigInfo();

        // When no consent has been stored, the flag is false and the SDK receives passPrivacy
        // false.
        configInfo.setPassPrivacy(passPrivacy);
        VivoUnionSDK.initSdk(context, appID, isTourist, configInfo);
    }

    public static void login(Activity activity) {
        VivoUnionSDK.login(activity);
    }
}
