/*
 * Binds the reminder-assignees layout, whose FrameLayout root holds three matching sets of views
 * prefixed channel, chat and contact, some single views, and an included toolbar. inflate turns
 * R.layout.cliq_activity_reminderassignees into a view tree and passes the root to bind. bind
 * looks up all 29 required views in a fixed order and builds the binding through the private
 * constructor. The first lookup that fails ends bind with a NullPointerException naming that id,
 * so callers never receive a partly filled binding. The toolbar is stored as a nested
 * CliqToolBarBinding made from the found view, not as a plain View.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView;

public final class CliqActivityReminderassigneesBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the given root to FrameLayout, so binding a layout whose
     * root is another type fails with ClassCastException at the constructor call.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The channel, chat and contact sets each have the same six members: a view-more FontTextView
     * and ImageView, a parent LinearLayout, a RecyclerView, a view-more LinearLayout and a title
     * TextView. bind requires all six in every set, so removing one from the layout makes bind
     * throw.
     */
    @NonNull
    public final FontTextView channelViewmore;

    @NonNull
    public final ImageView channelViewmoreimg;

    @NonNull
    public final LinearLayout channelparent;

    /**
     * Only the reference is held. No adapter or layout manager is set here, so the code using the
     * binding must attach them.
     */
    @NonNull
    public final RecyclerView channelrecyclerview;

    @NonNull
    public final LinearLayout channelsrchviewmore;

    @NonNull
    public final TextView channeltitle;

    @NonNull
    public final FontTextView chatViewmore;

    @NonNull
    public final ImageView chatViewmoreimg;

    @NonNull
    public final LinearLayout chatparent;

    @NonNull
    public final RecyclerView chatrecyclerview;

    @NonNull
    public final LinearLayout chatsrchviewmore;

    @NonNull
    public final TextView chattitle;

    @NonNull
    public final FontTextView contactViewmore;

    @NonNull
    public final ImageView contactViewmoreimg;

    @NonNull
    public final LinearLayout contactparent;

    @NonNull
    public final RecyclerView contactrecyclerview;

    @NonNull
    public final LinearLayout contactsrchviewmore;

    @NonNull
    public final TextView contacttitle;

    @NonNull
    public final RelativeLayout emptylayoutbtm;

    /**
     * bind finds emptystateSearchMsg and emptystateSearchimg by their own ids from the root, not
     * through this container. They stay reachable whatever nesting the layout uses.
     */
    @NonNull
    public final LinearLayout emptystateSearch;

    /**
     * Typed as the custom SubTitleTextView. The lookup is generic and the cast happens at
     * assignment, so a layout that declares another view type for this id fails with
     * ClassCastException instead of returning null.
     */
    @NonNull
    public final SubTitleTextView emptystateSearchMsg;

    @NonNull
    public final ImageView emptystateSearchimg;

    @NonNull
    public final ImageButton forwardactionbutton;

    @NonNull
    public final RelativeLayout forwardbottomlayout;

    @NonNull
    public final HorizontalScrollView horizontalScrollView1;

    @NonNull
    public final CardView multiselectbtm;

    @NonNull
    public final LinearLayout shapeLayout;

    @NonNull
    public final LinearLayout srchlayout;

    /**
     * Nested binding for the included toolbar layout. Its children are reached through this
     * object, not through fields of this class.
     */
    @NonNull
    public final CliqToolBarBinding toolBar;

    /**
     * Private, so instances come only from bind, which has null-checked every argument. The
     * parameter order must match the call at the end of bind.
     */
    private CliqActivityReminderassigneesBinding(@NonNull FrameLayout rootView,
            @NonNull FontTextView channelViewmore, @NonNull ImageView channelViewmoreimg,
            @NonNull LinearLayout channelparent, @NonNull RecyclerView channelrecyclerview,
            @NonNull LinearLayout channelsrchviewmore, @NonNull TextView channeltitle,
            @NonNull FontTextView chatViewmore, @NonNull ImageView chatViewmoreimg,
            @NonNull LinearLayout chatparent, @NonNull RecyclerView chatrecyclerview,
            @NonNull LinearLayout chatsrchviewmore, @NonNull TextView chattitle,
            @NonNull FontTextView contactViewmore, @NonNull ImageView contactViewmoreimg,
            @NonNull LinearLayout contactparent, @NonNull RecyclerView contactrecyclerview,
            @NonNull LinearLayout contactsrchviewmore, @NonNull TextView contacttitle,
            @NonNull RelativeLayout emptylayoutbtm, @NonNull LinearLayout emptystateSearch,
            @NonNull SubTitleTextView emptystateSearchMsg, @NonNull ImageView emptystateSearchimg,
            @NonNull ImageButton forwardactionbutton, @NonNull RelativeLayout forwardbottomlayout,
            @NonNull HorizontalScrollView horizontalScrollView1, @NonNull CardView multiselectbtm,
            @NonNull LinearLayout shapeLayout, @NonNull LinearLayout srchlayout,
            @NonNull CliqToolBarBinding toolBar) {
        this.rootView = rootView;
        this.channelViewmore = channelViewmore;
        this.channelViewmoreimg = channelViewmoreimg;
        this.channelparent = channelparent;
        this.channelrecyclerview = channelrecyclerview;
        this.channelsrchviewmore = channelsrchviewmore;
        this.channeltitle = channeltitle;
        this.chatViewmore = chatViewmore;
        this.chatViewmoreimg = chatViewmoreimg;
        this.chatparent = chatparent;
        this.chatrecyclerview = chatrecyclerview;
        this.chatsrchviewmore = chatsrchviewmore;
        this.chattitle = chattitle;
        this.contactViewmore = contactViewmore;
        this.contactViewmoreimg = contactViewmoreimg;
        this.contactparent = contactparent;
        this.contactrecyclerview = contactrecyclerview;
        this.contactsrchviewmore = contactsrchviewmore;
        this.contacttitle = contacttitle;
        this.emptylayoutbtm = emptylayoutbtm;
        this.emptystateSearch = emptystateSearch;
        this.emptystateSearchMsg = emptystateSearchMsg;
        this.emptystateSearchimg = emptystateSearchimg;
        this.forwardactionbutton = forwardactionbutton;
        this.forwardbottomlayout = forwardbottomlayout;
        this.horizontalScrollView1 = horizontalScrollView1;
        this.multiselectbtm = multiselectbtm;
        this.shapeLayout = shapeLayout;
        this.srchlayout = srchlayout;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CliqActivityReminderassigneesBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no container layout params and no attachment. The caller adds the root
        // to a hierarchy, for example through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CliqActivityReminderassigneesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only to build layout params, because attaching is left to
        // addView below. When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.cliq_activity_reminderassignees, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CliqActivityReminderassigneesBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so when a lookup fails it still holds the id that was not
        // found, for the message after the block.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below, skipping the
        // constructor. Lookups run in the order written, so only the first missing id is reported
        // even if several are absent.
        missingId: {
            id = R.id.channel_viewmore;
            // A null result means no view under rootView has this id. The check turns that case
            // into the missing-id path.
            FontTextView channelViewmore = ViewBindings.findChildViewById(rootView, id);
            if (channelViewmore == null) {
                break missingId;
            }

            id = R.id.channel_viewmoreimg;
            ImageView channelViewmoreimg = ViewBindings.findChildViewById(rootView, id);
            if (channelViewmoreimg == null) {
                break missingId;
            }

            id = R.id.channelparent;
            LinearLayout channelparent = ViewBindings.findChildViewById(rootView, id);
            if (channelparent == null) {
                break missingId;
            }

            id = R.id.channelrecyclerview;
            RecyclerView channelrecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (channelrecyclerview == null) {
                break missingId;
            }

            id = R.id.channelsrchviewmore;
            LinearLayout channelsrchviewmore = ViewBindings.findChildViewById(rootView, id);
            if (channelsrchviewmore == null) {
                break missingId;
            }

            id = R.id.channeltitle;
            TextView channeltitle = ViewBindings.findChildViewById(rootView, id);
            if (channeltitle == null) {
                break missingId;
            }

            // Chat set: the same six lookups as the channel set, from chat_viewmore through
            // chattitle, each with its own null check.
            id = R.id.chat_viewmore;
            FontTextView chatViewmore = ViewBindings.findChildViewById(rootView, id);
            if (chatViewmore == null) {
                break missingId;
            }

            id = R.id.chat_viewmoreimg;
            ImageView chatViewmoreimg = ViewBindings.findChildViewById(rootView, id);
            if (chatViewmoreimg == null) {
                break missingId;
            }

            id = R.id.chatparent;
            LinearLayout chatparent = ViewBindings.findChildViewById(rootView, id);
            if (chatparent == null) {
                break missingId;
            }

            id = R.id.chatrecyclerview;
            RecyclerView chatrecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (chatrecyclerview == null) {
                break missingId;
            }

            id = R.id.chatsrchviewmore;
            LinearLayout chatsrchviewmore = ViewBindings.findChildViewById(rootView, id);
            if (chatsrchviewmore == null) {
                break missingId;
            }

            id = R.id.chattitle;
            TextView chattitle = ViewBindings.findChildViewById(rootView, id);
            if (chattitle == null) {
                break missingId;
            }

            // Contact set: the same six lookups again, from contact_viewmore through contacttitle.
            id = R.id.contact_viewmore;
            FontTextView contactViewmore = ViewBindings.findChildViewById(rootView, id);
            if (contactViewmore == null) {
                break missingId;
            }

            id = R.id.contact_viewmoreimg;
            ImageView contactViewmoreimg = ViewBindings.findChildViewById(rootView, id);
            if (contactViewmoreimg == null) {
                break missingId;
            }

            id = R.id.contactparent;
            LinearLayout contactparent = ViewBindings.findChildViewById(rootView, id);
            if (contactparent == null) {
                break missingId;
            }

            id = R.id.contactrecyclerview;
            RecyclerView contactrecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (contactrecyclerview == null) {
                break missingId;
            }

            id = R.id.contactsrchviewmore;
            LinearLayout contactsrchviewmore = ViewBindings.findChildViewById(rootView, id);
            if (contactsrchviewmore == null) {
                break missingId;
            }

            id = R.id.contacttitle;
            TextView contacttitle = ViewBindings.findChildViewById(rootView, id);
            if (contacttitle == null) {
                break missingId;
            }

            // The single views that follow are all required as well. None is treated as optional,
            // so every variant of the layout must declare each of these ids.
            id = R.id.emptylayoutbtm;
            RelativeLayout emptylayoutbtm = ViewBindings.findChildViewById(rootView, id);
            if (emptylayoutbtm == null) {
                break missingId;
            }

            id = R.id.emptystate_search;
            LinearLayout emptystateSearch = ViewBindings.findChildViewById(rootView, id);
            if (emptystateSearch == null) {
                break missingId;
            }

            id = R.id.emptystate_search_msg;
            SubTitleTextView emptystateSearchMsg = ViewBindings.findChildViewById(rootView, id);
            if (emptystateSearchMsg == null) {
                break missingId;
            }

            id = R.id.emptystate_searchimg;
            ImageView emptystateSearchimg = ViewBindings.findChildViewById(rootView, id);
            if (emptystateSearchimg == null) {
                break missingId;
            }

            id = R.id.forwardactionbutton;
            ImageButton forwardactionbutton = ViewBindings.findChildViewById(rootView, id);
            if (forwardactionbutton == null) {
                break missingId;
            }

            id = R.id.forwardbottomlayout;
            RelativeLayout forwardbottomlayout = ViewBindings.findChildViewById(rootView, id);
            if (forwardbottomlayout == null) {
                break missingId;
            }

            // Bound by its id like the others. Its child content is not looked up here unless it
            // carries one of the ids bound in this method.
            id = R.id.horizontalScrollView1;
            HorizontalScrollView horizontalScrollView1 = ViewBindings.findChildViewById(rootView, id);
            if (horizontalScrollView1 == null) {
                break missingId;
            }

            id = R.id.multiselectbtm;
            CardView multiselectbtm = ViewBindings.findChildViewById(rootView, id);
            if (multiselectbtm == null) {
                break missingId;
            }

            id = R.id.shapeLayout;
            LinearLayout shapeLayout = ViewBindings.findChildViewById(rootView, id);
            if (shapeLayout == null) {
                break missingId;
            }

            id = R.id.srchlayout;
            LinearLayout srchlayout = ViewBindings.findChildViewById(rootView, id);
            if (srchlayout == null) {
                break missingId;
            }

            // The included toolbar is fetched as a plain View and null-checked here. Only then is
            // it wrapped by CliqToolBarBinding.bind, so a missing toolbar is reported with the
            // tool_bar id.
            id = R.id.tool_bar;
            View toolBarView = ViewBindings.findChildViewById(rootView, id);
            if (toolBarView == null) {
                break missingId;
            }
            CliqToolBarBinding toolBar = CliqToolBarBinding.bind(toolBarView);

            // Arguments follow the constructor's parameter order exactly. Several share a type,
            // for example LinearLayout for channelparent and channelsrchviewmore, so swapping two
            // would still compile but assign the wrong fields.
            return new CliqActivityReminderassigneesBinding((FrameLayout) rootView, channelViewmore,
                    channelViewmoreimg, channelparent, channelrecyclerview, channelsrchviewmore, channeltitle,
                    chatViewmore, chatViewmoreimg, chatparent, chatrecyclerview, chatsrchviewmore, chattitle,
                    contactViewmore, contactViewmoreimg, contactparent, contactrecyclerview, contactsrchviewmore,
                    contacttitle, emptylayoutbtm, emptystateSearch, emptystateSearchMsg, emptystateSearchimg,
                    forwardactionbutton, forwardbottomlayout, horizontalScrollView1, multiselectbtm, shapeLayout,
                    srchlayout, toolBar);
        }
        // Example: if srchlayout is missing, every earlier lookup succeeded and id holds
        // R.id.srchlayout. The message then ends with the package:id/srchlayout resource name, and
        // shapeLayout, found just before it, is not mentioned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
