package com.kwai.allin.ad;

/**
 * Listener of a rewarded ad: also told when the user earns the reward.
 */
public interface OnADRewardListener extends OnADListener {
    void onAdDidReward(int callFrom, String channel, String slotId, int code, String msg);
}
