/*
 * Builds a story value object from JSON with Gson and checks what the story composer relies on.
 * The comma-separated tags are turned into "#" tags, and edits are detected by comparing title,
 * hashtags and body texts. Files and goods are sorted by display order, and the list-story and
 * empty-text checks are also covered.
 */
package zenridor.beauty.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BfStoryDataVOTest {

    /**
     * Wraps text in a real EditText, since the modification check reads the fields' views.
     */
    private static EditText edit(String text) {
        EditText e = new EditText(ApplicationProvider.getApplicationContext());
        e.setText(text);
        return e;
    }

    @Test
    public void editedStoryIsToldFromTheOneItCameFrom() {
        // Files and goods arrive out of display order so that sorting visibly changes their order.
        BfStoryDataVO story = new Gson().fromJson("{\"contentTitle\":\"T\",\"contentText\":\"body\",\"hashTags\":\"red,lip\","
                + "\"files\":[{\"displayOrder\":2,\"filePath\":\"b\"},{\"displayOrder\":1,\"filePath\":\"a\"}],"
                + "\"prds\":[{\"prdId\":\"P2\",\"displayOrder\":1},{\"prdId\":\"P1\",\"displayOrder\":0}]}", BfStoryDataVO.class);

        // the composer shows the tags as "#a #b" and compares title, hashtags, body in that order
        assertEquals("#red #lip", story.makeCommaHashToSharpHash());
        assertFalse(story.isEditTextModified(edit("T"), edit("#red #lip"), edit("body")));
        // Dropping the "#lip" tag counts as an edit even though title and body match.
        assertTrue(story.isEditTextModified(edit("T"), edit("#red"), edit("body")));
        assertTrue(story.isEditTextModified(edit("T"), edit("#red #lip"), edit("body!")));

        // files and goods in their display order; a story with goods is a list story
        story.sortFilesList();
        story.sortGoodsList();
        // Sorting puts the file with display order 1 ("a") before the one with order 2 ("b").
        assertEquals("a", story.getFilePath_0());
        // P1 has display order 0, so it moves ahead of P2.
        assertEquals("P1", story.getPrds().get(0).getPrdId());
        assertTrue(story.isStoryList());
        assertFalse(story.isTextEmptyAll());
    }
}
