package com.ixnodex.shillatalk.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.CookieSyncManager;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.R;
import com.ixnodex.shillatalk.activity.ShillatalkActivity;
import com.ixnodex.shillatalk.fragment.FragmentPhotoView;
import com.ixnodex.MainHost;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 톡 사진 저장: 사진 화면의 저장이 내려받기 화면을 연다. 주소와 저장 경로가 같은 숨은 이름("")에 겹쳐
 * 내려받기는 실패(ERR_DOWNLOAD_FAILED)로 끝나고 사진 화면으로 돌아간다.
 */
@RunWith(RobolectricTestRunner.class)
public class TakDialogDownloaderTest {

    @Test
    public void savingAPhotoRunsTheDownloaderAndReturnsToThePhoto() {
        Application app = ApplicationProvider.getApplicationContext();
        // 기기에서는 웹뷰가 만들어질 때 허용된다; Robolectric 의 웹뷰는 하지 않는다
        CookieSyncManager.createInstance(app);
        ShillatalkActivity talk = Robolectric.buildActivity(ShillatalkActivity.class).setup().get();
        Bundle photo = new Bundle();
        photo.putString("", new File(app.getCacheDir(), "photo.jpg").getPath());
        talk.startFragment(FragmentPhotoView.class, photo);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentPhotoView viewer = (FragmentPhotoView) talk.getLastFragment();

        viewer.findViewById(R.id.btn_tak_photo_save).performClick();
        assertTrue(talk.getLastFragment() instanceof TakDialogDownloader);

        MainHost.waitFor(5000, () -> talk.getLastFragment() == viewer);
    }
}
