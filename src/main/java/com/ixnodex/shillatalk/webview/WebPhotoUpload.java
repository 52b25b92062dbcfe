package com.ixnodex.shillatalk.webview;

import com.melrorix.dfs.ec.common.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import app.core.ProgressListener;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 톡 파일 업로드 (multipart/form-data POST)
 * File / File[] 값은 파일 파트로, 그 밖의 값은 문자열 파트로 보낸다. 결과는 응답 코드와 본문.
 */
public class WebPhotoUpload {

    public static final String TAG = WebPhotoUpload.class.getSimpleName();

    private static final OkHttpClient client = new OkHttpClient();

    public static WebResult upload(String url, Map<String, String> cookies, Map<String, Object> params, final ProgressListener listener) {
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof File[]) {
                    for (File file : (File[]) value) {
                        addFile(builder, entry.getKey(), file);
                    }
                } else if (value instanceof File) {
                    addFile(builder, entry.getKey(), (File) value);
                } else if (value != null) {
                    builder.addFormDataPart(entry.getKey(), value.toString());
                }
            }
            final MultipartBody body = builder.build();
            final long total = body.contentLength();

            // 전송량 전달
            RequestBody progressBody = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() throws IOException {
                    return total;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                        long sent = 0;

                        @Override
                        public void write(Buffer source, long byteCount) throws IOException {
                            super.write(source, byteCount);
                            sent += byteCount;
                            if (listener != null) listener.transferred(sent, total);
                        }
                    });
                    body.writeTo(counting);
                    counting.flush();
                }
            };

            Request.Builder request = new Request.Builder().url(url).post(progressBody);
            if (cookies != null) {
                for (Map.Entry<String, String> cookie : cookies.entrySet()) {
                    if (cookie.getValue() != null) request.addHeader(cookie.getKey(), cookie.getValue());
                }
            }
            try (Response response = client.newCall(request.build()).execute()) {
                String data = response.body() != null ? response.body().string() : "";
                return new WebResult(response.code(), data);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return new WebResult(WebResult.ERR_APP_EXCEPTION, e.toString());
        }
    }

    private static void addFile(MultipartBody.Builder builder, String name, File file) {
        builder.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }
}
