/*
 * Game activity built on UnityPlayerActivity; MainActivity and PolicyTool start it only once the
 * policy flag is true. Before the Unity base class runs onCreate, it tells VivoUnionSDK that the
 * user has agreed to the privacy terms. It resumes the player on resume and hands permission and
 * activity results to PermissionTool after the base class has handled them.
 */
package com.vellaren.sdkplugin.start;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.vellaren.sdkplugin.permission.PermissionTool;
import com.vellaren.sdkplugin.utils.Logger;
import com.unity3d.player.UnityPlayerActivity;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class GameActivity extends UnityPlayerActivity {
    private static final String TAG = "GameActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.error(TAG, "onCreate: " + mUnityPlayer);
        // Runs before super.onCreate, so the first log shows mUnityPlayer before the base class
        // sets it up and the second log shows it after.
        VivoUnionSDK.onPrivacyAgreed(this);
        super.onCreate(savedInstanceState);
        Logger.error(TAG, "onCreate: " + mUnityPlayer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After super.onResume(), it resumes the player directly and marks its window as focused.
        mUnityPlayer.resume();
        mUnityPlayer.windowFocusChanged(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionTool.onRequestPermissionsResult(this, requestCode, permissions, grantResults, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionTool.onActivityResult(this, requestCode, resultCode, data);
    }
}
