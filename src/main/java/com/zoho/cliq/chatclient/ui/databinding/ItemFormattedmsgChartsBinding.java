/*
 * Turns the chart item layout into a typed holder. inflate builds item_formattedmsg_charts and
 * hands the root to bind, which looks up the chart container, the title and the RelativeLayout
 * holder and keeps them in final fields. bind can also be called on a tree inflated elsewhere;
 * either way an instance exists only when all three views are found.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.charts.plot.container.ChartContainer;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ItemFormattedmsgChartsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChartContainer formattedChartContainer;

  @NonNull
  public final FontTextView formattedChartTitle;

  @NonNull
  public final RelativeLayout zchartViewContainer;

  private ItemFormattedmsgChartsBinding(@NonNull LinearLayout rootView,
      @NonNull ChartContainer formattedChartContainer,
      @NonNull FontTextView formattedChartTitle, @NonNull RelativeLayout zchartViewContainer) {
    this.rootView = rootView;
    this.formattedChartContainer = formattedChartContainer;
    this.formattedChartTitle = formattedChartTitle;
    this.zchartViewContainer = zchartViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormattedmsgChartsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormattedmsgChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always refused here and done by addView below, so the inflater still reads
    // layout params from parent; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_formattedmsg_charts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormattedmsgChartsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.formatted_chart_container;
      ChartContainer formattedChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (formattedChartContainer == null) {
        break missingId;
      }

      id = R.id.formatted_chart_title;
      FontTextView formattedChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (formattedChartTitle == null) {
        break missingId;
      }

      id = R.id.zchart_view_container;
      RelativeLayout zchartViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (zchartViewContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws a
      // ClassCastException.
      return new ItemFormattedmsgChartsBinding((LinearLayout) rootView, formattedChartContainer,
          formattedChartTitle, zchartViewContainer);
    }
    // Only reached through a break, so id names the first missing view in check order; if the
    // container and the title are both absent, the message names formatted_chart_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
