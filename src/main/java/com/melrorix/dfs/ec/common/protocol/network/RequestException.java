package com.melrorix.dfs.ec.common.protocol.network;

/**
 * A request could not be sent or the server did not answer with a success status.
 */
public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
