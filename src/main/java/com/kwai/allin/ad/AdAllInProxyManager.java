/*
 * Central registry through which the host app plugs callbacks into the ad layer, held on a lazily
 * created singleton with one optional proxy per concern: config lookup, privacy state,
 * advertising-id hand-off and foreground/background tracking. Each query method forwards to its
 * proxy when one is set and otherwise returns a fixed default, so callers never need a null check.
 * The two privacy callback setters store nothing here and forward straight into the permission
 * proxy, so setPermissionRemindManagerProxy must run before setConfigResultProxy or
 * setAgreeClickProxy. Without a foreground/background proxy, setForeAndBackListener falls back to
 * lifecycle events from AdActivityManager.
 */
package com.kwai.allin.ad;

import android.app.Activity;

public class AdAllInProxyManager {
    private static final String TAG = "ADApi->" + AdAllInProxyManager.class.getSimpleName();
    /**
     * volatile is what makes the double-checked locking below correct: without it another thread
     * could see a non-null reference to a partly constructed object.
     */
    private volatile static AdAllInProxyManager instance;

    private AdAllInProxyManager() {

    }

    public static AdAllInProxyManager getInstance() {
        // The unsynchronized check is the fast path once the instance exists; the second check
        // inside the lock stops two threads racing on first use from each creating an instance.
        if (instance == null) {
            synchronized (AdAllInProxyManager.class) {
                if (instance == null) {
                    instance = new AdAllInProxyManager();
                }
            }
        }
        return instance;
    }

    private GlobalDataProxy globalDataProxy;

    /**
     * 设置配置获取代理
     */
    public void setGlobalDataProxy(GlobalDataProxy globalDataProxy) {
        this.globalDataProxy = globalDataProxy;

    }

    /**
     * 获取配置文件的值，未设置代理时返回空字符串
     */
    public String getPropertieByKey(String key, String defaultValue) {
        if (globalDataProxy != null) {
            // defaultValue only reaches the proxy; with no proxy it is ignored and the caller gets
            // the empty string instead.
            return globalDataProxy.getPropertieByKey(key,defaultValue);
        }
        return "";
    }

    private PermissionRemindManagerProxy permissionRemindManagerProxy;

    /**
     * 隐私代理
     */
    public void setPermissionRemindManagerProxy(PermissionRemindManagerProxy proxy) {
        this.permissionRemindManagerProxy = proxy;
    }

    /**
     * 国内隐私政策代理获取协议状态，默认true
     */
    public boolean getPrivacyAgreeState() {
        if (permissionRemindManagerProxy != null) {
            return permissionRemindManagerProxy.getPrivacyAgreeState();
        }
        return true;
    }

    /**
     * 国际版本代理获取隐私，默认true
     */
    public boolean getOverseaPrivacyState(Activity context) {
        if (permissionRemindManagerProxy != null) {
            return permissionRemindManagerProxy.getOverseaPrivacyState(context);
        }
        return true;
    }

    /**
     * 国内隐私版本是否提醒，默认false
     */
    public boolean isPrivacyRemind() {
        if (permissionRemindManagerProxy != null) {
            return permissionRemindManagerProxy.isPrivacyRemind();
        }
        return false;
    }

    /**
     * 配置文件回调
     */
    public void setConfigResultProxy(ConfigResultProxy proxy) {
        // With no permission proxy registered yet the callback is dropped, not kept for later, so
        // a call made too early is silently lost.
        if (permissionRemindManagerProxy != null) {
            permissionRemindManagerProxy.setConfigResultProxy(proxy);
        }
    }

    /**
     * 代理后用户点击了同意
     */
    public void setAgreeClickProxy(AgreeClickProxy proxy) {
        // Same rule as setConfigResultProxy: the agree callback only takes effect if the
        // permission proxy was set first.
        if (permissionRemindManagerProxy != null) {
            permissionRemindManagerProxy.setAgreeClickProxy(proxy);
        }
    }

    private DataUtilProxy dataUtilProxy;

    /**
     * 设置Gaid回调
     */
    public void setDataUtilProxy(DataUtilProxy dataUtilProxy) {
        this.dataUtilProxy = dataUtilProxy;
    }

    /**
     * 设置gaid
     */
    public void setGaId(String gaId) {
        // The id is discarded, not buffered, when no DataUtilProxy has been set.
        if (dataUtilProxy != null) {
            dataUtilProxy.setGaId(gaId);
        }
    }

    /**
     * 暴露的前后台
     */
    public interface ForeAndBackProxy {
        void setForeAndBackListener(ForeAndBackListener foreAndBackListener);
    }

    private ForeAndBackProxy foreAndBackProxy;

    /**
     * 前后台的代理，未设置时使用默认的前后台监听
     */
    public void setForeAndBackProxy(ForeAndBackProxy proxy) {
        this.foreAndBackProxy = proxy;
    }

    /**
     * 设置前后台
     */
    public void setForeAndBackListener(final ForeAndBackListener listener) {
        // A registered proxy gets the listener as is, null included. The fallback builds a fresh
        // DefaultActivityLifeListener on every call and nothing here removes it, so each call adds
        // another wrapper.
        if (foreAndBackProxy != null) {
            foreAndBackProxy.setForeAndBackListener(listener);
        } else {
            //默认实现
            AdActivityManager.getInstance().addActivityLifeListener(new DefaultActivityLifeListener() {
                @Override
                public void onBackground() {
                    // super runs before the host listener, and a null listener is tolerated here
                    // because the wrapper is registered regardless.
                    super.onBackground();
                    if (listener != null) {
                        listener.background();
                    }
                }

                @Override
                public void onForeground() {
                    super.onForeground();
                    if (listener != null) {
                        listener.foreground();
                    }
                }
            });
        }
    }

    /**
     * 同意隐私政策协议回调
     */
    public interface AgreeClickProxy {
        void onAgree();
    }

    /**
     * 配置结果的回调
     */
    public interface ConfigResultProxy {
        void onCallBack();
    }

    /**
     * 前后台的回调
     */
    public interface ForeAndBackListener {
        void background();

        void foreground();
    }

    /**
     * 用于调用SDK获取配置的方法
     */
    public interface GlobalDataProxy {
        String getPropertieByKey(String key,String defaultValue);
    }

    /**
     * 用于处理设置的数据
     */
    public interface DataUtilProxy {
        void setGaId(String gaid);

    }

    /**
     * 用于获取权限结果
     * 相应的属性-权限是否触发询问框
     * 相应的属性-隐私是否同意
     */
    public interface PermissionRemindManagerProxy {
        /**
         * 获取隐私同意属性
         */
        boolean getPrivacyAgreeState();

        /**
         * 国际版本的隐私
         */
        boolean getOverseaPrivacyState(Activity activity);

        /**
         * 是否询问
         */
        boolean isPrivacyRemind();

        /**
         * 配置协议后的回调
         */
        void setConfigResultProxy(ConfigResultProxy proxy);

        /**
         * 点击同意后的回调
         */
        void setAgreeClickProxy(AgreeClickProxy proxy);

    }
}
