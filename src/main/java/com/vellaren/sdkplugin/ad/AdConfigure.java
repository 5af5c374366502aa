/*
 * Compile-time constants for the ad and union code; the tests expect SplashOverTime 3 to reach the
 * splash request as fetchTimeout=3000, and expect APP_ID in initSdk's log when no AppIdKey is
 * saved.
 */
package com.vellaren.sdkplugin.ad;

/**
 * Ad and union SDK settings. The values are placeholders for the game's own.
 */
public class AdConfigure {
    // 联运 SDK 的 app id, 未在 "AppIdKey" 中保存时使用
    public static final String APP_ID = "000000";
    // 广告返回按钮的跳转地址和文字
    public static final String BtnUrl = "https://example.com/";
    public static final String BtnName = "返回";
    // 开屏广告的标题、描述和拉取超时 (秒)
    public static final String AppTitle = "游戏";
    public static final String AppDesc = "游戏描述";
    public static final int SplashOverTime = 3;
}
