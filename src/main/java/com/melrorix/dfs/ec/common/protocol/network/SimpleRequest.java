package com.melrorix.dfs.ec.common.protocol.network;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request for URLRequestHandler and, after it was sent, its answer.
 */
public class SimpleRequest {

    /** contents types of the body */
    public static final int CONTENTS_TYPE_FORM = 1;
    public static final int CONTENTS_TYPE_JSON = 2;

    /** headers sent with the request */
    public Map<String, String> addHeader = new HashMap<>();

    private String url;
    private String method = "GET";
    private int requestType;
    private int requestContentsType;
    private int protocol;
    private String body;

    private InputStream inputStream;

    public void setURL(String url) {
        this.url = url;
    }

    public String getURL() {
        return url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    // the request and protocol types are kept as the callers set them; the URL's scheme gives the protocol
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setRequestContentsType(int requestContentsType) {
        this.requestContentsType = requestContentsType;
    }

    public int getRequestContentsType() {
        return requestContentsType;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /** body of the answer, once the request was sent */
    public InputStream getInputStream() {
        return inputStream;
    }

    @Override
    public String toString() {
        return method + " " + url + " (type " + requestType + ", contents " + requestContentsType + ", protocol " + protocol + ")";
    }
}
