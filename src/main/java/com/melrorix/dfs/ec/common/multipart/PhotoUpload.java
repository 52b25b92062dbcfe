/*
 * Sends one multipart form POST. Each File[] entry adds a part per file under its key, a File adds
 * one part, any other non-null value adds its String.valueOf text, and null values are skipped.
 * The body is wrapped in CountingBody so the listener hears the bytes written. The call runs
 * synchronously with execute and blocks the caller until the reply. Every outcome comes back as a
 * WebResult: the HTTP code and body text, or ERR_APP_EXCEPTION. The running call sits in the
 * static currentCall so cancelUpload can stop it from another thread.
 */
package com.melrorix.dfs.ec.common.multipart;

import android.content.Context;

import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.WebResult;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import app.core.ApiConfig;
import okhttp3.Call;
import okhttp3.HttpUrl;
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
 * 파일(File, File[])과 글 값을 multipart 로 서버에 올리고 보낸 바이트 수를 알린다.
 * context 가 있으면 빈 주소나 상대 경로를 API 서버(ApiConfig) 기준으로 만든다.
 */
public class PhotoUpload {

    private static final OkHttpClient client = new OkHttpClient();
    private static volatile Call currentCall;

    public static WebResult upload(String url, Map<String, String> headers, Map<String, Object> params,
                                   OnProgressListener2 listener, Context context) {
        // HttpUrl.parse gives null for an empty or relative URL; only then, and only with a
        // context, is it resolved against the API base URL.
        HttpUrl target = HttpUrl.parse(url == null ? "" : url);
        if (target == null && context != null) {
            HttpUrl base = HttpUrl.parse(ApiConfig.getApiBaseUrl(context));
            target = base == null ? null : base.resolve(url == null ? "" : url);
        }
        // No request is made when no absolute URL could be built.
        if (target == null) {
            return new WebResult(WebResult.ERR_APP_EXCEPTION, null);
        }

        try {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // A null params map throws here and is turned into ERR_APP_EXCEPTION by the catch
            // below.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof File[]) {
                    for (File file : (File[]) value) {
                        addFile(body, entry.getKey(), file);
                    }
                } else if (value instanceof File) {
                    addFile(body, entry.getKey(), (File) value);
                } else if (value != null) {
                    body.addFormDataPart(entry.getKey(), String.valueOf(value));
                }
            }

            Request.Builder request = new Request.Builder().url(target)
                    .post(new CountingBody(body.build(), listener));
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // 이름이나 값이 없는 헤더는 보낼 수 없다
                    if (header.getKey() != null && !header.getKey().isEmpty() && header.getValue() != null) {
                        request.addHeader(header.getKey(), header.getValue());
                    }
                }
            }

            Call call = client.newCall(request.build());
            // One slot shared by all uploads; cancelUpload reaches the call started last.
            currentCall = call;
            // Non-2xx codes are returned as they are; try-with-resources closes the response after
            // the body is read.
            try (Response response = call.execute()) {
                return new WebResult(response.code(), response.body() != null ? response.body().string() : null);
            }
        } catch (IOException | RuntimeException e) {
            // 실패(빈 양식, 연결 실패 등)도 결과로 돌려준다
            Logger.e("PhotoUpload", String.valueOf(e));
            return new WebResult(WebResult.ERR_APP_EXCEPTION, null);
        } finally {
            // Cleared after success or failure so cancelUpload then does nothing.
            currentCall = null;
        }
    }

    private static void addFile(MultipartBody.Builder body, String name, File file) {
        // The file is read only when the body is written, so a missing file fails during execute
        // as an IOException.
        body.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }

    public static void cancelUpload() {
        Call call = currentCall;
        if (call != null) {
            call.cancel();
        }
    }

    /** 보낸 바이트 수를 listener 에 알리는 본문 */
    private static class CountingBody extends RequestBody {
        private final RequestBody delegate;
        private final OnProgressListener2 listener;

        CountingBody(RequestBody delegate, OnProgressListener2 listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Total length of the whole form, passed as a float to every progress call.
            final float total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long sent = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    sent += byteCount;
                    if (listener != null) {
                        listener.transferred(sent, total);
                    }
                }
            });
            delegate.writeTo(counting);
            // Flushing pushes the last buffered bytes through the counting sink, so the final call
            // reports sent equal to the full length.
            counting.flush();
        }
    }
}
