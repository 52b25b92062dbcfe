/*
 * Turns JSON text into nested maps and lists for the screens, and writes the posting request
 * bodies. parseMap recurses through toMap, toList and toValue. The get helpers accept a null map
 * or a missing key and give a default instead. The review builders share newPosting, and the
 * review and question builders share toParts. Every builder catches JSONException, logs it under
 * TAG and returns null.
 */
package app.core;

import com.melrorix.dfs.ec.common.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON helpers of the posting screens: server answers and saved drafts are read into maps and lists,
 * and the request bodies of the posting APIs are written from the screens' items.
 */
public final class JsonUtils {

    /**
     * Tag of the error line that each builder logs before returning null.
     */
    private static final String TAG = JsonUtils.class.getSimpleName();

    // part types of a posting, by the item's row type
    private static final String PART_TEXT = "text";
    /**
     * Part type strings; PART_PHOTO and PART_GOODS also serve as the "kind" of a poll choice.
     */
    private static final String PART_PHOTO = "photo";
    private static final String PART_VIDEO = "video";
    private static final String PART_LINK = "link";
    private static final String PART_GOODS = "goods";

    // ---- reading ----

    // A JSON object as a map: objects become LinkedHashMaps, arrays ArrayLists, null becomes null
    public static LinkedHashMap<String, Object> parseMap(String json) throws JSONException {
        // The JSONObject constructor throws JSONException when the text is not a JSON object, and
        // that exception reaches the caller.
        return toMap(new JSONObject(json));
    }

    private static LinkedHashMap<String, Object> toMap(JSONObject object) throws JSONException {
        // The map keeps its keys in the order the JSONObject's key iterator yields them.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Each value goes through toValue, so nested objects and arrays at any depth become
            // maps and lists.
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static ArrayList<Object> toList(JSONArray array) throws JSONException {
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Elements are converted the same way, so an array of objects becomes a list of maps.
            list.add(toValue(array.get(i)));
        }
        return list;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        // The JSONObject.NULL sentinel becomes Java null, so getString later gives "" for it;
        // strings, numbers and booleans pass through unchanged.
        return value == JSONObject.NULL ? null : value;
    }

    // The value as text, "" when it is missing
    public static String getString(Map<String, ?> map, String key) {
        // A null map is treated the same as a missing key.
        Object value = map != null ? map.get(key) : null;
        // Non-text values become their string form, for example the number 5 gives "5".
        return value != null ? String.valueOf(value) : "";
    }

    // The value as a number, 0 when it is missing or no number
    public static Integer getInteger(Map<String, ?> map, String key) {
        Object value = map != null ? map.get(key) : null;
        if (value instanceof Number) {
            // Numbers are truncated: 3.9 gives 3.
            return ((Number) value).intValue();
        }
        try {
            // Text is parsed after trimming, so " 42 " gives 42; "4.5" fails and gives 0, and a
            // missing value becomes "null", which also fails and gives 0.
            return Integer.valueOf(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // The nested object, null when it is missing or no object
    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> getLinkedMap(Map<String, ?> map, String key) {
        Object value = map != null ? map.get(key) : null;
        // LinkedHashMap is a HashMap, so the objects that parseMap produces pass this check; a
        // list or text gives null.
        return value instanceof HashMap ? (HashMap<String, Object>) value : null;
    }

    /**
     * Same result as getLinkedMap.
     */
    public static HashMap<String, Object> getMap(Map<String, ?> map, String key) {
        return getLinkedMap(map, key);
    }

    // The nested array, null when it is missing or no array
    @SuppressWarnings("unchecked")
    public static ArrayList<HashMap<String, Object>> getArrayList(Map<String, ?> map, String key) {
        Object value = map != null ? map.get(key) : null;
        // Only the list itself is checked, not its elements, so a list of plain values comes back
        // as it is.
        return value instanceof ArrayList ? (ArrayList<HashMap<String, Object>>) value : null;
    }

    /**
     * Same result as getArrayList.
     */
    public static ArrayList<HashMap<String, Object>> getList(Map<String, ?> map, String key) {
        return getArrayList(map, key);
    }

    // ---- writing ----

    // A review posting: its goods, title, rating and parts; the last three values are the screen's own ids
    public static String buildFullPayload(String type, String goodsCode, String title, ArrayList<SettingModel> items,
                                          ArrayList<String> goodsCodes, String rating, String linkedId,
                                          String linkedSubId, String linkedExtra) {
        try {
            // The fields shared with buildCheckPayload come from newPosting; this method adds only
            // the rating and the goods part.
            JSONObject json = newPosting(type, goodsCode, title, items, linkedId, linkedSubId, linkedExtra);
            json.put("rating", rating);
            if (goodsCodes != null && !goodsCodes.isEmpty()) {
                // getJSONArray returns the array that newPosting stored, so the goods part is
                // appended in place, after every part from toParts.
                json.getJSONArray("parts").put(new JSONObject().put("type", PART_GOODS).put("goods", new JSONArray(goodsCodes)));
            }
            return json.toString();
        } catch (JSONException e) {
            Logger.e(TAG, "buildFullPayload " + e);
            // A null result means the body could not be built, so callers must check for it before
            // sending.
            return null;
        }
    }

    /**
     * Same result as buildFullPayload.
     */
    public static String makePostingJson(String type, String goodsCode, String title, ArrayList<SettingModel> items,
                                         ArrayList<String> goodsCodes, String rating, String linkedId,
                                         String linkedSubId, String linkedExtra) {
        return buildFullPayload(type, goodsCode, title, items, goodsCodes, rating, linkedId, linkedSubId, linkedExtra);
    }

    // A review's parts alone, for the check before it is posted
    public static String buildCheckPayload(String type, String goodsCode, String title, ArrayList<SettingModel> items,
                                           String linkedId, String linkedSubId, String linkedExtra) {
        try {
            // The same fields as buildFullPayload, but with no rating and no goods part.
            return newPosting(type, goodsCode, title, items, linkedId, linkedSubId, linkedExtra).toString();
        } catch (JSONException e) {
            Logger.e(TAG, "buildCheckPayload " + e);
            return null;
        }
    }

    /**
     * Same result as buildCheckPayload.
     */
    public static String buildMediaPayload(String type, String goodsCode, String title, ArrayList<SettingModel> items,
                                           String linkedId, String linkedSubId, String linkedExtra) {
        return buildCheckPayload(type, goodsCode, title, items, linkedId, linkedSubId, linkedExtra);
    }

    // A question posting
    public static String buildPostingJson(String type, String questionType, String title, ArrayList<SettingModel> items,
                                          String questionCode, String subCategoryCode, String categoryCode) {
        try {
            // As org.json's put removes a key whose value is null, any null argument leaves its
            // field out of the body.
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("questionType", questionType);
            json.put("title", title);
            json.put("questionCode", questionCode);
            json.put("subCategoryCode", subCategoryCode);
            json.put("categoryCode", categoryCode);
            // The parts come from the same conversion that reviews use.
            json.put("parts", toParts(items));
            return json.toString();
        } catch (JSONException e) {
            Logger.e(TAG, "buildPostingJson " + e);
            return null;
        }
    }

    // A poll: its subject, contents and choices (1 photo with its url, 2 goods with the goods code)
    public static String buildItemsPayload(String type, String subject, String contents, String multiSelect,
                                           ArrayList<ItemInfo> voteItems, String commuType, String commuCode,
                                           String userKey) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("subject", subject);
            json.put("contents", contents);
            json.put("multiSelect", multiSelect);
            json.put("commuType", commuType);
            json.put("commuCode", commuCode);
            json.put("userKey", userKey);
            // A null voteItems leaves the "items" array empty.
            JSONArray choices = new JSONArray();
            if (voteItems != null) {
                for (ItemInfo item : voteItems) {
                    JSONObject choice = new JSONObject();
                    choice.put("name", item.getCode());
                    // getQuantity picks the kind: 1 adds a photo with imageUrl from getUrl, 2 adds
                    // goods with goodsCode from getName, and any other value leaves a choice with
                    // only its name.
                    if (item.getQuantity() == 1) {
                        choice.put("kind", PART_PHOTO);
                        choice.put("imageUrl", item.getUrl());
                    } else if (item.getQuantity() == 2) {
                        choice.put("kind", PART_GOODS);
                        choice.put("goodsCode", item.getName());
                    }
                    choices.put(choice);
                }
            }
            json.put("items", choices);
            return json.toString();
        } catch (JSONException e) {
            Logger.e(TAG, "buildItemsPayload " + e);
            return null;
        }
    }

    // The uploaded files of a posting, "" when there are none
    public static String buildLinkedStringsJson(List<String> paths, String code) {
        // An empty string means there are no files; null means the body failed to build.
        if (paths == null || paths.isEmpty()) {
            return "";
        }
        try {
            // For example, paths ["a.jpg", "b.mp4"] with code "X" give
            // {"code":"X","files":["a.jpg","b.mp4"]}.
            return new JSONObject().put("code", code).put("files", new JSONArray(paths)).toString();
        } catch (JSONException e) {
            Logger.e(TAG, "buildLinkedStringsJson " + e);
            return null;
        }
    }

    /**
     * Same result as buildLinkedStringsJson.
     */
    public static String buildFileJson(List<String> paths, String code) {
        return buildLinkedStringsJson(paths, code);
    }

    /**
     * Same result as buildLinkedStringsJson.
     */
    public static String buildFilesPayload(List<String> paths, String code) {
        return buildLinkedStringsJson(paths, code);
    }

    /**
     * Fields common to the review bodies; the three linked values are written exactly as they are
     * passed in.
     */
    private static JSONObject newPosting(String type, String goodsCode, String title, ArrayList<SettingModel> items,
                                         String linkedId, String linkedSubId, String linkedExtra) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("goodsCode", goodsCode);
        json.put("title", title);
        json.put("linkedId", linkedId);
        json.put("linkedSubId", linkedSubId);
        json.put("linkedExtra", linkedExtra);
        json.put("parts", toParts(items));
        return json;
    }

    // Rows 1 text, 2 photo, 3 video, 4 link become parts; goods rows and the screen's other rows do not
    private static JSONArray toParts(ArrayList<SettingModel> items) throws JSONException {
        JSONArray parts = new JSONArray();
        // A null item list gives an empty "parts" array instead of failing.
        if (items == null) {
            return parts;
        }
        for (SettingModel item : items) {
            JSONObject part = new JSONObject();
            // getPosition holds the row type that selects the part shape.
            switch (item.getPosition()) {
                case 1:
                    // A text part carries its text from getTag.
                    part.put("type", PART_TEXT).put("contents", item.getTag());
                    break;
                case 2:
                case 3:
                    // Photo and video parts share one media shape; represent is "Y" when
                    // getEnabled is true and "N" otherwise.
                    part.put("type", item.getPosition() == 2 ? PART_PHOTO : PART_VIDEO);
                    part.put("media", new JSONObject()
                            .put("path", item.getSummary())
                            .put("caption", item.getHint())
                            .put("represent", item.getEnabled() ? "Y" : "N"));
                    break;
                case 4:
                    // A link part takes its url from getSummary, its title from getTag and its
                    // image from getLabel.
                    part.put("type", PART_LINK);
                    part.put("media", new JSONObject()
                            .put("url", item.getSummary())
                            .put("title", item.getTag())
                            .put("image", item.getLabel()));
                    break;
                default:
                    // The continue skips parts.put, so a row of any other type adds nothing.
                    continue;
            }
            parts.put(part);
        }
        return parts;
    }
}
