/*
 * Asks for runtime permissions through a short-lived activity. The static starters filter the
 * permissions through PermissionLimitManager, put what remains and a request code into intent
 * extras, and start this activity. onCreate then requests them and shows a hint dialog, or
 * finishes at once when there is nothing to request. The result is handed to AllInSDKClient after
 * a 200 ms UI delay while the activity finishes immediately. A granted READ_PHONE_STATE also calls
 * DataUtil.saveIMEI, and requesting it first reports device identifiers.
 */
package com.kwai.common.internal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.permission.PermissionLimitManager;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.util.HashMap;
import java.util.Map;

public class AllInImeiPermissionRequestActivity extends Activity {
    private static final String TAG = AllInImeiPermissionRequestActivity.class.getSimpleName();
    private static final String KEY_PERMISSIONS = "key_permission";
    private static final String KEY_REQUEST_CODE = "key_request_code";

    /**
     * Sends an "allin_sdk_deviceid" report before the dialog appears, with result fixed at "200",
     * the request code, the DataUtil ids and the IMEI read without prompting.
     */
    private void logUserImeiPermissionStart(int requestCode) {
        Flog.d(TAG, "logReportRequestImeiStart");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("result","200");
        paramsMap.put("request_permission_code",String.valueOf(requestCode));
        paramsMap.put("request_permission_activity",AllInImeiPermissionRequestActivity.class.getSimpleName());
        paramsMap.put("http_deviceid",DataUtil.getDeviceId());
        paramsMap.put("http_oaid",DataUtil.getOaId());
        paramsMap.put("system_deviceid", NetworkUtil.getIMEIWithoutRequestPermission());
        SDKReport.report("allin_sdk_deviceid",paramsMap);
    }

    private boolean requestPermission() {
        // Runtime requests exist only from API 23; on older versions this returns false and
        // onCreate finishes the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permission = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
            // Gives -1 when the extra is missing.
            int requestCode = getIntent().getIntExtra(KEY_REQUEST_CODE, -1);
            Flog.d(TAG, "permission: " + permission + " requestCode: " + requestCode);
            if (permission != null && permission.length > 0) {
                for (String p : permission) {
                    if (Manifest.permission.READ_PHONE_STATE.equals(p)) {
                        logUserImeiPermissionStart(requestCode);
                        // Stops after the first match, so the report is sent once even if
                        // READ_PHONE_STATE appears twice.
                        break;
                    }
                }
                requestPermissions(permission, requestCode);
                PermissionRemindManager.getInstance().showPermissionHintDialog(this, permission);
                // Returning true keeps the activity open until onRequestPermissionsResult finishes
                // it.
                return true;
            }
        }
        return false;
    }

    public static void startActivityForRequestPermission(Activity activity, String[] permissions, int requestCode) {
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        boolean isPermissionProxy = PermissionLimitManager.getInstance().isPermissionProxy();
        if (isPermissionProxy) {
            // In proxy mode the original list goes to PermissionLimitManager and no activity
            // starts.
            PermissionLimitManager.getInstance().permissionProxy(requestCode, permissions);
        } else {
            String[] tempPermissions =  PermissionLimitManager.getInstance().getRequestPermission(permissions);
            // An empty filtered array means nothing is left to ask for, so no activity is started.
            if (tempPermissions.length > 0){
                Intent intent = new Intent(activity, AllInImeiPermissionRequestActivity.class);
                intent.putExtra(KEY_PERMISSIONS, tempPermissions);
                intent.putExtra(KEY_REQUEST_CODE, requestCode);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!requestPermission()) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The callback runs 200 ms later on the UI thread and receives this activity, which
        // finish() below has already closed.
        ThreadUtil.executeUIDelay(new Runnable() {
            @Override
            public void run() {
                AllInSDKClient.onRequestPermissionsResult(AllInImeiPermissionRequestActivity.this, requestCode,permissions,grantResults);
                if (permissions != null && permissions.length > 0) {
                    for (int i=0;i<permissions.length;i++) {
                        if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                            // Checks the grant at the same index as READ_PHONE_STATE, with a
                            // length guard against a shorter array. For example, permissions
                            // {CAMERA, READ_PHONE_STATE} with grantResults {DENIED, GRANTED} saves
                            // the IMEI.
                            if (grantResults !=null && grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED){
                                DataUtil.saveIMEI();
                            }
                            break;
                        }
                    }
                }
            }
        }, 200);
        finish();
    }

    /**
     * Requests READ_PHONE_STATE alone with the request code from PermissionUtil and, unlike the
     * array overload, never checks proxy mode.
     */
    public static void startActivityForRequestPermission(Activity activity) {
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        String[] tempPermissions =  PermissionLimitManager.getInstance().getRequestPermission(permissions);
        if (tempPermissions.length > 0){
            Intent intent = new Intent(activity, AllInImeiPermissionRequestActivity.class);
            intent.putExtra(KEY_PERMISSIONS, tempPermissions);
            intent.putExtra(KEY_REQUEST_CODE, PermissionUtil.PermissionType.READ_PHONE_STATE.getRequestCode());
            activity.startActivity(intent);
        }
    }

}
