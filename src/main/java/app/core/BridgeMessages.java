/*
 * Defines the message objects that carry data from a web page's script bridge to other parts of
 * the app, plus a text helper that returns its argument as is. Each nested class is a plain holder
 * whose public fields are set by its constructor and can still be changed afterwards. Receivers
 * tell messages apart by class, so the type itself names the event, and OpenSetting and
 * RemovePopup need no fields.
 */
package app.core;

/** Hidden-string helper: hidden text stays hidden, so each method returns its argument unchanged. */
public final class BridgeMessages {

    // Hidden text stays hidden: returns its argument unchanged.
    public static String unscrambleText(String s) {
        return s;
    }

    // 웹 페이지(자바스크립트 인터페이스)가 BusProvider 로 보내는 이벤트

    public static class AddPopup {
        public String viewType;
        public String url;

        /**
         * Both values are stored exactly as passed, with no null or format check, so a receiver
         * gets null or empty text whenever the sender passed it.
         */
        public AddPopup(String viewType, String url) {
            this.viewType = viewType;
            this.url = url;
        }
    }

    public static class ChangeBar {
        public boolean isLocationBar;
        public boolean isTypeMap;
        public String stGcdCd;
        public String extra;

        /**
         * The two flags and two strings are copied without checks; stGcdCd and extra travel
         * unchanged to whatever handles the bar change.
         */
        public ChangeBar(boolean isLocationBar, boolean isTypeMap, String stGcdCd, String extra) {
            this.isLocationBar = isLocationBar;
            this.isTypeMap = isTypeMap;
            this.stGcdCd = stGcdCd;
            this.extra = extra;
        }
    }

    public static class ChangeFloatingBar {
        public String message;
        public boolean notificationIcon;
        public boolean ourStoreMark;

        public ChangeFloatingBar(String message, boolean notificationIcon, boolean ourStoreMark) {
            this.message = message;
            this.notificationIcon = notificationIcon;
            this.ourStoreMark = ourStoreMark;
        }
    }

    public static class DimmedWithFloatingStatus {
        public int visibility;
        public int enabled;
        public int position;

        /**
         * All three values are plain ints rather than booleans, so the sender and the receiver
         * must agree on what each number means; no range check is done here.
         */
        public DimmedWithFloatingStatus(int visibility, int enabled, int position) {
            this.visibility = visibility;
            this.enabled = enabled;
            this.position = position;
        }
    }

    public static class EmployeeBar {
        public boolean isTypeMap;

        public EmployeeBar(boolean isTypeMap) {
            this.isTypeMap = isTypeMap;
        }
    }

    /**
     * The Get messages share one shape, a single identifier string stored as given. Only the class
     * tells a receiver which value is being asked for, so they cannot be merged into one type
     * without changing how receivers match them.
     */
    public static class GetDeviceId {
        public String identifier;

        public GetDeviceId(String identifier) {
            this.identifier = identifier;
        }
    }

    public static class GetUserLocation {
        public String identifier;

        public GetUserLocation(String identifier) {
            this.identifier = identifier;
        }
    }

    public static class GetWifiStatusYn {
        public String identifier;

        public GetWifiStatusYn(String identifier) {
            this.identifier = identifier;
        }
    }

    public static class GetWifiVideoPlayYn {
        public String identifier;

        public GetWifiVideoPlayYn(String identifier) {
            this.identifier = identifier;
        }
    }

    public static class GetWifiVideoUploadYn {
        public String identifier;

        public GetWifiVideoUploadYn(String identifier) {
            this.identifier = identifier;
        }
    }

    public static class GoGatePage {
        public String message;

        public GoGatePage(String message) {
            this.message = message;
        }
    }

    public static class MoveOtherService {
        public String to;
        public String url;

        public MoveOtherService(String to, String url) {
            this.to = to;
            this.url = url;
        }
    }

    public static class OpenFriendTalk {
        public String url;

        public OpenFriendTalk(String url) {
            this.url = url;
        }
    }

    public static class OpenGallery {
        public ApiRequestInfo requestApiInfo;

        /**
         * The field keeps a reference to the caller's ApiRequestInfo, not a copy, so changes made
         * to that object after posting are visible to the receiver.
         */
        public OpenGallery(ApiRequestInfo requestApiInfo) {
            this.requestApiInfo = requestApiInfo;
        }
    }

    public static class OpenMenu {
        public String categoryCode;
        public String categoryDepth;

        public OpenMenu(String categoryCode, String categoryDepth) {
            this.categoryCode = categoryCode;
            this.categoryDepth = categoryDepth;
        }
    }

    public static class OpenSellerTalk {
        public String sellerID;
        public String operatorID;
        public String productKey;
        public String custID;

        public OpenSellerTalk(String sellerID, String operatorID, String productKey, String custID) {
            this.sellerID = sellerID;
            this.operatorID = operatorID;
            this.productKey = productKey;
            this.custID = custID;
        }
    }

    /**
     * No fields: posting an instance is the whole message, and there is nothing in it for a
     * receiver to read.
     */
    public static class OpenSetting {
    }

    public static class OpenWindowPopup {
        public String url;

        public OpenWindowPopup(String url) {
            this.url = url;
        }
    }

    public static class RemovePopup {
    }

    public static class SendEventUrl {
        public String url;

        public SendEventUrl(String url) {
            this.url = url;
        }
    }

    public static class SetPullToRefresh {
        public String message;
        public boolean enabled;

        /**
         * message and enabled are stored together as given; nothing here ties the value of one to
         * the other.
         */
        public SetPullToRefresh(String message, boolean enabled) {
            this.message = message;
            this.enabled = enabled;
        }
    }

    public static class SetUserId {
        public String userId;
        public String fbUserId;

        /**
         * Both ids are stored as passed, and either may be null since the constructor does not
         * check.
         */
        public SetUserId(String userId, String fbUserId) {
            this.userId = userId;
            this.fbUserId = fbUserId;
        }
    }
}
