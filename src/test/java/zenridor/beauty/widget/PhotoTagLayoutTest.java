/*
 * Loads a video story's tags into PhotoTagLayout and steps the playback second. It checks that
 * each tag view is shown only while its time range covers that second, and that the goods tag
 * leads back to its goods data and link. Tag views are children of getPhotoTagView in the order of
 * the server's objs list.
 */
package zenridor.beauty.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfTagInfoVO;
import zenridor.beauty.vo.TagLinkageVO;

@RunWith(RobolectricTestRunner.class)
public class PhotoTagLayoutTest {

    @Test
    public void videoStoryTagsShowAtTheirSecondsAndLeadToTheirGoods() {
        // a video story's file as the server sends it: a goods tag from 3 s for 4 s, a text tag from 10 s
        BfFileInfoVO file = new Gson().fromJson("{\"objs\":["
                + "{\"objId\":\"P1\",\"objName\":\"Lip\",\"objType\":\"GOODS\",\"objUrlPath\":\"/p/1\",\"startVodSecond\":3,\"vodInterval\":4},"
                + "{\"objName\":\"hello\",\"objType\":\"TEXT\",\"startVodSecond\":10}]}", BfFileInfoVO.class);
        PhotoTagLayout layout = new PhotoTagLayout(ApplicationProvider.getApplicationContext());
        layout.sePhotoDataForVideo(file);

        assertEquals(2, layout.getTagViewCount());
        // Only the GOODS entry is counted here; the TEXT tag is not.
        assertEquals(1, layout.getTagGoodsCount());
        TagViewBase goods = (TagViewBase) layout.getPhotoTagView().getChildAt(0);
        TagViewBase text = (TagViewBase) layout.getPhotoTagView().getChildAt(1);

        // Second 0 is before both tags start, so nothing shows and no linkage is found.
        layout.showTagviewFromSecond(0);
        assertEquals(View.GONE, goods.getVisibility());
        assertNull(layout.findTagLinkageFromSecond(0));

        // 5 lies in the goods tag's range of 3 up to 3 + 4 = 7; the text tag starts at 10 and
        // stays hidden.
        layout.showTagviewFromSecond(5);
        assertEquals(View.VISIBLE, goods.getVisibility());
        assertEquals(View.GONE, text.getVisibility());
        TagViewLinkage at5 = layout.findTagLinkageFromSecond(5);
        assertSame(goods, at5.getTagView());
        // makeTagInfo rebuilds the tag data from the server fields, keeping the id and the start
        // second.
        BfTagInfoVO info = at5.getmTagData().makeTagInfo();
        assertEquals("P1", info.getObjId());
        assertEquals(3, info.getStartVodSecond());
        TagLinkageVO linkage = layout.getTagData(goods);
        assertEquals("/p/1", linkage.getLinkUrl());

        // At 7 = 3 + 4 the goods tag is hidden again, so its range ends before start plus
        // interval.
        layout.showTagviewFromSecond(7);
        assertEquals(View.GONE, goods.getVisibility());
        // The text tag has no interval and still shows at 12, two seconds after its start at 10.
        layout.showTagviewFromSecond(12);
        assertEquals(View.VISIBLE, text.getVisibility());
    }
}
