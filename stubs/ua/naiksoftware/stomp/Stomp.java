// Stand-in for StompProtocolAndroid (ua.naiksoftware.stomp, served only by JitPack): the members the live chat calls.
package ua.naiksoftware.stomp;

public class Stomp {

    public enum ConnectionProvider { OKHTTP, JWS }

    public static StompClient over(ConnectionProvider provider, String uri) {
        return new StompClient(uri);
    }
}
