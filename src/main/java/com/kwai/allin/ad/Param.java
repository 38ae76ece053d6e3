package com.kwai.allin.ad;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.kwai.allin.ad.config.model.SetupConfig;

/**
 * What a channel needs to load ads: the app id from the setup config, and the slot ids and banner
 * position from the host's settings (AdAllInProxyManager.getPropertieByKey).
 */
public class Param {
    static final String KEY_BANNER_ID = "ad_banner_id";
    static final String KEY_INTERSTITIAL_ID = "ad_interstitial_id";
    static final String KEY_REWARD_VIDEO_ID = "ad_reward_video_id";
    static final String KEY_BANNER_TOP = "ad_banner_top";
    static final String KEY_BANNER_FIT = "ad_banner_fit";
    static final String KEY_BANNER_MARGIN = "ad_banner_margin";

    private final String appId;
    private final String bannerId;
    private final String interactId;
    private final String rewardVideoId;
    private final BannerPosition bannerPosition;

    Param(SetupConfig config, AdAllInProxyManager settings) {
        appId = config.getAppId();
        bannerId = setting(settings, KEY_BANNER_ID, "");
        interactId = setting(settings, KEY_INTERSTITIAL_ID, "");
        rewardVideoId = setting(settings, KEY_REWARD_VIDEO_ID, "");
        int vertical = Boolean.parseBoolean(setting(settings, KEY_BANNER_TOP, "false"))
                ? Gravity.TOP : Gravity.BOTTOM;
        bannerPosition = new BannerPosition(vertical | Gravity.CENTER_HORIZONTAL,
                Boolean.parseBoolean(setting(settings, KEY_BANNER_FIT, "true")),
                Integer.parseInt(setting(settings, KEY_BANNER_MARGIN, "0")));
    }

    /**
     * The host answers "" for an unset key, even without a settings proxy: that takes the default.
     */
    private static String setting(AdAllInProxyManager settings, String key, String defaultValue) {
        String value = settings.getPropertieByKey(key, defaultValue);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public String getAppId() {
        return appId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getInteractId() {
        return interactId;
    }

    public String getRewardVideoId() {
        return rewardVideoId;
    }

    public BannerPosition getBannerPosition() {
        return bannerPosition;
    }

    /**
     * Where the banner goes on the main activity's decor view: its gravity, whether it is fitted to
     * the screen's short side, and one margin on every side.
     */
    public static class BannerPosition {
        public final int gravity;
        private final boolean needFit;
        private final int margin;

        BannerPosition(int gravity, boolean needFit, int margin) {
            this.gravity = gravity;
            this.needFit = needFit;
            this.margin = margin;
        }

        public boolean isNeedFit() {
            return needFit;
        }

        /**
         * Used when the banner is not fitted.
         */
        public FrameLayout.LayoutParams getParams() {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = gravity;
            return params;
        }

        public int getMarginLeft() {
            return margin;
        }

        public int getMarginTop() {
            return margin;
        }

        public int getMarginRight() {
            return margin;
        }

        public int getMarginBottom() {
            return margin;
        }
    }
}
