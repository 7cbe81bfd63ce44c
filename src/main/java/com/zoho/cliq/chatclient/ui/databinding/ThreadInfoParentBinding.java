/*
 * Binds the thread_info_parent layout: a RelativeLayout root with parent-chat, more-info and
 * permalink ImageViews, a follow TextView, a message-count TextView, a LinearLayout of icons and a
 * divider View. inflate produces the tree and bind resolves it. bind looks up seven children in a
 * fixed order, uses the root as threadInfoParent, and stops with a NullPointerException at the
 * first child not found. The class mirrors ThreadInfoLayoutBinding field for field and differs
 * only in the layout resource inflated.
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
 * A view binding class for the root layout <thread_info_parent.xml>.
 */
public final class ThreadInfoParentBinding implements ViewBinding {
    /**
     * The RelativeLayout root; threadInfoParent holds the same reference.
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
     * Plain View type, so any view class carrying thread_pinned_message_divider satisfies bind.
     */
    @NonNull
    public final View threadPinnedMessageDivider;

    /**
     * Only bind constructs instances, after every view has been found and checked.
     */
    private ThreadInfoParentBinding(@NonNull RelativeLayout rootView,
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
    public static ThreadInfoParentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attachment; the returned root is not in any container yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThreadInfoParentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the new RelativeLayout itself instead of the parent, which
        // the cast in bind requires; the parent still supplies layout params.
        View root = inflater.inflate(R.layout.thread_info_parent, parent, false);
        // When the flag is true, parent must be non-null, since addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThreadInfoParentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Because id is written before each lookup, the value left on a break identifies the
        // failed view; e.g. with thread_msg_count absent, the four lookups before it succeed and
        // the block exits with id equal to R.id.thread_msg_count.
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

            // Reuses rootView without a lookup; if it is not a RelativeLayout, ClassCastException
            // is thrown here.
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

            return new ThreadInfoParentBinding((RelativeLayout) rootView, actionThreadParentChat,
                    followThreadBtn, threadInfoIcons, threadInfoParent, threadMoreInfo,
                    threadMsgCount, threadPermalink, threadPinnedMessageDivider);
        }
        // Only reached through a break; the resource name of the failed id goes into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
