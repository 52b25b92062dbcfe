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
 * 파일(File)과 글 값을 multipart 로 서버에 올리고 보낸 바이트 수를 알린다.
 * 주소가 비었거나 상대 경로이면 API 서버(ApiConfig) 기준으로 만든다.
 */
public class PhotoUpload {

    private static final OkHttpClient client = new OkHttpClient();
    private static volatile Call currentCall;

    public static WebResult upload(String url, Map<String, String> headers, Map<String, Object> params,
                                   OnProgressListener2 listener, Context context) {
        HttpUrl base = HttpUrl.parse(ApiConfig.getApiBaseUrl(context));
        HttpUrl target = HttpUrl.parse(url == null ? "" : url);
        if (target == null && base != null) {
            target = base.resolve(url == null ? "" : url);
        }
        if (target == null) {
            return new WebResult(WebResult.ERR_APP_EXCEPTION, null);
        }

        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                File file = (File) value;
                body.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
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
        currentCall = call;
        try (Response response = call.execute()) {
            return new WebResult(response.code(), response.body() != null ? response.body().string() : null);
        } catch (IOException e) {
            Logger.e("PhotoUpload", String.valueOf(e));
            return new WebResult(WebResult.ERR_APP_EXCEPTION, null);
        } finally {
            currentCall = null;
        }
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
            counting.flush();
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 파일(File 값)과 문자열 값을 multipart/form-data 로 올린다. 한 번에 하나의 업로드만 돌며, cancelUpload 로 끊는다.
 */
public class PhotoUpload {

    private static final String TAG = "PhotoUpload";
    private static final String CRLF = "\r\n";

    private static volatile HttpURLConnection connection;

    public static WebResult upload(String url, Map<String, String> headers, HashMap<String, Object> params,
                                   OnProgressListener2 listener, Context context) {
        WebResult result = new WebResult();
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            byte[] body = buildBody(params, boundary);
            conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getValue() != null) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                int sent = 0;
                while (sent < body.length) {
                    int n = Math.min(8192, body.length - sent);
                    out.write(body, sent, n);
                    sent += n;
                    if (listener != null) {
                        listener.transferred(sent, body.length);
                    }
                }
            }
            int code = conn.getResponseCode();
            result.setResultCode(code);
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            result.setResultData(in == null ? "" : readAll(in));
        } catch (IOException e) {
            Logger.e(TAG, "upload failed: " + e.getMessage());
            result.setResultCode(WebResult.ERR_APP_EXCEPTION);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            connection = null;
        }
        return result;
    }

    /** 진행 중인 업로드를 끊는다. */
    public static void cancelUpload() {
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    private static byte[] buildBody(HashMap<String, Object> params, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                Object value = param.getValue();
                out.write(("--" + boundary + CRLF).getBytes(StandardCharsets.UTF_8));
                if (value instanceof File) {
                    File file = (File) value;
                    out.write(("Content-Disposition: form-data; name=\"" + param.getKey() + "\"; filename=\"" + file.getName() + "\"" + CRLF
                            + "Content-Type: application/octet-stream" + CRLF + CRLF).getBytes(StandardCharsets.UTF_8));
                    try (InputStream in = new FileInputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                } else {
                    out.write(("Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + CRLF + CRLF
                            + (value == null ? "" : value)).getBytes(StandardCharsets.UTF_8));
                }
                out.write(CRLF.getBytes(StandardCharsets.UTF_8));
            }
        }
        out.write(("--" + boundary + "--" + CRLF).getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
