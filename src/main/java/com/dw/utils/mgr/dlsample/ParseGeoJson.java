/*
 * Turns the JSON text of an indoor search response into IndoorData objects keyed by ufid. It walks
 * body.geojson.features and copies each feature's id, its string properties and the first
 * coordinate ring of its geometry into one IndoorData. Exceptions raised while reading the tree
 * propagate to the caller, and DownloadIndoorData reports them through onFailed.
 */
package com.dw.utils.mgr.dlsample;

import c.a.a.a.JsonArray;
import c.a.a.a.JsonObject;
import c.a.a.a.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseGeoJson {

	public static Map<String, IndoorData> parseIndoorData(String response) throws Exception {
		JsonObject job = new JsonParser().parse(response, JsonObject.class);
		JsonArray features = job.get("body").asObject().get("geojson").asObject().get("features").asArray();
		Map<String, IndoorData> indoorDataMap = new HashMap<String, IndoorData>();

		// An empty features array yields an empty map.
		for(int i = 0; i < features.size(); i++) {
			IndoorData indoorData = new IndoorData();
			JsonObject feature = features.get(i).asObject();
			indoorData.setId(feature.get("id").asString());
			
			JsonObject properties = feature.get("properties").asObject();
			indoorData.setImg_url(properties.get("img_url").asString());
			indoorData.setBcode(properties.get("bcode").asString());
			indoorData.setTel(properties.get("tel").asString());
			indoorData.setAddr(properties.get("addr").asString());
			indoorData.setEnd_flr(properties.get("end_flr").asString());
			indoorData.setOpen_time(properties.get("open_time").asString());
			indoorData.setMain_shop(properties.get("main_shop").asString());	
			indoorData.setOrigin_code(properties.get("origin_code").asString());
			indoorData.setGrp_code(properties.get("grp_code").asString());
			indoorData.setUdr_flr(properties.get("udr_flr").asString());
			indoorData.setY_pos(properties.get("y_pos").asString());
			indoorData.setNetwork_yn(properties.get("network_yn").asString());
			indoorData.setSurr_trans(properties.get("surr_trans").asString());
			indoorData.setGrp_name(properties.get("grp_name").asString());
			indoorData.setGrd_flr(properties.get("grd_flr").asString());
			indoorData.setX_pos(properties.get("x_pos").asString());
			indoorData.setQcom_yn(properties.get("qcom_yn").asString());
			indoorData.setUrl(properties.get("url").asString());
			indoorData.setNcode(properties.get("ncode").asString());
			indoorData.setSubway_codes(properties.get("subway_codes").asString());
			indoorData.setCategory(properties.get("category").asString());
			indoorData.setUshop_name(properties.get("ushop_name").asString());
			indoorData.setUfid(properties.get("ufid").asString());
			indoorData.setHoli_date(properties.get("holi_date").asString());
			indoorData.setMid(properties.get("mid").asString());
			
			JsonObject geometry = feature.get("geometry").asObject();
			// Only the first ring of coordinates is read. For [[[1.0,2.0],[3.0,4.0]]] the loop
			// below yields the points {1.0,2.0} and {3.0,4.0}.
			JsonArray coordinates = geometry.get("coordinates").asArray().get(0).asArray();
			List<double[]> list = new ArrayList<double[]>();
			for(int j = 0; j < coordinates.size(); j++) {
				JsonArray value = coordinates.get(j).asArray();
				// Each point keeps just the first two numbers, so any further element in the pair
				// array is dropped.
				double[] point = new double[] {value.get(0).asDouble(), value.get(1).asDouble()};
				list.add(point);
			}
			
			indoorData.setCoordinates(list);
			
			// The key is the ufid property, not the feature id. A later feature with the same ufid
			// replaces the earlier one in the map.
			indoorDataMap.put(indoorData.getUfid(), indoorData);			
		}
		
		return indoorDataMap;
	}
}
