/*
 * Typed handle for the compact month layout, exposing its nested bindings as final fields: one
 * header binding and six week-grid bindings. Static factories either inflate
 * R.layout.compact_calendar_month_view through ViewDataBinding.inflateInternal or attach to an
 * already inflated view through bind. Overloads without a component parameter pass
 * DataBindingUtil's default component.
 */
package com.zoho.vtouch.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zoho.vtouch.calendar.R;

public abstract class CompactCalendarMonthViewBinding extends ViewDataBinding {
  @NonNull
  public final WeekGridViewBinding fifthWeek;

  @NonNull
  public final WeekGridViewBinding firstWeek;

  @NonNull
  public final WeekGridViewBinding fourthWeek;

  @NonNull
  public final WeekGridViewBinding secondWeek;

  @NonNull
  public final WeekGridViewBinding sixthWeek;

  @NonNull
  public final WeekGridViewBinding thirdWeek;

  @NonNull
  public final LayoutCompactCalendarMonthHeaderBinding weekHeader;

  /**
   * Bindings arrive in alphabetical order of field name, not week order, so a subclass must pass
   * them in exactly this order.
   */
  protected CompactCalendarMonthViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WeekGridViewBinding fifthWeek, WeekGridViewBinding firstWeek,
      WeekGridViewBinding fourthWeek, WeekGridViewBinding secondWeek, WeekGridViewBinding sixthWeek,
      WeekGridViewBinding thirdWeek, LayoutCompactCalendarMonthHeaderBinding weekHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fifthWeek = fifthWeek;
    this.firstWeek = firstWeek;
    this.fourthWeek = fourthWeek;
    this.secondWeek = secondWeek;
    this.sixthWeek = sixthWeek;
    this.thirdWeek = thirdWeek;
    this.weekHeader = weekHeader;
  }

  @NonNull
  public static CompactCalendarMonthViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CompactCalendarMonthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CompactCalendarMonthViewBinding>inflateInternal(inflater, R.layout.compact_calendar_month_view, null, false, component);
  }

  @NonNull
  public static CompactCalendarMonthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CompactCalendarMonthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CompactCalendarMonthViewBinding>inflateInternal(inflater, R.layout.compact_calendar_month_view, root, attachToRoot, component);
  }

  @NonNull
  public static CompactCalendarMonthViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CompactCalendarMonthViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CompactCalendarMonthViewBinding)bind(component, view, R.layout.compact_calendar_month_view);
  }
}
