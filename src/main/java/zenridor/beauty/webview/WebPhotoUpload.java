package zenridor.beauty.webview;

import com.melrorix.dfs.ec.common.multipart.PhotoUpload;
import com.melrorix.dfs.ec.common.webview.WebResult;

import java.util.Map;

import zenridor.beauty.multipart.OnProgressListener2;

/**
 * 사진 / 썸네일 올리기: 주소 그대로 PhotoUpload 의 multipart POST 로 보낸다.
 * 보낸 만큼 진행 리스너에 알리고, 응답 코드와 본문(실패도)을 WebResult 로 돌려준다.
 */
public class WebPhotoUpload {

    public static WebResult upload(String url, Map<String, String> headers, Map<String, Object> postData, OnProgressListener2 listener) {
        return PhotoUpload.upload(url, headers, postData, listener == null ? null : listener::transferred, null);
    }

    public static void cancelUpload() {
        PhotoUpload.cancelUpload();
    }
}
