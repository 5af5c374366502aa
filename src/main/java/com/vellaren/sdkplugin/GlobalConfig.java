/*
 * Constant preference keys read and written through SpUtil: the stored privacy consent, and the
 * user's opt-in for each kind of device data, which Utils checks alongside the matching runtime
 * permission.
 */
package com.vellaren.sdkplugin;

/**
 * Keys of the values kept in SpUtil's preferences.
 */
public class GlobalConfig {
    // 是否已同意隐私协议
    public static final String PolicyKey = "PolicyKey";
    // 用户是否允许使用以下设备信息
    public static final String IsCanUseLocationKey = "IsCanUseLocationKey";
    public static final String IsCanUsePhoneStateKey = "IsCanUsePhoneStateKey";
    public static final String IsCanUseWifiStateKey = "IsCanUseWifiStateKey";
    public static final String IsCanUseWriteExternalKey = "IsCanUseWriteExternalKey";
}
