/*
 * Tests ECUtil's readers and converters. It covers the cart count and exchange rate read from
 * cookies, the market version (stored or installed), the context path chosen by language, the
 * checks for payment pages, and the conversion of a JSON array into event layer items. setUp
 * clears the cookie store before each test, so the cookie readers always start from empty.
 */
package com.melrorix.dfs.ec.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.CookieManager;

import androidx.test.core.app.ApplicationProvider;

import com.melrorix.dfs.ec.common.recyclerview.vo.EventLayerVO;
import com.melrorix.dfs.ec.common.util.SPUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ECUtilTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // Without this, cookies written by an earlier test, such as cartCount, would carry over;
        // the null means no completion callback.
        CookieManager.getInstance().removeAllCookies(null);
    }

    @Test
    public void cartCountAndRateAreReadFromTheCookiesTheShopPageLeaves() {
        // With no cookie, the cart count reads as -1 and the rate as null.
        assertEquals(-1, ECUtil.readCartCount());
        assertNull(ECUtil.getRate());

        // The cookies go on MELRORIX_DOMAIN_S, the address the readers look at; "12" is parsed to
        // the int 12, while the rate stays a string.
        ECUtil.setCookie(ECConstants.MELRORIX_DOMAIN_S, "cartCount", "12");
        ECUtil.setCookie(ECConstants.MELRORIX_DOMAIN_S, "exchangeRate", "1320.5");
        assertEquals(12, ECUtil.readCartCount());
        assertEquals("1320.5", ECUtil.getRate());

        // A value that is not a number gives -1, the same as a missing cookie, so the parse
        // failure does not reach the caller.
        ECUtil.setCookie(ECConstants.MELRORIX_DOMAIN_S, "cartCount", "x");
        assertEquals(-1, ECUtil.readCartCount());
    }

    @Test
    public void marketVersionIsTheStoredOneElseTheInstalledOne() {
        // Sets the installed versionName through the package manager shadow; with nothing stored,
        // the Kr reader returns it.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "5.1.0";
        assertEquals("5.1.0", ECUtil.getMarketAppVersionKr());

        // A stored MARKET_VERSION preference wins over the installed version, for the Kr and Cn
        // readers alike.
        SPUtil.setSharedPreference(context, "MARKET_VERSION", "5.2.0");
        assertEquals("5.2.0", ECUtil.getMarketAppVersionKr());
        assertEquals("5.2.0", ECUtil.getMarketAppVersionCn());
    }

    @Test
    @Config(qualifiers = "fr")
    public void otherLanguagesUseTheChinesePath() {
        // French is not one of the handled languages, so the path falls back to kr/zh.
        assertEquals("kr/zh", ECUtil.getContextPath(context));
    }

    @Test
    public void externalPaymentPagesHideTheGnbAndDoNotRefresh() {
        // ECUrlUtil matches the payment service's host anywhere in the URL
        String payment = "http://127.0.0.1:8080/pay?site=easypay.co.kr";
        assertTrue(ECUtil.isGnbHidePage(payment) && ECUtil.isDisableRefresh(payment));
        // A null URL makes isDisableRefresh return false rather than throw.
        assertFalse(ECUtil.isGnbHidePage("http://127.0.0.1:8080/kr/ko") || ECUtil.isDisableRefresh(null));
    }

    @Test
    public void eventLayerImagesBecomeItems() throws Exception {
        // The second object is empty, which tests how missing fields are handled.
        JSONObject json = new JSONObject("{\"images\":[{\"imgUrl\":\"http://127.0.0.1:8080/e.png\","
                + "\"linkUrl\":\"http://127.0.0.1:8080/event\"},{}]}");

        List<EventLayerVO> items = ECUtil.jsonArrayToEventLayerVOList(json.getJSONArray("images"));

        assertEquals(2, items.size());
        assertEquals("http://127.0.0.1:8080/e.png", items.get(0).getImgUrl());
        assertEquals("http://127.0.0.1:8080/event", items.get(0).getLinkUrl());
        // An image without linkUrl still becomes an item, with an empty link.
        assertEquals("", items.get(1).getLinkUrl());
        // optJSONArray gives null for a missing key, and the converter passes that null through
        // instead of returning an empty list.
        assertNull(ECUtil.jsonArrayToEventLayerVOList(json.optJSONArray("none")));
    }
}
