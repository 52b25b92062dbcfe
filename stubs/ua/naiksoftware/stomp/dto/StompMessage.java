// Stand-in for StompProtocolAndroid's StompMessage: a received frame and its text body.
package ua.naiksoftware.stomp.dto;

import java.util.Map;

public class StompMessage {
    private final String command;
    private final Map<String, String> headers;
    private final String payload;

    /**
     * Headers are held in a map here, whereas the library's StompMessage takes a list of
     * StompHeader objects.
     */
    public StompMessage(String command, Map<String, String> headers, String payload) {
        this.command = command;
        this.headers = headers;
        this.payload = payload;
    }

    public String getCommand() { return command; }

    public String findHeader(String key) { return headers.get(key); }

    public String getPayload() { return payload; }
}
