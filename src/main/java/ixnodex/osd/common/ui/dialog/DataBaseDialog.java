package ixnodex.osd.common.ui.dialog;

/**
 * Texts and options of one dialog shown by DialogSimple.
 * An empty cancel text means the dialog has the submit button only.
 */
public class DataBaseDialog {

    public final String title;
    public final String message;
    public final String submit;
    public final String cancel;
    public final boolean isCancel;
    // Kept as given; every caller passes null.
    public final Class<?> intentClass;

    public DataBaseDialog(String title, String message, String submit, String cancel, boolean isCancel, Class<?> intentClass) {
        this.title = title;
        this.message = message;
        this.submit = submit;
        this.cancel = cancel;
        this.isCancel = isCancel;
        this.intentClass = intentClass;
    }
}
