/*
 * Downloads admin-configured images on background threads into private app directories and records
 * where they were saved. Splash entries are first saved as a JSON map keyed by service type
 * through CustomSharePreferenceUtil. Their images then go into a directory named SPLASH_DIR plus
 * that type, and removeSplashFile and getSplashImage later read the same map back. Gate images go
 * into the single GATE_DIR directory, and each successful download's path is passed to
 * PreferenceGatePlatform.setGateImage. Every download goes through downloadFile, which blocks on
 * the shared OkHttp client and returns null instead of throwing.
 */
package ixnodex.common.retrofit;

import android.content.Context;

import com.melrorix.dfs.ec.common.gate.GatePageAdminResultVO;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ixnodex.common.retrofit.vo.splash.SplashImageVO;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 관리자(Admin) 이미지 다운로드
 * 스플래시: 서비스 타입별 정보를 저장하고 이미지를 앱 폴더 "SplashFilePath" + 타입 에 받는다.
 * 게이트: 좌/우 배경 이미지를 받아 PreferenceGatePlatform 에 경로를 저장한다.
 */
public class AdminDownloadUtil {

    private static final String TAG = "AdminDownloadUtil";

    private static final String SPLASH_DIR = "SplashFilePath";
    private static final String GATE_DIR = "GateFilePath";

    /**
     * A single client is shared by all downloads, so its connection pool and threads are reused
     * across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 스플래시 정보 저장 후 이미지 다운로드 (백그라운드)
     */
    public static void downloadSplashFile(Context context, List<SplashImageVO.SplashImage> splashList) {
        // The map is keyed by service type. If two entries have the same type, the later one
        // replaces the earlier in the saved map, yet the loop below still downloads the images of
        // both into that type's directory.
        Map<String, SplashImageVO.SplashImage> splashMap = new HashMap<>();
        for (SplashImageVO.SplashImage splashImage : splashList) {
            splashMap.put(splashImage.getServiceType(), splashImage);
        }
        // The map is saved synchronously before the thread starts, so getSplashImage returns the
        // new entries even while their images are still downloading.
        new CustomSharePreferenceUtil<SplashImageVO.SplashImage>().setSplashMap(context, splashMap);

        // The images download one after another on a new thread because downloadFile blocks on the
        // network. A failed image is logged inside downloadFile and the loop moves on to the next
        // one.
        new Thread(() -> {
            for (SplashImageVO.SplashImage splashImage : splashList) {
                // getDir creates the directory when it is missing. For example, a service type A
                // gives the directory name SplashFilePathA.
                File dir = context.getDir(SPLASH_DIR + splashImage.getServiceType(), Context.MODE_PRIVATE);
                for (SplashImageVO.SplashImageInfo info : splashImage.getResult()) {
                    downloadFile(info.getImage(), dir);
                }
            }
        }).start();
    }

    /**
     * 게이트 좌/우 배경 이미지 다운로드 (백그라운드)
     */
    public static void downloadGateFile(Context context, GatePageAdminResultVO.ResultData gateData) {
        new Thread(() -> {
            File dir = context.getDir(GATE_DIR, Context.MODE_PRIVATE);
            PreferenceGatePlatform preference = new PreferenceGatePlatform();

            // A path is stored only when its download succeeded, so a failed left or right
            // download keeps the previously stored path and its backup. The left image is fetched
            // before the right one, both on this same thread.
            File left = downloadFile(gateData.getLeftImage(), dir);
            if (left != null) {
                preference.setGateImage(context, true, left.getAbsolutePath());
            }
            File right = downloadFile(gateData.getRightImage(), dir);
            if (right != null) {
                preference.setGateImage(context, false, right.getAbsolutePath());
            }
        }).start();
    }

    /**
     * 저장된 서비스 타입들의 스플래시 이미지 파일 삭제
     */
    public static void removeSplashFile(Context context) {
        // Only the keys of the saved map are used, and the map itself stays saved. If this runs
        // after the map has been cleared or replaced, the old directories are not found.
        Map<String, SplashImageVO.SplashImage> splashMap =
                new CustomSharePreferenceUtil<SplashImageVO.SplashImage>().getSplashMap(context, SplashImageVO.SplashImage.class);
        for (String serviceType : splashMap.keySet()) {
            DeviceUtil.removeFiles(context.getDir(SPLASH_DIR + serviceType, Context.MODE_PRIVATE));
        }
    }

    /**
     * 서비스 타입의 스플래시 정보 (없으면 null)
     */
    public static SplashImageVO.SplashImage getSplashImage(Context context, String serviceType) {
        // The whole stored map is deserialized on every call. An unknown type, or nothing saved at
        // all (which gives an empty map), returns null.
        return new CustomSharePreferenceUtil<SplashImageVO.SplashImage>()
                .getSplashMap(context, SplashImageVO.SplashImage.class).get(serviceType);
    }

    /**
     * URL 의 마지막 '/' 뒤 이름으로 dir 에 저장. 실패하면 null
     */
    private static File downloadFile(String imageUrl, File dir) {
        // execute() blocks until the response arrives, and try-with-resources closes the response.
        // An exception thrown while building the request, such as one from a malformed URL, is
        // caught by the same catch below.
        try (Response response = client.newCall(new Request.Builder().url(imageUrl).build()).execute()) {
            // The file name is everything after the last '/': a URL ending in /img/left.png gives
            // left.png. A URL without '/' uses the whole string as the name, and a query string
            // stays in the name. An existing file with that name is overwritten.
            File file = new File(dir, imageUrl.substring(imageUrl.lastIndexOf('/') + 1));
            // On a non-2xx status or a missing body nothing is written, so no empty file is
            // created.
            if (!response.isSuccessful() || response.body() == null) {
                Logger.w(TAG, "download fail :: " + response.code() + " " + imageUrl);
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                // The whole body is read into memory before anything is written.
                out.write(response.body().bytes());
            }
            Logger.d(TAG, "download :: " + file.getAbsolutePath());
            return file;
        } catch (Exception e) {
            // Any failure, from the network or from file I/O, is logged and returned as null, so
            // the loops that call this method keep going.
            Logger.w(TAG, "download fail :: " + imageUrl + " " + e.getMessage());
            return null;
        }
    }
}
