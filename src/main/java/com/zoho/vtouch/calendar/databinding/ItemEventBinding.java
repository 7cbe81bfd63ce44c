/*
 * Exposes the five views of the item_event layout and one bindable Event variable. Callers either
 * inflate with R.layout.item_event or bind an existing view; the overloads without a component
 * fetch DataBindingUtil's default one. A subclass supplies setEvent, which stores the value in
 * mEvent, and getEvent reads mEvent back. The view fields are final and are set only by the
 * protected constructor.
 */
package com.zoho.vtouch.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.zoho.vtouch.calendar.R;
import com.zoho.vtouch.calendar.model.Event;
import com.zoho.vtouch.views.VTextView;

public abstract class ItemEventBinding extends ViewDataBinding {
  @NonNull
  public final VTextView duration;

  @NonNull
  public final MaterialCardView eventCard;

  @NonNull
  public final View eventColorView;

  @NonNull
  public final VTextView eventStartTime;

  @NonNull
  public final VTextView title;

  /**
   * The last event passed to setEvent; it stays null until one is set, and getEvent returns it as
   * is.
   */
  @Bindable
  protected Event mEvent;

  /**
   * Views arrive already resolved by the subclass; the order is duration, card, colour view, start
   * time, title.
   */
  protected ItemEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VTextView duration, MaterialCardView eventCard, View eventColorView,
      VTextView eventStartTime, VTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.duration = duration;
    this.eventCard = eventCard;
    this.eventColorView = eventColorView;
    this.eventStartTime = eventStartTime;
    this.title = title;
  }

  /**
   * The implementation decides how a new event is stored and which views are refreshed from it.
   */
  public abstract void setEvent(@Nullable Event event);

  @Nullable
  public Event getEvent() {
    return mEvent;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated hierarchy is added to root only when attachToRoot is true.
    return ViewDataBinding.<ItemEventBinding>inflateInternal(inflater, R.layout.item_event, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the item view is returned unattached.
    return ViewDataBinding.<ItemEventBinding>inflateInternal(inflater, R.layout.item_event, null, false, component);
  }

  public static ItemEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEventBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds over views already inflated from item_event; the result is cast from the base type.
    return (ItemEventBinding)bind(component, view, R.layout.item_event);
  }
}
