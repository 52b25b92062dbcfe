/*
 * Robolectric tests of OApplication. They check that the stored gate service list is served
 * filtered by type in sorted order and is replaced by a later set, and that the main page URL
 * follows the configured locale.
 */
package ixnodex.osd.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrorix.dfs.ec.common.gate.GateVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ixnodex.common.retrofit.vo.GateServiceVO;

@RunWith(RobolectricTestRunner.class)
@Config(application = OApplication.class)
public class OApplicationTest {

    private final OApplication app = ApplicationProvider.getApplicationContext();

    @Test
    public void gateServicesFromTheSplashAreReadByTypeInSortOrder() {
        // the list as the gate info request gives it, sorted as the splash does before storing it
        List<GateServiceVO> services = new Gson().fromJson("["
                + "{\"sortNo\":3,\"type\":\"GATE RIGHT\",\"name\":\"Trip\",\"urlLink\":\"http://127.0.0.1:8080/trip\"},"
                + "{\"sortNo\":1,\"type\":\"GATE LEFT\",\"name\":\"Mall\",\"urlLink\":\"http://127.0.0.1:8080/ec\",\"gateType\":1},"
                + "{\"sortNo\":2,\"type\":\"GATE LEFT ICON\",\"imgUrl\":\"http://127.0.0.1:8080/i.png\"}]",
                new TypeToken<ArrayList<GateServiceVO>>() {}.getType());
        // Sorting by sortNo turns the order 3, 1, 2 into "GATE LEFT", "GATE LEFT ICON", "GATE
        // RIGHT", which is the order the assertions expect.
        Collections.sort(services);
        assertSame(app, OApplication.getInstance());
        OApplication.getInstance().setGateServicesList(services);

        // An empty type returns every entry.
        List<GateVO> all = app.getGateVoServicesList("");
        assertEquals(3, all.size());
        assertEquals("GATE LEFT", all.get(0).getType());
        assertEquals(1, all.get(0).getGateType());
        // The icon entry has no name in the JSON, yet it comes back as "" rather than null.
        assertEquals("", all.get(1).getName());
        assertEquals("http://127.0.0.1:8080/i.png", all.get(1).getImgUrl());

        // A type returns only entries of exactly that type, and a type with no entries gives an
        // empty list.
        List<GateVO> right = app.getGateVoServicesList("GATE RIGHT");
        assertEquals(1, right.size());
        assertEquals("http://127.0.0.1:8080/trip", right.get(0).getUrlLink());
        assertTrue(app.getGateVoServicesList("GNB").isEmpty());

        // a new start replaces the list
        app.setGateServicesList(services.subList(0, 1));
        // Only the one entry of the sublist remains, so the earlier three entries are gone.
        assertEquals(1, app.getGateVoServicesList("").size());
    }

    @Test
    @Config(qualifiers = "ko")
    public void koreanAppOpensTheKoreanMainPage() {
        assertTrue(app.checkKo());
        // With the "ko" qualifier checkKo is true and the main page path ends in "/kr/ko"; the
        // "ja" test below gets "/kr/ja".
        assertEquals("http://127.0.0.1:8080/kr/ko", app.mainsuburl());
    }

    @Test
    @Config(qualifiers = "ja")
    public void otherLanguagesOpenTheirOwnMainPage() {
        assertFalse(app.checkKo());
        assertEquals("http://127.0.0.1:8080/kr/ja", app.mainsuburl());
    }
}
