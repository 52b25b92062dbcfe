/*
 * Downloads one URL to a file on a background thread while a non-cancelable horizontal progress
 * dialog shows the percentage. The worker streams the body to dstPath and posts progress to the
 * main thread through the Handler. It then posts exactly one final callback on the main thread:
 * onResultOK with the same entry when the body was written, otherwise onResultError with the HTTP
 * code, or -1 after an exception. A single static OkHttpClient serves all instances.
 */
package zenridor.beauty.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import zenridor.beauty.common.CmLog;

/**
 * 파일 하나를 받는 진행 창. 다 받으면 onResultOK, 실패하면 onResultError(HTTP 코드, 예외면 -1).
 */
public class DialogDownloader {

    public interface OnProcessResult {
        void onResultError(int errorCode);

        void onResultOK(DownFileEntry downloadedEntry);
    }

    public static class DownFileEntry {
        private final String dstPath;
        private final String url;
        private String title;

        public DownFileEntry(String dstPath, String url) {
            this.dstPath = dstPath;
            this.url = url;
        }

        public String getDstPath() { return dstPath; }

        public String getUrl() { return url; }

        public String getTitle() { return title; }

        public void setTitle(String title) { this.title = title; }
    }

    /**
     * A single client for every download, so its connection pool and threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Context context;
    private final DownFileEntry entry;
    private final OnProcessResult result;
    /**
     * Bound to the main looper, so dialog updates and result callbacks run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DialogDownloader(Context context, DownFileEntry entry, OnProcessResult result) {
        this.context = context;
        this.entry = entry;
        this.result = result;
    }

    public void show() {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(entry.getTitle());
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        // Not cancelable, so the dialog stays up until the final callback dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        new Thread(() -> {
            int code;
            // The blocking execute runs on this new thread, not the UI thread; try-with-resources
            // closes the response.
            try (Response response = client.newCall(new Request.Builder().url(entry.getUrl()).build()).execute()) {
                // Kept as the error code when the response is not successful; for example, a 404
                // reaches onResultError(404).
                code = response.code();
                if (response.isSuccessful() && response.body() != null) {
                    // contentLength is -1 when the server sends no length; the progress bar then
                    // stays at 0, but the file is still written.
                    long total = response.body().contentLength(), got = 0;
                    File dst = new File(entry.getDstPath());
                    // Creates missing parent directories; if that fails, opening the output stream
                    // throws and the result code becomes -1.
                    if (dst.getParentFile() != null) dst.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(dst)) {
                        byte[] buf = new byte[8192];
                        int n;
                        // read returns -1 at the end of the stream, which ends the loop.
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            got += n;
                            if (total > 0) {
                                // got*100 is computed as a long before dividing; for example,
                                // 5,000 of 20,000 bytes gives 25.
                                final int percent = (int) (got * 100 / total);
                                handler.post(() -> dialog.setProgress(percent));
                            }
                        }
                    }
                    // Any 2xx status with a body, for example 206, is set to 200 so the single
                    // check below treats it as success.
                    code = 200;
                }
            } catch (Exception e) {
                CmLog.e("DialogDownloader", e.toString());
                // Network, IO and file errors all become -1, including a failure part-way through
                // writing.
                code = -1;
            }
            // Copied into a final local because the lambda cannot capture the reassigned code.
            final int resultCode = code;
            handler.post(() -> {
                dialog.dismiss();
                // The dialog is dismissed before either callback runs.
                if (resultCode == 200) result.onResultOK(entry);
                else result.onResultError(resultCode);
            });
        }).start();
    }
}
