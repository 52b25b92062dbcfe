/*
 * Immutable code and title pair used by CmDialog.showListDialog; the title is displayed, and the
 * whole item goes back to the click listener.
 */
package zenridor.beauty.dialog;

/**
 * 목록 대화상자 항목 (코드, 제목).
 */
public class DialogListItem {

    private final String code;
    private final String title;

    public DialogListItem(String code, String title) {
        this.code = code;
        this.title = title;
    }

    public String getCode() { return code; }
    public String getTitle() { return title; }

    /**
     * toString gives the title, so code that prints an item shows its label.
     */
    @Override
    public String toString() { return title; }
}
