/*
 * Gives typed access to the eleven views of the dialog_date_and_time_picker layout, whose root is
 * a ScrollView: date and time pickers, a tab layout and view pager, cancel and ok text views, a
 * RelativeLayout with ID parent, and a timezone row made of a ConstraintLayout container with its
 * texts and icon. inflate builds the tree from R.layout.dialog_date_and_time_picker and passes it
 * to bind. bind looks up each ID in a fixed order and only then calls the private constructor; if
 * any ID is missing, no binding is made and a NullPointerException names the first one missing.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class DialogDateAndTimePickerBinding implements ViewBinding {
  /**
   * A ScrollView root: getRoot returns it with that type and the final cast in bind requires it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FontTextView cancelButton;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final TabLayout layoutTab;

  @NonNull
  public final FontTextView okButton;

  /**
   * The RelativeLayout found by R.id.parent, not the ViewGroup passed to inflate; the two only
   * share a name.
   */
  @NonNull
  public final RelativeLayout parent;

  /**
   * Typed as AppCompatTextView, unlike cancelButton and okButton; if the layout changes this
   * view's class, this type must change too or bind fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatTextView selectedTimezone;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final ConstraintLayout timezoneContainer;

  @NonNull
  public final AppCompatImageView timezoneForwardIcon;

  @NonNull
  public final AppCompatTextView timezoneText;

  /**
   * viewPager and layoutTab are only looked up here; this class does not connect the tabs to the
   * pager.
   */
  @NonNull
  public final ViewPager viewPager;

  private DialogDateAndTimePickerBinding(@NonNull ScrollView rootView,
      @NonNull FontTextView cancelButton, @NonNull DatePicker datePicker,
      @NonNull TabLayout layoutTab, @NonNull FontTextView okButton,
      @NonNull RelativeLayout parent, @NonNull AppCompatTextView selectedTimezone,
      @NonNull TimePicker timePicker, @NonNull ConstraintLayout timezoneContainer,
      @NonNull AppCompatImageView timezoneForwardIcon, @NonNull AppCompatTextView timezoneText,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.datePicker = datePicker;
    this.layoutTab = layoutTab;
    this.okButton = okButton;
    this.parent = parent;
    this.selectedTimezone = selectedTimezone;
    this.timePicker = timePicker;
    this.timezoneContainer = timezoneContainer;
    this.timezoneForwardIcon = timezoneForwardIcon;
    this.timezoneText = timezoneText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateAndTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the ScrollView root element are not applied until
    // the view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateAndTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is the ViewGroup argument and is used only for layout params; attaching is done
    // below with addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_date_and_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateAndTimePickerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below if its view is missing.
    int id;
    // On failure, id holds the last ID tried; e.g. if only view_pager is missing, ten lookups
    // succeed and the message names view_pager.
    missingId: {
      id = R.id.cancel_button;
      FontTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.date_picker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      TabLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.ok_button;
      FontTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Inside bind, parent is a local RelativeLayout found by ID, separate from the parent
      // argument of inflate.
      id = R.id.parent;
      RelativeLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.selected_timezone;
      AppCompatTextView selectedTimezone = ViewBindings.findChildViewById(rootView, id);
      if (selectedTimezone == null) {
        break missingId;
      }

      id = R.id.time_picker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.timezone_container;
      ConstraintLayout timezoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (timezoneContainer == null) {
        break missingId;
      }

      id = R.id.timezone_forward_icon;
      AppCompatImageView timezoneForwardIcon = ViewBindings.findChildViewById(rootView, id);
      if (timezoneForwardIcon == null) {
        break missingId;
      }

      id = R.id.timezone_text;
      AppCompatTextView timezoneText = ViewBindings.findChildViewById(rootView, id);
      if (timezoneText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the ScrollView cast then checks the root
      // type.
      return new DialogDateAndTimePickerBinding((ScrollView) rootView, cancelButton, datePicker,
          layoutTab, okButton, parent, selectedTimezone, timePicker, timezoneContainer,
          timezoneForwardIcon, timezoneText, viewPager);
    }
    // The resource name, not the number, goes into the exception message, so the failing ID can be
    // read from it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
