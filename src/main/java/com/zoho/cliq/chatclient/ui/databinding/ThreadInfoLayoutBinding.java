/*
 * Binds the thread_info_layout layout: a RelativeLayout root holding three ImageViews, two
 * TextViews, a LinearLayout of icons and a divider View. Both inflate overloads finish in bind,
 * which finds the seven children beneath the root, reuses the root as threadInfoParent, and throws
 * a NullPointerException naming the first absent id. Its fields, ids and lookup order match
 * ThreadInfoParentBinding exactly and only the inflated layout resource differs. Because bind
 * never checks which resource produced the tree, either class can bind a tree from either layout
 * as long as the root type and ids agree.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

/**
 * A view binding class for the root layout <thread_info_layout.xml>.
 */
public final class ThreadInfoLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot and also stored in threadInfoParent.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView actionThreadParentChat;

    @NonNull
    public final TextView followThreadBtn;

    @NonNull
    public final LinearLayout threadInfoIcons;

    @NonNull
    public final RelativeLayout threadInfoParent;

    @NonNull
    public final ImageView threadMoreInfo;

    @NonNull
    public final TextView threadMsgCount;

    @NonNull
    public final ImageView threadPermalink;

    /**
     * Declared as plain View, so bind checks only that thread_pinned_message_divider exists, not
     * its class.
     */
    @NonNull
    public final View threadPinnedMessageDivider;

    /**
     * Private; bind is the only caller and supplies views it has already null-checked.
     */
    private ThreadInfoLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView actionThreadParentChat, @NonNull TextView followThreadBtn,
            @NonNull LinearLayout threadInfoIcons, @NonNull RelativeLayout threadInfoParent,
            @NonNull ImageView threadMoreInfo, @NonNull TextView threadMsgCount,
            @NonNull ImageView threadPermalink, @NonNull View threadPinnedMessageDivider) {
        this.rootView = rootView;
        this.actionThreadParentChat = actionThreadParentChat;
        this.followThreadBtn = followThreadBtn;
        this.threadInfoIcons = threadInfoIcons;
        this.threadInfoParent = threadInfoParent;
        this.threadMoreInfo = threadMoreInfo;
        this.threadMsgCount = threadMsgCount;
        this.threadPermalink = threadPermalink;
        this.threadPinnedMessageDivider = threadPinnedMessageDivider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThreadInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root carries no container layout params until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThreadInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the call returns the layout's RelativeLayout rather than the
        // parent, which bind then casts; the view is attached separately below.
        View root = inflater.inflate(R.layout.thread_info_layout, parent, false);
        // parent is annotated Nullable, but a true flag with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThreadInfoLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before every lookup; e.g. if thread_more_info is missing, the first three
        // lookups succeed, the root is taken as threadInfoParent, and the block exits with id
        // equal to R.id.thread_more_info, which the message then names.
        missingId: {
            id = R.id.action_thread_parent_chat;
            ImageView actionThreadParentChat = ViewBindings.findChildViewById(rootView, id);
            if (actionThreadParentChat == null) {
                break missingId;
            }

            id = R.id.follow_thread_btn;
            TextView followThreadBtn = ViewBindings.findChildViewById(rootView, id);
            if (followThreadBtn == null) {
                break missingId;
            }

            id = R.id.thread_info_icons;
            LinearLayout threadInfoIcons = ViewBindings.findChildViewById(rootView, id);
            if (threadInfoIcons == null) {
                break missingId;
            }

            // Taken directly from the root with no lookup; a root that is not a RelativeLayout
            // throws ClassCastException here, before any later ids are checked.
            RelativeLayout threadInfoParent = (RelativeLayout) rootView;

            id = R.id.thread_more_info;
            ImageView threadMoreInfo = ViewBindings.findChildViewById(rootView, id);
            if (threadMoreInfo == null) {
                break missingId;
            }

            id = R.id.thread_msg_count;
            TextView threadMsgCount = ViewBindings.findChildViewById(rootView, id);
            if (threadMsgCount == null) {
                break missingId;
            }

            id = R.id.thread_permalink;
            ImageView threadPermalink = ViewBindings.findChildViewById(rootView, id);
            if (threadPermalink == null) {
                break missingId;
            }

            id = R.id.thread_pinned_message_divider;
            View threadPinnedMessageDivider = ViewBindings.findChildViewById(rootView, id);
            if (threadPinnedMessageDivider == null) {
                break missingId;
            }

            return new ThreadInfoLayoutBinding((RelativeLayout) rootView, actionThreadParentChat,
                    followThreadBtn, threadInfoIcons, threadInfoParent, threadMoreInfo,
                    threadMsgCount, threadPermalink, threadPinnedMessageDivider);
        }
        // Runs only after a break; getResourceName gives the readable name of the id that failed,
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
