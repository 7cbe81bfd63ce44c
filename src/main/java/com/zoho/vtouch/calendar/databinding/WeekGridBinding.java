/*
 * Declares the binding for the week_grid layout. It exposes the dates container, an included week
 * row and an included weekday header as final fields. Every inflate and bind overload ends in
 * inflateInternal or bind with R.layout.week_grid. The overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.zoho.vtouch.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zoho.vtouch.calendar.R;

public abstract class WeekGridBinding extends ViewDataBinding {

  public final LinearLayout datesContainer;

  public final WeekGridViewBinding firstWeek;

  public final LayoutWeekdayHeaderBinding weekHeader;

  protected WeekGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout datesContainer, WeekGridViewBinding firstWeek,
      LayoutWeekdayHeaderBinding weekHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.datesContainer = datesContainer;
    this.firstWeek = firstWeek;
    this.weekHeader = weekHeader;
  }

  public static WeekGridBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeekGridBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // With attachToRoot false, root still supplies layout parameters for the inflated view, but
    // the view is not added to it.
    return ViewDataBinding.<WeekGridBinding>inflateInternal(inflater, R.layout.week_grid, root, attachToRoot, component);
  }

  public static WeekGridBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeekGridBinding inflate(LayoutInflater inflater, Object component) {
    // A null root means the inflated view gets no layout parameters from a parent, and the caller
    // must attach it somewhere.
    return ViewDataBinding.<WeekGridBinding>inflateInternal(inflater, R.layout.week_grid, null, false, component);
  }

  public static WeekGridBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeekGridBinding bind(View view, Object component) {
    return (WeekGridBinding)bind(component, view, R.layout.week_grid);
  }
}
