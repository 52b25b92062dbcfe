package com.ixnodex.livebroadcast.view.watchlive.chatutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixnodex.MainHost;
import com.ixnodex.livebroadcast.model.network.domain.ChatInfo;
import com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload.ChatPayloadBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

// Live chat: the manager connects over STOMP, subscribes to the room, hands a talk message to the screen and sends one;
// a message it can't read is skipped and the room stays open.
@RunWith(RobolectricTestRunner.class)
public class ChatManagerTest {

    private final MockWebServer server = new MockWebServer();
    private final BlockingQueue<String> frames = new LinkedBlockingQueue<>();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void talkMessageFromTheRoomReachesTheScreenAndOneSentGoesToIt() throws Exception {
        Recorder screen = new Recorder();
        ChatManager chat = connect(screen, "{\"msgTpCd\":\"TALK_10\",\"chatName\":\"kim\",\"msgDscr\":\"hello\"}");

        String connect = frames.poll(10, TimeUnit.SECONDS);
        assertNotNull(connect);
        assertTrue(connect.contains("userKey:user1"));
        assertTrue(frames.poll(10, TimeUnit.SECONDS).contains("destination:/topic/room1"));
        MainHost.waitFor(10_000, () -> screen.talk != null);
        assertEquals("hello", screen.talk.getMsgDscr());
        assertEquals("kim", screen.talk.getChatName());
        assertTrue(screen.opened);

        chat.sendChatTalk10("hi");
        String sent = frames.poll(10, TimeUnit.SECONDS);
        assertTrue(sent, sent.startsWith("SEND") && sent.contains("destination:/app/send"));
        assertTrue(sent, sent.contains("\"msgTpCd\":\"TALK_10\"") && sent.contains("\"msgDscr\":\"hi\""));
    }

    @Test
    public void aMessageThatIsNotJsonLeavesTheRoomListening() throws Exception {
        Recorder screen = new Recorder();
        connect(screen, "not json", "{\"msgTpCd\":\"TALK_10\",\"chatName\":\"lee\",\"msgDscr\":\"still here\"}");

        MainHost.waitFor(10_000, () -> screen.talk != null);
        assertEquals("still here", screen.talk.getMsgDscr());
    }

    // A room whose server answers CONNECT and sends the given messages on SUBSCRIBE; the manager connects to it.
    private ChatManager connect(Recorder screen, String... messages) throws Exception {
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, String text) {
                frames.add(text);
                if (text.startsWith("CONNECT")) {
                    ws.send("CONNECTED\nversion:1.2\n\n\u0000");
                } else if (text.startsWith("SUBSCRIBE")) {
                    for (String message : messages) {
                        ws.send("MESSAGE\ndestination:/topic/room1\nsubscription:0\n\n" + message + "\u0000");
                    }
                }
            }
        }));
        server.start();
        String base = "http://" + server.getHostName() + ":" + server.getPort();
        ChatInfo info = new ChatInfo("user1", base + "/topic/room1", base + "/chat", base + "/app/send", "", "N", "nick");
        ChatManager chat = new ChatManager(info, "token1", "C100", screen);
        chat.connectStomp();
        return chat;
    }

    private static class Recorder implements ChatListener {
        ChatPayloadBody talk;
        boolean opened;

        @Override public void chatOpened() { opened = true; }
        @Override public void chatFirstConnectFail() {}
        @Override public void callAddToDisposable(Disposable disposable) {}
        @Override public void callResetChatSubscriptions() {}
        @Override public void callReceiveChatTalk10(ChatPayloadBody body) { talk = body; }
        @Override public void callReceiveChatChnl(ChatPayloadBody body) {}
        @Override public void callReceiveChatCnt10(ChatPayloadBody body) {}
        @Override public void callReceiveChatLive10(ChatPayloadBody body) {}
        @Override public void callReceiveChatLive20(ChatPayloadBody body) {}
        @Override public void callReceiveChatLive30(ChatPayloadBody body) {}
        @Override public void callReceiveChatLive40(ChatPayloadBody body) {}
        @Override public void callReceiveChatLive50(ChatPayloadBody body) {}
        @Override public void callReceiveChatUser4x(ChatPayloadBody body, String muteYn) {}
        @Override public void callReceiveChatTkn10(ChatPayloadBody body) {}
        @Override public void callReceiveChatBroad10() {}
        @Override public void callReceiveChatBroad90() {}
    }
}
