/*
 * Runs runtime permission requests for the list in currentNeedPermissions and reports the outcome
 * to one stored PermissionCallBack. Request checks which entries are missing and asks for them.
 * The host activity must forward onRequestPermissionsResult and onActivityResult to this class,
 * where the list is re-checked and Success or Failure fires, with each path ending in Completed.
 * If a denial is handled with forceDenied set, a dialog sends the user to the app settings screen,
 * and returning from it runs Request again with the same stored callback. All state is static, so
 * only one request flow is tracked at a time.
 */
package com.vellaren.sdkplugin.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.vellaren.sdkplugin.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionTool {

    private static final String LOG_TAG = "permissionTool";
    /**
     * Request codes that the two result handlers match, to tell these requests apart from others
     * the activity makes.
     */
    private static final int PermissionRequestCode = 6554;
    private static final int PermissionResultCode = 6555;

    public static String[] currentNeedPermissions;
    /**
     * Only the two-argument Request replaces this. The one-argument form, used after returning
     * from settings, keeps reporting to the last callback.
     */
    private static PermissionCallBack CallInstance;

    public  abstract static class PermissionCallBack {
        public abstract void Success();

        public abstract void Failure();

        public abstract void Completed();
    }


    public static void Request(Activity activity) {
        String[] tempPermissions = currentNeedPermissions;
        // If no list is set, the method returns without firing any callback.
        if (tempPermissions == null) {
            return;
        }
        requestPermissionProcess(activity, tempPermissions);
    }

    public static void Request(Activity activity, PermissionCallBack callBack) {
        String[] tempPermissions = currentNeedPermissions;
        if (tempPermissions == null) {
            return;
        }
        CallInstance = callBack;
        requestPermissionProcess(activity, tempPermissions);
    }

    private static void requestPermissionProcess(Activity activity, String[] needPermissions) {
        //判读版本是否在6.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //需要动态申请
            List<String> mPermissionList = new ArrayList<>();
            for (String permission : needPermissions) {
                try {
                    // A permission whose check throws is logged and left out of the request, so it
                    // does not stop Success from firing here.
                    if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        if (!mPermissionList.contains(permission))
                            mPermissionList.add(permission);
                    }
                } catch (Exception ex) {
                    Logger.error(LOG_TAG, "是否已授权,无法判断权限：" + permission);
                }
            }

            if (mPermissionList.size() > 0) {
                // The answer arrives in the activity's onRequestPermissionsResult, which must pass
                // it to this class with PermissionRequestCode unchanged.
                activity.requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), PermissionRequestCode);
            } else {
                Logger.error(LOG_TAG, "grant all permissions!");
                Success();
                Completed();
            }

        } else {
            // Below API 23 permissions are granted at install time, so success is reported
            // immediately.
            Success();
            Completed();
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, boolean forceDenied) {
        if (requestCode == PermissionRequestCode) {
            // The outcome depends on re-checking the whole list, not on grantResults. For example,
            // if A and B are needed and only B was requested, granting B gives Success only if A
            // was already granted.
            if (hasNecessaryPMSGranted(activity, currentNeedPermissions)) {
                Success();
                Completed();
            } else {
                List<String> mPermissionListDenied = new ArrayList<>();
                List<String> needPermissionList = Arrays.asList(currentNeedPermissions);
                // Only denied permissions that appear in currentNeedPermissions are collected. If
                // none are collected (an interrupted request gives empty arrays), the re-check
                // still failed, so the result is reported as Failure.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        try {
                            if (needPermissionList.contains(permission)) {
                                mPermissionListDenied.add(permission);
                                Logger.info(LOG_TAG, "添加申请权限：" + permission);
                            } else {
                                Logger.info(LOG_TAG, "自动允许或拒绝权限：" + permission);
                            }
                        } catch (Exception ex) {
                            Logger.error(LOG_TAG, "自动允许或拒绝权限,无法判断权限：" + permission);
                        }
                    }
                }
                //说明有权限待申请
                if (mPermissionListDenied.size() > 0) {
                    if (forceDenied) {
                        PermissionSetting(activity, mPermissionListDenied.get(0));
                    }
                }
                // Failure and Completed fire even when the settings dialog has just been shown, so
                // the callback learns of the failure before the user answers the dialog.
                Failure();
                Completed();
            }
        }
    }

    //权限通过返回TRUE
    public static boolean hasNecessaryPMSGranted(Activity activity, String[] needPermissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //需要动态申请
            boolean granted = true;
            // The loop stops at the first missing permission. An empty list counts as fully
            // granted.
            for (String permission : needPermissions) {
                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            return granted;
        }
        return true;
    }


    public static void PermissionSetting(final Activity activity, String PMS) {
        if (PMS.trim().equals("")) return;
        String permissionLabel = null;
        String permissionDesc = null;
        try {
            PackageManager packageManager = activity.getPackageManager();
            PermissionInfo permissionInfo = packageManager.getPermissionInfo(PMS, 0);
            permissionLabel = permissionInfo.loadLabel(packageManager).toString();
            // Any exception here ends the method without showing a dialog. That includes an
            // unknown permission, or a permission with no description, whose null result is
            // dereferenced.
            permissionDesc = permissionInfo.loadDescription(packageManager).toString();
        } catch (Exception ex) {
            return;
        }
        String strTitle = "应用需要权限：" + permissionLabel + "\r\n" + PMS;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The dialog cannot be dismissed with back or an outside touch, so the user must choose
        // one of the two buttons.
        builder.setCancelable(false);
        builder.setTitle(strTitle);
        builder.setMessage(permissionDesc);
        builder.setPositiveButton("去添加 权限", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivityForResult(intent, PermissionResultCode);
            }
        });
        builder.setNegativeButton("拒绝则 退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finish();
                // Declining finishes the activity and then ends the whole process, not just this
                // screen.
                System.exit(0);

            }
        });
        builder.show();
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == PermissionResultCode) {
            // The settings screen's result code is ignored. Request runs again, so permissions
            // granted there are re-checked and any still missing are requested again.
            Request(activity);
        }
    }

    //综合回调
    private static void Completed() {
        // Fires after each Success or Failure in every path above. If no callback is set, all
        // three report methods do nothing.
        if (CallInstance != null)
            CallInstance.Completed();
    }

    /**
     * 成功回调
     */
    private static void Success() {
        if (CallInstance != null)
            CallInstance.Success();
    }

    /**
     * 失败回调
     */
    private static void Failure() {
        if (CallInstance != null)
            CallInstance.Failure();
    }

}
