/*
 * Tests Utils' device-data getters, each gated by a stored opt-in key from GlobalConfig together
 * with the matching runtime permission. It also covers the helpers the game calls for Unity
 * messages, orientation, toasts, preferences and logging. Permissions are granted or denied on the
 * application shadow, and device data is supplied through the telephony and location manager
 * shadows. A GameActivity is set up first so that current-activity lookups find one.
 */
package com.vellaren.sdkplugin;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import com.vellaren.sdkplugin.start.GameActivity;
import com.vellaren.sdkplugin.utils.Logger;
import com.vellaren.sdkplugin.utils.SpUtil;
import com.vellaren.sdkplugin.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Jobs 15 and 16: device data behind consent, and the helpers the game calls. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GameActivity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * Meets both conditions a gate needs: the opt-in saved as true and the permission granted.
     */
    private void allow(String key, String permission) {
        SpUtil.getInstance().putBoolean(key, true);
        shadowOf(app).grantPermissions(permission);
    }

    /**
     * Builds a Location carrying only a provider and coordinates.
     */
    private static Location fix(String provider, double lat, double lng) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    @Test
    public void eachDeviceGateNeedsTheOptInAndThePermission() {
        // Each row pairs a key with its permission, and the checks list uses the same order, so
        // index i selects both.
        String[][] gates = {
                {GlobalConfig.IsCanUseLocationKey, ACCESS_COARSE_LOCATION},
                {GlobalConfig.IsCanUsePhoneStateKey, READ_PHONE_STATE},
                {GlobalConfig.IsCanUseWifiStateKey, ACCESS_WIFI_STATE},
                {GlobalConfig.IsCanUseWriteExternalKey, WRITE_EXTERNAL_STORAGE}};
        List<BooleanSupplier> checks = Arrays.asList(Utils::isCanUseLocation, Utils::isCanUsePhoneState,
                Utils::isCanUseWifiState, Utils::isCanUseWriteExternal);
        // For each gate, the permission alone gives false, the opt-in alone gives false, and only
        // both together give true.
        for (int i = 0; i < gates.length; i++) {
            shadowOf(app).grantPermissions(gates[i][1]);
            assertFalse(gates[i][0], checks.get(i).getAsBoolean());
            shadowOf(app).denyPermissions(gates[i][1]);
            SpUtil.getInstance().putBoolean(gates[i][0], true);
            assertFalse(gates[i][1], checks.get(i).getAsBoolean());
            shadowOf(app).grantPermissions(gates[i][1]);
            assertTrue(gates[i][0], checks.get(i).getAsBoolean());
        }
    }

    @Test
    public void imeiComesFromSlotZeroThenSlotOneElseEmpty() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setImei(0, "860000000000010");
        shadowOf(tm).setImei(1, "860000000000011");
        // Empty until both opt-in and permission are present; then slot 0 wins, slot 1 is the
        // fallback, and with both null the result is an empty string.
        assertEquals("", Utils.getImei(app));
        allow(GlobalConfig.IsCanUsePhoneStateKey, READ_PHONE_STATE);
        assertEquals("860000000000010", Utils.getImei(app));
        shadowOf(tm).setImei(0, null);
        assertEquals("860000000000011", Utils.getImei(app));
        shadowOf(tm).setImei(1, null);
        assertEquals("", Utils.getImei(app));
    }

    @Test
    public void locationComesFromTheNetworkThenGpsElseEmpty() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With only a GPS location known, the result is empty while gated and comes from GPS once
        // allowed.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 31.5, 121.25));
        assertEquals("", Utils.getLocationLat(app));
        allow(GlobalConfig.IsCanUseLocationKey, ACCESS_COARSE_LOCATION);
        // Coordinates come back as decimal strings, 31.5 as "31.5".
        assertEquals("31.5", Utils.getLocationLat(app));
        assertEquals("121.25", Utils.getLocationLng(app));
        // Once a network location exists it takes precedence over GPS.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 30.25, 120.5));
        assertEquals("30.25", Utils.getLocationLat(app));
        assertEquals("120.5", Utils.getLocationLng(app));
        // With neither provider holding a location, both getters return empty strings.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        assertEquals("", Utils.getLocationLat(app));
        assertEquals("", Utils.getLocationLng(app));
    }

    @Test
    public void gameHelpersReachUnityTheScreenAndThePreferences() {
        Utils.SendMessage("SdkManager", "OnLogin", "ok");
        assertTrue(StartTest.logs("Unity").contains("UnitySendMessage: SdkManager.OnLogin(ok)"));
        // The default Robolectric configuration is portrait.
        assertTrue(Utils.isPortrait(Utils.getCurrentActivity()));
        Utils.showTip(game, "提示");
        assertEquals("提示", ShadowToast.getTextOfLatestToast());
        SpUtil.getInstance().putString("AppIdKey", "105");
        // SpUtil writes to the private SdkPlugin preferences file, so the value can be read back
        // through it directly.
        assertEquals("105", app.getSharedPreferences("SdkPlugin", Context.MODE_PRIVATE).getString("AppIdKey", null));
    }

    @Test
    public void oneFlagSilencesEveryLogLevel() {
        // The flag is global, so finally restores it and later tests still get their logs.
        Logger.setLoggerEnable(false);
        try {
            Logger.info("Flag", "i");
            Logger.warn("Flag", "w");
            Logger.error("Flag", "e");
            Logger.debug("Flag", "d");
            assertTrue(StartTest.logs("Flag").isEmpty());
        } finally {
            Logger.setLoggerEnable(true);
        }
        // Once enabled again, every level logs under the tag in call order.
        Logger.info("Flag", "i");
        Logger.warn("Flag", "w");
        Logger.error("Flag", "e");
        Logger.debug("Flag", "d");
        assertEquals(Arrays.asList("i", "w", "e", "d"), StartTest.logs("Flag"));
    }
}
