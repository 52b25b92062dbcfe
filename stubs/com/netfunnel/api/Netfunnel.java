package com.netfunnel.api;

import android.app.Dialog;
import android.os.Handler;

/**
 * Stand-in for the NetFunnel traffic-queue SDK (com.netfunnel.api), which no registry serves.
 * Only what the app calls. There is no queue server here, so BEGIN lets the request through at
 * once: it posts one {@link EvnetCode#Success} message to the caller's handler, with this
 * Netfunnel as msg.obj, and never shows the wait dialog. END closes the session.
 */
public class Netfunnel {

    /** Result codes of a queue request; a message's what is the code's ordinal. */
    public enum EvnetCode {
        ContinueInterval,
        Success,
        NotUsed,
        Bypass,
        ErrorBypass,
        ExpressNumber,
        Block,
        IpBlock;

        /** the code posted as msg.what, or null for an unknown value */
        public static EvnetCode toEnum(int what) {
            EvnetCode[] codes = values();
            return what >= 0 && what < codes.length ? codes[what] : null;
        }

        /** still waiting in the queue */
        public boolean isContinue() {
            return this == ContinueInterval;
        }

        /** the request may go on */
        public boolean isSuccess() {
            return this == Success || this == NotUsed || this == Bypass || this == ErrorBypass
                    || this == ExpressNumber;
        }

        /** the request is refused */
        public boolean isBlocking() {
            return this == Block || this == IpBlock;
        }

        /** the queue stopped the request; no code here does */
        public boolean isStop() {
            return false;
        }
    }

    private static Netfunnel current;

    private final ContinueData continueData = new ContinueData();

    /**
     * Starts a queue request for the action id and key. The request is let through at once.
     */
    public static void BEGIN(String actionId, String key, Dialog waitDialog, Handler handler) {
        current = new Netfunnel();
        handler.sendMessage(handler.obtainMessage(EvnetCode.Success.ordinal(), current));
    }

    /** Ends the current queue request. */
    public static void END() {
        current = null;
    }

    /** wait figures of the request: no wait here */
    public ContinueData getContinueData() {
        return continueData;
    }

    public Property getProperty() {
        return Property.getDefaultInstance();
    }
}
