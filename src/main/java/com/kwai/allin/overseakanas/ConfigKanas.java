/*
 * Supplies the one agent that the analytics config uses for location and A/B test data. Each
 * callback looks up the game environment's agent when it is called, so it sees whatever agent is
 * registered at that moment. The location is cached in a static field and rebuilt only when no
 * copy exists yet or the position reports a change.
 */
package com.kwai.allin.overseakanas;

import com.kwai.common.GameEnvConfig;
import com.kwai.kanas.interfaces.KanasAgent;
import com.kwai.kanas.location.Location;

import java.util.HashMap;
import java.util.Map;

public class ConfigKanas {


    /**
     * Neither callback keeps the environment agent. Each one calls GameEnvConfig.getKanasAgent()
     * again and checks it for null before reading position or abTestConfig.
     */
    private static KanasAgent defaultAgent = new KanasAgent() {
        @Override
        public Location location() {
            if (GameEnvConfig.getKanasAgent()!=null &&  GameEnvConfig.getKanasAgent().position()!=null) {
               return getLocation(GameEnvConfig.getKanasAgent().position());
            }
            return null;
        }

        @Override
        public Map<String, String> abTestConfig() {
            if (GameEnvConfig.getKanasAgent() !=null && GameEnvConfig.getKanasAgent().abTestConfig()!=null){
                return   GameEnvConfig.getKanasAgent().abTestConfig();
            }
            // Returns an empty mutable map rather than null when no agent is registered or the
            // agent has no config.
            return new HashMap<>();
        }
    };
    private static Location mLocation=null;

    /**
     * Caller guarantees position is non-null. If a cached Location exists and position.isChange()
     * is false, the old copy is returned even when the position's fields now hold other values.
     */
    private static Location getLocation( GameEnvConfig.Position position){
        if (mLocation==null || position.isChange()){
            mLocation = new Location();
            mLocation.mAddress = position.mAddress;
            mLocation.mCountry = position.mCountry;
            mLocation.mProvince = position.mProvince;
            mLocation.mCity = position.mCity;
            mLocation.mCounty = position.mCounty;
            mLocation.mStreet = position.mStreet;
            mLocation.mLatitude = position.mLatitude;
            mLocation.mLongitude = position.mLongitude;
        }
        return mLocation;
    }

    public static KanasAgent getAgent() {
        return defaultAgent;
    }

    private static final String GAME_USER_ID="GAME_USER_ID";
    private static final String ALLIN_GAME_ID="ALLIN_GAME_ID";
}
