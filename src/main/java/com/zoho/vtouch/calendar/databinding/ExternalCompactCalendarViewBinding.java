/*
 * Exposes the day strip and the compact-calendar RecyclerView of external_compact_calendar_view as
 * final, non-null fields, plus static ways to obtain them. The overloads without a component fetch
 * DataBindingUtil's default component and delegate to their deprecated versions. Those versions
 * call inflateInternal, or ViewDataBinding.bind, with R.layout.external_compact_calendar_view. The
 * protected constructor stores the two views exactly once; a subclass must find them first.
 */
package com.zoho.vtouch.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.vtouch.calendar.R;
import com.zoho.vtouch.calendar.widgets.DayStripView;

public abstract class ExternalCompactCalendarViewBinding extends ViewDataBinding {
  @NonNull
  public final DayStripView dayStrip;

  @NonNull
  public final RecyclerView rvCompactCalender;

  /**
   * Both views arrive already located; _localFieldCount is forwarded to ViewDataBinding without
   * change.
   */
  protected ExternalCompactCalendarViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DayStripView dayStrip, RecyclerView rvCompactCalender) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayStrip = dayStrip;
    this.rvCompactCalender = rvCompactCalender;
  }

  @NonNull
  public static ExternalCompactCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExternalCompactCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the hierarchy is added to root; either way the returned binding
    // wraps the inflated views.
    return ViewDataBinding.<ExternalCompactCalendarViewBinding>inflateInternal(inflater, R.layout.external_compact_calendar_view, root, attachToRoot, component);
  }

  @NonNull
  public static ExternalCompactCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExternalCompactCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent with attachToRoot false, so the returned hierarchy belongs to no
    // container until the caller adds it.
    return ViewDataBinding.<ExternalCompactCalendarViewBinding>inflateInternal(inflater, R.layout.external_compact_calendar_view, null, false, component);
  }

  public static ExternalCompactCalendarViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExternalCompactCalendarViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds a binding over views that already exist; the cast narrows the base ViewDataBinding
    // result to this type.
    return (ExternalCompactCalendarViewBinding)bind(component, view, R.layout.external_compact_calendar_view);
  }
}
