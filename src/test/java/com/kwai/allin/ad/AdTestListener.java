/*
 * Test OnADRewardListener that turns each callback into a short string, with load strings carrying
 * the result code, so a test can check a whole sequence against one list; it also keeps the
 * ADHandler from a load so the ad can be shown later.
 */
package com.kwai.allin.ad;

import java.util.ArrayList;
import java.util.List;

/** Records what a channel tells the game about one ad. */
class AdTestListener implements OnADRewardListener {
    final List<String> events = new ArrayList<>();
    ADHandler handler;

    @Override
    public void onAdDidLoad(int adInType, int callFrom, String channel, String slotId, int code, String msg,
                            ADHandler handler) {
        events.add("load:" + code);
        // A callback without a handler leaves any handler kept from an earlier load in place.
        if (handler != null) {
            this.handler = handler;
        }
    }

    @Override
    public void onAdDidShow(int adInType, int callFrom, String channel, String slotId) {
        events.add("show");
    }

    @Override
    public void onAdDidClick(int adInType, int callFrom, String channel, String slotId) {
        events.add("click");
    }

    @Override
    public void onAdDidClose(int adInType, int callFrom, String channel, String slotId) {
        events.add("close");
    }

    @Override
    public void onAdDidReward(int callFrom, String channel, String slotId, int code, String msg) {
        events.add("reward");
    }
}
