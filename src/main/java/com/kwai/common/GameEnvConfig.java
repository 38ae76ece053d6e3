package com.kwai.common;

import java.util.Arrays;
import java.util.Map;

/**
 * The game's environment that the SDK's logging reads: its position and AB-test map.
 */
public class GameEnvConfig {
    private static KanasAgent kanasAgent;

    public static KanasAgent getKanasAgent() {
        return kanasAgent;
    }

    public static void setKanasAgent(KanasAgent agent) {
        kanasAgent = agent;
    }

    /**
     * What the game reports to the logs; either part may be null.
     */
    public interface KanasAgent {
        Position position();

        Map<String, String> abTestConfig();
    }

    /**
     * The game's position. The game writes the fields; isChange tells whether they differ from
     * the last time it was asked (true the first time).
     */
    public static class Position {
        public String mAddress;
        public String mCountry;
        public String mProvince;
        public String mCity;
        public String mCounty;
        public String mStreet;
        public double mLatitude;
        public double mLongitude;
        private String lastSeen;

        public boolean isChange() {
            String now = Arrays.asList(mAddress, mCountry, mProvince, mCity, mCounty, mStreet, mLatitude,
                    mLongitude).toString();
            boolean changed = !now.equals(lastSeen);
            lastSeen = now;
            return changed;
        }
    }
}
