/*
 * Exposes the six-week month grid layout through typed fields: the weekday header binding, the
 * linear layout that holds the dates, and six week-row bindings. Static inflate and bind overloads
 * without a component fetch the default binding component and delegate to the overloads that take
 * one, which inflate or bind against the month grid layout. The protected constructor receives
 * child bindings that the concrete subclass has already built.
 */
package com.zoho.vtouch.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zoho.vtouch.calendar.R;

public abstract class MonthGridBinding extends ViewDataBinding {
  /**
   * The layout that holds all six included week rows, below the header.
   */
  @NonNull
  public final LinearLayout datesContainer;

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

  /**
   * Binding of the included weekday header, so its labels can be reached as weekHeader.firstDay
   * and so on.
   */
  @NonNull
  public final LayoutWeekdayHeaderBinding weekHeader;

  /**
   * Week parameters come in alphabetical order (fifth, first, fourth, second, sixth, third), so a
   * caller must match them by name and not by their place in the month.
   */
  protected MonthGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout datesContainer, WeekGridViewBinding fifthWeek, WeekGridViewBinding firstWeek,
      WeekGridViewBinding fourthWeek, WeekGridViewBinding secondWeek,
      WeekGridViewBinding sixthWeek, WeekGridViewBinding thirdWeek,
      LayoutWeekdayHeaderBinding weekHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.datesContainer = datesContainer;
    this.fifthWeek = fifthWeek;
    this.firstWeek = firstWeek;
    this.fourthWeek = fourthWeek;
    this.secondWeek = secondWeek;
    this.sixthWeek = sixthWeek;
    this.thirdWeek = thirdWeek;
    this.weekHeader = weekHeader;
  }

  @NonNull
  public static MonthGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MonthGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters and the new grid has no parent
    // yet.
    return ViewDataBinding.<MonthGridBinding>inflateInternal(inflater, R.layout.month_grid, root, attachToRoot, component);
  }

  @NonNull
  public static MonthGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MonthGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the month grid with no parent, for callers that add it to a container themselves.
    return ViewDataBinding.<MonthGridBinding>inflateInternal(inflater, R.layout.month_grid, null, false, component);
  }

  public static MonthGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MonthGridBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the month grid binding for a view already inflated from the month grid layout.
    return (MonthGridBinding)bind(component, view, R.layout.month_grid);
  }
}
