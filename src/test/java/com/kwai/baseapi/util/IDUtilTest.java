/*
 * Robolectric checks of IDUtil.getDeviceId, driven through the ANDROID_ID secure setting. A
 * 16-hex-digit id is expected to become "ANDROID_" plus that id. Any other value gives a generated
 * id of the same shape with an underscore suffix. In both cases the first result must outlast
 * later changes to ANDROID_ID.
 */
package com.kwai.baseapi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IDUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void setAndroidId(String id) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    @Test
    public void hexAndroidIdBecomesDeviceIdAndStays() {
        setAndroidId("0123456789abcdef");
        assertEquals("ANDROID_0123456789abcdef", IDUtil.getDeviceId(context));
        setAndroidId("fedcba9876543210");
        // The new ANDROID_ID differs from the first, so equality shows the first device id was
        // kept rather than recomputed.
        assertEquals("ANDROID_0123456789abcdef", IDUtil.getDeviceId(context));
    }

    @Test
    public void illegalAndroidIdGivesStoredGeneratedId() {
        setAndroidId("not-an-id");
        String id = IDUtil.getDeviceId(context);
        assertTrue(id, id.matches("ANDROID_[0-9a-f]{16}_.+"));
        setAndroidId("0123456789abcdef");
        assertEquals(id, IDUtil.getDeviceId(context));
    }
}
