/*
 * Declares the chat-row binding. It holds no view handles, only the bound ChatPayloadBody in mVo,
 * plus static factories for R.layout.item_chat_recycler_view. The subclass supplies setVo.
 * Overloads that take no component fill in DataBindingUtil's default component before delegating
 * to inflateInternal or bind.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;
import com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload.ChatPayloadBody;

public abstract class ItemChatRecyclerViewBinding extends ViewDataBinding {
  /**
   * Writing mVo directly, instead of calling setVo, sets no dirty flag, so the row is not rebound.
   */
  @Bindable
  public ChatPayloadBody mVo;

  public ItemChatRecyclerViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // No views are passed up because the implementation keeps its views privately.
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by the subclass. It is also reached through setVariable with variable id 14.
   */
  public abstract void setVo(@Nullable ChatPayloadBody vo);

  @Nullable
  public ChatPayloadBody getVo() {
    // Returns null until setVo has been called.
    return mVo;
  }

  public static ItemChatRecyclerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatRecyclerViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChatRecyclerViewBinding)bind(component, view, R.layout.item_chat_recycler_view);
  }

  @NonNull
  public static ItemChatRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemChatRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters.
    return (ItemChatRecyclerViewBinding)inflateInternal(inflater, R.layout.item_chat_recycler_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemChatRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached view that the caller must add to a parent.
    return (ItemChatRecyclerViewBinding)inflateInternal(inflater, R.layout.item_chat_recycler_view, null, false, component);
  }
}
