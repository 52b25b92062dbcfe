/*
 * Wraps one request or response as a header plus a body, and converts it to and from a single JSON
 * object of the form {"header": ..., "body": ...}. getJson serializes both parts through reqGson
 * and nests them again with org.json. The setJson and setResponseJson overloads go the other way:
 * they read the header first, then choose the body's class from the header's service name. The
 * header and body fields are the state all methods share, so a parse call replaces what getJson
 * writes next. The same reqGson instance does every conversion.
 */
package com.selnevio.protocol.freegis2;

import c.a.a.a.d.a_2;
import c.a.a.a.f_2;
import c.a.a.a.g;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class GISProtocol {

    /**
     * Built once per instance and shared by getJson, both parse paths and getReqGson, so callers
     * get the very object used here.
     */
    f_2 reqGson = new g().b().c();
    Header header;
    /**
     * Typed as Object because its class depends on the service. After setJson it holds the request
     * class chosen by the header's service name.
     */
    Object body;

    /**
     * Target shape for the overload that takes a_2. Its header and body fields match the two
     * top-level keys, and the body is read as IndoorMap.
     */
    private class Req {
        Header header = null;
        IndoorMap body = null;
    }

    public String getJson() {
        JSONStringer jsonString = new JSONStringer();

        try {
            jsonString.object();

            // The text returned by reqGson.b is parsed back into a JSONObject so it can be placed
            // as a nested value rather than as an escaped string.
            String headerString = reqGson.b(header);
            JSONObject headerObject = new JSONObject(headerString);
            jsonString.key("header").value(headerObject);

            String bodyString = reqGson.b(body);
            JSONObject bodyObject = new JSONObject(bodyString);
            // If the body's geojson field serializes as a string holding JSON text, that string is
            // parsed and stored as an object. Example: "geojson": "{\"type\":\"Point\"}" becomes
            // "geojson": {"type":"Point"}. The cast expects a string; a geojson that serializes as
            // anything else raises ClassCastException, which the catch below does not handle.
            if (bodyObject.has("geojson")) {
                Object geojsonObject = bodyObject.get("geojson");
                String geoStr = (String) geojsonObject;
                JSONObject geo = new JSONObject(geoStr);
                bodyObject.remove("geojson");
                bodyObject.put("geojson", geo);
            }
            jsonString.key("body").value(bodyObject);

            jsonString.endObject();

        } catch (JSONException e) {
            // A JSONException is only printed, and the method still returns whatever jsonString
            // holds at that point.
            e.printStackTrace();
        }

        return jsonString.toString();
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public f_2 getReqGson() {
        return reqGson;
    }

    public Header getHeader() {
        return header;
    }

    public Object getBody() {
        return body;
    }

    public void setJson(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // Both keys must exist and hold objects. A missing key makes get throw JSONException,
            // which is rethrown below as IllegalArgumentException.
            JSONObject header = (JSONObject) jsonObject.get("header");
            JSONObject body = (JSONObject) jsonObject.get("body");

            // The header is decoded first because its service name decides which class the body is
            // decoded into.
            this.header = reqGson.a(header.toString(), Header.class);

            // When no branch matches, body keeps whatever value it had before, while header has
            // already been replaced.
            if (this.header.getServiceName().equals(ServiceName.SEARCH_WORD)) {
                this.body = reqGson.a(body.toString(), SearchWordReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.GEOCODING)) {
                this.body = reqGson.a(body.toString(), GeocodingReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.REVERSE_GEOCODING)) {
                this.body = reqGson.a(body.toString(), ReverseGeocodingReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.SUB_GEOCODING)) {
                this.body = reqGson.a(body.toString(), SubGeocodingReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.POI_CATEGORY)) {
                this.body = reqGson.a(body.toString(), PoiCategoryReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.POI)) {
                this.body = reqGson.a(body.toString(), PoiReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.EXTENSION_SEARCH)) {
                this.body = reqGson.a(body.toString(), ExtensionSearchReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.SHORTEST_PATH)) {
                this.body = reqGson.a(body.toString(), ShortestPathReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.SDW_LAYERS_LIST)) {
                this.body = reqGson.a(body.toString(), SDWLayersListReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.SDW_LAYER_META_INFO)) {
                this.body = reqGson.a(body.toString(), SDWLayerMetaInfoReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.SDW_FEATURE_QUERY)) {
                this.body = reqGson.a(body.toString(), SDWFeatureQueryReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.SDW_IMPORT_START)) {
                this.body = reqGson.a(body.toString(), SDWImportStartReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.SDW_IMPORT_STOP)) {
                this.body = reqGson.a(body.toString(), SDWImportStopReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.SDW_IMPORT_MONITOR)) {
                this.body = reqGson.a(body.toString(), SDWImportMonitorReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.SDW_IMPORT_LAYER_DELETE)) {
                this.body = reqGson.a(body.toString(), SDWImportLayerDeleteReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.SDW_GROUP_LIST)) {
                this.body = reqGson.a(body.toString(), SDWGroupListReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.TILE_MAP_INFOS)) {
                this.body = reqGson.a(body.toString(), TileMapInfosReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.SEARCH_WORD_UPDATE)) {
                this.body = reqGson.a(body.toString(), SearchWordUpdateReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.INDOOR_MAP)) {
                this.body = reqGson.a(body.toString(), IndoorMapReq.class);
            }
        } catch (JSONException e) {
            // Malformed input reaches the caller as an unchecked IllegalArgumentException that
            // wraps the JSONException.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Uses the same layout and the same service-name dispatch as setJson, except that
     * TILE_MAP_INFOS and INDOOR_MAP decode the body into TileMapInfos and IndoorMap. Every other
     * service still decodes into its request class.
     */
    public void setResponseJson(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject header = (JSONObject) jsonObject.get("header");
            JSONObject body = (JSONObject) jsonObject.get("body");

            this.header = reqGson.a(header.toString(), Header.class);

            if (this.header.getServiceName().equals(ServiceName.SEARCH_WORD)) {
                this.body = reqGson.a(body.toString(), SearchWordReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.GEOCODING)) {
                this.body = reqGson.a(body.toString(), GeocodingReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.REVERSE_GEOCODING)) {
                this.body = reqGson.a(body.toString(), ReverseGeocodingReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.SUB_GEOCODING)) {
                this.body = reqGson.a(body.toString(), SubGeocodingReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.POI_CATEGORY)) {
                this.body = reqGson.a(body.toString(), PoiCategoryReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.POI)) {
                this.body = reqGson.a(body.toString(), PoiReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.EXTENSION_SEARCH)) {
                this.body = reqGson.a(body.toString(), ExtensionSearchReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.SHORTEST_PATH)) {
                this.body = reqGson.a(body.toString(), ShortestPathReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.SDW_LAYERS_LIST)) {
                this.body = reqGson.a(body.toString(), SDWLayersListReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.SDW_LAYER_META_INFO)) {
                this.body = reqGson.a(body.toString(), SDWLayerMetaInfoReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.SDW_FEATURE_QUERY)) {
                this.body = reqGson.a(body.toString(), SDWFeatureQueryReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.SDW_IMPORT_START)) {
                this.body = reqGson.a(body.toString(), SDWImportStartReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.SDW_IMPORT_STOP)) {
                this.body = reqGson.a(body.toString(), SDWImportStopReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.SDW_IMPORT_MONITOR)) {
                this.body = reqGson.a(body.toString(), SDWImportMonitorReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.SDW_IMPORT_LAYER_DELETE)) {
                this.body = reqGson.a(body.toString(), SDWImportLayerDeleteReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.SDW_GROUP_LIST)) {
                this.body = reqGson.a(body.toString(), SDWGroupListReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.TILE_MAP_INFOS)) {
                this.body = reqGson.a(body.toString(), TileMapInfos.class);
            } else if (this.header.getServiceName().equals(ServiceName.SEARCH_WORD_UPDATE)) {
                this.body = reqGson.a(body.toString(), SearchWordUpdateReq.class);
            } else if (this.header.getServiceName().equals(ServiceName.INDOOR_MAP)) {
                this.body = reqGson.a(body.toString(), IndoorMap.class);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setResponseJson(a_2 jobject) {
        // Only req.body is copied; this object's header field is left as it was.
        Req req = reqGson.a(jobject, Req.class);

        body = req.body;
    }
}
