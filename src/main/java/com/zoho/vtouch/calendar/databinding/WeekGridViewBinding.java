/*
 * Declares the binding for the week_grid_view layout: seven DateTextView fields, one per day slot
 * of a single week row, each set once in the constructor. All inflate and bind overloads target
 * R.layout.week_grid_view, and those without a component argument use DataBindingUtil's default
 * component.
 */
package com.zoho.vtouch.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zoho.vtouch.calendar.R;
import com.zoho.vtouch.calendar.widgets.DateTextView;

public abstract class WeekGridViewBinding extends ViewDataBinding {

  public final DateTextView fifthDay;

  public final DateTextView firstDay;

  public final DateTextView fourthDay;

  public final DateTextView secondDay;

  public final DateTextView seventhDay;

  public final DateTextView sixthDay;

  public final DateTextView thirdDay;

  /**
   * Parameters are in alphabetical order by field name: fifth, first, fourth, second, seventh,
   * sixth, third. Passing views in day order would put them under the wrong names.
   */
  protected WeekGridViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DateTextView fifthDay, DateTextView firstDay, DateTextView fourthDay,
      DateTextView secondDay, DateTextView seventhDay, DateTextView sixthDay,
      DateTextView thirdDay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fifthDay = fifthDay;
    this.firstDay = firstDay;
    this.fourthDay = fourthDay;
    this.secondDay = secondDay;
    this.seventhDay = seventhDay;
    this.sixthDay = sixthDay;
    this.thirdDay = thirdDay;
  }

  public static WeekGridViewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeekGridViewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<WeekGridViewBinding>inflateInternal(inflater, R.layout.week_grid_view, root, attachToRoot, component);
  }

  public static WeekGridViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeekGridViewBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<WeekGridViewBinding>inflateInternal(inflater, R.layout.week_grid_view, null, false, component);
  }

  public static WeekGridViewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeekGridViewBinding bind(View view, Object component) {
    return (WeekGridViewBinding)bind(component, view, R.layout.week_grid_view);
  }
}
