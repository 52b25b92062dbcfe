package com.melrorix.dfs.ec.common.protocol;

/**
 * The server's answer could not be used: an error result code or an unreadable body.
 */
public class POSTException extends Exception {

    public POSTException(String code, String message) {
        super(code == null || code.isEmpty() ? message : code + ": " + message);
    }
}
