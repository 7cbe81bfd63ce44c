/*
 * Binds the channelinfo layout, exposing its FrameLayout root and six child views: a container
 * FrameLayout, a RelativeLayout, a ProgressBar, a FontTextView, a FloatingActionButton and an
 * appcompat Toolbar. inflate creates the tree and hands it to bind, which fills every field
 * through the private constructor. All six lookups are required, so any absent ID aborts binding
 * with a NullPointerException naming that ID.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ChannelinfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout channelinfolayoutcontainer;

  @NonNull
  public final RelativeLayout channeljoinbtn;

  @NonNull
  public final ProgressBar channeljoinprogress;

  @NonNull
  public final FontTextView channeljointxt;

  @NonNull
  public final FloatingActionButton fabbotbasebtn;

  /**
   * This is the appcompat Toolbar, not android.widget.Toolbar. If the layout uses a view of
   * another class with this ID, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolBar;

  private ChannelinfoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout channelinfolayoutcontainer, @NonNull RelativeLayout channeljoinbtn,
      @NonNull ProgressBar channeljoinprogress, @NonNull FontTextView channeljointxt,
      @NonNull FloatingActionButton fabbotbasebtn, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.channelinfolayoutcontainer = channelinfolayoutcontainer;
    this.channeljoinbtn = channeljoinbtn;
    this.channeljoinprogress = channeljoinprogress;
    this.channeljointxt = channeljointxt;
    this.fabbotbasebtn = fabbotbasebtn;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout root; the parent only
    // supplies the type of layout parameters.
    View root = inflater.inflate(R.layout.channelinfo, parent, false);
    // Requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelinfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing required view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several IDs are missing, only the first is
      // reported; channelinfolayoutcontainer is checked before tool_bar, for example.
      id = R.id.channelinfolayoutcontainer;
      FrameLayout channelinfolayoutcontainer = ViewBindings.findChildViewById(rootView, id);
      if (channelinfolayoutcontainer == null) {
        break missingId;
      }

      id = R.id.channeljoinbtn;
      RelativeLayout channeljoinbtn = ViewBindings.findChildViewById(rootView, id);
      if (channeljoinbtn == null) {
        break missingId;
      }

      id = R.id.channeljoinprogress;
      ProgressBar channeljoinprogress = ViewBindings.findChildViewById(rootView, id);
      if (channeljoinprogress == null) {
        break missingId;
      }

      id = R.id.channeljointxt;
      FontTextView channeljointxt = ViewBindings.findChildViewById(rootView, id);
      if (channeljointxt == null) {
        break missingId;
      }

      id = R.id.fabbotbasebtn;
      FloatingActionButton fabbotbasebtn = ViewBindings.findChildViewById(rootView, id);
      if (fabbotbasebtn == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ChannelinfoBinding((FrameLayout) rootView, channelinfolayoutcontainer,
          channeljoinbtn, channeljoinprogress, channeljointxt, fabbotbasebtn, toolBar);
    }
    // Reached only through a break, with id holding the first missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
