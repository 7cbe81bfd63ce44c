/*
 * Binds the views of the chatlet head item layout to typed fields, so callers reach each child
 * without repeated lookups. An instance comes from one of the inflate methods, which inflate the
 * layout and pass its root to bind, or from calling bind directly on a view that is already
 * inflated. bind looks up every required child by id in a fixed order and builds the holder only
 * when all of them are found. Otherwise it throws, naming the resource of the first absent id. The
 * root view also serves as the entity head parent, so those two fields share one object.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * All references are final, so an instance reflects the hierarchy as it was when bind ran.
 */
public final class ItemChatletHeadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FontTextView chatletDesc;

    @NonNull
    public final LinearLayout entityHeadParent;

    @NonNull
    public final ImageView entityImage;

    @NonNull
    public final FontTextView entityTitle;

    /**
     * Once a ViewStub is inflated it replaces itself in the hierarchy, but this field still points
     * at the stub. The inflated view must therefore be taken from the stub's inflate result.
     */
    @NonNull
    public final ViewStub fieldOne;

    @NonNull
    public final ViewStub fieldTwo;

    @NonNull
    public final LinearLayout llChatletFieldsContainer;

    @NonNull
    public final LinearLayout llHeaderContainer;

    @NonNull
    public final LinearLayout llTagContainer;

    @NonNull
    public final CircularProgressIndicator tagProgressBar;

    @NonNull
    public final FontTextView tagText;

    @NonNull
    public final FontTextView tvDescriptionTitle;

    @NonNull
    public final TextView tvTagIcon;

    @NonNull
    public final FontTextView tvTitle;

    /**
     * The constructor is private, so instances come only from bind, after every argument has been
     * found non-null.
     */
    private ItemChatletHeadBinding(@NonNull LinearLayout rootView, @NonNull FontTextView chatletDesc,
            @NonNull LinearLayout entityHeadParent, @NonNull ImageView entityImage,
            @NonNull FontTextView entityTitle, @NonNull ViewStub fieldOne, @NonNull ViewStub fieldTwo,
            @NonNull LinearLayout llChatletFieldsContainer, @NonNull LinearLayout llHeaderContainer,
            @NonNull LinearLayout llTagContainer, @NonNull CircularProgressIndicator tagProgressBar,
            @NonNull FontTextView tagText, @NonNull FontTextView tvDescriptionTitle, @NonNull TextView tvTagIcon,
            @NonNull FontTextView tvTitle) {
        this.rootView = rootView;
        this.chatletDesc = chatletDesc;
        this.entityHeadParent = entityHeadParent;
        this.entityImage = entityImage;
        this.entityTitle = entityTitle;
        this.fieldOne = fieldOne;
        this.fieldTwo = fieldTwo;
        this.llChatletFieldsContainer = llChatletFieldsContainer;
        this.llHeaderContainer = llHeaderContainer;
        this.llTagContainer = llTagContainer;
        this.tagProgressBar = tagProgressBar;
        this.tagText = tagText;
        this.tvDescriptionTitle = tvDescriptionTitle;
        this.tvTagIcon = tvTagIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatletHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params from the root's XML
        // attributes. This suits a root that is attached later or used on its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatletHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // This always inflates with attach set to false, even when the caller asks to attach. That
        // way the parent still supplies layout params, and inflate returns the item root rather
        // than the parent, so bind searches the right view.
        View root = inflater.inflate(R.layout.item_chatlet_head, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatletHeadBinding bind(@NonNull View rootView) {
        // Any missing child view leaves the block with its id set for the error message.
        int id;
        missingId: {
            id = R.id.chatlet_desc;
            // findChildViewById searches the root's descendants at any depth but not the root
            // itself, and returns null when no view has the id.
            FontTextView chatletDesc = ViewBindings.findChildViewById(rootView, id);
            if (chatletDesc == null) {
                break missingId;
            }

            // The root is itself the entity head parent. This cast throws ClassCastException if
            // bind receives a view that is not a LinearLayout.
            LinearLayout entityHeadParent = (LinearLayout) rootView;

            id = R.id.entity_image;
            ImageView entityImage = ViewBindings.findChildViewById(rootView, id);
            if (entityImage == null) {
                break missingId;
            }

            id = R.id.entity_title;
            FontTextView entityTitle = ViewBindings.findChildViewById(rootView, id);
            if (entityTitle == null) {
                break missingId;
            }

            id = R.id.field_one;
            ViewStub fieldOne = ViewBindings.findChildViewById(rootView, id);
            if (fieldOne == null) {
                break missingId;
            }

            id = R.id.field_two;
            ViewStub fieldTwo = ViewBindings.findChildViewById(rootView, id);
            if (fieldTwo == null) {
                break missingId;
            }

            id = R.id.ll_chatlet_fields_container;
            LinearLayout llChatletFieldsContainer = ViewBindings.findChildViewById(rootView, id);
            if (llChatletFieldsContainer == null) {
                break missingId;
            }

            id = R.id.ll_header_container;
            LinearLayout llHeaderContainer = ViewBindings.findChildViewById(rootView, id);
            if (llHeaderContainer == null) {
                break missingId;
            }

            id = R.id.ll_tag_container;
            LinearLayout llTagContainer = ViewBindings.findChildViewById(rootView, id);
            if (llTagContainer == null) {
                break missingId;
            }

            id = R.id.tag_progress_bar;
            CircularProgressIndicator tagProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (tagProgressBar == null) {
                break missingId;
            }

            id = R.id.tag_text;
            FontTextView tagText = ViewBindings.findChildViewById(rootView, id);
            if (tagText == null) {
                break missingId;
            }

            id = R.id.tv_description_title;
            FontTextView tvDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDescriptionTitle == null) {
                break missingId;
            }

            id = R.id.tv_tag_icon;
            TextView tvTagIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvTagIcon == null) {
                break missingId;
            }

            id = R.id.tv_title;
            FontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // This is reached only when all thirteen lookups succeed. The root is cast again for
            // the rootView field, so rootView and entityHeadParent refer to the same view.
            return new ItemChatletHeadBinding((LinearLayout) rootView, chatletDesc, entityHeadParent, entityImage,
                    entityTitle, fieldOne, fieldTwo, llChatletFieldsContainer, llHeaderContainer, llTagContainer,
                    tagProgressBar, tagText, tvDescriptionTitle, tvTagIcon, tvTitle);
        }
        // Example: if every child except tag_text is present, id was last set to R.id.tag_text, so
        // the message names that entry in package:id/name form. Only the first missing view is
        // reported, because each check breaks out as soon as a lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
