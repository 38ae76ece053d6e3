/*
 * Connects the monitor interface to AppsFlyer. onAppCreate initialises the library with the dev
 * key and conversion listener, starting it at once if overseas privacy is already accepted, or
 * otherwise when the user agrees. "af_event" events are buffered in heldEvents until a conversion
 * callback, success or failure, calls sendHeldEvents, which sets isInit and flushes the buffer;
 * later events go straight to logEvent. "google_purchase_event" events are validated and logged as
 * in-app purchases, with an extra subscription event when flagged. The remaining lifecycle and
 * report hooks are empty.
 */
package com.kwai.allinsdk.appsflyermonitor;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.kwai.allinsdk.baseactivemonitor.BaseMonitorApi;
import com.kwai.allinsdk.baseactivemonitor.Constant;
import com.kwai.allinsdk.baseactivemonitor.ProductInfo;
import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.permission.PermissionRemindManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AppsFlyerMonitorApi implements BaseMonitorApi {
    private static final String TAG = "AppsFlyerMonitorApi";
    /**
     * Becomes true only when a conversion callback has run sendHeldEvents, not after init or
     * start. It is written only inside the heldEvents lock.
     */
    private boolean isInit = false;
    /**
     * Each held entry is a two-element array of the event name and its value map, kept in arrival
     * order.
     */
    private final List<Object[]> heldEvents = new ArrayList<>();
    private Context mContext;
    /**
     * Both the success and failure conversion callbacks release the held events, so a failed
     * lookup still lets them be sent.
     */
    private final AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onConversionDataSuccess(Map<String, Object> conversionData) {
            for (String key : conversionData.keySet()) {
                Log.d(TAG, "onConversionDataSuccess: " + key + " = " + conversionData.get(key));
            }
            // Custom events are held until the conversion lookup ends, then sent.
            sendHeldEvents();
        }

        @Override
        public void onConversionDataFail(String errorMessage) {
            Log.d(TAG, "onConversionDataFail: " + errorMessage);
            sendHeldEvents();
        }

        // App-open attribution callbacks only log and do not touch the held events.
        @Override
        public void onAppOpenAttribution(Map<String, String> attributionData) {
            Log.d(TAG, "onAppOpenAttribution: ");
        }

        @Override
        public void onAttributionFailure(String errorMessage) {
            Log.d(TAG, "onAttributionFailure" + errorMessage);
        }
    };
    /**
     * Used for the custom-event logEvent calls, both immediate and flushed. It only logs the
     * outcome.
     */
    private final AppsFlyerRequestListener requestListener = new AppsFlyerRequestListener() {
        @Override
        public void onSuccess() {
            Log.d(TAG, "log onSuccess: ");
        }

        @Override
        public void onError(int errorCode, String errorDesc) {
            Log.d(TAG, "log onError: " + errorDesc);
        }
    };

    @Override
    public void onAppCreate(Context context, String gameAppId, String devKey, String appName, String channelId) {
        Log.d(TAG, "onAppCreate: ");
        AppsFlyerLib.getInstance().init(devKey, conversionListener, context);
        Log.d(TAG, "AppsFlyerMonitorApi have invoke init method");
        // Start is gated on the overseas privacy state. Without consent only init runs here, and
        // start waits for the agree callback, which passes the most recently tracked activity
        // instead of the context given here.
        if(PermissionRemindManager.getInstance().getOverseaPrivacyState(context)){
            AppsFlyerLib.getInstance().start(context);
            Log.d(TAG, "AppsFlyerMonitorApi have invoke start method");
        }else{
            Log.d(TAG, "AppsFlyerMonitorApi wait privacy agree...");
            PermissionRemindManager.getInstance().setPrivacyAgreeListener(new PermissionRemindManager.PermissionAgreeClickListener() {
                @Override
                public void onAgree() {
                    AppsFlyerLib.getInstance().start(ActivityLifeCycleManager.getInstance().getLastActivity());
                    Log.d(TAG, "AppsFlyerMonitorApi have invoke start method");
                }
            });
        }
        // Kept for the purchase validation and subscription calls that run later from
        // onMonitorEvent.
        mContext = context;
        // This listener only logs the outcome of the validateAndLogInAppPurchase calls made in
        // purchaseEvent.
        AppsFlyerLib.getInstance().registerValidatorListener(context, new AppsFlyerInAppPurchaseValidatorListener() {
            public void onValidateInApp() {
                Flog.d(TAG, "onValidateInApp: success");
            }
            public void onValidateInAppFailure(String error) {
                Flog.d(TAG, "onValidateInAppFailure called: " + error);
            }
        });
    }

    @Override
    public void onMonitorEvent(String eventName, JSONObject param) {
        Flog.d(TAG, "onMonitorEvent:" + eventName);
        // eventName must not be null, since equals is called on it.
        if (eventName.equals("af_event")) {
            Map<String, Object> eventValue = new HashMap<>();
            // Splits param: the "eventName" key becomes the AppsFlyer event name, and every other
            // key goes into the value map. For example, {"eventName":"level_up","level":5} logs
            // "level_up" with {level=5}. Without an eventName key the name stays empty, and a key
            // whose read throws is printed and skipped.
            Iterator<String> keys = param.keys();
            String customEventName = "";
            while (keys.hasNext()) {
                try {
                    String key = keys.next();
                    if (key.equals("eventName")) {
                        customEventName = param.getString(key);
                    } else {
                        eventValue.put(key, param.get(key));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Events that arrive before init are held and sent once it ends.
            synchronized (heldEvents) {
                if (isInit) {
                    Log.d(TAG, "eventName:" + customEventName);
                    AppsFlyerLib.getInstance().logEvent(GlobalData.getContext(), customEventName, eventValue, requestListener);
                }else{
                    Log.d(TAG, "AF尚未初始化完成----: ");
                    heldEvents.add(new Object[]{customEventName, eventValue});
                }
            }
        } else if ("google_purchase_event".equalsIgnoreCase(eventName)){
            Log.d(TAG, param.toString());
            purchaseEvent(param);
        }
    }

    @SuppressWarnings("unchecked")
    private void sendHeldEvents() {
        synchronized (heldEvents) {
            // isInit is set under the same lock before the loop, so events from now on bypass the
            // list. A second callback finds the list empty and resends nothing.
            isInit = true;
            for (Object[] event : heldEvents) {
                AppsFlyerLib.getInstance().logEvent(GlobalData.getContext(), (String) event[0],
                        (Map<String, Object>) event[1], requestListener);
            }
            heldEvents.clear();
        }
    }

    /**
     * Reads the purchase fields with defaults for missing keys (empty strings, false, 0) and
     * passes them to validateAndLogInAppPurchase, with the price in string form: 0.99 becomes
     * "0.99" and a missing price becomes "0.0". Any exception is printed, and one thrown before
     * the subscription block skips that block.
     */
    private void purchaseEvent(JSONObject jsonObject){
        try {
            String publicKey = jsonObject.optString("publicKey", "");
            String signature = jsonObject.optString("signature", "");
            String purchaseData = jsonObject.optString("originalJSON", "");
            String currency = jsonObject.optString("currency", "");
            boolean renewal = jsonObject.optBoolean("renewal", false);
            double price = jsonObject.optDouble("price",0);
            String productId = jsonObject.optString("productId", "");
            AppsFlyerLib.getInstance().validateAndLogInAppPurchase(mContext,
                    publicKey,
                    signature,
                    purchaseData,
                    String.valueOf(price),
                    currency,
                    new HashMap<String, String>());
            boolean isSubscribe = jsonObject.optBoolean("isSubscribe", false);
            // Subscriptions also log af_subscribe with revenue, currency, product id and the
            // renewal flag, sent without a request listener.
            if(isSubscribe){
                Flog.d(TAG, "report af_subscribe event");
                Map<String, Object> map = new HashMap<>();
                map.put(AFInAppEventParameterName.REVENUE, price);
                map.put(AFInAppEventParameterName.CURRENCY, currency);
                map.put(AFInAppEventParameterName.CONTENT_ID, productId);
                map.put("renewal", renewal);
                AppsFlyerLib.getInstance().logEvent(mContext, "af_subscribe", map);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports whether the held events have been flushed, which is the point this class treats as
     * initialised.
     */
    @Override
    public boolean hasInit() {
        return isInit;
    }

    @Override
    public int getChannelType() {
        return Constant.CHANNEL_TYPE_APPSFLYER;
    }

    @Override
    public void onMainActivityCreate(Activity activity) {
    }

    @Override
    public void onPagePause(Activity activity) {
    }

    @Override
    public void onPageResume(Activity activity) {
    }

    @Override
    public void onLoginSuccess(String userId, String channelName, boolean isNewUser) {

    }

    @Override
    public void reportCreateRole(String roleJson) {

    }

    @Override
    public void reportGamePurchase(double payment) {

    }

    @Override
    public void reportRetention(int retentionDays) {

    }

    @Override
    public void reportUpdateLevel(int level) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onPaySuccess(ProductInfo productInfo) {
    }

    @Override
    public void reportRewardVideoShow() {
    }

}
