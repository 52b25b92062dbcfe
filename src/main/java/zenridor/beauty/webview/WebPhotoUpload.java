package zenridor.beauty.webview;

import com.melrorix.dfs.ec.common.webview.WebResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import zenridor.beauty.common.CmLog;
import zenridor.beauty.multipart.OnProgressListener2;

/**
 * 사진 / 썸네일 올리기: 파일은 파일 파트로, 나머지는 글자 파트로 보내는 multipart POST.
 * 보낸 만큼 진행 리스너에 알리고, 응답 코드와 본문을 WebResult 로 돌려준다.
 */
public class WebPhotoUpload {

    private static final String TAG = WebPhotoUpload.class.getSimpleName();
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).writeTimeout(120, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
    private static volatile Call currentCall;

    public static WebResult upload(String url, Map<String, String> headers, Map<String, Object> postData, OnProgressListener2 listener) {
        try {
            return send(url, headers, postData, listener);
        } catch (IOException | RuntimeException e) {
            CmLog.e(TAG, "upload " + url + " : " + e);
            return new WebResult(WebResult.ERR_APP_EXCEPTION, e.toString());
        } finally {
            currentCall = null;
        }
    }

    private static WebResult send(String url, Map<String, String> headers, Map<String, Object> postData, OnProgressListener2 listener) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (postData != null) {
            for (Map.Entry<String, Object> e : postData.entrySet()) {
                Object value = e.getValue();
                if (value instanceof File) {
                    File file = (File) value;
                    body.addFormDataPart(e.getKey(), file.getName(), new FileBody(file, listener));
                } else if (value != null) {
                    body.addFormDataPart(e.getKey(), String.valueOf(value));
                }
            }
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getKey() != null && !h.getKey().isEmpty() && h.getValue() != null) request.header(h.getKey(), h.getValue());
            }
        }
        Call call = client.newCall(request.build());
        currentCall = call;
        try (Response response = call.execute()) {
            return new WebResult(response.code(), response.body() == null ? "" : response.body().string());
        }
    }

    public static void cancelUpload() {
        Call call = currentCall;
        if (call != null) call.cancel();
    }

    private static class FileBody extends RequestBody {

        private final File file;
        private final OnProgressListener2 listener;

        FileBody(File file, OnProgressListener2 listener) {
            this.file = file;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length(), sent = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                int n;
                while ((n = in.read(buf)) > 0) {
                    sink.write(buf, 0, n);
                    sent += n;
                    if (listener != null) listener.transferred(sent, total);
                }
            }
        }
    }
}
