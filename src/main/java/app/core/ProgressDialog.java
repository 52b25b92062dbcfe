/*
 * Dialog with the custom theme whose layout shows an animated image over a background colour the
 * caller chooses.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import zenridor.beauty.R;

public class ProgressDialog extends Dialog {
    public ProgressDialog(Context context, int backgroundColor) {
        super(context, R.style.CustomDialogTheme);
        setContentView(com.ixnodex.R.layout.dialog_progress);
        getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));

        ImageView imageView = findViewById(com.ixnodex.R.id.animView);
        // The drawable must be Animatable or this cast throws. The animation starts here, before
        // show is called.
        Animatable animatable = (Animatable) imageView.getDrawable();
        animatable.start();
    }
}
