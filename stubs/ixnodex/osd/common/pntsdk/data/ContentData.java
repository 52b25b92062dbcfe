// Stand-in for the positioning device SDK's geofence content (no SDK here): the zone's id and the
// message shown for it.
package ixnodex.osd.common.pntsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentData implements Parcelable {

    private final String contentId;
    private final String message;

    public ContentData(String contentId, String message) {
        this.contentId = contentId;
        this.message = message;
    }

    protected ContentData(Parcel in) {
        contentId = in.readString();
        message = in.readString();
    }

    public String getContentId() {
        return contentId;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentId);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContentData> CREATOR = new Creator<ContentData>() {
        @Override
        public ContentData createFromParcel(Parcel in) {
            return new ContentData(in);
        }

        @Override
        public ContentData[] newArray(int size) {
            return new ContentData[size];
        }
    };
}
