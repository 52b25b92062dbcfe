/*
 * An ImageView whose background is an AnimationDrawable loading spinner built from a colour, a
 * speed and a reverse flag. These come from constructor arguments, from XML attributes through
 * initAttributes, or, in the one-argument constructor, from a fixed drawable resource. start2 and
 * stop2 run and halt the animation. updateSpinner swaps in a rebuilt drawable and resumes it only
 * if the old one was running. All three cast the background to AnimationDrawable, so the
 * background must be one.
 */
package com.ixnodex.tplatform.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.ixnodex.R;

import core.SpinnerDrawables;

/**
 * View that represents the spinner of loading.
 */
public class TPProgressSpinner extends AppCompatImageView {

  public static final boolean ANIMATED = true;
  public static final int DEFAULT_SPEED = 60;
  /**
   * System white, resolved once in the static block. It is the XML default colour, and together
   * with DEFAULT_SPEED and reverse it selects the default drawable.
   */
  public static @ColorInt int defaultColor;

  private int speed;
  private int color;
  private boolean reverse = true;


  static {
    // The theme-aware getColor exists from API 23; older devices use the one-argument form.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      defaultColor = Resources.getSystem().getColor(android.R.color.white, null);
    }else{
      defaultColor = Resources.getSystem().getColor(android.R.color.white);
    }
  }


  /**
   * Uses the tp_progress_spinner resource directly, so color and speed stay 0 and reverse stays
   * true.
   */
  public TPProgressSpinner(Context context) {
    super(context);

    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      this.setBackground(ContextCompat.getDrawable(context, R.drawable.tp_progress_spinner));
    }else {
      this.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.tp_progress_spinner));
    }
  }

  public TPProgressSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public TPProgressSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  public TPProgressSpinner(Context context, @ColorInt int color) {
    this(context, color, DEFAULT_SPEED);
  }

  public TPProgressSpinner(Context context, @ColorInt int color, int speed) {
    this(context, color, speed, true);
  }

  public TPProgressSpinner(Context context, @ColorInt int color, int speed, boolean reverse) {
    super(context);
    this.color = color;
    this.speed = speed;
    this.reverse = reverse;
    applyBackground(createDrawable(context, color, speed, reverse));
  }

  /**
   * Reads the CamomileSpinner attributes by index (0 reverse, 1 speed, 2 color), falling back to
   * the defaults. recycle runs in finally even if building the drawable throws.
   */
  private void initAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.getTheme().obtainStyledAttributes(
            attrs,
            R.styleable.CamomileSpinner,
            0, 0);

    try {
      speed = a.getInteger(1, DEFAULT_SPEED);
      color = a.getColor(2, defaultColor);
      reverse = a.getBoolean(0, /* default */ true);
      applyBackground(createDrawable(context, color, speed, reverse));
    } finally {
      a.recycle();
    }
  }

  private AnimationDrawable createDrawable(Context context, @ColorInt int color, int speed, boolean reverse) {
      // The all-default combination uses the parameterless SpinnerDrawables.create; any other
      // combination builds a custom drawable.
      if(color == defaultColor && speed == DEFAULT_SPEED && reverse) {
          return SpinnerDrawables.create(context);
      } else {
          return SpinnerDrawables.create(context, color, speed, reverse);
      }
  }

  private void applyBackground(AnimationDrawable animationDrawable) {
      // setBackground exists from API 16; older devices use setBackgroundDrawable.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        this.setBackground(animationDrawable);
      } else {
          this.setBackgroundDrawable(animationDrawable);
      }

  }

  public void start2(){
    ((AnimationDrawable)this.getBackground()).start();
  }

  public void stop2() {
      ((AnimationDrawable)this.getBackground()).stop();
  }

  /**
   * A running animation is stopped first. The fields change only when a new drawable was built.
   * The animation restarts only if it was running before, so a stopped spinner stays stopped. If
   * no drawable is built, the old one is restarted.
   */
  public void updateSpinner(Context context, @ColorInt int color, int speed, boolean reverse) {
      AnimationDrawable animationDrawable = (AnimationDrawable) this.getBackground();

      boolean isStopped = false;

      if (animationDrawable.isRunning()) {
          isStopped = true;
          this.stop2();
      }
      animationDrawable = createDrawable(context, color, speed, reverse);
      if (animationDrawable != null) {
          this.color = color;
          this.speed = speed;
          this.reverse = reverse;
          applyBackground(animationDrawable);
      }

      if (isStopped) {
          this.start2();
      }

  }

}
