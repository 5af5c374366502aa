// Stand-in for the union (sign-in) SDK: no service is reached, each call logs what it was given.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";

    public static void initSdk(Context context, String appId, boolean isTourist, VivoConfigInfo configInfo) {
        Log.i(TAG, "initSdk: appId=" + appId + ", isTourist=" + isTourist + ", " + configInfo);
    }

    public static void onPrivacyAgreed(Activity activity) {
        Log.i(TAG, "onPrivacyAgreed: " + activity.getClass().getSimpleName());
    }

    public static void login(Activity activity) {
        Log.i(TAG, "login: " + activity.getClass().getSimpleName());
    }
}
