/*
 * Launch activity that decides from the stored policy flag whether consent is still needed. If
 * GlobalConfig.PolicyKey is true in SpUtil, it starts GameActivity and finishes itself. Otherwise
 * PolicyTool.showPolicyDialog takes over and starts the game only if the user agrees.
 */
package com.vellaren.sdkplugin.start;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.vellaren.sdkplugin.GlobalConfig;
import com.vellaren.sdkplugin.permission.PermissionActivity;
import com.vellaren.sdkplugin.policy.PolicyTool;
import com.vellaren.sdkplugin.utils.Logger;
import com.vellaren.sdkplugin.utils.SpUtil;

public class MainActivity extends PermissionActivity {
    private static final String TAG = "MainActivity";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBoolean reads mSP, so SpUtil.init must have run before this point. The default of
        // false means a first launch shows the dialog.
        if (SpUtil.getInstance().getBoolean(GlobalConfig.PolicyKey, false)) {
            Logger.info(TAG, "onCreate: already agree policy");
            Intent mainIntent = new Intent(this, GameActivity.class);
            startActivity(mainIntent);
            finish();
        } else {
            Logger.info(TAG, "onCreate: showPolicyDialog");
            // Passes this activity both as the one to finish after agreement and as the dialog's
            // context.
            PolicyTool.showPolicyDialog(this, this);
        }
    }
}
