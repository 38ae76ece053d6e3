package com.kwai.common.permission;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's oversea privacy answer, kept in the app's preferences, and the parts waiting for the
 * user to agree.
 */
public class PermissionRemindManager {
    private static final String SP_NAME = "allin_privacy";
    private static final String KEY_OVERSEA_PRIVACY = "oversea_privacy_agree";
    private static final PermissionRemindManager INSTANCE = new PermissionRemindManager();

    private final List<PermissionAgreeClickListener> agreeListeners = new ArrayList<>();

    public interface PermissionAgreeClickListener {
        void onAgree();
    }

    public static PermissionRemindManager getInstance() {
        return INSTANCE;
    }

    public boolean getOverseaPrivacyState(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_OVERSEA_PRIVACY, false);
    }

    /**
     * Records the user's answer; on agreement each waiting listener is told once.
     */
    public void setOverseaPrivacyState(Context context, boolean agree) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_OVERSEA_PRIVACY, agree).apply();
        if (!agree) {
            return;
        }
        List<PermissionAgreeClickListener> waiting;
        synchronized (agreeListeners) {
            waiting = new ArrayList<>(agreeListeners);
            agreeListeners.clear();
        }
        for (PermissionAgreeClickListener listener : waiting) {
            listener.onAgree();
        }
    }

    public void setPrivacyAgreeListener(PermissionAgreeClickListener listener) {
        synchronized (agreeListeners) {
            agreeListeners.add(listener);
        }
    }

    public void setPrivacyListener(PermissionAgreeClickListener listener) {
        setPrivacyAgreeListener(listener);
    }
}
