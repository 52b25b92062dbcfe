/*
 * Tests JsonUtils in both directions: parseMap turns JSON text into ordered maps and lists that
 * are read back through lenient typed getters, and the payload builders turn review rows, poll
 * items and file paths into JSON that is parsed again to check its fields.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void parsesNestedJsonIntoMapsAndLists() throws Exception {
        LinkedHashMap<String, Object> map = JsonUtils.parseMap(
                "{\"head\":{\"code\":200,\"msg\":\"ok\"},\"list\":[{\"id\":\"a\"},{\"id\":\"b\"}],\"count\":\"7\",\"none\":null}");

        HashMap<String, Object> head = JsonUtils.getLinkedMap(map, "head");
        assertEquals(200, JsonUtils.getInteger(head, "code").intValue());
        assertEquals("ok", JsonUtils.getString(head, "msg"));
        ArrayList<HashMap<String, Object>> list = JsonUtils.getArrayList(map, "list");
        assertEquals("b", JsonUtils.getString(list.get(1), "id"));
        // getInteger also parses a numeric string, and getString renders the number 200 as its
        // text.
        assertEquals(7, JsonUtils.getInteger(map, "count").intValue());
        assertEquals("200", JsonUtils.getString(head, "code"));
        // Key order follows the text, and a key whose value is null still stays in the map.
        assertEquals(Arrays.asList("head", "list", "count", "none"), new ArrayList<>(map.keySet()));
    }

    @Test
    public void typedGettersAnswerMissingOrMistypedValues() throws Exception {
        LinkedHashMap<String, Object> map = JsonUtils.parseMap("{\"text\":\"x\",\"none\":null}");

        // A missing key and a JSON null both read as an empty string rather than null.
        assertEquals("", JsonUtils.getString(map, "missing"));
        assertEquals("", JsonUtils.getString(map, "none"));
        assertEquals(0, JsonUtils.getInteger(map, "missing").intValue());
        // Text that is no number reads as 0, just like a missing key.
        assertEquals(0, JsonUtils.getInteger(map, "text").intValue());
        // A value of the wrong kind gives null from getMap, and a missing key gives null from
        // getList.
        assertNull(JsonUtils.getMap(map, "text"));
        assertNull(JsonUtils.getList(map, "missing"));
    }

    @Test(expected = JSONException.class)
    public void refusesTextThatIsNoJsonObject() throws Exception {
        // Text that is not a JSON object, such as an error page, raises JSONException instead of
        // yielding an empty map.
        JsonUtils.parseMap("<html>error</html>");
    }

    @Test
    public void reviewPayloadHoldsThePartsOfTheRowsAndTheGoods() throws Exception {
        ArrayList<SettingModel> rows = new ArrayList<>(Arrays.asList(
                row(1, "hello", null, null, false),
                row(2, null, "/sdcard/a.jpg", "caption", true),
                row(4, "Page", "http://127.0.0.1/page", null, false),
                row(5, "brand", "goods", null, false)));

        // Four rows go in and four parts come out in the same order; the separate goods list lands
        // on the last part, while G1 becomes the top-level goodsCode.
        String json = JsonUtils.buildFullPayload("review", "G1", "title", rows,
                new ArrayList<>(Collections.singletonList("G2")), "8", "id", "sub", "extra");

        LinkedHashMap<String, Object> map = JsonUtils.parseMap(json);
        assertEquals("G1", JsonUtils.getString(map, "goodsCode"));
        assertEquals("8", JsonUtils.getString(map, "rating"));
        ArrayList<HashMap<String, Object>> parts = JsonUtils.getArrayList(map, "parts");
        assertEquals(4, parts.size());
        assertEquals("hello", JsonUtils.getString(parts.get(0), "contents"));
        HashMap<String, Object> photo = JsonUtils.getMap(parts.get(1), "media");
        assertEquals("photo", JsonUtils.getString(parts.get(1), "type"));
        assertEquals("/sdcard/a.jpg", JsonUtils.getString(photo, "path"));
        // The photo row's enabled flag turns into represent Y on its media.
        assertEquals("Y", JsonUtils.getString(photo, "represent"));
        // For this row the tag text becomes the media title rather than the contents.
        assertEquals("Page", JsonUtils.getString(JsonUtils.getMap(parts.get(2), "media"), "title"));
        assertEquals("goods", JsonUtils.getString(parts.get(3), "type"));
        assertEquals(Collections.singletonList("G2"), JsonUtils.getArrayList(parts.get(3), "goods"));

        LinkedHashMap<String, Object> check = JsonUtils.parseMap(
                JsonUtils.buildCheckPayload("review", "", "title", rows, "id", "sub", "extra"));
        // The check payload, built from the same four rows, keeps only three parts.
        assertEquals(3, JsonUtils.getArrayList(check, "parts").size());
    }

    @Test
    public void pollPayloadTellsPhotoAndGoodsChoicesApart() throws Exception {
        ItemInfo photo = new ItemInfo();
        photo.setCode("first");
        photo.setQuantity(1);
        photo.setUrl("http://127.0.0.1/a.jpg");
        ItemInfo goods = new ItemInfo();
        goods.setCode("second");
        goods.setQuantity(2);
        goods.setName("G7");

        LinkedHashMap<String, Object> map = JsonUtils.parseMap(JsonUtils.buildItemsPayload("poll", "subject", "contents",
                "Y", new ArrayList<>(Arrays.asList(photo, goods)), "type", "code", "user"));

        ArrayList<HashMap<String, Object>> items = JsonUtils.getArrayList(map, "items");
        assertEquals("subject", JsonUtils.getString(map, "subject"));
        // An item with a URL is sent as an image choice, and one with a name is sent as goods with
        // kind goods.
        assertEquals("http://127.0.0.1/a.jpg", JsonUtils.getString(items.get(0), "imageUrl"));
        assertEquals("G7", JsonUtils.getString(items.get(1), "goodsCode"));
        assertEquals("goods", JsonUtils.getString(items.get(1), "kind"));
    }

    @Test
    public void fileListIsEmptyWithoutFiles() throws Exception {
        // No files gives an empty string, not an empty JSON list.
        assertEquals("", JsonUtils.buildFilesPayload(new ArrayList<>(), "id"));

        LinkedHashMap<String, Object> map = JsonUtils.parseMap(
                JsonUtils.buildLinkedStringsJson(Arrays.asList("/a.jpg", "/b.jpg"), "id"));
        // The id goes under code and the paths under files.
        assertEquals("id", JsonUtils.getString(map, "code"));
        assertTrue(JsonUtils.getArrayList(map, "files").contains("/b.jpg"));
    }

    /**
     * Maps the test's terms onto SettingModel: position holds the row type, tag the text, summary
     * the path or address, hint the caption, and enabled the represent flag.
     */
    private static SettingModel row(int type, String tag, String summary, String hint, boolean represent) {
        SettingModel row = new SettingModel();
        row.setPosition(type);
        row.setTag(tag);
        row.setSummary(summary);
        row.setHint(hint);
        row.setEnabled(represent);
        return row;
    }
}
