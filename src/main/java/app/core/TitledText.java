package app.core;

import java.io.Serializable;

/**
 * A code with the text shown for it (a question type, a tour area, a poll choice kind), handed between
 * screens in an intent. The static methods keep hidden text hidden.
 */
public final class TitledText implements Serializable {

    private String code;
    private String title;

    public TitledText() {
    }

    public TitledText(String code, String title) {
        this.code = code;
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // the text a list popup shows for the item
    public String getDescription() {
        return title;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String xorDecrypt(String s) {
        return s;
    }
}
