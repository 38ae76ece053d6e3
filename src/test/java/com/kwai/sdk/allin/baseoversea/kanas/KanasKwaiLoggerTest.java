/*
 * Drives KanasKwaiLogger both directly and through JsBridgeLogger, and reads the last captured
 * KanasEvents line to see what reached Kanas. Bridge messages are JSON whose type names the call
 * and whose data holds its fields. The tests cover element-show, task, page, custom-stat,
 * exception and custom-proto events, and the mapping of enum names to numbers, with fallbacks for
 * unknown names. They also cover sampling and error handling.
 */
package com.kwai.sdk.allin.baseoversea.kanas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.logger.CommonParams;
import com.kwai.middleware.azeroth.logger.ElementShowEvent;
import com.kwai.middleware.azeroth.logger.JsBridgeLogger;
import com.kwai.middleware.azeroth.logger.PageTag;
import com.kwai.middleware.azeroth.logger.UrlPackage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The JS bridge hands H5 events to Azeroth's logger, which KanasKwaiLogger passes on to Kanas. */
@RunWith(RobolectricTestRunner.class)
public class KanasKwaiLoggerTest {
    private final KanasKwaiLogger logger = new KanasKwaiLogger();
    /**
     * Built with false, so errors inside the bridge are caught. The last test contrasts this with
     * a bridge built with true.
     */
    private final JsBridgeLogger bridge = new JsBridgeLogger(false);

    @Before
    public void setUp() {
        // Registers the logger under test with Azeroth so that bridge calls reach it.
        Azeroth.get().setLogger(logger);
    }

    private static String last() {
        List<String> lines = KanasTestLogs.of("KanasEvents");
        // Returns null when nothing has been logged, which the drop and bad-input tests rely on.
        return lines.isEmpty() ? null : lines.get(lines.size() - 1);
    }

    @Test
    public void eachBridgeTypeReachesKanas() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        bridge.handleJSInterfaceParams(activity, "{\"type\":\"addElementShowEvent\",\"data\":{\"action\":\"tap\","
                + "\"params\":{\"x\":1},\"serviceName\":\"game\",\"urlPage\":{\"page\":\"home\"}}}", false);
        String element = last();
        assertTrue(element, element.startsWith("element Element{action=tap, eventId=, params={\"x\":1}"));
        // serviceName shows up as sdkName, and bridge events carry H5 as their container.
        assertTrue(element, element.contains("sdkName=game") && element.contains("container=H5"));
        // The urlPage name also serves as the page identity, and the passed activity appears by
        // its simple class name.
        assertTrue(element, element.contains("PageTag{pageName=home, pageIdentity=home, activity=Activity}"));

        bridge.handleJSInterfaceParams(activity, "{\"type\":\"addTaskEvent\",\"data\":{\"action\":\"buy\","
                + "\"type\":\"BACKGROUND_TASK\",\"status\":\"NOPE\",\"operationDirection\":\"UP\"}}", false);
        String task = last();
        // BACKGROUND_TASK maps to type 2 and UP to direction 3. The unknown status NOPE falls back
        // to 0, and the missing operation type comes out as 1.
        assertTrue(task, task.contains("type=2, status=0, operationType=1, operationDirection=3"));
        assertTrue(task, task.contains("} null"));

        bridge.handleJSInterfaceParams(null, "{\"type\":\"setCurrentPage\",\"data\":{\"page\":\"shop\","
                + "\"status\":\"FAIL\",\"pageType\":\"H5\",\"actionType\":\"\"}}", false);
        // FAIL maps to status 2 and H5 to pageType 2, and an empty actionType comes out as 1.
        assertTrue(last(), last().startsWith("page Page{identity=shop, name=shop")
                && last().contains("status=2, actionType=1, pageType=2"));
        // With the final argument true this page is not logged, so the shop page stays the last
        // line.
        bridge.handleJSInterfaceParams(null, "{\"type\":\"setCurrentPage\",\"data\":{\"page\":\"skip\"}}", true);
        assertTrue(last().startsWith("page Page{identity=shop"));

        bridge.handleJSInterfaceParams(null, "{\"type\":\"addCustomStatEvent\",\"data\":{\"key\":\"k\",\"value\":{\"v\":2}}}", false);
        assertTrue(last(), last().startsWith("custom CustomStatEvent{eventId=, key=k, value={\"v\":2}"));
        bridge.handleJSInterfaceParams(null, "{\"type\":\"addExceptionEvent\",\"data\":{\"message\":\"m\",\"type\":\"LONG_BLOCK\"}}", false);
        // LONG_BLOCK maps to exception type 13, and the unknown name ODD below falls back to 2.
        assertTrue(last(), last().startsWith("exception ExceptionEvent{eventId=, message=m, type=13"));
        bridge.handleJSInterfaceParams(null, "{\"type\":\"addExceptionEvent\",\"data\":{\"message\":\"m\",\"type\":\"ODD\"}}", false);
        assertTrue(last(), last().contains("type=2"));
        bridge.handleJSInterfaceParams(null, "{\"type\":\"addCustomProtoEvent\",\"data\":{\"type\":\"t\",\"payload\":\"p\"}}", false);
        assertTrue(last(), last().startsWith("proto CustomProtoEvent{eventId=, type=t, payload=p"));
    }

    @Test
    public void zeroSampleRatioDropsEvents() {
        // A sample ratio of 0 drops the event before anything reaches Kanas.
        logger.addElementShowEvent(ElementShowEvent.builder().action("a")
                .commonParams(CommonParams.builder().sampleRatio(0f).build()).build(), null);
        assertNull(last());
    }

    @Test
    public void badInputIsCaughtUnlessTheBridgeThrows() {
        bridge.handleJSInterfaceParams(null, "{\"type\":\"nope\",\"data\":{}}", false);
        // A bridge built with false swallows both an unknown type and text that is not JSON.
        bridge.handleJSInterfaceParams(null, "not json", false);
        assertNull(last());
        try {
            // A bridge built with true rethrows, and an unknown type surfaces as
            // IllegalArgumentException.
            new JsBridgeLogger(true).handleJSInterfaceParams(null, "{\"type\":\"nope\",\"data\":{}}", false);
            fail("an unknown type must be rethrown");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void urlPackageGivesThePageTypeByName() {
        bridge.setCurrentPage("{\"page\":\"shop\",\"pageType\":\"MINA\"}");
        // The url package takes its page type by name from the page last set through the bridge,
        // and its params are empty when none were sent.
        UrlPackage current = logger.buildUrlPackage(PageTag.builder().pageName("any").build(null));
        assertEquals("MINA", current.pageType());
        assertEquals("", current.params());
        // buildElementPackage keeps the given action, and a null second argument is accepted.
        assertEquals("q", logger.buildElementPackage("q", null).action());
    }
}
