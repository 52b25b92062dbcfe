/*
 * Opens several editor and composer fragments inside Main against a MockWebServer and follows each
 * one through a short user flow. setUp points ApiConfig at the server. The server records every
 * path except start-up traffic and answers /getProdInfo with one product and everything else with
 * an empty object. The tests reach results through the shared TagRepository bitmap, through a web
 * file-chooser callback replaced on FragmentMain's web client, and through Robolectric's record of
 * started activities and shown dialogs. tearDown clears the navigator list and the shared bitmap
 * and stops the server.
 */
package com.zenridor.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.ixnodex.R;
import com.ixnodex.tplatform.fragment.FragmentMain;
import com.melrorix.dfs.ec.common.navigator.Navigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.ApiConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import zenridor.beauty.common.BfcFile;
import zenridor.beauty.vo.TagRepository;

/** The review-video recorder (its tag editor stops on a hidden key), the photo crop, the webzine layouts and the popup header screen, opened in Main. */
@RunWith(RobolectricTestRunner.class)
public class BeautyEditorsTest {

    private MockWebServer server;
    /**
     * Copy-on-write because the dispatcher adds to the list from server threads while assertions
     * read it on the main thread.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse start = MainHost.startAnswer(request);
                if (start != null) return start;
                paths.add(request.getPath());
                // Only product-info requests get the brand Lumi and the product Silk tint; every
                // other path gets an empty JSON object.
                String body = request.getPath().startsWith("/getProdInfo")
                        ? "{\"resultInfo\":[{\"brandName\":\"Lumi\",\"productNameForDisp\":\"Silk tint\"}]}" : "{}";
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        server.start();
        ApiConfig.apiBaseUrl = server.url("/").toString();
        ApiConfig.BASE_URL = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void tearDown() throws Exception {
        Navigator.clearNavigatorList();
        TagRepository.getInstance().setBackBitmap(null);
        MainHost.stopServer(server);
    }

    /**
     * Runs only the main-looper tasks that are due now; delayed tasks need idleFor with a
     * duration.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void reviewVideoShowsTheProductAndCancelsBackToThePage() {
        Main main = MainHost.open();
        FragmentMain mall = (FragmentMain) main.findFragment(FragmentMain.class);
        // the page's file chooser waits for the recorded video
        List<Uri[]> chosen = new ArrayList<>();
        // Replacing the chooser callback with chosen::add records whatever value the recorder
        // finally hands back to the page.
        mall.ecwebview.ecWebCromeClient.filePathCallbackLollipop = chosen::add;
        // The product id P1 travels as the extra, and request code 20011 ties the result back to
        // FragmentMain.
        mall.startFragmentForResult(new Intent(main, FragmentVideoPost.class).putExtra("", "P1"), 20011);
        idle();
        FragmentVideoPost post = (FragmentVideoPost) main.getLastFragment();

        // the product header comes from the server
        TextView brand = post.findViewById(R.id.txt_title);
        // The product header is filled only after the network answer arrives, so the test polls
        // for up to 10 seconds.
        MainHost.waitFor(10000, () -> "Lumi".equals(brand.getText().toString()));
        assertEquals("Silk tint", ((TextView) post.findViewById(R.id.txt_desc)).getText().toString());
        // The query carries an empty productCode and the prodId P1 taken from the intent.
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.startsWith("/getProdInfo?productCode=&prodId=P1")));

        // closing and confirming the cancel ends the recorder: the page gets no file
        post.findViewById(R.id.layout_close).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.getLastFragment() == mall);
        // Exactly one callback with null means the page was told once that no file was chosen.
        assertEquals(1, chosen.size());
        assertNull(chosen.get(0));
    }

    @Test
    public void photoCropCutsTheEditedPhoto() throws Exception {
        // the storage permission the composer asks for (its name stays hidden)
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions("");
        Main main = MainHost.open();
        // A 400 by 400 PNG in the cache directory plays the photo that the gallery returns.
        File photo = new File(main.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main.startFragment(new Intent(main, FragmentPhotoStory.class));
        idle();
        FragmentPhotoStory story = (FragmentPhotoStory) main.getLastFragment();
        // the gallery's answer: the chosen photo opens the photo editor
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertNotNull(gallery);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // -1 is Activity.RESULT_OK; the result carries a list holding the single chosen path.
        shadowOf(main).receiveResult(gallery, -1, new Intent().putExtra("", picked));
        idle();
        FragmentPhotoEditor editor = (FragmentPhotoEditor) main.getLastFragment();

        editor.findViewById(zenridor.beauty.R.id.btn_bf_crop1).performClick();
        idle();
        FragmentPhotoCrop crop = (FragmentPhotoCrop) main.getLastFragment();
        assertEquals(main.getString(zenridor.beauty.R.string.title_photo_crop),
                ((TextView) crop.findViewById(zenridor.beauty.R.id.tv_bf_posting_title)).getText().toString());
        // the free crop area is set after a moment; "complete" cuts it out and the editor shows the cut photo
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        crop.findViewById(zenridor.beauty.R.id.btn_bf_posting_next).performClick();
        idle();
        assertTrue(main.getLastFragment() == editor);
        Bitmap cut = TagRepository.getInstance().getBackBitmap();
        // The cut must be smaller than the 400 by 400 source in both dimensions.
        assertTrue(cut.getWidth() < 400 && cut.getHeight() < 400);
        // The stack is story, editor, crop; the crop already closed itself, so finishing the
        // editor leaves the story on top.
        main.getLastFragment().finishFragment();
        idle();
        assertTrue(main.getLastFragment() == story);
    }

    @Test
    public void olderVideoEditorGetsNoVideoFromItsComposerAndCloses() {
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions("");
        Main main = MainHost.open();
        main.startFragment(new Intent(main, FragmentVideoStory.class));
        idle();
        FragmentVideoStory story = (FragmentVideoStory) main.getLastFragment();
        // Lets delayed tasks posted when the composer opened run before the register button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        story.findViewById(zenridor.beauty.R.id.btn_reg_video).performClick();
        // "from the gallery", then the gallery's chosen video
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        Intent gallery = shadowOf(main).getNextStartedActivity();
        // The chosen video comes back as a plain path in the result extra.
        shadowOf(main).receiveResult(gallery, -1, new Intent().putExtra("", "/sdcard/DCIM/r.mp4"));
        idle();
        // the path and the VOD info share the hidden key, so the editor gets no video: "too short", then back
        assertTrue(main.getLastFragment() instanceof FragmentVideoEditor);
        assertEquals(main.getString(zenridor.beauty.R.string.msg_min_video_size),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Dismissing the message closes the editor and returns to the video composer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.getLastFragment() == story);
    }

    @Test
    public void webzineComposerSwitchesToItsFiveAndNinePhotoLayouts() {
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions("");
        Main main = MainHost.open();
        // once the drafts folder stands, it is read as the draft (its name is hidden) and offered: start a new story
        BfcFile.getInstance(main).getTempFile("draft");
        main.startFragment(new Intent(main, FragmentWebzineStory.class));
        idle();
        FragmentWebzineStory story = (FragmentWebzineStory) main.getLastFragment();
        // The negative button turns down the draft offer, so the composer starts with an empty
        // story.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        // the photo area shows, so the change to five photos is confirmed first; each review area holds its own search
        story.findViewById(zenridor.beauty.R.id.btn_webzine_5).performClick();
        // The positive button confirms the switch to the five-photo layout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        View lastArea = story.findViewById(zenridor.beauty.R.id.bf_webzine5_review_area_5);
        assertNotNull(lastArea.findViewById(zenridor.beauty.R.id.btn_search_review));
        // the change cleared the story, so nine photos follow at once
        story.findViewById(zenridor.beauty.R.id.btn_webzine_9).performClick();
        idle();
        // The nine-photo layout's last review area must also carry its own search button.
        lastArea = story.findViewById(zenridor.beauty.R.id.bf_webzine9_review_area_9);
        assertNotNull(lastArea.findViewById(zenridor.beauty.R.id.btn_search_review));
    }

    @Test
    public void popupHeaderScreenShowsItsTitleAndCloses() {
        Main main = MainHost.open();
        main.startFragment(new Intent(main, FragmentPopupWebview.class));
        idle();
        FragmentPopupWebview popup = (FragmentPopupWebview) main.getLastFragment();
        assertEquals(main.getString(zenridor.beauty.R.string.title_beauty_finder),
                ((TextView) popup.findViewById(zenridor.beauty.R.id.tv_bf_posting_title)).getText().toString());
        // The popup header shows its title but hides the next button.
        assertEquals(View.GONE, popup.findViewById(zenridor.beauty.R.id.btn_bf_posting_next).getVisibility());
        popup.findViewById(zenridor.beauty.R.id.btn_bf_posting_back).performClick();
        idle();
        // The back button removes the popup from the top of the stack.
        assertNotEquals(popup, main.getLastFragment());
    }
}
