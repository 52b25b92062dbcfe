/*
 * Drives the trip page's JavaScript bridge directly and records what arrives on the shared Otto
 * bus. A subscriber object collects each bridge event in delivery order, so the assertions can tie
 * each bridge call to one event and its parsed field. The subscriber is registered before each
 * test and unregistered after it, so a recorder from one test does not keep collecting in the
 * next.
 */
package com.ixnodex.lalatrip.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.webview.ECBaseInterfaceEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.BridgeMessages;

/** The trip page's bridge: each request becomes a bus event for the trip screens. */
@RunWith(RobolectricTestRunner.class)
public class LaLaTripInterfaceTest {

    /**
     * Filled by the subscriber below in the order Otto delivers; the index-based assertions rely
     * on that order.
     */
    private final List<Object> events = new ArrayList<>();
    private final Object screen = new Object() {
        @Subscribe public void on(BridgeMessages.GetDeviceId e) { events.add(e); }
        @Subscribe public void on(BridgeMessages.OpenWindowPopup e) { events.add(e); }
        @Subscribe public void on(BridgeMessages.SetUserId e) { events.add(e); }
        @Subscribe public void on(BridgeMessages.MoveOtherService e) { events.add(e); }
        @Subscribe public void on(BridgeMessages.DimmedWithFloatingStatus e) { events.add(e); }
        @Subscribe public void on(BridgeMessages.OpenSetting e) { events.add(e); }
        @Subscribe public void on(ECBaseInterfaceEvent.ServiceBack e) { events.add(e); }
    };
    private LaLaTripInterface bridge;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume before it is handed to the
        // bridge.
        bridge = new LaLaTripInterface(Robolectric.buildActivity(Activity.class).setup().get());
        BusProvider.getInstance().register(screen);
    }

    @After
    public void tearDown() {
        BusProvider.getInstance().unregister(screen);
    }

    // JSON keys are hidden (empty), so the page's values sit under the key ""
    @Test
    public void pageRequestsArePostedWithTheirValues() {
        bridge.getDeviceId("{\"\":\"cb-7\"}");
        bridge.openWindowPopup("{\"\":\"http://127.0.0.1:8080/trip/notice\"}");
        bridge.setUserId("{\"\":\"user01\"}");
        bridge.moveOtherService("{\"\":\"http://127.0.0.1:8080/kr/ko/main\"}");
        // The dimming position arrives as a JSON number rather than a string and is read back as
        // the int 2.
        bridge.setDimmedWithFloatingStatus("{\"\":2}");
        // The settings and gate calls carry no value, so an empty string is enough to post their
        // events.
        bridge.touchedSetting("");
        bridge.goGatePage("");

        // Seven calls give seven events, one per bridge call and in call order.
        assertEquals(7, events.size());
        assertEquals("cb-7", ((BridgeMessages.GetDeviceId) events.get(0)).identifier);
        assertEquals("http://127.0.0.1:8080/trip/notice", ((BridgeMessages.OpenWindowPopup) events.get(1)).url);
        assertEquals("user01", ((BridgeMessages.SetUserId) events.get(2)).userId);
        assertEquals("http://127.0.0.1:8080/kr/ko/main", ((BridgeMessages.MoveOtherService) events.get(3)).url);
        assertEquals(2, ((BridgeMessages.DimmedWithFloatingStatus) events.get(4)).position);
        assertTrue(events.get(5) instanceof BridgeMessages.OpenSetting);
        assertTrue(events.get(6) instanceof ECBaseInterfaceEvent.ServiceBack);
    }

    @Test
    public void requestThatIsNotJsonPostsNothing() {
        // A bare string is not JSON, and an empty object has nothing under the "" key, so neither
        // call posts an event.
        bridge.getDeviceId("cb-7");
        bridge.setUserId("{}");

        assertTrue(events.isEmpty());
    }
}
