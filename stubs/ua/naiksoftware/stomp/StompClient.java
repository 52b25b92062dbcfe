// Stand-in for StompProtocolAndroid's StompClient: STOMP 1.2 frames over an OkHttp web socket
// (CONNECT, SUBSCRIBE, SEND, DISCONNECT out; CONNECTED, MESSAGE, ERROR in). Heart-beats are only
// announced in the CONNECT frame, not sent.
package ua.naiksoftware.stomp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

public class StompClient {

    private final String uri;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final PublishProcessor<LifecycleEvent> lifecycle = PublishProcessor.create();
    private final PublishProcessor<StompMessage> messages = PublishProcessor.create();
    private final Map<String, String> subscriptions = new HashMap<>(); // destination -> id
    private WebSocket webSocket;
    private volatile boolean connected;
    private int clientHeartbeat;
    private int serverHeartbeat;

    StompClient(String uri) {
        this.uri = uri;
    }

    public StompClient withClientHeartbeat(int ms) {
        clientHeartbeat = ms;
        return this;
    }

    public StompClient withServerHeartbeat(int ms) {
        serverHeartbeat = ms;
        return this;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect(List<StompHeader> headers) {
        final List<StompHeader> connectHeaders = new ArrayList<>();
        connectHeaders.add(new StompHeader("accept-version", "1.1,1.2"));
        connectHeaders.add(new StompHeader("heart-beat", clientHeartbeat + "," + serverHeartbeat));
        if (headers != null) connectHeaders.addAll(headers);
        webSocket = okHttpClient.newWebSocket(new Request.Builder().url(uri).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                ws.send(frame("CONNECT", connectHeaders, null));
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                handleFrame(text);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                connected = false;
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                connected = false;
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, new Exception(t)));
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
            }
        });
    }

    public Flowable<StompMessage> topic(final String destination) {
        synchronized (subscriptions) {
            if (!subscriptions.containsKey(destination)) {
                String id = String.valueOf(subscriptions.size());
                subscriptions.put(destination, id);
                if (connected) sendSubscribe(destination, id);
            }
        }
        return messages.filter(m -> destination.equals(m.findHeader("destination")));
    }

    public Completable send(final String destination, final String data) {
        return Completable.fromAction(() -> {
            List<StompHeader> h = new ArrayList<>();
            h.add(new StompHeader("destination", destination));
            if (webSocket == null || !webSocket.send(frame("SEND", h, data))) {
                throw new IllegalStateException("not connected");
            }
        });
    }

    public void disconnect() {
        if (webSocket != null) {
            if (connected) webSocket.send(frame("DISCONNECT", new ArrayList<>(), null));
            webSocket.close(1000, null);
        }
        connected = false;
    }

    private void sendSubscribe(String destination, String id) {
        List<StompHeader> h = new ArrayList<>();
        h.add(new StompHeader("id", id));
        h.add(new StompHeader("destination", destination));
        webSocket.send(frame("SUBSCRIBE", h, null));
    }

    private void handleFrame(String text) {
        String t = text.endsWith("\u0000") ? text.substring(0, text.length() - 1) : text;
        if (t.trim().isEmpty()) return; // heart-beat
        int split = t.indexOf("\n\n");
        String head = split < 0 ? t : t.substring(0, split);
        String body = split < 0 ? "" : t.substring(split + 2);
        String[] lines = head.split("\n");
        String command = lines[0].trim();
        Map<String, String> headers = new HashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int c = lines[i].indexOf(':');
            if (c > 0) headers.put(lines[i].substring(0, c), lines[i].substring(c + 1));
        }
        switch (command) {
            case "CONNECTED":
                connected = true;
                synchronized (subscriptions) {
                    for (Map.Entry<String, String> e : subscriptions.entrySet()) sendSubscribe(e.getKey(), e.getValue());
                }
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
                break;
            case "MESSAGE":
                messages.onNext(new StompMessage(command, headers, body));
                break;
            case "ERROR":
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, new Exception(body)));
                break;
            default:
                break;
        }
    }

    private static String frame(String command, List<StompHeader> headers, String body) {
        StringBuilder sb = new StringBuilder(command).append('\n');
        for (StompHeader h : headers) sb.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        sb.append('\n');
        if (body != null) sb.append(body);
        return sb.append('\u0000').toString();
    }
}
