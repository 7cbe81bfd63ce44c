/*
 * Binds the temp_msg_options_popup layout. It is a CardView root containing two plain View
 * entries, forward_button and post_here_button, alongside two ImageViews and two FontTextView
 * labels. inflate builds the tree and delegates to bind. bind resolves six children by id, reuses
 * the root as popupParent, and throws a NullPointerException naming the first id it cannot find.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class TempMsgOptionsPopupBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Typed as plain View, so any view class under forward_button is accepted; bind checks only
     * that it exists.
     */
    @NonNull
    public final View forwardButton;

    @NonNull
    public final ImageView ivForward;

    @NonNull
    public final ImageView ivPost;

    /**
     * Same object as rootView, which getRoot returns.
     */
    @NonNull
    public final CardView popupParent;

    @NonNull
    public final View postHereButton;

    @NonNull
    public final FontTextView tvForwardTo;

    @NonNull
    public final FontTextView tvPostHere;

    private TempMsgOptionsPopupBinding(@NonNull CardView rootView, @NonNull View forwardButton,
            @NonNull ImageView ivForward, @NonNull ImageView ivPost,
            @NonNull CardView popupParent, @NonNull View postHereButton,
            @NonNull FontTextView tvForwardTo, @NonNull FontTextView tvPostHere) {
        this.rootView = rootView;
        this.forwardButton = forwardButton;
        this.ivForward = ivForward;
        this.ivPost = ivPost;
        this.popupParent = popupParent;
        this.postHereButton = postHereButton;
        this.tvForwardTo = tvForwardTo;
        this.tvPostHere = tvPostHere;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static TempMsgOptionsPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TempMsgOptionsPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached makes the call return the CardView itself rather than the parent;
        // attaching happens below only when requested, and then parent must not be null.
        View root = inflater.inflate(R.layout.temp_msg_options_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TempMsgOptionsPopupBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each lookup, so on a break it names the view that failed; with iv_post
        // missing, forward_button and iv_forward are found and the block exits with id equal to
        // R.id.iv_post.
        missingId: {
            id = R.id.forward_button;
            View forwardButton = ViewBindings.findChildViewById(rootView, id);
            if (forwardButton == null) {
                break missingId;
            }

            id = R.id.iv_forward;
            ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
            if (ivForward == null) {
                break missingId;
            }

            id = R.id.iv_post;
            ImageView ivPost = ViewBindings.findChildViewById(rootView, id);
            if (ivPost == null) {
                break missingId;
            }

            // The root itself; the cast throws ClassCastException if the inflated root is not a
            // CardView.
            CardView popupParent = (CardView) rootView;

            id = R.id.post_here_button;
            View postHereButton = ViewBindings.findChildViewById(rootView, id);
            if (postHereButton == null) {
                break missingId;
            }

            id = R.id.tv_forward_to;
            // The lookup result is cast to FontTextView, so a plain TextView under tv_forward_to
            // would throw ClassCastException rather than count as missing.
            FontTextView tvForwardTo = ViewBindings.findChildViewById(rootView, id);
            if (tvForwardTo == null) {
                break missingId;
            }

            id = R.id.tv_post_here;
            FontTextView tvPostHere = ViewBindings.findChildViewById(rootView, id);
            if (tvPostHere == null) {
                break missingId;
            }

            return new TempMsgOptionsPopupBinding((CardView) rootView, forwardButton, ivForward,
                    ivPost, popupParent, postHereButton, tvForwardTo, tvPostHere);
        }
        // Reached only via break; the message carries the resource name of the id left in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
