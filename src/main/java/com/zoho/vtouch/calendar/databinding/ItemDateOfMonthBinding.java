/*
 * Wraps the item_date_of_month layout and exposes its MonthDateView as a final, non-null field.
 * The overloads without a component look up DataBindingUtil's default component and delegate to
 * the deprecated overloads. Those overloads inflate, or bind, with R.layout.item_date_of_month.
 * The protected constructor is the only place the view field is set.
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
import com.zoho.vtouch.calendar.widgets.MonthDateView;

public abstract class ItemDateOfMonthBinding extends ViewDataBinding {
  @NonNull
  public final MonthDateView monthDateView;

  /**
   * The subclass locates monthDateView before calling this constructor; _localFieldCount is
   * forwarded unchanged.
   */
  protected ItemDateOfMonthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MonthDateView monthDateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.monthDateView = monthDateView;
  }

  @NonNull
  public static ItemDateOfMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDateOfMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_date_of_month into root when attachToRoot is true; otherwise root is used only
    // as the parent reference for inflation.
    return ViewDataBinding.<ItemDateOfMonthBinding>inflateInternal(inflater, R.layout.item_date_of_month, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDateOfMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDateOfMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned item view is attached nowhere.
    return ViewDataBinding.<ItemDateOfMonthBinding>inflateInternal(inflater, R.layout.item_date_of_month, null, false, component);
  }

  public static ItemDateOfMonthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDateOfMonthBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to a view that already exists; the cast narrows the ViewDataBinding
    // result to this type.
    return (ItemDateOfMonthBinding)bind(component, view, R.layout.item_date_of_month);
  }
}
