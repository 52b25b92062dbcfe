/*
 * Base binding for activity_main. A subclass passes the three views to the protected constructor,
 * and the static inflate and bind factories create that subclass with DataBindingUtil's default
 * component.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

import ixnodex.osd.common.ui.ECViewPager;

/**
 * Views of R.layout.activity_main that Main binds: the splash layer with its image and the permission pager.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgSplash;

  @NonNull
  public final ECViewPager viewPagerLayout;

  @NonNull
  public final RelativeLayout viewSplashLayout;

  /**
   * Protected: the views come from a subclass that has already looked them up.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgSplash, ECViewPager viewPagerLayout, RelativeLayout viewSplashLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgSplash = imgSplash;
    this.viewPagerLayout = viewPagerLayout;
    this.viewSplashLayout = viewSplashLayout;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_main into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // Meant for a view inflated from activity_main, because the library chooses the binding class
    // from that layout id.
    return (ActivityMainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_main);
  }
}
