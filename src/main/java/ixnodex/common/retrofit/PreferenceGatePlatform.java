/*
 * Keeps gate settings in SharedPreferences through SPUtil: the gate service list as a JSON array,
 * and for each side the current image path plus the path it replaced. AdminDownloadUtil writes a
 * side's path through setGateImage after each successful download. The getters return an empty
 * string when nothing has been saved.
 */
package ixnodex.common.retrofit;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrorix.dfs.ec.common.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import ixnodex.common.retrofit.vo.GateServiceVO;

/**
 * 게이트 정보 저장 (서비스 목록, 좌/우 배경 이미지 파일 경로와 이전 경로)
 */
public class PreferenceGatePlatform {

    private static final String KEY_GATE_SERVICE_LIST = "GATE_SERVICE_LIST";
    private static final String KEY_GATE_IMAGE_LEFT = "GATE_IMAGE_LEFT";
    private static final String KEY_GATE_IMAGE_LEFT_BACKUP = "GATE_IMAGE_LEFT_BACKUP";
    private static final String KEY_GATE_IMAGE_RIGHT = "GATE_IMAGE_RIGHT";
    private static final String KEY_GATE_IMAGE_RIGHT_BACKUP = "GATE_IMAGE_RIGHT_BACKUP";

    /** 저장된 목록이 없으면 빈 목록 */
    public List<GateServiceVO> getGateServiceList(Context context) {
        String json = SPUtil.getSharedPreference(context, KEY_GATE_SERVICE_LIST, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // An anonymous TypeToken subclass keeps the ArrayList<GateServiceVO> generic type, so the
        // elements are deserialized as GateServiceVO.
        return new Gson().fromJson(json, new TypeToken<ArrayList<GateServiceVO>>() {}.getType());
    }

    public void setGateServiceList(Context context, List<GateServiceVO> serviceList) {
        SPUtil.setSharedPreference(context, KEY_GATE_SERVICE_LIST, new Gson().toJson(serviceList));
    }

    public String getGateImageLeft(Context context) {
        return SPUtil.getSharedPreference(context, KEY_GATE_IMAGE_LEFT, "");
    }

    public String getGateImageLeftBackup(Context context) {
        return SPUtil.getSharedPreference(context, KEY_GATE_IMAGE_LEFT_BACKUP, "");
    }

    public String getGateImageRight(Context context) {
        return SPUtil.getSharedPreference(context, KEY_GATE_IMAGE_RIGHT, "");
    }

    public String getGateImageRightBackup(Context context) {
        return SPUtil.getSharedPreference(context, KEY_GATE_IMAGE_RIGHT_BACKUP, "");
    }

    /** 새 이미지 경로 저장. 지금 경로는 백업으로 옮긴다. */
    public void setGateImage(Context context, boolean isLeft, String filePath) {
        String key = isLeft ? KEY_GATE_IMAGE_LEFT : KEY_GATE_IMAGE_RIGHT;
        String backupKey = isLeft ? KEY_GATE_IMAGE_LEFT_BACKUP : KEY_GATE_IMAGE_RIGHT_BACKUP;
        // The current path is copied to the backup before it is overwritten, so only one earlier
        // path survives. Setting B over A leaves current B and backup A; setting C next leaves C
        // and B, and A is dropped. On the first call the backup becomes the empty default.
        SPUtil.setSharedPreference(context, backupKey, SPUtil.getSharedPreference(context, key, ""));
        SPUtil.setSharedPreference(context, key, filePath);
    }
}
