/*
 * Holds typed references to the seven day-label text views of the weekday header layout, and
 * offers static ways to inflate that layout or to attach to a view already inflated from it. Each
 * inflate or bind overload without a component argument fetches the default binding component and
 * hands it to the overload that takes one, and that overload does the work. A concrete subclass
 * fills the seven fields through the protected constructor.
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

public abstract class LayoutWeekdayHeaderBinding extends ViewDataBinding {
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
   * Arguments arrive in alphabetical field order, not weekday order, so a subclass must pass each
   * view to the parameter with the matching name. The count of observed local fields goes straight
   * to the base class.
   */
  protected LayoutWeekdayHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VTextView fifthDay, VTextView firstDay, VTextView fourthDay, VTextView secondDay,
      VTextView seventhDay, VTextView sixthDay, VTextView thirdDay) {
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
  public static LayoutWeekdayHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWeekdayHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the returned binding's
    // root view has no parent yet.
    return ViewDataBinding.<LayoutWeekdayHeaderBinding>inflateInternal(inflater, R.layout.layout_weekday_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutWeekdayHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWeekdayHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false creates the view detached, with no layout parameters
    // taken from any container.
    return ViewDataBinding.<LayoutWeekdayHeaderBinding>inflateInternal(inflater, R.layout.layout_weekday_header, null, false, component);
  }

  public static LayoutWeekdayHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutWeekdayHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for a view already inflated from the weekday header layout and casts the
    // base result to this type.
    return (LayoutWeekdayHeaderBinding)bind(component, view, R.layout.layout_weekday_header);
  }
}
