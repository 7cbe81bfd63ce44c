/*
 * Typed handle for the event-list dialog layout, exposing seven views as final fields. They are a
 * drag icon and its container, a close button, two VTextView labels, the RecyclerView for events
 * and the root LinearLayout. Static factories either inflate R.layout.dialog_event_list or attach
 * to an inflated view. Overloads without a component parameter pass DataBindingUtil's default
 * component.
 */
package com.zoho.vtouch.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.vtouch.calendar.R;
import com.zoho.vtouch.views.VTextView;

public abstract class DialogEventListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bottomSheetDragIcon;

  @NonNull
  public final FrameLayout bottomSheetDragIconContainer;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final VTextView day;

  /**
   * Only exposed here; this binding sets neither an adapter nor a layout manager on it.
   */
  @NonNull
  public final RecyclerView eventListRecycler;

  @NonNull
  public final VTextView eventsCount;

  /**
   * Root view of the layout; the subclass takes it from binding slot 0.
   */
  @NonNull
  public final LinearLayout listBackground;

  /**
   * Views arrive in alphabetical order of field name, and a subclass must pass them in this order.
   */
  protected DialogEventListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomSheetDragIcon, FrameLayout bottomSheetDragIconContainer,
      ImageView closeButton, VTextView day, RecyclerView eventListRecycler,
      VTextView eventsCount, LinearLayout listBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetDragIcon = bottomSheetDragIcon;
    this.bottomSheetDragIconContainer = bottomSheetDragIconContainer;
    this.closeButton = closeButton;
    this.day = day;
    this.eventListRecycler = eventListRecycler;
    this.eventsCount = eventsCount;
    this.listBackground = listBackground;
  }

  @NonNull
  public static DialogEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogEventListBinding>inflateInternal(inflater, R.layout.dialog_event_list, null, false, component);
  }

  @NonNull
  public static DialogEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEventListBinding>inflateInternal(inflater, R.layout.dialog_event_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEventListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogEventListBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogEventListBinding)bind(component, view, R.layout.dialog_event_list);
  }
}
