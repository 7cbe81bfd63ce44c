/*
 * Holds typed references to the named views of the configure_link_preview layout, so callers can
 * reach them without repeated lookups. A caller either inflates the layout through one of the
 * inflate overloads or passes an already inflated tree to bind. Both paths end in bind, which
 * resolves each required child by ID and builds the instance through the private constructor. The
 * root must be a ScrollView, and a missing child stops binding with an exception that names the
 * absent ID.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class ConfigureLinkPreviewBinding implements ViewBinding {
  /**
   * The top of the tree is kept private and returned by getRoot typed as ScrollView, so callers
   * get the narrower type without casting.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout buttonParent;

  @NonNull
  public final ConstraintLayout dropdownParent;

  @NonNull
  public final RelativeLayout imgParent;

  /**
   * Each button is held twice: as its RelativeLayout container and, in a separate field, as its
   * TextView label.
   */
  @NonNull
  public final RelativeLayout negativeButton;

  @NonNull
  public final TextView negativeButtonText;

  @NonNull
  public final TextView popupDesc;

  @NonNull
  public final ImageView popupDropdownIcon;

  @NonNull
  public final TextView popupTitle;

  @NonNull
  public final RelativeLayout positiveButton;

  @NonNull
  public final TextView positiveButtonText;

  @NonNull
  public final LinearLayout roundedLayout;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final TextView selectedText;

  @NonNull
  public final ProgressBar updateLoader;

  private ConfigureLinkPreviewBinding(@NonNull ScrollView rootView, @NonNull LinearLayout buttonParent,
      @NonNull ConstraintLayout dropdownParent, @NonNull RelativeLayout imgParent,
      @NonNull RelativeLayout negativeButton, @NonNull TextView negativeButtonText,
      @NonNull TextView popupDesc, @NonNull ImageView popupDropdownIcon,
      @NonNull TextView popupTitle, @NonNull RelativeLayout positiveButton,
      @NonNull TextView positiveButtonText, @NonNull LinearLayout roundedLayout,
      @NonNull ImageView selectedIcon, @NonNull TextView selectedText,
      @NonNull ProgressBar updateLoader) {
    this.rootView = rootView;
    this.buttonParent = buttonParent;
    this.dropdownParent = dropdownParent;
    this.imgParent = imgParent;
    this.negativeButton = negativeButton;
    this.negativeButtonText = negativeButtonText;
    this.popupDesc = popupDesc;
    this.popupDropdownIcon = popupDropdownIcon;
    this.popupTitle = popupTitle;
    this.positiveButton = positiveButton;
    this.positiveButtonText = positiveButtonText;
    this.roundedLayout = roundedLayout;
    this.selectedIcon = selectedIcon;
    this.selectedText = selectedText;
    this.updateLoader = updateLoader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ConfigureLinkPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater with attachToRoot false, so the root's layout attributes
   * are read against the parent's LayoutParams type. Attaching is then done by hand below.
   */
  @NonNull
  public static ConfigureLinkPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.configure_link_preview, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the view is attached, so if a lookup fails the root has still been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ConfigureLinkPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block straight to the error path. id is set before
    // each lookup, so after a break it holds the ID that was not found. For example, if
    // button_parent is found but dropdown_parent is not, id equals R.id.dropdown_parent when
    // control leaves the block, and the message names dropdown_parent.
    missingId: {
      id = R.id.button_parent;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when nothing matches.
      LinearLayout buttonParent = ViewBindings.findChildViewById(rootView, id);
      if (buttonParent == null) {
        break missingId;
      }

      id = R.id.dropdown_parent;
      ConstraintLayout dropdownParent = ViewBindings.findChildViewById(rootView, id);
      if (dropdownParent == null) {
        break missingId;
      }

      id = R.id.img_parent;
      RelativeLayout imgParent = ViewBindings.findChildViewById(rootView, id);
      if (imgParent == null) {
        break missingId;
      }

      id = R.id.negative_button;
      RelativeLayout negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.negative_button_text;
      TextView negativeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (negativeButtonText == null) {
        break missingId;
      }

      id = R.id.popup_desc;
      TextView popupDesc = ViewBindings.findChildViewById(rootView, id);
      if (popupDesc == null) {
        break missingId;
      }

      id = R.id.popup_dropdown_icon;
      ImageView popupDropdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (popupDropdownIcon == null) {
        break missingId;
      }

      id = R.id.popup_title;
      TextView popupTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      id = R.id.positive_button;
      RelativeLayout positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.positive_button_text;
      TextView positiveButtonText = ViewBindings.findChildViewById(rootView, id);
      if (positiveButtonText == null) {
        break missingId;
      }

      id = R.id.rounded_layout;
      LinearLayout roundedLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundedLayout == null) {
        break missingId;
      }

      id = R.id.selected_icon;
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.selected_text;
      TextView selectedText = ViewBindings.findChildViewById(rootView, id);
      if (selectedText == null) {
        break missingId;
      }

      id = R.id.update_loader;
      ProgressBar updateLoader = ViewBindings.findChildViewById(rootView, id);
      if (updateLoader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ScrollView. That check is
      // reached only after all fourteen lookups succeed.
      return new ConfigureLinkPreviewBinding((ScrollView) rootView, buttonParent, dropdownParent,
          imgParent, negativeButton, negativeButtonText, popupDesc, popupDropdownIcon, popupTitle,
          positiveButton, positiveButtonText, roundedLayout, selectedIcon, selectedText,
          updateLoader);
    }
    // getResourceName turns the numeric ID into its full resource name, in the form
    // package:type/entry. When several views are missing, only the first one in lookup order is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
