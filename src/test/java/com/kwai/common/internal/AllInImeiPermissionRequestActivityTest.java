/*
 * Robolectric tests for AllInImeiPermissionRequestActivity's static launcher, its proxy mode and
 * the screen itself. The launcher drops permissions that are already granted and starts nothing
 * when none remain. Otherwise it starts the screen with the rest under "key_permission" and the
 * code under "key_request_code". With a proxy set on PermissionLimitManager, the request goes to
 * the host instead. The screen requests the permissions, shows a hint dialog, logs a device-id
 * report, finishes on the result and, 200 ms later, saves the IMEI into the "allin_data"
 * preferences.
 */
package com.kwai.common.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.kwai.baseapi.AppManager;
import com.kwai.common.permission.PermissionLimitManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AllInImeiPermissionRequestActivityTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity game;

    @Before
    public void setUp() {
        // The SDK's AppManager is given the shared application before the launcher or screen runs.
        // Because of this, shadowOf(app) records every activity the tests start.
        AppManager.getInstance().setContext(app);
        // A plain, fully set-up activity stands in for the game that calls the launcher.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Pops the next intent recorded by the application shadow, or returns null if nothing was
     * started since the last pop.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startsTheScreenWithThePermissionsStillToAsk() {
        // An empty permission array must start nothing.
        AllInImeiPermissionRequestActivity.startActivityForRequestPermission(game, new String[0], 5);
        assertNull(nextStarted());

        // CAMERA is already granted, so only PHONE is left of the two, and the extras carry
        // [PHONE] with code 5.
        shadowOf(app).grantPermissions(CAMERA);
        AllInImeiPermissionRequestActivity.startActivityForRequestPermission(game, new String[]{PHONE, CAMERA}, 5);
        Intent intent = nextStarted();
        assertEquals(AllInImeiPermissionRequestActivity.class.getName(), intent.getComponent().getClassName());
        assertArrayEquals(new String[]{PHONE}, intent.getStringArrayExtra("key_permission"));
        assertEquals(5, intent.getIntExtra("key_request_code", 0));

        // Every permission asked for is already granted, so nothing is started.
        AllInImeiPermissionRequestActivity.startActivityForRequestPermission(game, new String[]{CAMERA}, 5);
        assertNull(nextStarted());

        // The no-argument overload asks for the phone permission with request code 1001.
        AllInImeiPermissionRequestActivity.startActivityForRequestPermission(game);
        intent = nextStarted();
        assertArrayEquals(new String[]{PHONE}, intent.getStringArrayExtra("key_permission"));
        assertEquals(1001, intent.getIntExtra("key_request_code", 0));
        // Resolving the intent checks that the package manager can find a declaration for the
        // screen.
        assertTrue(app.getPackageManager().resolveActivity(intent, 0) != null);
    }

    @Test
    public void proxyModeHandsTheRequestToTheHost() {
        List<String> asked = new ArrayList<>();
        // The proxy receives the request code and the array. The try/finally clears it, so the
        // singleton's proxy does not carry into later tests.
        PermissionLimitManager.getInstance().setPermissionProxy((code, permissions) -> asked.add(code + " " + permissions[0]));
        try {
            AllInImeiPermissionRequestActivity.startActivityForRequestPermission(game, new String[]{PHONE}, 7);
        } finally {
            PermissionLimitManager.getInstance().setPermissionProxy(null);
        }
        assertEquals(List.of("7 " + PHONE), asked);
        // In proxy mode the screen itself is not started.
        assertNull(nextStarted());
    }

    /**
     * Builds the screen with request code 9 and runs only create, so the request, hint and report
     * come from onCreate.
     */
    private AllInImeiPermissionRequestActivity open(String... permissions) {
        Intent intent = new Intent(app, AllInImeiPermissionRequestActivity.class);
        intent.putExtra("key_permission", permissions);
        intent.putExtra("key_request_code", 9);
        return Robolectric.buildActivity(AllInImeiPermissionRequestActivity.class, intent).create().get();
    }

    @Test
    public void screenAsksReportsAndSavesTheAnswer() {
        // Giving the shadow telephony manager an IMEI lets the test check the saved value later.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("356938035643809");
        AllInImeiPermissionRequestActivity screen = open(PHONE, STORAGE);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{PHONE, STORAGE}, request.requestedPermissions);
        assertEquals(9, request.requestCode);
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(hint.isShowing());
        assertEquals("Phone: identifies your device to keep your game account and purchases safe\n"
                + "Storage: saves game resources and screenshots on your device", shadowOf(hint).getMessage().toString());
        // The first SDKReport line is the device-id report. The test expects an empty
        // system_deviceid in it.
        String report = ShadowLog.getLogsForTag("SDKReport").get(0).msg;
        assertTrue(report, report.startsWith("allin_sdk_deviceid ") && report.contains("request_permission_code=9")
                && report.contains("http_deviceid=ANDROID_") && report.contains("system_deviceid=,"));

        shadowOf(app).grantPermissions(PHONE);
        screen.onRequestPermissionsResult(9, new String[]{PHONE, STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
        // After 199 ms the save is still pending, and one more millisecond runs it, which fixes
        // the delay at exactly 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertNull(app.getSharedPreferences("allin_data", Context.MODE_PRIVATE).getString("imei", null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("356938035643809", app.getSharedPreferences("allin_data", Context.MODE_PRIVATE).getString("imei", null));

        // Storage was refused just now, so it is not asked again; phone is asked once revoked.
        shadowOf(app).denyPermissions(PHONE);
        AllInImeiPermissionRequestActivity.startActivityForRequestPermission(game, new String[]{PHONE, STORAGE}, 5);
        Intent intent = nextStarted();
        assertArrayEquals(new String[]{PHONE}, intent.getStringArrayExtra("key_permission"));
    }

    @Test
    public void nothingToAskFinishesAtOnce() {
        // With no permissions in the extras, the screen finishes during onCreate.
        assertTrue(open().isFinishing());
    }
}
