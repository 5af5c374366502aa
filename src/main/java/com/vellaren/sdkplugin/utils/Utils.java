/*
 * Static helpers for the Unity side: toasts, the current Unity activity, device data guarded by
 * permissions, Unity messaging and orientation. Each isCanUse check first reads a per-feature
 * consent flag from SpUtil, returning false if it is unset, then checks the runtime permission on
 * UnityPlayer.currentActivity. getImei and the location getters call these checks and return ""
 * instead of null on denial or failure.
 */
package com.vellaren.sdkplugin.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.vellaren.sdkplugin.GlobalConfig;
import com.unity3d.player.UnityPlayer;

public class Utils {
    private static final String TAG = "Utils";

    public static void showTip(Context context, String tip) {
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * Every permission check below calls checkPermission on this activity.
     */
    public static Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    /**
     * Unlike the activity, the application context can be held without keeping that activity
     * alive.
     */
    public static Context getCurrentContext() {
        return UnityPlayer.currentActivity.getApplicationContext();
    }

    /**
     * Both gates must pass: the stored consent flag, which defaults to false, and
     * ACCESS_COARSE_LOCATION granted to this process's pid and uid. For example, a true flag with
     * the permission denied returns false.
     */
    public static boolean isCanUseLocation() {
        boolean userPolicyEnable = SpUtil.getInstance().getBoolean(GlobalConfig.IsCanUseLocationKey, false);
        if (!userPolicyEnable) {
            Logger.info(TAG, "isCanUseLocation: userPolicy not agree");
            return false;
        }
        int checkResult;
        // BASE_1_1 is API level 2, so current devices always take this branch and the real
        // permission is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE_1_1) {
            checkResult = getCurrentActivity().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, android.os.Process.myPid(), android.os.Process.myUid());
        } else {
            checkResult = PackageManager.PERMISSION_GRANTED;
        }

        if (checkResult == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Same two gates as isCanUseLocation, here for IsCanUsePhoneStateKey and READ_PHONE_STATE.
     */
    public static boolean isCanUsePhoneState() {
        boolean userPolicyEnable = SpUtil.getInstance().getBoolean(GlobalConfig.IsCanUsePhoneStateKey, false);
        if (!userPolicyEnable) {
            Logger.info(TAG, "isCanUsePhoneState: userPolicy not agree");
            return false;
        }
        int checkResult;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE_1_1) {
            checkResult = getCurrentActivity().checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid());
        } else {
            checkResult = PackageManager.PERMISSION_GRANTED;
        }

        if (checkResult == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Same two gates, here for IsCanUseWifiStateKey and ACCESS_WIFI_STATE.
     */
    public static boolean isCanUseWifiState() {
        boolean userPolicyEnable = SpUtil.getInstance().getBoolean(GlobalConfig.IsCanUseWifiStateKey, false);
        if (!userPolicyEnable) {
            Logger.info(TAG, "isCanUseWifiState: userPolicy not agree");
            return false;
        }
        int checkResult;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE_1_1) {
            checkResult = getCurrentActivity().checkPermission(Manifest.permission.ACCESS_WIFI_STATE, android.os.Process.myPid(), android.os.Process.myUid());
        } else {
            checkResult = PackageManager.PERMISSION_GRANTED;
        }

        if (checkResult == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Same two gates, here for IsCanUseWriteExternalKey and WRITE_EXTERNAL_STORAGE.
     */
    public static boolean isCanUseWriteExternal() {
        boolean userPolicyEnable = SpUtil.getInstance().getBoolean(GlobalConfig.IsCanUseWriteExternalKey, false);
        if (!userPolicyEnable) {
            Logger.info(TAG, "isCanUseWriteExternal: userPolicy not agree");
            return false;
        }
        int checkResult;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE_1_1) {
            checkResult = getCurrentActivity().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, android.os.Process.myPid(), android.os.Process.myUid());
        } else {
            checkResult = PackageManager.PERMISSION_GRANTED;
        }

        if (checkResult == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        if (!isCanUsePhoneState()) {
            Logger.info(TAG, "getIMEI failed not have permission-READ_PHONE_STATE");
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (null == tm) {
                return "";
            }
            String imei;
            // From API 26 it reads slot 0 and falls back to slot 1 if that is null; older versions
            // use getDeviceId().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = tm.getImei(0);
                if (imei == null) {
                    Logger.warn(TAG, "getImei: fail, try to get imei2");
                    imei = tm.getImei(1);
                }
            } else {
                imei = tm.getDeviceId();
            }
            if (null == imei) {
                // Throwing sends a null id into the catch, where it is logged and turned into ""
                // like any other failure.
                throw new Exception("iemi get fail");
            }
            Logger.info(TAG, "getIMEI success, imei: " + imei);
            return imei;
        } catch (Exception ex) {
            Logger.info(TAG, "getIMEI failed");
        }
        return "";
    }

    @SuppressLint("MissingPermission")
    public static String getLocationLat(Context context) {
        if (!isCanUseLocation()) {
            Logger.info(TAG, "getLocationLat failed not have permission-ACCESS_COARSE_LOCATION");
            return "";
        }

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (null == location) {
            Logger.error(TAG, "getLocationLat[NETWORK]: failed");
            location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        if (null == location) {
            Logger.error(TAG, "getLocationLat[GPS]: failed");
            return "";
        }

        double lat = location.getLatitude();
        // Concatenation uses Double.toString: 31.2304 gives "31.2304", but 0.0001 gives "1.0E-4".
        return lat + "";
    }

    @SuppressLint("MissingPermission")
    public static String getLocationLng(Context context) {
        if (!isCanUseLocation()) {
            Logger.info(TAG, "getLocationLng failed not have permission-ACCESS_COARSE_LOCATION");
            return "";
        }

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (null == location) {
            Logger.error(TAG, "getLocationLng[NETWORK]: failed");
            location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        if (null == location) {
            Logger.error(TAG, "getLocationLng[GPS]: failed");
            return "";
        }

        double lng = location.getLongitude();
        return lng + "";
    }

    /**
     * UnitySendMessage calls methodName on the Unity GameObject named gameObjectName, passing
     * message as its single string argument.
     */
    public static void SendMessage(String gameObjectName, String methodName, String message) {
        UnityPlayer.UnitySendMessage(gameObjectName, methodName, message);
    }

    /**
     * True only for ORIENTATION_PORTRAIT; landscape and undefined orientation both return false.
     */
    public static boolean isPortrait( Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
