/*
 * Exercises PermissionRemindManager's oversea privacy state on a Robolectric context. Storing
 * false leaves both listeners silent. Storing true writes oversea_privacy_agree into the
 * allin_privacy preferences. It then calls the agree listener before the privacy listener, once
 * each, even though true is stored twice.
 */
package com.kwai.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionRemindManagerTest {

    @Test
    public void agreementIsStoredAndTellsEachWaitingListenerOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // The manager is a singleton, so the listeners and stored state set here outlast this
        // test.
        PermissionRemindManager manager = PermissionRemindManager.getInstance();
        List<String> told = new ArrayList<>();
        manager.setPrivacyAgreeListener(() -> told.add("agree-listener"));
        manager.setPrivacyListener(() -> told.add("privacy-listener"));

        manager.setOverseaPrivacyState(context, false);
        assertFalse(manager.getOverseaPrivacyState(context));
        assertTrue(told.isEmpty());

        manager.setOverseaPrivacyState(context, true);
        // Storing true a second time shows the listeners are not called again after the first
        // agreement.
        manager.setOverseaPrivacyState(context, true);
        assertEquals(Arrays.asList("agree-listener", "privacy-listener"), told);
        assertTrue(context.getSharedPreferences("allin_privacy", Context.MODE_PRIVATE)
                .getBoolean("oversea_privacy_agree", false));
        assertTrue(manager.getOverseaPrivacyState(context));
    }
}
