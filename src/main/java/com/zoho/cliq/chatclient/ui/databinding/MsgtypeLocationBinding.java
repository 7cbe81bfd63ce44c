/*
 * Wraps an inflated msgtype_location layout, whose root must be a LinearLayout, and holds direct
 * references to eight required descendant views so callers skip repeated lookups. Both inflate
 * overloads end in bind, which looks up each child by id in a fixed order and only constructs the
 * binding when every one is found; otherwise it throws, naming the first missing id. The private
 * constructor is reached only through bind, so every public field of a built instance is non-null.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * ViewBinding class for msgtype_location layout.
 */
public final class MsgtypeLocationBinding implements ViewBinding {
    /**
     * The same object that was passed to bind, narrowed to LinearLayout by the cast there; getRoot
     * returns it unchanged.
     */
    private final LinearLayout rootView;

    public final CardView curvedCardView;
    public final FontTextView locName;
    public final FontTextView locPlace;
    public final RelativeLayout mapDetailsHolder;
    public final ImageView mapImage;
    public final RelativeLayout mapImageHolder;
    public final LinearLayout mapParent;
    public final View threadSplitLine;

    private MsgtypeLocationBinding(LinearLayout rootView,
                                   CardView curvedCardView,
                                   FontTextView locName,
                                   FontTextView locPlace,
                                   RelativeLayout mapDetailsHolder,
                                   ImageView mapImage,
                                   RelativeLayout mapImageHolder,
                                   LinearLayout mapParent,
                                   View threadSplitLine) {
        this.rootView = rootView;
        this.curvedCardView = curvedCardView;
        this.locName = locName;
        this.locPlace = locPlace;
        this.mapDetailsHolder = mapDetailsHolder;
        this.mapImage = mapImage;
        this.mapImageHolder = mapImageHolder;
        this.mapParent = mapParent;
        this.threadSplitLine = threadSplitLine;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container and the caller must add it to a hierarchy itself.
     */
    public static MsgtypeLocationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MsgtypeLocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for root; attaching is
        // always left to the explicit addView below, so attachToParent may be true only when
        // parent is non-null.
        View root = inflater.inflate(R.layout.msgtype_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MsgtypeLocationBinding bind(View rootView) {
        // id always holds the last id tried, so after a break it names the first view found
        // missing; for example, if loc_name is absent the lookups stop there and the exception
        // message carries loc_name's resource name.
        int id = R.id.curved_card_view;
        missingId: {
            CardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
            if (curvedCardView == null) break missingId;
            id = R.id.loc_name;
            FontTextView locName = ViewBindings.findChildViewById(rootView, id);
            if (locName == null) break missingId;
            id = R.id.loc_place;
            FontTextView locPlace = ViewBindings.findChildViewById(rootView, id);
            if (locPlace == null) break missingId;
            id = R.id.map_details_holder;
            RelativeLayout mapDetailsHolder = ViewBindings.findChildViewById(rootView, id);
            if (mapDetailsHolder == null) break missingId;
            id = R.id.map_image;
            ImageView mapImage = ViewBindings.findChildViewById(rootView, id);
            if (mapImage == null) break missingId;
            id = R.id.map_image_holder;
            RelativeLayout mapImageHolder = ViewBindings.findChildViewById(rootView, id);
            if (mapImageHolder == null) break missingId;
            id = R.id.map_parent;
            LinearLayout mapParent = ViewBindings.findChildViewById(rootView, id);
            if (mapParent == null) break missingId;
            id = R.id.thread_split_line;
            View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
            if (threadSplitLine == null) break missingId;

            // The cast requires rootView itself to be a LinearLayout; any other root type throws
            // ClassCastException here even when all eight children were found.
            return new MsgtypeLocationBinding((LinearLayout) rootView,
                    curvedCardView, locName, locPlace, mapDetailsHolder,
                    mapImage, mapImageHolder, mapParent, threadSplitLine);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
