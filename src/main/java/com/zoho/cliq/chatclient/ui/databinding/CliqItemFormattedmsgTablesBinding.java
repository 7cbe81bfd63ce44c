/*
 * Binds the formatted-message table layout: a LinearLayout root holding a title FontTextView, a
 * buttons RecyclerView, a CardView, a HorizontalScrollView and a TableLayout. Both inflate
 * overloads end in bind. bind finds the five children by id and constructs the binding only once
 * all are present; otherwise it throws a NullPointerException that names the first absent one.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqItemFormattedmsgTablesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView buttonsView;

  @NonNull
  public final FontTextView formattedTableTitle;

  @NonNull
  public final TableLayout formattedmsgTablelayout;

  @NonNull
  public final HorizontalScrollView formattedmsgTablelayoutParent;

  @NonNull
  public final CardView formattedmsgTablelayoutcard;

  private CliqItemFormattedmsgTablesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView buttonsView, @NonNull FontTextView formattedTableTitle,
      @NonNull TableLayout formattedmsgTablelayout,
      @NonNull HorizontalScrollView formattedmsgTablelayoutParent,
      @NonNull CardView formattedmsgTablelayoutcard) {
    this.rootView = rootView;
    this.buttonsView = buttonsView;
    this.formattedTableTitle = formattedTableTitle;
    this.formattedmsgTablelayout = formattedmsgTablelayout;
    this.formattedmsgTablelayoutParent = formattedmsgTablelayoutParent;
    this.formattedmsgTablelayoutcard = formattedmsgTablelayoutcard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqItemFormattedmsgTablesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params
    // and the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemFormattedmsgTablesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is carried out by the addView below rather than by the inflater, so a caller
    // passing true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.cliq_item_formattedmsg_tables, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqItemFormattedmsgTablesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    // The order of lookups decides which id is reported: if both formatted_table_title and
    // formattedmsg_tablelayoutcard are absent, only formatted_table_title appears in the message.
    missingId: {
      id = R.id.buttons_view;
      RecyclerView buttonsView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsView == null) {
        break missingId;
      }

      id = R.id.formatted_table_title;
      FontTextView formattedTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (formattedTableTitle == null) {
        break missingId;
      }

      id = R.id.formattedmsg_tablelayout;
      // findChildViewById searches the descendants of rootView by id, so the table is found at any
      // depth. The cast at this assignment throws ClassCastException if that id belongs to a view
      // that is not a TableLayout.
      TableLayout formattedmsgTablelayout = ViewBindings.findChildViewById(rootView, id);
      if (formattedmsgTablelayout == null) {
        break missingId;
      }

      id = R.id.formattedmsg_tablelayout_parent;
      HorizontalScrollView formattedmsgTablelayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (formattedmsgTablelayoutParent == null) {
        break missingId;
      }

      id = R.id.formattedmsg_tablelayoutcard;
      CardView formattedmsgTablelayoutcard = ViewBindings.findChildViewById(rootView, id);
      if (formattedmsgTablelayoutcard == null) {
        break missingId;
      }

      // The root cast is the last check, so a root that is not a LinearLayout passes every child
      // lookup and fails only here.
      return new CliqItemFormattedmsgTablesBinding((LinearLayout) rootView, buttonsView,
          formattedTableTitle, formattedmsgTablelayout, formattedmsgTablelayoutParent,
          formattedmsgTablelayoutcard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
