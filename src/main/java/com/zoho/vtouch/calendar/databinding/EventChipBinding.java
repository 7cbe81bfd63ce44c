/*
 * Gives typed, non-null access to four views of the event_chip layout, along with the static entry
 * points that produce an instance. Each inflate or bind overload without a component argument
 * fetches DataBindingUtil's default component and forwards to its deprecated counterpart. As a
 * result, all inflation ends in inflateInternal with R.layout.event_chip, and all binding ends in
 * ViewDataBinding.bind with that same layout id. The view fields are final and are assigned once
 * by the protected constructor, which a subclass calls after it has located the views.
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

import com.zoho.vtouch.calendar.R;
import com.zoho.vtouch.views.VTextView;

public abstract class EventChipBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout eventContainer;

  @NonNull
  public final VTextView eventContent;

  @NonNull
  public final FrameLayout eventRootContainer;

  @NonNull
  public final ImageView imgIndicator;

  /**
   * Receives views that a subclass has already resolved from the hierarchy; _localFieldCount
   * passes straight through to ViewDataBinding.
   */
  protected EventChipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout eventContainer, VTextView eventContent, FrameLayout eventRootContainer,
      ImageView imgIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventContainer = eventContainer;
    this.eventContent = eventContent;
    this.eventRootContainer = eventRootContainer;
    this.imgIndicator = imgIndicator;
  }

  @NonNull
  public static EventChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form is the usual call; it supplies the default component so callers
    // never need the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EventChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EventChipBinding>inflateInternal(inflater, R.layout.event_chip, root, attachToRoot, component);
  }

  @NonNull
  public static EventChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EventChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the inflated chip comes back unattached and
    // the caller must add it to a container itself.
    return ViewDataBinding.<EventChipBinding>inflateInternal(inflater, R.layout.event_chip, null, false, component);
  }

  public static EventChipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventChipBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already-inflated hierarchy instead of inflating a new one; the cast is needed
    // because bind returns the base ViewDataBinding type.
    return (EventChipBinding)bind(component, view, R.layout.event_chip);
  }
}
