package com.kwai.common.permission;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.kwai.common.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides which permissions may be asked for: not those already granted, nor those the user refused
 * less than {@link #REFUSE_LIMIT_MS} ago. A host may take over the requests with a proxy.
 */
public class PermissionLimitManager {
    static final long REFUSE_LIMIT_MS = 48 * 60 * 60 * 1000L;
    private static final String SP_NAME = "allin_permission_limit";
    private static final PermissionLimitManager INSTANCE = new PermissionLimitManager();

    private PermissionProxy proxy;

    /**
     * The host's own way of asking for permissions.
     */
    public interface PermissionProxy {
        void requestPermissions(int requestCode, String[] permissions);
    }

    public static PermissionLimitManager getInstance() {
        return INSTANCE;
    }

    public void setPermissionProxy(PermissionProxy proxy) {
        this.proxy = proxy;
    }

    public boolean isPermissionProxy() {
        return proxy != null;
    }

    public void permissionProxy(int requestCode, String[] permissions) {
        proxy.requestPermissions(requestCode, permissions);
    }

    private static SharedPreferences store() {
        return GlobalData.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String[] getRequestPermission(String[] permissions) {
        Context context = GlobalData.getContext();
        long now = System.currentTimeMillis();
        List<String> kept = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            boolean refusedLately = now - store().getLong(permission, 0L) < REFUSE_LIMIT_MS;
            if (!granted && !refusedLately) {
                kept.add(permission);
            }
        }
        return kept.toArray(new String[0]);
    }

    /**
     * Records when each permission was refused; a grant clears the record.
     */
    public void savePermissionRequestTime(String[] permissions, int[] grantResults) {
        SharedPreferences.Editor editor = store().edit();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                editor.remove(permissions[i]);
            } else {
                editor.putLong(permissions[i], System.currentTimeMillis());
            }
        }
        editor.apply();
    }
}
