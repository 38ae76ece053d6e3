// Stand-in for the log SDK's agent: the game's AB-test map and location.
package com.kwai.kanas.interfaces;

import com.kwai.kanas.location.Location;

import java.util.Map;

public interface KanasAgent {
    Map<String, String> abTestConfig();

    Location location();
}
