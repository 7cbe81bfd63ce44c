/*
 * Binds the temp_message_more_btm_sheet layout: a LinearLayout root with one required
 * RecyclerView, rv_bottom_sheet. With only one child to resolve, bind checks it inline and throws
 * at once instead of using a labeled block.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class TempMessageMoreBtmSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvBottomSheet;

    private TempMessageMoreBtmSheetBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rvBottomSheet) {
        this.rootView = rootView;
        this.rvBottomSheet = rvBottomSheet;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TempMessageMoreBtmSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TempMessageMoreBtmSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the layout root itself; the parent only supplies layout params, and a true
        // flag needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.temp_message_more_btm_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TempMessageMoreBtmSheetBinding bind(@NonNull View rootView) {
        int id = R.id.rv_bottom_sheet;
        RecyclerView rvBottomSheet = ViewBindings.findChildViewById(rootView, id);
        if (rvBottomSheet == null) {
            // Converts the numeric id into its resource name for the error text.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException if the root view is not a LinearLayout.
        return new TempMessageMoreBtmSheetBinding((LinearLayout) rootView, rvBottomSheet);
    }
}
