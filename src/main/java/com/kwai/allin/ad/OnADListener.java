package com.kwai.allin.ad;

/**
 * The game's listener of one ad load: the result (with the handler that shows the ad), then show,
 * click and close. The getters tag the ad statistics; they default to empty.
 */
public interface OnADListener {
    void onAdDidLoad(int adInType, int callFrom, String channel, String slotId, int code, String msg,
                     ADHandler handler);

    void onAdDidShow(int adInType, int callFrom, String channel, String slotId);

    void onAdDidClick(int adInType, int callFrom, String channel, String slotId);

    void onAdDidClose(int adInType, int callFrom, String channel, String slotId);

    default String getSeq() {
        return "";
    }

    default String getPosition() {
        return "";
    }

    default long getStartTimestamp() {
        return 0L;
    }

    default String getScene() {
        return "";
    }
}
