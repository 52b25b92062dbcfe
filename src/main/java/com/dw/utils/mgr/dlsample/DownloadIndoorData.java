/*
 * Fetches indoor map records for one ufid off the UI thread and hands them to a Listener.
 * doInBackground fills the request template with key and ufid and fetches the response, keeping
 * any exception in a field. onPostExecute then either reports that error, or parses the text with
 * ParseGeoJson and delivers the map 100 ms later. Each run ends in one of onFailed or onComplete.
 */
package com.dw.utils.mgr.dlsample;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.util.Map;

public class DownloadIndoorData extends AsyncTask<Object, Integer, Object> {

	/**
	 * Request template with two %s slots, filled in order with key and ufid by String.format in
	 * doInBackground. It asks for indoor content whose ufid field matches, with geometry returned
	 * as an envelope.
	 */
	private final String REQ = "http://vapi.indoormap.example:8000/MapAppServer/DWService?req=" + 
			   				   "{" + 
				               	   "\"header\":" + 
				               	   "{" +
				               	   	   "\"format\":\"JSON\"," +
				               	   	   "\"key\":\"%s\"," + 
				               	   	   "\"serviceName\":\"EXTENSION_SEARCH\"" + 
				               	   "}," +
				               	   "\"body\":" + 
				               	   	"{" +
				               	   		"\"conditions\":" + 
				               	   		"{" +
				               	   			"\"field\":" +
				               	   			"[{" +
				               	   				"\"name\":\"ufid\",\"value\":\"%s\"" + 
				               	   			"}]" +
				               	   		"}," +
				               	   		"\"contentName\":\"indoor\"," + 
				               	   		"\"selectFields\":" + 
				               	   		"{" + 
				               	   			"\"geoType\":\"ENVELOPE\"" + 
				               	   		"}" +
				               	   	"}" + 
				   			   "}";
	
	private Map<String, IndoorData> indoorData = null;
	
	private Listener listener = null;
	
	/**
	 * Set by doInBackground when the fetch fails and checked first in onPostExecute, so the
	 * failure is reported instead of parsing the empty result.
	 */
	private Exception error = null;
	
	public interface Listener {
		public void onComplete(Map<String, IndoorData> data);
		public void onFailed(Exception e);
	}
	
	private Context context = null;
	private String key = null;
	private String ufid = null;
		
	public DownloadIndoorData(Context context, String key, String ufid, Listener listener) {
		this.context = context;
		this.listener = listener;
		this.key = key;
		this.ufid = ufid;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		
		if (error != null) {
			listener.onFailed(error);
			return;
		}
		
		try {
			indoorData = ParseGeoJson.parseIndoorData((String)result);
			
			// deliver the parsed data after a short delay
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					listener.onComplete(indoorData);
				}
			}, 100);
			
						
		} catch (Exception e) {
			listener.onFailed(e);
		}
	}
	
	@Override
	protected Object doInBackground(Object... args) {
		String result = "";
		
		try {
			result = NetworkManager.getResponse(String.format(REQ, key, ufid));					
			Log.i("LOG", "result : " + result);					
		} catch (Exception e) {
			error = e;
		}
		
		return result;
	}
}
