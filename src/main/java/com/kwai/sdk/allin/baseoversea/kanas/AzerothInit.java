/*
 * Starts the Azeroth middleware once per process. It supplies Azeroth with device, locale,
 * app-version and preference data, and with the network settings its API requester uses. init
 * returns early in all-in mode or after an earlier call already ran, so only the first qualifying
 * call configures Azeroth. The parameters are anonymous InitParams implementations whose methods
 * Azeroth calls back; they read the captured application and paramConfig each time, so those
 * objects must stay valid. Most account, passport, location and flag values are fixed as null,
 * false or zero.
 */
package com.kwai.sdk.allin.baseoversea.kanas;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.kwai.baseapi.AppManager;
import com.kwai.baseapi.util.AppUtil;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.configs.InitCameraSdkParams;
import com.kwai.middleware.azeroth.configs.InitCommonParams;
import com.kwai.middleware.azeroth.configs.InitParams;
import com.kwai.middleware.azeroth.network.BaseApiParams;
import com.kwai.middleware.azeroth.network.InitApiRequesterParams;
import com.kwai.middleware.azeroth.utils.ArrayUtils;
import com.kwai.middleware.azeroth.utils.DeviceIDUtil;

import java.util.List;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class AzerothInit {
    /**
     * Process-wide flag that stays false until the first call made outside all-in mode.
     */
    private static boolean isAzerothInit;

    public static void init(final Application application, final KanasParamConfig paramConfig) {
        // This check comes before the flag is touched, so while isAllIn holds, every call returns
        // here and the flag stays false.
        if (AppManager.getInstance().isAllIn()) {
            Log.d("AzerothInit", "is allin ......");
            return;
        }
        if (isAzerothInit) {
            Log.d("AzerothInit", "Azeroth has init");
            return;
        }
        // The flag is set before Azeroth.get().init runs, so if that call throws, later calls
        // still return early and do not retry.
        isAzerothInit = true;
        Azeroth.get().init(new InitParams() {
            @Override
            public InitCommonParams getCommonParams() {
                return new InitCommonParams() {

                    /**
                     * 返回 Application Context
                     * @return Application Context
                     */
                    @Override
                    public Application getContext() {
                        return application;
                    }

                    /**
                     * 返回产品名称
                     * @return 产品名
                     */
                    @Override
                    public String getProductName() {
                        // The product name Azeroth sees is the app ID from paramConfig, read on
                        // each call.
                        return paramConfig.getAppId();
                    }

                    @Override
                    public String getDeviceId() {
                        // Delegates to DeviceIDUtil on every call; nothing is cached here.
                        return DeviceIDUtil.getDeviceId(application);
                    }

                    @Override
                    public String getUserId() {
                        return null;
                    }

                    @Override
                    public String getGlobalId() {
                        return null;
                    }

                    @Override
                    public String getLanguage() {
                        // Built from the default locale at call time. For example, English in the
                        // United States gives "en-US", and a locale with no country gives "en-"
                        // with a trailing dash.
                        Locale locale = Locale.getDefault();
                        return locale.getLanguage() + "-" + locale.getCountry();
                    }

                    @Override
                    public double getLatitude() {
                        // No location is supplied: both coordinates are fixed at zero.
                        return 0;
                    }

                    @Override
                    public double getLongitude() {
                        return 0;
                    }

                    @Override
                    public String getCountryIso() {
                        // This is the same country part of the default locale that getLanguage
                        // uses.
                        return Locale.getDefault().getCountry();
                    }

                    @Override
                    public String getPlatform() {
                        return "android";
                    }

                    @Override
                    public String getOaid() {
                        return null;
                    }

                    @Override
                    public String getSysRelease() {
                        return null;
                    }

                    @Override
                    public String getManufacturerAndModel() {
                        return null;
                    }

                    // The passport tokens, service ID and security value are all null, which fits
                    // isLogined returning false.
                    @Override
                    public String getPassportPassToken() {
                        return null;
                    }

                    @Override
                    public String getPassportServiceToken() {
                        return null;
                    }

                    @Override
                    public String getPassportServiceID() {
                        return null;
                    }

                    @Override
                    public String getPassportServiceSecurity() {
                        return null;
                    }

                    @Override
                    public boolean isLogined() {
                        return false;
                    }

                    @Override
                    public boolean isDebugMode() {
                        return false;
                    }

                    @Override
                    public boolean isSensitiveParamsEncrypted() {
                        return false;
                    }

                    @Override
                    public boolean enableSyncConfig() {
                        return false;
                    }

                    @Override
                    public boolean isTestMode() {
                        return false;
                    }

                    @Override
                    public String getChannel() {
                        return null;
                    }

                    @Override
                    public boolean isAgreePrivacy() {
                        return false;
                    }

                    @Override
                    public String getHotFixPatchVersion() {
                        return null;
                    }

                    @Override
                    public boolean isLowPhone() {
                        return false;
                    }

                    /**
                     * 返回SharedPreferences
                     * @param name 偏好文件名
                     * @param mode 读写模式
                     * @return SharedPreferences
                     */
                    @Override
                    public SharedPreferences getSharedPreferences(String name, int mode) {
                        // These are the application's own SharedPreferences under the given name
                        // and mode.
                        return application.getSharedPreferences(name, mode);
                    }

                    @Override
                    public String getAppVersion() {
                        return AppUtil.getAppVersionName(application);
                    }

                    @Override
                    public String getVersion() {
                        // getAppVersion gives the version name, while this gives the numeric
                        // version code as a string; for example, code 42 gives "42".
                        return String.valueOf(AppUtil.getAppVersionCode(application));
                    }

                    /**
                     * 不提供 Intent，返回 null
                     */
                    @Override
                    public Intent createIntentWithAnyUri(Context context, Uri anyScopeUri) {
                        return null;
                    }

                    /**
                     * 不提供 Intent，返回 null
                     */
                    @Override
                    public Intent createIntentWithAnyUri(Context context, Uri anyScopeUri, boolean isActivityLifecycleLaunch, boolean mustUseMainActivity) {
                        return null;
                    }

                    @Override
                    public float defaultSampleRatio() {
                        // The default sample ratio handed to Azeroth is zero.
                        return 0;
                    }
                };
            }

            @Override
            public InitApiRequesterParams getApiRequesterParams() {
                return new InitApiRequesterParams() {
                    @Override
                    public List<String> getHosts() {
                        // Builds a fresh list of the two API hosts on each call.
                        return ArrayUtils.asArrayList(new String[]{
                                "api-primary.example",
                                "api-secondary.example"
                        });
                    }

                    @Override
                    public boolean useHttps() {
                        return true;
                    }

                    @Override
                    public boolean useStandardSSLSocketFactory() {
                        // Negates Azeroth's debug flag at call time, so the standard SSL socket
                        // factory is requested only when debug mode is off.
                        return !Azeroth.get().isDebugMode();
                    }

                    @Override
                    public BaseApiParams getApiParams() {
                        return new BaseApiParams();
                    }

                    // Leaves the default OkHttp builder unchanged.
                    @Override
                    public void reprocessOkHttpClientBuilder(OkHttpClient.Builder defaultOkHttpClientBuilder) {
                    }

                    @Override
                    public List<Interceptor> getCustomApiInterceptors() {
                        // Offers no custom interceptors, returned as null rather than as an empty
                        // list.
                        return null;
                    }
                };
            }

            @Override
            public InitCameraSdkParams getCameraSdkParams() {
                // No camera SDK parameters are given, and the background config-request interval
                // below is zero.
                return null;
            }

            @Override
            public long sdkConfigRequestBkgIntervalMs() {
                return 0;
            }
        });
    }
}
