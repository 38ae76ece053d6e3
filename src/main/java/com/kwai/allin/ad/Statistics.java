/*
 * Builds one string map per ad event and hands it to Log.report under an event name. The four load
 * and result events follow a request from the game into the module, out to the channel, back, and
 * back to the game. The last event marks a cached ad that expired. Every event carries the same
 * eight base fields, plus any extra fields its method adds.
 */
package com.kwai.allin.ad;

import com.kwai.allin.ad.base.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad statistics, each sent to the host through {@link Log#report}.
 */
public class Statistics {

    /**
     * Numbers become strings through String.valueOf. A null channel, slot, seq, position or scene
     * is stored as a null value in the HashMap, not left out.
     */
    private static Map<String, String> base(String channel, String slotId, int adInType, int callFrom, String seq,
                                            String position, long startTimestamp, String scene) {
        Map<String, String> map = new HashMap<>();
        map.put("ad_product", channel);
        map.put("ad_slot", slotId);
        map.put("ad_type", String.valueOf(adInType));
        map.put("ad_source", String.valueOf(callFrom));
        map.put("seq", seq);
        map.put("position", position);
        // Passed through as given; with OnADListener's default of 0 this reports "0".
        map.put("start_timestamp", String.valueOf(startTimestamp));
        map.put("scene", scene);
        return map;
    }

    public static void reportLoadStartFromGameToAllin(String channel, String slotId, int adInType, int callFrom,
                                                      String seq, String position, long startTimestamp, String scene) {
        Log.report("allin_sdk_ad_game_load", base(channel, slotId, adInType, callFrom, seq, position, startTimestamp, scene));
    }

    public static void reportLoadStartFromAllinToChannel(String channel, String slotId, int adInType, int callFrom,
                                                         String seq, String position, long startTimestamp, String scene) {
        Log.report("allin_sdk_ad_channel_load", base(channel, slotId, adInType, callFrom, seq, position, startTimestamp, scene));
    }

    public static void reportResultFromChannelToAllin(String channel, String slotId, int adInType, int callFrom,
                                                      String seq, String position, long startTimestamp, String scene) {
        Log.report("allin_sdk_ad_channel_result", base(channel, slotId, adInType, callFrom, seq, position, startTimestamp, scene));
    }

    public static void reportResultFromAllinToGame(String channel, String slotId, int adInType, int callFrom,
                                                   boolean fromCache, String seq, String position,
                                                   long startTimestamp, String scene) {
        // base builds a new map on every call, so the extra key added here does not reach any
        // other report.
        Map<String, String> map = base(channel, slotId, adInType, callFrom, seq, position, startTimestamp, scene);
        map.put("from_cache", String.valueOf(fromCache));
        Log.report("allin_sdk_ad_game_result", map);
    }

    public static void reportExpiredClose(String channel, String slotId, int adInType, int callFrom, int code,
                                          String msg, String seq, String position, long startTimestamp, String scene) {
        // code is reported as its number, for example "-10014", next to msg, such as the text
        // ADCode.code2msg gives for that code.
        Map<String, String> map = base(channel, slotId, adInType, callFrom, seq, position, startTimestamp, scene);
        map.put("code", String.valueOf(code));
        map.put("msg", msg);
        Log.report("allin_sdk_ad_cache_expired", map);
    }
}
