/*
 * Exposes seven VTextView day labels of the layout_compact_calendar_month_header layout as final,
 * non-null fields. The overloads without a component fetch DataBindingUtil's default component and
 * delegate to the deprecated overloads. Those overloads inflate, or bind, with the header's layout
 * id. The protected constructor takes the labels in alphabetical order of their field names, not
 * in weekday order.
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
import com.zoho.vtouch.views.VTextView;

public abstract class LayoutCompactCalendarMonthHeaderBinding extends ViewDataBinding {
  @NonNull
  public final VTextView fifthDay;

  @NonNull
  public final VTextView firstDay;

  @NonNull
  public final VTextView fourthDay;

  @NonNull
  public final VTextView secondDay;

  @NonNull
  public final VTextView seventhDay;

  @NonNull
  public final VTextView sixthDay;

  @NonNull
  public final VTextView thirdDay;

  /**
   * Parameter order is fifth, first, fourth, second, seventh, sixth, third; a subclass must pass
   * each view in that position.
   */
  protected LayoutCompactCalendarMonthHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, VTextView fifthDay, VTextView firstDay, VTextView fourthDay,
      VTextView secondDay, VTextView seventhDay, VTextView sixthDay, VTextView thirdDay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fifthDay = fifthDay;
    this.firstDay = firstDay;
    this.fourthDay = fourthDay;
    this.secondDay = secondDay;
    this.seventhDay = seventhDay;
    this.sixthDay = sixthDay;
    this.thirdDay = thirdDay;
  }

  @NonNull
  public static LayoutCompactCalendarMonthHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCompactCalendarMonthHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The header is added to root only when attachToRoot is true; the binding is returned either
    // way.
    return ViewDataBinding.<LayoutCompactCalendarMonthHeaderBinding>inflateInternal(inflater, R.layout.layout_compact_calendar_month_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCompactCalendarMonthHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCompactCalendarMonthHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the header comes back unattached.
    return ViewDataBinding.<LayoutCompactCalendarMonthHeaderBinding>inflateInternal(inflater, R.layout.layout_compact_calendar_month_header, null, false, component);
  }

  public static LayoutCompactCalendarMonthHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCompactCalendarMonthHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps views already inflated from this layout; the cast narrows the base ViewDataBinding
    // result.
    return (LayoutCompactCalendarMonthHeaderBinding)bind(component, view, R.layout.layout_compact_calendar_month_header);
  }
}
