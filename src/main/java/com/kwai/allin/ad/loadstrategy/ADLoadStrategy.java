/*
 * Tracks loads in progress in a concurrent set keyed by channel, slot and ad type. A second load
 * with the same key is refused until the first one's key is removed.
 */
package com.kwai.allin.ad.loadstrategy;

import com.kwai.allin.ad.base.IAD;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One load at a time for each channel, slot and ad type.
 */
public class ADLoadStrategy {
    private static final ADLoadStrategy INSTANCE = new ADLoadStrategy();

    private final Set<String> loading = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static ADLoadStrategy getInstance() {
        return INSTANCE;
    }

    private static String key(IAD ad, String slotId, int adInType) {
        // Channel "ch", slot "s1" and type 2 give "ch|s1|2". sdkType is not part of the key, so a
        // cache load and a game load of one slot block each other.
        return ad.getSDKChannel() + "|" + slotId + "|" + adInType;
    }

    public boolean canLoadAD(IAD ad, int sdkType, String slotId, int adInType) {
        return !loading.contains(key(ad, slotId, adInType));
    }

    public void addLoadingSlotId(IAD ad, String slotId, int adInType) {
        loading.add(key(ad, slotId, adInType));
    }

    /**
     * Must run on every outcome of a load; a key that is never removed blocks that slot for good.
     */
    public void removeLoadingSlotId(IAD ad, String slotId, int adInType) {
        loading.remove(key(ad, slotId, adInType));
    }
}
