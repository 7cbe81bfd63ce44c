/*
 * Maps the activity_forms_location layout onto typed, final view fields so callers reach each view
 * without repeated lookups. inflate builds the view tree from the layout and passes its root to
 * bind. bind looks up each required child by id, wraps the included toolbar in its own
 * ToolBarBinding, and only then calls the private constructor. If any required child is absent,
 * bind throws instead of returning a partly filled binding, so a binding that exists has all of
 * its fields set.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * The fields are set once in the constructor and never reassigned, so a binding keeps pointing at
 * the view tree it was built from even if that tree is later changed or detached.
 */
public final class ActivityFormsLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final ProgressBar currentlocationloader;

  @NonNull
  public final ImageView emptystateIcon;

  @NonNull
  public final FontTextView emptystateText;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final LinearLayout locationSearchEmptystate;

  @NonNull
  public final ProgressBar locationSearchLoader;

  @NonNull
  public final RelativeLayout locationSearchLoaderParent;

  @NonNull
  public final FontTextView locationSearchLoaderText;

  @NonNull
  public final RecyclerView locationSearchRecyclerView;

  @NonNull
  public final FrameLayout locationlayoutcontainer;

  @NonNull
  public final RelativeLayout mapParent;

  @NonNull
  public final LinearLayout searchParent;

  @NonNull
  public final FrameLayout sendcurrentlocation;

  @NonNull
  public final ImageView sendcurrentlocationicon;

  @NonNull
  public final ImageView sendcurrentlocationimg;

  @NonNull
  public final FontTextView sendcurrentlocationkey;

  @NonNull
  public final FontTextView sendcurrentlocationtext;

  @NonNull
  public final LinearLayout sendcurrentlocationtextlayout;

  @NonNull
  public final ToolBarBinding toolBar;

  /**
   * Private so that bind is the only way to create an instance, and bind calls it only after every
   * lookup has returned a non-null view.
   */
  private ActivityFormsLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonLayout, @NonNull ProgressBar currentlocationloader,
      @NonNull ImageView emptystateIcon, @NonNull FontTextView emptystateText,
      @NonNull LinearLayout iconLayout, @NonNull LinearLayout locationSearchEmptystate,
      @NonNull ProgressBar locationSearchLoader, @NonNull RelativeLayout locationSearchLoaderParent,
      @NonNull FontTextView locationSearchLoaderText, @NonNull RecyclerView locationSearchRecyclerView,
      @NonNull FrameLayout locationlayoutcontainer, @NonNull RelativeLayout mapParent,
      @NonNull LinearLayout searchParent, @NonNull FrameLayout sendcurrentlocation,
      @NonNull ImageView sendcurrentlocationicon, @NonNull ImageView sendcurrentlocationimg,
      @NonNull FontTextView sendcurrentlocationkey, @NonNull FontTextView sendcurrentlocationtext,
      @NonNull LinearLayout sendcurrentlocationtextlayout, @NonNull ToolBarBinding toolBar) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.currentlocationloader = currentlocationloader;
    this.emptystateIcon = emptystateIcon;
    this.emptystateText = emptystateText;
    this.iconLayout = iconLayout;
    this.locationSearchEmptystate = locationSearchEmptystate;
    this.locationSearchLoader = locationSearchLoader;
    this.locationSearchLoaderParent = locationSearchLoaderParent;
    this.locationSearchLoaderText = locationSearchLoaderText;
    this.locationSearchRecyclerView = locationSearchRecyclerView;
    this.locationlayoutcontainer = locationlayoutcontainer;
    this.mapParent = mapParent;
    this.searchParent = searchParent;
    this.sendcurrentlocation = sendcurrentlocation;
    this.sendcurrentlocationicon = sendcurrentlocationicon;
    this.sendcurrentlocationimg = sendcurrentlocationimg;
    this.sendcurrentlocationkey = sendcurrentlocationkey;
    this.sendcurrentlocationtext = sendcurrentlocationtext;
    this.sendcurrentlocationtextlayout = sendcurrentlocationtextlayout;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view bind received, not a copy or a new inflation.
    return rootView;
  }

  @NonNull
  public static ActivityFormsLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormsLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed at false even when the caller asks to attach. With true,
    // LayoutInflater.inflate returns the parent instead of the layout's root, and bind would then
    // search the wrong view. Passing parent still lets the root's layout parameters be generated
    // for that container.
    View root = inflater.inflate(R.layout.activity_forms_location, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormsLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the id that
    // failed. Full success returns from inside the block. For example, if emptystate_text is
    // absent, the first three lookups pass, the break runs with id equal to R.id.emptystate_text,
    // and the exception below names that entry.
    missingId: {
      id = R.id.button_layout;
      // The generic return type is inferred from the variable. A view that has the right id but a
      // different class fails with a ClassCastException at this assignment, not with the
      // missing-view exception.
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.currentlocationloader;
      ProgressBar currentlocationloader = ViewBindings.findChildViewById(rootView, id);
      if (currentlocationloader == null) {
        break missingId;
      }

      id = R.id.emptystate_icon;
      ImageView emptystateIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptystateIcon == null) {
        break missingId;
      }

      id = R.id.emptystate_text;
      FontTextView emptystateText = ViewBindings.findChildViewById(rootView, id);
      if (emptystateText == null) {
        break missingId;
      }

      id = R.id.iconLayout;
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.location_search_emptystate;
      LinearLayout locationSearchEmptystate = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchEmptystate == null) {
        break missingId;
      }

      id = R.id.location_search_loader;
      ProgressBar locationSearchLoader = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchLoader == null) {
        break missingId;
      }

      id = R.id.location_search_loader_parent;
      RelativeLayout locationSearchLoaderParent = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchLoaderParent == null) {
        break missingId;
      }

      id = R.id.location_search_loader_text;
      FontTextView locationSearchLoaderText = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchLoaderText == null) {
        break missingId;
      }

      // The RecyclerView is only looked up here. No adapter or layout manager is attached, so the
      // caller must set those before items can show.
      id = R.id.location_search_recyclerView;
      RecyclerView locationSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.locationlayoutcontainer;
      FrameLayout locationlayoutcontainer = ViewBindings.findChildViewById(rootView, id);
      if (locationlayoutcontainer == null) {
        break missingId;
      }

      id = R.id.map_parent;
      RelativeLayout mapParent = ViewBindings.findChildViewById(rootView, id);
      if (mapParent == null) {
        break missingId;
      }

      id = R.id.search_parent;
      LinearLayout searchParent = ViewBindings.findChildViewById(rootView, id);
      if (searchParent == null) {
        break missingId;
      }

      id = R.id.sendcurrentlocation;
      FrameLayout sendcurrentlocation = ViewBindings.findChildViewById(rootView, id);
      if (sendcurrentlocation == null) {
        break missingId;
      }

      id = R.id.sendcurrentlocationicon;
      ImageView sendcurrentlocationicon = ViewBindings.findChildViewById(rootView, id);
      if (sendcurrentlocationicon == null) {
        break missingId;
      }

      id = R.id.sendcurrentlocationimg;
      ImageView sendcurrentlocationimg = ViewBindings.findChildViewById(rootView, id);
      if (sendcurrentlocationimg == null) {
        break missingId;
      }

      id = R.id.sendcurrentlocationkey;
      FontTextView sendcurrentlocationkey = ViewBindings.findChildViewById(rootView, id);
      if (sendcurrentlocationkey == null) {
        break missingId;
      }

      id = R.id.sendcurrentlocationtext;
      FontTextView sendcurrentlocationtext = ViewBindings.findChildViewById(rootView, id);
      if (sendcurrentlocationtext == null) {
        break missingId;
      }

      id = R.id.sendcurrentlocationtextlayout;
      LinearLayout sendcurrentlocationtextlayout = ViewBindings.findChildViewById(rootView, id);
      if (sendcurrentlocationtextlayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // Held as a plain View because only the included layout's root is needed here; its inner
      // views are resolved by ToolBarBinding.bind on the next step.
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // Can throw on its own if the toolbar layout lacks one of its required children. That
      // failure comes from ToolBarBinding, not from the labeled block above.
      ToolBarBinding binding_toolBar = ToolBarBinding.bind(toolBar);

      return new ActivityFormsLocationBinding((RelativeLayout) rootView, buttonLayout,
          currentlocationloader, emptystateIcon, emptystateText, iconLayout, locationSearchEmptystate,
          locationSearchLoader, locationSearchLoaderParent, locationSearchLoaderText,
          locationSearchRecyclerView, locationlayoutcontainer, mapParent, searchParent,
          sendcurrentlocation, sendcurrentlocationicon, sendcurrentlocationimg, sendcurrentlocationkey,
          sendcurrentlocationtext, sendcurrentlocationtextlayout, binding_toolBar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a layout that does not match the binding fails at bind
    // time, not at some later use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
