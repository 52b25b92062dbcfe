/*
 * Uploads a batch of photos in the background and hands the server's reply to the page in a web
 * view. doInBackground turns the photo path of each TakUploadVO into a File and passes the array,
 * with the customer ID given to the constructor, to imageUpload, which calls
 * WebPhotoUpload.upload. onPostExecute then runs on the UI thread: if the reply parses to JSON, it
 * either shows a toast when an expected key is missing, or serializes that key's array and passes
 * it to a script function through FragmentWebView.callJavaScript. The task reads only the first
 * list given to execute.
 */
package com.ixnodex.shillatalk.webview;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnodex.shillatalk.fragment.FragmentWebView;
import com.ixnodex.shillatalk.vo.TakUploadVO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.core.ProgressListener;
import o.UploadTextDecoder;
import o.UploadKeyDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TakAsyncTask extends AsyncTask<ArrayList<TakUploadVO>, Integer, WebResult> {
    public static final String TAG = TakAsyncTask.class.getSimpleName();

    private Context mContext;
    private String custID;
    private TakWebView mWebview;


    /**
     * Passed to every upload; its callback body is empty, so transfer counts and percentages are
     * dropped.
     */
    public ProgressListener mProgressListener = new ProgressListener() {
        @Override
        public void transferred(long num, float percent) {

        }
    };


    public TakAsyncTask(Context context, String custID, TakWebView webview) {
        this.mContext = context;
        this.custID = custID;
        this.mWebview = webview;
    }

    /**
     * Builds a two-entry map, one entry holding a JSONObject that wraps custID and one holding the
     * file array. If the JSON step throws, the trace is printed and the upload still runs with
     * whatever entries were already added.
     */
    public WebResult imageUpload(String custID,  File[] photoFiles) {
        String url = UploadKeyDecoder.decode("");

        Map<String, Object> param = new HashMap<>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(UploadTextDecoder.decode(""), custID);
            param.put(UploadKeyDecoder.decode(""), jsonObject);
            param.put(UploadTextDecoder.decode(""), photoFiles);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return WebPhotoUpload.upload(url, null, param, mProgressListener);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Only params[0] is read. Index i of the list becomes index i of the array, so an empty list
     * gives an empty array that is still uploaded, and a null photo path makes new File throw
     * NullPointerException.
     */
    @Override
    public WebResult doInBackground(ArrayList<TakUploadVO>... params) {
        File[] uploadFile = new File[params[0].size()];
        for (int i=0; i<params[0].size(); i++) {
            String photoPath =  params[0].get(i).getPhotoPath();
            uploadFile[i] = new File(photoPath);
        }
        // Uses the custID field set in the constructor, not a value from the list.
        return imageUpload(custID, uploadFile);
    }

    @Override
    public void onPostExecute(WebResult webResult) {
        super.onPostExecute(webResult);


        // A null parse result means the reply was not usable JSON; the method then ends without a
        // toast or a script call.
        JsonObject dataJson = webResult.parseJson();
        if (dataJson != null) {



            // A missing key produces a long toast and stops here, so no script is called.
            if (dataJson.get(UploadKeyDecoder.decode("")) == null) {
                Toast.makeText(mContext, UploadTextDecoder.decode(""), Toast.LENGTH_LONG).show();
                return;
            }

            // getAsJsonArray throws IllegalStateException when the value is present but is not a
            // JSON array.
            JsonArray resArray = dataJson.get(UploadKeyDecoder.decode("")).getAsJsonArray();
            Gson gson=new Gson();
            // The array is turned back into a JSON string so that it can be passed to the script
            // as an argument.
            String jsonString = gson.toJson(resArray);

            FragmentWebView.callJavaScript(mWebview, UploadTextDecoder.decode(""), jsonString);

        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }
}
