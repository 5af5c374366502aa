/*
 * Tests PermissionTool's request flow against a set-up GameActivity. A recording callback captures
 * Success, Failure and Completed in order. Grants are faked on the application shadow, and
 * requests are read back from the activity shadow. Results are fed either through an activity's
 * onRequestPermissionsResult, which forwards them to PermissionTool, or through PermissionTool's
 * static handler. Request code 6554 marks permission requests and 6555 the settings screen.
 */
package com.vellaren.sdkplugin;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.provider.Settings;

import com.vellaren.sdkplugin.permission.PermissionTool;
import com.vellaren.sdkplugin.start.GameActivity;
import com.vellaren.sdkplugin.start.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Job 6: runtime permissions through PermissionTool, with results forwarded by the activities. */
@RunWith(RobolectricTestRunner.class)
public class PermissionToolTest {
    /**
     * Every path is expected to record exactly one of Success or Failure, followed by Completed.
     */
    private final List<String> calls = new ArrayList<>();
    private final PermissionTool.PermissionCallBack callBack = new PermissionTool.PermissionCallBack() {
        public void Success() { calls.add("Success"); }
        public void Failure() { calls.add("Failure"); }
        public void Completed() { calls.add("Completed"); }
    };
    private GameActivity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The list is static and shared by all tests, so it is reset here; the last test sets it
        // to null.
        PermissionTool.currentNeedPermissions = new String[] {READ_PHONE_STATE, ACCESS_COARSE_LOCATION};
    }

    private static void grant(String... permissions) {
        // Grants on the application shadow, which is what the permission checks consult.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static ShadowActivity.PermissionsRequest requested(Activity activity) {
        // Null when no request was made, which the all-granted and no-list cases assert.
        return shadowOf(activity).getLastRequestedPermission();
    }

    @Test
    public void allGrantedSucceedsAtOnce() {
        grant(READ_PHONE_STATE, ACCESS_COARSE_LOCATION);
        // Both are already granted, so the callbacks fire at once and no system request is made.
        PermissionTool.Request(game, callBack);
        assertEquals(Arrays.asList("Success", "Completed"), calls);
        assertNull(requested(game));
    }

    @Test
    public void missingOnesAreRequestedAndTheForwardedResultDecides() {
        grant(ACCESS_COARSE_LOCATION);
        PermissionTool.Request(game, callBack);
        // Only the missing permission is requested, under code 6554, and nothing is reported until
        // a result arrives.
        assertEquals(6554, requested(game).requestCode);
        assertArrayEquals(new String[] {READ_PHONE_STATE}, requested(game).requestedPermissions);
        assertTrue(calls.isEmpty());
        grant(READ_PHONE_STATE);
        // The forwarded result is what triggers the callbacks.
        game.onRequestPermissionsResult(6554, new String[] {READ_PHONE_STATE}, new int[] {PERMISSION_GRANTED});
        assertEquals(Arrays.asList("Success", "Completed"), calls);

        calls.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionTool.currentNeedPermissions = new String[] {"android.permission.CAMERA"};
        // Request without a callback on MainActivity still reports to the callback registered
        // earlier, since the tool keeps it statically.
        PermissionTool.Request(main);
        main.onRequestPermissionsResult(6554, new String[] {"android.permission.CAMERA"}, new int[] {PERMISSION_DENIED});
        assertEquals(Arrays.asList("Failure", "Completed"), calls);
        // After the denial the latest dialog is still the consent dialog.
        assertEquals("隐私协议说明", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void anInterruptedRequestWithEmptyResultsIsAFailure() {
        PermissionTool.Request(game, callBack);
        // Empty arrays, as delivered when a request is interrupted, count as a denial.
        game.onRequestPermissionsResult(6554, new String[0], new int[0]);
        assertEquals(Arrays.asList("Failure", "Completed"), calls);
    }

    @Test
    public void forcedDenialOpensSettingsAndTheReturnAsksAgain() {
        // A label and description are registered so the settings prompt has text to show.
        PermissionInfo phone = new PermissionInfo();
        phone.name = READ_PHONE_STATE;
        phone.nonLocalizedLabel = "电话";
        phone.nonLocalizedDescription = "读取手机状态";
        shadowOf(game.getPackageManager()).addPermissionInfo(phone);
        PermissionTool.Request(game, callBack);
        // The static handler is called directly with a trailing true, which takes the
        // forced-denial branch: it reports Failure and offers the settings screen instead of
        // asking again.
        PermissionTool.onRequestPermissionsResult(game, 6554, new String[] {READ_PHONE_STATE, ACCESS_COARSE_LOCATION},
                new int[] {PERMISSION_DENIED, PERMISSION_DENIED}, true);
        assertEquals(Arrays.asList("Failure", "Completed"), calls);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("应用需要权限：电话\r\n" + READ_PHONE_STATE, shadowOf(settings).getTitle());
        assertEquals("读取手机状态", shadowOf(settings).getMessage());
        assertEquals("拒绝则 退出", settings.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        // The positive button opens this app's details page in Settings and waits for a result
        // under 6555.
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartTest.idle();
        ShadowActivity.IntentForResult opened = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.intent.getAction());
        assertEquals("package:" + game.getPackageName(), opened.intent.getDataString());
        assertEquals(6555, opened.requestCode);

        ShadowActivity.PermissionsRequest first = requested(game);
        // Coming back from Settings, even with RESULT_CANCELED, triggers a fresh 6554 request.
        shadowOf(game).receiveResult(opened.intent, Activity.RESULT_CANCELED, new Intent());
        assertNotSame(first, requested(game));
        assertEquals(6554, requested(game).requestCode);
    }

    @Test
    public void withoutAListNothingHappens() {
        PermissionTool.currentNeedPermissions = null;
        PermissionTool.Request(game, callBack);
        assertEquals(Collections.emptyList(), calls);
        assertNull(requested(game));
    }
}
