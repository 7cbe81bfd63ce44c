/*
 * Exposes the five-week month grid layout: the weekday header binding and five week-row bindings
 * as typed fields. Static inflate and bind overloads without a component fetch the default binding
 * component and delegate to the overloads that take one, which inflate or bind against the
 * five-week layout. The concrete subclass supplies the child bindings through the protected
 * constructor.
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

public abstract class MonthGridFiveWeeksBinding extends ViewDataBinding {
  @NonNull
  public final WeekGridViewBinding fifthWeek;

  @NonNull
  public final WeekGridViewBinding firstWeek;

  @NonNull
  public final WeekGridViewBinding fourthWeek;

  @NonNull
  public final WeekGridViewBinding secondWeek;

  @NonNull
  public final WeekGridViewBinding thirdWeek;

  /**
   * Binding of the included weekday header; its day labels are reached through this field.
   */
  @NonNull
  public final LayoutWeekdayHeaderBinding weekHeader;

  /**
   * Weeks arrive in alphabetical order (fifth, first, fourth, second, third), then the header, so
   * a caller must match each argument by name.
   */
  protected MonthGridFiveWeeksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WeekGridViewBinding fifthWeek, WeekGridViewBinding firstWeek, WeekGridViewBinding fourthWeek,
      WeekGridViewBinding secondWeek, WeekGridViewBinding thirdWeek,
      LayoutWeekdayHeaderBinding weekHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fifthWeek = fifthWeek;
    this.firstWeek = firstWeek;
    this.fourthWeek = fourthWeek;
    this.secondWeek = secondWeek;
    this.thirdWeek = thirdWeek;
    this.weekHeader = weekHeader;
  }

  @NonNull
  public static MonthGridFiveWeeksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MonthGridFiveWeeksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the returned grid stays
    // detached.
    return ViewDataBinding.<MonthGridFiveWeeksBinding>inflateInternal(inflater, R.layout.month_grid_five_weeks, root, attachToRoot, component);
  }

  @NonNull
  public static MonthGridFiveWeeksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MonthGridFiveWeeksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the five-week grid with no parent and no borrowed layout parameters.
    return ViewDataBinding.<MonthGridFiveWeeksBinding>inflateInternal(inflater, R.layout.month_grid_five_weeks, null, false, component);
  }

  public static MonthGridFiveWeeksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MonthGridFiveWeeksBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the five-week grid binding for a view already inflated from that layout.
    return (MonthGridFiveWeeksBinding)bind(component, view, R.layout.month_grid_five_weeks);
  }
}
