/*
 * Checks the Azeroth logger's model builders and the ConfigKanas agent under Robolectric. The
 * first test covers builder defaults: identity falls back to the name, type 3 reads back as "ANR",
 * a repeated tag key is kept twice, and an empty page name or exception message throws
 * IllegalArgumentException. The second test shows that the agent reads the game's position on each
 * call and returns the same Location while the city stays unchanged. It also shows that the agent
 * passes the game's AB map through as the same instance and gives an empty map when no game agent
 * is set.
 */
package com.kwai.sdk.allin.baseoversea.kanas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.gson.JsonPrimitive;
import com.kwai.allin.overseakanas.ConfigKanas;
import com.kwai.common.GameEnvConfig;
import com.kwai.kanas.location.Location;
import com.kwai.middleware.azeroth.logger.CommonParams;
import com.kwai.middleware.azeroth.logger.EntryTagHolder;
import com.kwai.middleware.azeroth.logger.ExceptionEvent;
import com.kwai.middleware.azeroth.logger.Page;
import com.kwai.middleware.azeroth.logger.PageTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoggingModelsTest {

    @Test
    public void buildersDefaultIdentityAndRefuseEmptyNames() {
        CommonParams common = CommonParams.builder().build();
        Page page = Page.builder().name("home").commonParams(common).build();
        // No identity was given, so the page falls back to its name.
        assertEquals("home", page.identity());
        // PageTag also takes the page name as its identity when build gets null.
        assertEquals("home", PageTag.builder().pageName("home").build(null).pageIdentity());
        assertEquals("ANR", ExceptionEvent.builder().message("m").type(3).commonParams(common).build().type());
        // Adding key "a" twice gives two entries; the second does not replace the first.
        assertEquals(2, EntryTagHolder.builder().pageTag(PageTag.builder().pageName("p").build(null))
                .addTag("a", new JsonPrimitive(1)).addTag("a", new JsonPrimitive(2)).build().tagMapList().size());
        try {
            Page.builder().name("").commonParams(common).build();
            fail("an empty page name must be refused");
        } catch (IllegalArgumentException expected) {
        }
        try {
            ExceptionEvent.builder().message("").commonParams(common).build();
            fail("an empty message must be refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void agentLocationFollowsTheGamesPosition() {
        // With no game agent set, ConfigKanas still returns an agent, and its AB config is an
        // empty map, not null.
        GameEnvConfig.setKanasAgent(null);
        assertEquals(Collections.emptyMap(), ConfigKanas.getAgent().abTestConfig());
        GameEnvConfig.Position position = new GameEnvConfig.Position();
        position.mCity = "Paris";
        Map<String, String> ab = Collections.singletonMap("exp", "b");
        GameEnvConfig.setKanasAgent(new GameEnvConfig.KanasAgent() {
            @Override
            public GameEnvConfig.Position position() {
                return position;
            }

            @Override
            public Map<String, String> abTestConfig() {
                return ab;
            }
        });
        Location first = ConfigKanas.getAgent().location();
        assertEquals("Paris", first.mCity);
        // The city changes on the same Position object, and the next location() call reports the
        // new city.
        position.mCity = "Lyon";
        Location moved = ConfigKanas.getAgent().location();
        assertEquals("Lyon", moved.mCity);
        // A call with an unchanged position returns the very Location object built on the call
        // before.
        assertSame(moved, ConfigKanas.getAgent().location());
        position.mCity = "Paris";
        assertEquals("Paris", ConfigKanas.getAgent().location().mCity);
        // The agent hands back the game's AB map itself, not a copy.
        assertSame(ab, ConfigKanas.getAgent().abTestConfig());
        GameEnvConfig.setKanasAgent(null);
    }
}
