/*
 * Gives typed access to the table item layout. inflate builds item_formattedmsg_tables, and bind
 * finds six views: a buttons RecyclerView, a title, a TableLayout, a TableHorizontalScrollView, a
 * CardView and a StickyTableLayout. Each is checked in turn and kept in a final field; the first
 * absent one stops bind with a NullPointerException naming its id, so a built instance has all six
 * set.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zoho.cliq.chatclient.ui.views.StickyTableLayout;
import com.zoho.cliq.chatclient.ui.views.TableHorizontalScrollView;

public final class ItemFormattedmsgTablesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView buttonsView;

  @NonNull
  public final FontTextView formattedTableTitle;

  @NonNull
  public final TableLayout formattedmsgTablelayout;

  @NonNull
  public final TableHorizontalScrollView formattedmsgTablelayoutParent;

  @NonNull
  public final CardView formattedmsgTablelayoutcard;

  @NonNull
  public final StickyTableLayout stickyTableView;

  /**
   * Only bind calls this constructor, after all six lookups succeed.
   */
  private ItemFormattedmsgTablesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView buttonsView,
      @NonNull FontTextView formattedTableTitle, @NonNull TableLayout formattedmsgTablelayout,
      @NonNull TableHorizontalScrollView formattedmsgTablelayoutParent,
      @NonNull CardView formattedmsgTablelayoutcard,
      @NonNull StickyTableLayout stickyTableView) {
    this.rootView = rootView;
    this.buttonsView = buttonsView;
    this.formattedTableTitle = formattedTableTitle;
    this.formattedmsgTablelayout = formattedmsgTablelayout;
    this.formattedmsgTablelayoutParent = formattedmsgTablelayoutParent;
    this.formattedmsgTablelayoutcard = formattedmsgTablelayoutcard;
    this.stickyTableView = stickyTableView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormattedmsgTablesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the caller adds getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormattedmsgTablesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root itself; parent only shapes layout
    // params, and addView below needs it non-null when attaching.
    View root = inflater.inflate(R.layout.item_formattedmsg_tables, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormattedmsgTablesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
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

      // findChildViewById is generic, so a view with this id but of another type would fail at
      // this assignment with a ClassCastException rather than being reported as missing.
      id = R.id.formattedmsg_tablelayout;
      TableLayout formattedmsgTablelayout = ViewBindings.findChildViewById(rootView, id);
      if (formattedmsgTablelayout == null) {
        break missingId;
      }

      id = R.id.formattedmsg_tablelayout_parent;
      // TableHorizontalScrollView and StickyTableLayout are project view classes, and the layout
      // must declare these exact types for the same reason.
      TableHorizontalScrollView formattedmsgTablelayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (formattedmsgTablelayoutParent == null) {
        break missingId;
      }

      id = R.id.formattedmsg_tablelayoutcard;
      CardView formattedmsgTablelayoutcard = ViewBindings.findChildViewById(rootView, id);
      if (formattedmsgTablelayoutcard == null) {
        break missingId;
      }

      id = R.id.sticky_table_view;
      StickyTableLayout stickyTableView = ViewBindings.findChildViewById(rootView, id);
      if (stickyTableView == null) {
        break missingId;
      }

      // Reached only when all six views are found; the cast needs a LinearLayout root.
      return new ItemFormattedmsgTablesBinding((LinearLayout) rootView, buttonsView,
          formattedTableTitle, formattedmsgTablelayout, formattedmsgTablelayoutParent,
          formattedmsgTablelayoutcard, stickyTableView);
    }
    // id keeps the last value assigned before the break, for example formattedmsg_tablelayoutcard
    // when the CardView lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
