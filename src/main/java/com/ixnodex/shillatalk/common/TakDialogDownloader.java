/*
 * Downloads one file from a URL, passed in the fragment arguments, to a local path on an AsyncTask
 * while a loading bar is shown, then finishes the fragment with a result. onLayoutCreate reads the
 * arguments and starts DownloadTask. The task's background loop copies the stream to disk and
 * returns a code, which onPostExecute hands to stopDownload. A code of -1 marks success and yields
 * RESULT_OK with the title, subtitle and file path; any other code goes to setResult as is.
 */
package com.ixnodex.shillatalk.common;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import app.core.ExtraKeys;
import app.core.ItemData;
import app.core.DeviceUtil2;
import app.core.SessionInfo;
import app.core.ContentsGalleryInfo;

public class TakDialogDownloader extends SHBaseFragment {

    private static final String LOG_TAG = TakDialogDownloader.class.getSimpleName();

    /**
     * Result codes that stopDownload passes straight to setResult when the download does not
     * succeed.
     */
    public static final int ERR_DOWNLOAD_FAILED = 701;
    public static final int ERR_USER_CANCEL     = 702;

    private String  url;
    private String  filePath;
    private String  title;
    private String  subtitle;

    private DownloadTask downloadTask = null;
    private ImageView loadingImage;

    @Override
    public int getLayoutId() {
        return R.layout.tak_frag_uploadbar;
    }

    @Override
    public void onLayoutCreate() {
        loadingImage = (ImageView) findViewById(R.id.tak_upload_loading);
        setupLoadingImage();

        Bundle params = getArguments();
        // Without arguments no task starts, so the fragment stays open showing only the loading
        // bar.
        if(params == null) {
            return;
        }

        filePath = params.getString(ContentsGalleryInfo.decodeB75(""));
        url      = params.getString(SessionInfo.decodeB75(""));
        title    = params.getString(ContentsGalleryInfo.decodeB75(""));
        subtitle = params.getString(SessionInfo.decodeB75(""));

        downloadTask = new DownloadTask();
        downloadTask.execute();
    }

    @Override
    public void onLayoutDestroy() {
        // Only a running task is cancelled. cancel(true) may interrupt the worker thread, and
        // AsyncTask then calls onCancelled instead of onPostExecute, so stopDownload is not
        // reached.
        if(downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancel(true);
        }
    }

    public class DownloadTask extends AsyncTask<Void, Integer, Integer> {

        private boolean m_bUserCancel = false;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Integer doInBackground(Void... unused) {
            // -1 is the success marker and is returned only when the copy finishes without an
            // exception or a user cancel.
            int returnCode = -1;
            try {
                URL u = new URL(url);
                File file = new File(filePath);

                URLConnection urlConnection = u.openConnection();
                urlConnection.connect();

                // Any file already at the target path is removed before the new content is
                // written.
                file.delete();

                // This is the length from the response header, or -1 when the server does not
                // report it.
                int nFileLength = urlConnection.getContentLength();

                InputStream input = new BufferedInputStream(u.openStream(), 8192);
                OutputStream output = new FileOutputStream(file);

                byte[] data = new byte[8192];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1 && !m_bUserCancel) {
                    total += count;
                    output.write(data, 0, count);

                    // Progress is a percentage of the reported length. For example, a 20000-byte
                    // file read in full 8192-byte chunks publishes 40, 81 and then 100.
                    publishProgress((int)(total * 100L / nFileLength));

                    // Stop once the reported content length has been read
                    if(total >= nFileLength && nFileLength > 0) {
                        break;
                    }
                }

                output.flush();
                output.close();
                input.close();

                if(m_bUserCancel) {
                    returnCode = ERR_USER_CANCEL;
                }

            } catch (Exception e) {
                Logger.e(LOG_TAG, ItemData.decode("") + e.getMessage());
                // Any failure, from a malformed URL to an I/O error, becomes ERR_DOWNLOAD_FAILED
                // and is logged with the exception message.
                returnCode = ERR_DOWNLOAD_FAILED;
            }

            return returnCode;
        }

        @Override
        public void onProgressUpdate(Integer... values) {

        }


        @Override
        public void onPostExecute(Integer returnCode) {
            super.onPostExecute(returnCode);
            Logger.i(LOG_TAG, ExtraKeys.decode("") + returnCode);
            stopDownload(returnCode);
        }
    }

    public void stopDownload(int returnCode) {
        // A code other than -1 finishes the fragment with that code and no data intent.
        if(returnCode != -1) {
            setResult(returnCode);
            finishFragment();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(SessionInfo.decodeB75(""), title);
        intent.putExtra(ContentsGalleryInfo.decodeB75(""), subtitle);
        intent.putExtra(SessionInfo.decodeB75(""), filePath);

        setResult(Activity.RESULT_OK, intent);
        finishFragment();
    }

    private void setupLoadingImage(){
        // The cast assumes the loading image sits in a RelativeLayout; its size is set to 100 by
        // 2.5 dp, converted to pixels for the device.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)loadingImage.getLayoutParams();
        params.width = DeviceUtil2.dpToPx(getContext(), 100);
        params.height = DeviceUtil2.dpToPx(getContext(), (float) 2.5);

        loadingImage.setLayoutParams(params);

        Glide.with(getContext()).load(R.drawable.tak_stalk_loading).into(loadingImage);
    }
}
