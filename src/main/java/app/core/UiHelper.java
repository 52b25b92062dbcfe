/*
 * Static helpers for user feedback: long toasts that skip null or empty text and are restyled on
 * older Android versions, loading dialogs built from a progress layout, and an alternating XOR
 * string helper.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnodex.R;

public class UiHelper {

    public static void showToast(Context context, String message) {
        if (message == null || message.isEmpty()) {
            return;
        }

        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        // Styling applies only below API 30 and only when the toast has a view, since from API 30
        // a text toast's getView may return null; otherwise the toast keeps the system look.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && toast.getView() != null) {
            toast.setGravity(Gravity.CENTER, 0, 0);

            ViewGroup group = (ViewGroup) toast.getView();
            TextView messageTextView = group.findViewById(android.R.id.message);

            // SRC_IN tints the existing background shape with the opaque color, and the text is
            // set to 15sp white.
            group.getBackground().setColorFilter(0xFFEB4869, PorterDuff.Mode.SRC_IN);
            messageTextView.setTextSize(15.0f);
            messageTextView.setTextColor(0xFFFFFFFF);
        }

        toast.show();
    }

    public static void showToastRes(Context context, int messageRes) {
        showToast(context, context.getString(messageRes));
    }

    public static void showToastResWithSuffix(Context context, int messageRes, String suffix) {
        // Joins the resource text, a fixed separator from StringTriple.decodeString and the
        // suffix; string concatenation turns a null suffix into the text null.
        String message = context.getString(messageRes) + StringTriple.decodeString("") + suffix;
        showToast(context, message);
    }

    /**
     * Returns the dialog without showing it. closeable feeds setCancelable, so false stops back
     * presses from cancelling it, and the window dims what is behind it to 20 percent.
     */
    public static Dialog createLoadingDialog (Context context, boolean closeable) {
        Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setDimAmount(0.2f);
        dialog.setContentView(R.layout.tak_loading_progressbar);
        dialog.setCancelable(closeable);

        return dialog;
    }

    /**
     * Defaults to a cancelable dialog.
     */
    public static Dialog createLoadingDialog (Context context) {
        return createLoadingDialog(context, true);
    }

    /**
     * Same scheme as StringTriple.decodeString, but with 0x55 for the last character and 0x5f for
     * the one before it, alternating toward the start.
     */
    public static String decodeString(String s) {
        char[] ca1=new char[s.length()];
        int i=s.length()-1;
        while(i>=0) {
            char ch1=s.charAt(i--);
            ca1[i+1]=(char)(ch1^0x55);
            if(i<0) break;
            ch1=s.charAt(i--);
            ca1[i+1]=(char)(ch1^0x5f);
        }
        return new String(ca1);
    }

}
