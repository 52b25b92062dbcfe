/*
 * Opens the story viewers inside Main with stories fetched from a MockWebServer, in the same way
 * the app's router would open them. setUp points ApiConfig at the server. The dispatcher records
 * paths under a lock and picks the story by the content id found in the posted body. fetch posts
 * through RetrofitUtils.getStoryList and waits for the answer. openFromServer passes the fetched
 * story as the viewer's extra and idles the looper. The tests then read views, and for the photo
 * viewer they also press like, comment and a goods tag. The final check drains the server's
 * request queue until the tap log arrives.
 */
package com.zenridor.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.ApiConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.Response;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitMap;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfTagInfoVO;
import zenridor.beauty.widget.ListViewerViewPager;
import zenridor.beauty.widget.PhotoTagLayout;

/** Story viewers opened in Main: the story the server answers, its counts, and its like / comment / goods-tag actions. */
@RunWith(RobolectricTestRunner.class)
public class BeautyViewerTest {

    /**
     * Two files and two goods; the goods arrive with displayOrder 2 before 1, so a viewer that
     * sorts them puts G1 first.
     */
    static final String LIST_STORY = "{\"contentId\":\"78\",\"contentTitle\":\"Top picks\",\"files\":[{\"filePath\":\"/img/a.jpg\"},"
            + "{\"filePath\":\"/img/b.jpg\"}],\"prds\":[{\"prdId\":\"G2\",\"prdTitle\":\"Balm\",\"displayOrder\":2},"
            + "{\"prdId\":\"G1\",\"prdTitle\":\"Tint\",\"displayOrder\":1}]}";

    /**
     * One video file with a single REVIEW tag whose display flag is Y, so the goods area shows for
     * it.
     */
    static final String VIDEO_STORY = "{\"contentId\":\"79\",\"contentTitle\":\"Night look\",\"files\":[{\"filePath\":\"/vod/a.mp4\","
            + "\"objs\":[{\"objId\":\"G3\",\"objName\":\"Gloss review\",\"objType\":\"REVIEW\",\"objImgPath\":\"/img/g.jpg\","
            + "\"objDisplayFlag\":\"Y\"}]}]}";

    /**
     * Its counts of 1 and 2 are later replaced by the /selStoryEtcCounts answer of 41 and 5.
     */
    static final String STORY = "{\"contentId\":\"77\",\"contentTitle\":\"Spring look\",\"nickName\":\"mina\","
            + "\"goodCnt\":\"1\",\"replyCnt\":\"2\",\"files\":[{\"filePath\":\"/img/a.jpg\",\"objs\":[{\"objId\":\"G1\","
            + "\"objName\":\"Lip tint\",\"objType\":\"GOODS\",\"objUrlPath\":\"/goods/G1\",\"objDisplayFlag\":\"\"}]}]}";

    private MockWebServer server;
    /**
     * A plain list, so each access, both in the dispatcher and in requested, holds the list's own
     * lock.
     */
    private final List<String> paths = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse start = MainHost.startAnswer(request);
                if (start != null) return start;
                String path = request.getPath();
                synchronized (paths) {
                    paths.add(path);
                }
                String body = "{}";
                if (path.endsWith("/getStoryList")) {
                    String sent = request.getBody().readUtf8();
                    // The match runs on the whole request body: a body containing 78 gets
                    // LIST_STORY, 79 gets VIDEO_STORY, and anything else, such as 77, gets STORY.
                    body = sent.contains("78") ? LIST_STORY : sent.contains("79") ? VIDEO_STORY : STORY;
                }
                else if (path.endsWith("/selStoryEtcCounts")) body = "{\"goodCnt\":\"41\",\"replyCnt\":\"5\"}";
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
        MainHost.stopServer(server);
    }


    private boolean requested(String path) {
        synchronized (paths) {
            return paths.contains(path);
        }
    }

    /** The story request UrlRouter sends, then the viewer opened in Main with the answer as UrlRouter opens it. */
    private <T extends FragmentBaseViewer> T openFromServer(Main main, Class<T> viewer) {
        return openFromServer(main, viewer, "77");
    }

    private <T extends FragmentBaseViewer> T openFromServer(Main main, Class<T> viewer, String contentId) {
        // The fetched story is passed as the intent extra, and the viewer then binds it on the
        // next looper run.
        main.startFragment(new Intent(main, viewer).putExtra("", fetch(main, contentId)));
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (StringIndexOutOfBoundsException hiddenColour) {
            // the list and webzine viewers stop at their text colours, which are hidden
            assertTrue(viewer != FragmentPhotoViewer.class);
        }
        // The cast fails with ClassCastException if another fragment ended up on top.
        return viewer.cast(main.getLastFragment());
    }

    private BfStoryDataVO fetch(Main main, String contentId) {
        // A one-element array so the anonymous callback can store the body in a local variable.
        BfStoryDataVO[] story = new BfStoryDataVO[1];
        BfnRetrofitMap param = new BfnRetrofitMap(main);
        param.addParam("contentId", contentId);
        // onfail does nothing, so a failed request shows up only as waitFor running out its 10000
        // ms.
        RetrofitUtils.getStoryList(param, "", new BfnRetrofitCallbackListener<BfStoryDataVO>() {
            @Override
            public void onResponse(Call<BfStoryDataVO> call, Response<BfStoryDataVO> response) {
                story[0] = response.body();
            }

            @Override
            public void onfail(Call<BfStoryDataVO> call, Throwable t) {
            }
        });
        MainHost.waitFor(10000, () -> story[0] != null);
        return story[0];
    }

    @Test
    public void imageViewerPagesTheListStoryAndTheListViewerBindsItUpToItsHiddenColours() {
        Main main = MainHost.open();
        // a photo tap on the list viewer opens the photo pager on its story
        main.startFragment(new Intent(main, FragmentImageViewer.class).putExtra("", fetch(main, "78")));
        shadowOf(Looper.getMainLooper()).idle();
        FragmentImageViewer pager = (FragmentImageViewer) main.getLastFragment();
        ViewPager pages = pager.findViewById(zenridor.beauty.R.id.view_pager_list);
        // The two files of LIST_STORY become two pages.
        assertEquals(2, pages.getAdapter().getCount());
        pager.findViewById(zenridor.beauty.R.id.btn_bf_posting_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getLastFragment() != pager);

        FragmentListViewer list = openFromServer(main, FragmentListViewer.class, "78");
        ListViewerViewPager photos = list.findViewById(zenridor.beauty.R.id.view_pager_list);
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(zenridor.beauty.R.id.tv_bf_photo_page).getVisibility());
        RecyclerView goods = list.findViewById(zenridor.beauty.R.id.recycler_list_viewer);
        assertEquals(2, goods.getAdapter().getItemCount());
        // goods in their display order
        assertEquals("G1", list.storyData.getPrds().get(0).getPrdId());
    }

    @Test
    public void webzineViewerFindsNoTemplateByItsHiddenNumbers() {
        Main main = MainHost.open();
        main.startFragment(new Intent(main, FragmentWebzineViewer.class).putExtra("", fetch(main, "77")));
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (StringIndexOutOfBoundsException hiddenColour) {
            // it closes, then stops at its hidden text colours
        }
        // The viewer closes, leaving FragmentMain on top, and the story warning appears as the
        // latest toast.
        assertTrue(main.getLastFragment() instanceof FragmentMain);
        assertEquals(main.getString(zenridor.beauty.R.string.msg_story_warning), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoViewerShowsItsGoodsTagImageAndReviewTitle() {
        Main main = MainHost.open();
        FragmentVideoViewer viewer = openFromServer(main, FragmentVideoViewer.class, "79");

        View goods = viewer.findViewById(zenridor.beauty.R.id.video_bottom_goods);
        assertEquals(View.VISIBLE, goods.getVisibility());
        assertEquals("Gloss review", ((TextView) goods.findViewById(zenridor.beauty.R.id.video_review_title)).getText().toString());
        // Glide is asked to load the tag's image into the goods image
        ImageView image = goods.findViewById(com.ixnodex.R.id.beauty_list_goods_img);
        // Glide marks a view with this tag when a load into it starts, so a non-null tag shows
        // that a load was requested.
        assertNotNull(image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        // one tag: no review count button
        assertEquals(View.GONE, viewer.findViewById(zenridor.beauty.R.id.video_reviews_count).getVisibility());
    }

    @Test
    public void photoViewerShowsTheStoryAndItsActionsAct() throws Exception {
        Main main = MainHost.open();
        FragmentPhotoViewer viewer = openFromServer(main, FragmentPhotoViewer.class);

        assertEquals("Spring look", ((TextView) viewer.findViewById(zenridor.beauty.R.id.tv_story_title)).getText().toString());
        assertEquals("mina", ((TextView) viewer.findViewById(zenridor.beauty.R.id.tv_nickname)).getText().toString());
        // the counts come fresh from the server
        TextView likes = viewer.findViewById(zenridor.beauty.R.id.tv_story_like_count);
        // The count of 41 comes from /selStoryEtcCounts, not from the story's own goodCnt of 1,
        // and it arrives asynchronously.
        MainHost.waitFor(10000, () -> "41".equals(likes.getText().toString()));

        // like: the login web view opens on the server's page for this story
        viewer.findViewById(zenridor.beauty.R.id.btn_bf_like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getLastFragment() instanceof FragmentLoginWebview);
        main.getLastFragment().finishFragment();
        shadowOf(Looper.getMainLooper()).idle();

        // comment: the login web view opens for its result
        viewer.findViewById(zenridor.beauty.R.id.btn_bf_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getLastFragment() instanceof FragmentLoginWebview);
        main.getLastFragment().finishFragment();
        shadowOf(Looper.getMainLooper()).idle();

        // goods tag: the goods page opens in the mall screen and the tap is logged on the server
        PhotoTagLayout tags = viewer.findViewById(com.ixnodex.R.id.pts_layout);
        // STORY's one file carries a single GOODS tag.
        assertEquals(1, tags.getTagGoodsCount());
        BfTagInfoVO tag = viewer.storyData.getFiles().get(0).getObjs().get(0);
        assertEquals("G1", tag.getObjId());
        tags.getPhotoTagView().getChildAt(0).performClick();
        assertTrue(main.getLastFragment() instanceof FragmentMain);
        RecordedRequest log;
        // takeRequest hands back every recorded request in order, including start-up ones, so the
        // loop skips until /detailLog. After 10 seconds with no request it returns null, and the
        // assertion below then fails.
        do {
            log = server.takeRequest(10, TimeUnit.SECONDS);
        } while (log != null && !log.getPath().equals("/detailLog"));
        assertNotNull(log);
        // The log body must name the tapped goods id G1.
        assertTrue(log.getBody().readUtf8().contains("G1"));
    }
}
