package com.kwai.allin.ad;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest and resources that aapt packages are what the app sees, under the R ids of the first commit. */
@RunWith(RobolectricTestRunner.class)
public class PackagedResourcesTest {

    @Test
    public void manifestAndStringsArePackaged() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.kwai.allin.ad", context.getPackageName());
        assertEquals("AllIn SDK", context.getString(com.kwai.allin.baseoversea.kanas.R.string.app_name));
        assertEquals(34, context.getApplicationInfo().targetSdkVersion);
    }
}
