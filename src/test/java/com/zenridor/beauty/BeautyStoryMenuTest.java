/*
 * Checks the story-type menu and what follows from it, inside Main against a MockWebServer. The
 * server records every request path, including start-up ones, and answers anything that
 * MainHost.startAnswer does not handle with an empty JSON object. One test opens the menu again
 * for each button and checks which composer comes up. Another types into the photo composer's text
 * field and counts hashtag spans. The third starts the upload fragment with a one-photo story and
 * checks which paths were requested. tearDown clears the login id and the navigator list and stops
 * the server.
 */
package com.zenridor.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.style.ClickableSpan;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.ixnodex.R;
import com.melrorix.dfs.ec.common.navigator.Navigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.ApiConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import com.google.gson.Gson;

import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.LoginUtils;
import zenridor.beauty.vo.BfStoryDataVO;

/** The story-type menu, opened as the posting menu opens it, opens each composer. */
@RunWith(RobolectricTestRunner.class)
public class BeautyStoryMenuTest {

    private MockWebServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Paths are recorded before the start-up check, so start-up requests land in the
                // list as well.
                paths.add(request.getPath());
                MockResponse start = MainHost.startAnswer(request);
                return start != null ? start : new MockResponse().setBody("{}");
            }
        });
        server.start();
        ApiConfig.apiBaseUrl = server.url("/").toString();
        ApiConfig.BASE_URL = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void tearDown() throws Exception {
        LoginUtils.clearLoginUid(ApplicationProvider.getApplicationContext());
        Navigator.clearNavigatorList();
        MainHost.stopServer(server);
    }

    @Test
    public void storyMenuOpensEachComposer() {
        Application app = ApplicationProvider.getApplicationContext();
        LoginUtils.setLoginUid(app, "u1");
        // the storage permission the menu asks for (its name stays hidden)
        shadowOf(app).grantPermissions("");
        Main host = MainHost.open();

        // buttons and composers are parallel arrays: button i must open composer i, so their order
        // and length must match.
        int[] buttons = {R.id.layout_btn_story_photo_review, R.id.layout_btn_story_list_review,
                R.id.layout_btn_story_video_review, R.id.layout_btn_story_webzine_review};
        Class<?>[] composers = {FragmentPhotoStory.class, FragmentListStory.class,
                FragmentVideoStory.class, FragmentWebzineStory.class};
        for (int i = 0; i < buttons.length; i++) {
            // The menu is opened afresh on each pass because tapping a button removes it.
            host.startFragment(new Intent(host, FragmentStoryMenu.class).putExtra("", "u1"));
            shadowOf(Looper.getMainLooper()).idle();
            FragmentStoryMenu menu = (FragmentStoryMenu) host.getLastFragment();
            menu.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(composers[i].getSimpleName(), composers[i].isInstance(host.getLastFragment()));
            // Either the menu is being removed or it is already detached from its activity.
            assertTrue(menu.isRemoving() || menu.getActivity() == null);
            // Closing the composer returns Main to its earlier state before the next button is
            // tried.
            host.getLastFragment().finishFragment();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void eachHashtagOfTheStoryTextIsMarkedOnceAsItIsTyped() {
        Application app = ApplicationProvider.getApplicationContext();
        LoginUtils.setLoginUid(app, "u1");
        shadowOf(app).grantPermissions("");
        Main host = MainHost.open();
        host.startFragment(new Intent(host, FragmentStoryMenu.class).putExtra("", "u1"));
        shadowOf(Looper.getMainLooper()).idle();
        ((FragmentStoryMenu) host.getLastFragment()).findViewById(R.id.layout_btn_story_photo_review).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText content = ((FragmentPhotoStory) host.getLastFragment()).findViewById(R.id.story_content);

        // The text holds one hashtag, so exactly one clickable span is expected, and appending
        // text after it must not add a second span.
        content.setText("#spring ");
        content.append("sale");
        assertEquals(1, content.getText().getSpans(0, content.length(), ClickableSpan.class).length);
        // Deleting the leading '#' turns the word back into plain text, and its span must go.
        content.getText().delete(0, 1);
        assertEquals(0, content.getText().getSpans(0, content.length(), ClickableSpan.class).length);
    }

    @Test
    public void aStoryWhosePhotoUploadGivesNoPathIsNotSaved() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        LoginUtils.setLoginUid(app, "u1");
        Main host = MainHost.open();
        // Photo uploads go to BF_TpBaseDomain, so pointing it at the server root makes the upload
        // arrive as path "/".
        BfApiURL.BF_TpBaseDomain = server.url("/").toString();
        File photo = new File(app.getCacheDir(), "story.jpg");
        // Three bytes are enough, since only the upload request and what follows it are checked.
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        BfStoryDataVO story = new Gson().fromJson("{\"files\":[{\"localPath\":\"" + photo.getPath() + "\"}]}", BfStoryDataVO.class);

        host.startFragment(new Intent(host, FragmentUploadStory.class).putExtra("", story));
        // Polls until the upload fragment has left the top of the stack, whether it finished or
        // gave up.
        MainHost.waitFor(10000, () -> !(host.getLastFragment() instanceof FragmentUploadStory));

        // the upload's answer holds no file path, so the story stops there
        assertTrue(paths.toString(), paths.contains("/"));
        assertFalse(paths.toString(), paths.contains("/insStory"));
    }
}
