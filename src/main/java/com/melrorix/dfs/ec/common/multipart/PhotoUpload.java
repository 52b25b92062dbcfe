package com.melrorix.dfs.ec.common.multipart;

import android.content.Context;

import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.WebResult;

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
