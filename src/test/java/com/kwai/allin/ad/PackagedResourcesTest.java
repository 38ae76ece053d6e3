package com.kwai.allin.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.kwai.common.internal.AllInImeiPermissionRequestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The manifest and resources that aapt packages are what the app sees, under the R ids of the first commit. */
@RunWith(RobolectricTestRunner.class)
public class PackagedResourcesTest {

    @Test
    public void manifestAndStringsArePackaged() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.kwai.allin.ad", context.getPackageName());
        assertEquals("AllIn SDK", context.getString(com.kwai.allin.baseoversea.kanas.R.string.app_name));
        assertEquals(34, context.getApplicationInfo().targetSdkVersion);
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        assertTrue(Arrays.asList(info.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        ActivityInfo screen = pm.getActivityInfo(new ComponentName(context, AllInImeiPermissionRequestActivity.class), 0);
        assertEquals(android.R.style.Theme_Translucent_NoTitleBar, screen.getThemeResource());
    }
}
