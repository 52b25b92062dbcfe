package app.core;

import com.ixnodex.shillatalk.vo.TakContentsGelleryInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentsGalleryInfo {
    private String status;
    private String title;
    private String url;
    private String imageUrl;
    private String category;
    private String type;
    private String date;
    private String description;
    private String count;
    private String writer;
    private String regDate;
    private String contentsId;
    private String hits;
    private String videoUrl;


    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getWriter() {
        return writer;
    }

    public String getHits() {
        return hits;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle(){
        return this.title;
    }

    public void setContentsId(String contentsId) {
        this.contentsId = contentsId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getCount() {
        return count;
    }

    public String getContentsId() {
        return contentsId;
    }

    public void setRegDate(String dt) {
        this.regDate = dt;
    }

    public ContentsGalleryInfo parseJson(String data) {
        ContentsGalleryInfo info = new ContentsGalleryInfo();
        JSONObject obj = null;
        try {
            obj = new JSONObject(data);
            info.setTitle(obj.getString(TakContentsGelleryInfo.decodeString("")));
            info.setStatus(obj.getString(ItemData.unscrambleText("")));
            info.setWriter(obj.getString(TakContentsGelleryInfo.decodeString("")));
            info.setDate(obj.getString(ItemData.unscrambleText("")));
            info.setUrl(obj.getString(TakContentsGelleryInfo.decodeString("")));
            info.setDescription(obj.getString(ItemData.unscrambleText("")));
            info.setImageUrl(obj.getString(TakContentsGelleryInfo.decodeString("")));
            info.setVideoUrl(obj.getString(ItemData.unscrambleText("")));
            info.setCategory(obj.getString(TakContentsGelleryInfo.decodeString("")));
            info.setContentsId(obj.getString(ItemData.unscrambleText("")));
            info.setHits(obj.getString(TakContentsGelleryInfo.decodeString("")));
            info.setType(obj.getString(ItemData.unscrambleText("")));
            info.setCount(obj.getString(TakContentsGelleryInfo.decodeString("")));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    public static String xorDecode(String str) {
        int len = str.length();
        char out[] = new char[len];
        for (int i = len - 1; i >= 0; i--) {
            out[i] = (char) (str.charAt(i) ^ '8');
            if (--i < 0) break;
            out[i] = (char) (str.charAt(i) ^ '\u0003');
        }
        return new String(out);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeB75(String s) {
        return s;
    }
}
