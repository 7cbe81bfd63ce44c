/*
 * Binds the reminder-assignees layout to typed final fields, so callers reach its views without
 * repeated lookups. Either inflate overload builds the layout and passes its root to bind. bind
 * looks up each required child by id in a fixed order and throws as soon as one is absent. It then
 * casts the root to FrameLayout and hands every view to the private constructor. The
 * search_toolbar and tool_bar views are wrapped by SearchToolbarBinding.bind and
 * AppToolbarBinding.bind, so their contents are reached through nested bindings. No field changes
 * after construction.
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

/**
 * Instances come only from bind, since the constructor is private. Each public field refers to a
 * view inside the tree that getRoot returns.
 */
public final class ActivityReminderassigneesBinding implements ViewBinding {
  /**
   * The root of the inflated layout. It is kept private and exposed only through getRoot, which
   * the ViewBinding interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The channel, chat and contact groups each declare the same six view types in the same order:
   * LinearLayout, RecyclerView, LinearLayout, TextView, FontTextView, ImageView. A change to one
   * group can therefore be mirrored in the other two.
   */
  @NonNull
  public final LinearLayout channelParent;

  @NonNull
  public final RecyclerView channelRecyclerView;

  @NonNull
  public final LinearLayout channelSearchViewMore;

  @NonNull
  public final TextView channelTitle;

  @NonNull
  public final FontTextView channelViewMore;

  @NonNull
  public final ImageView channelViewMoreImg;

  @NonNull
  public final LinearLayout chatParent;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final LinearLayout chatSearchViewMore;

  @NonNull
  public final TextView chatTitle;

  @NonNull
  public final FontTextView chatViewMore;

  @NonNull
  public final ImageView chatViewMoreImg;

  @NonNull
  public final LinearLayout contactParent;

  @NonNull
  public final RecyclerView contactRecyclerView;

  @NonNull
  public final LinearLayout contactSearchViewMore;

  @NonNull
  public final TextView contactTitle;

  @NonNull
  public final FontTextView contactViewMore;

  @NonNull
  public final ImageView contactViewMoreImg;

  @NonNull
  public final RelativeLayout emptyLayoutBtm;

  @NonNull
  public final LinearLayout emptyStateSearch;

  @NonNull
  public final ImageView emptyStateSearchImg;

  @NonNull
  public final SubTitleTextView emptyStateSearchMsg;

  @NonNull
  public final ImageButton forwardActionButton;

  @NonNull
  public final RelativeLayout forwardBottomLayout;

  @NonNull
  public final HorizontalScrollView horizontalScrollView1;

  @NonNull
  public final CardView multiSelectBtm;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * This field holds a nested binding, not the raw view: bind wraps the search_toolbar view with
   * SearchToolbarBinding.bind, so that view's children are reached through this object.
   */
  @NonNull
  public final SearchToolbarBinding searchToolbar;

  @NonNull
  public final LinearLayout shapeLayout;

  /**
   * Like searchToolbar, this holds the binding that AppToolbarBinding.bind builds from the
   * tool_bar view, not the view itself.
   */
  @NonNull
  public final AppToolbarBinding toolBar;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no argument is null
   * here. The argument order must match the call in bind exactly, because several parameters share
   * a type and a swap would still compile.
   */
  private ActivityReminderassigneesBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout channelParent, @NonNull RecyclerView channelRecyclerView,
      @NonNull LinearLayout channelSearchViewMore, @NonNull TextView channelTitle,
      @NonNull FontTextView channelViewMore, @NonNull ImageView channelViewMoreImg,
      @NonNull LinearLayout chatParent, @NonNull RecyclerView chatRecyclerView,
      @NonNull LinearLayout chatSearchViewMore, @NonNull TextView chatTitle,
      @NonNull FontTextView chatViewMore, @NonNull ImageView chatViewMoreImg,
      @NonNull LinearLayout contactParent, @NonNull RecyclerView contactRecyclerView,
      @NonNull LinearLayout contactSearchViewMore, @NonNull TextView contactTitle,
      @NonNull FontTextView contactViewMore, @NonNull ImageView contactViewMoreImg,
      @NonNull RelativeLayout emptyLayoutBtm, @NonNull LinearLayout emptyStateSearch,
      @NonNull ImageView emptyStateSearchImg, @NonNull SubTitleTextView emptyStateSearchMsg,
      @NonNull ImageButton forwardActionButton, @NonNull RelativeLayout forwardBottomLayout,
      @NonNull HorizontalScrollView horizontalScrollView1, @NonNull CardView multiSelectBtm,
      @NonNull LinearLayout searchLayout, @NonNull SearchToolbarBinding searchToolbar,
      @NonNull LinearLayout shapeLayout, @NonNull AppToolbarBinding toolBar) {
    this.rootView = rootView;
    this.channelParent = channelParent;
    this.channelRecyclerView = channelRecyclerView;
    this.channelSearchViewMore = channelSearchViewMore;
    this.channelTitle = channelTitle;
    this.channelViewMore = channelViewMore;
    this.channelViewMoreImg = channelViewMoreImg;
    this.chatParent = chatParent;
    this.chatRecyclerView = chatRecyclerView;
    this.chatSearchViewMore = chatSearchViewMore;
    this.chatTitle = chatTitle;
    this.chatViewMore = chatViewMore;
    this.chatViewMoreImg = chatViewMoreImg;
    this.contactParent = contactParent;
    this.contactRecyclerView = contactRecyclerView;
    this.contactSearchViewMore = contactSearchViewMore;
    this.contactTitle = contactTitle;
    this.contactViewMore = contactViewMore;
    this.contactViewMoreImg = contactViewMoreImg;
    this.emptyLayoutBtm = emptyLayoutBtm;
    this.emptyStateSearch = emptyStateSearch;
    this.emptyStateSearchImg = emptyStateSearchImg;
    this.emptyStateSearchMsg = emptyStateSearchMsg;
    this.forwardActionButton = forwardActionButton;
    this.forwardBottomLayout = forwardBottomLayout;
    this.horizontalScrollView1 = horizontalScrollView1;
    this.multiSelectBtm = multiSelectBtm;
    this.searchLayout = searchLayout;
    this.searchToolbar = searchToolbar;
    this.shapeLayout = shapeLayout;
    this.toolBar = toolBar;
  }

  /**
   * Returns the same root that was passed to bind, already cast to FrameLayout. Attaching it to a
   * window or parent is the caller's job, unless inflate attached it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the layout's root gets no layout parameters
   * generated from a parent.
   */
  @NonNull
  public static ActivityReminderassigneesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReminderassigneesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root rather
    // than parent. parent is still passed so the root's layout parameters are generated from it;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_reminderassignees, parent, false);
    // parent is marked Nullable, but it must be non-null when attachToParent is true, or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a required view is missing, the exception is thrown with
    // parent already holding the new root.
    return bind(root);
  }

  @NonNull
  public static ActivityReminderassigneesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Control leaves this labeled block only through the return at its end or a break. The code
    // after the block therefore runs only when a lookup has failed.
    missingId: {
      id = R.id.channelParent;
      // findChildViewById returns an unchecked generic result. A view of another type under this
      // id fails at this assignment with ClassCastException, rather than being reported as
      // missing.
      LinearLayout channelParent = ViewBindings.findChildViewById(rootView, id);
      if (channelParent == null) {
        break missingId;
      }

      // The lookups run in field order, so when several views are missing the message names the
      // first in this order. For example, if both channelTitle and chatTitle are absent,
      // channelTitle's resource is reported.
      id = R.id.channelRecyclerView;
      RecyclerView channelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (channelRecyclerView == null) {
        break missingId;
      }

      id = R.id.channelSearchViewMore;
      LinearLayout channelSearchViewMore = ViewBindings.findChildViewById(rootView, id);
      if (channelSearchViewMore == null) {
        break missingId;
      }

      id = R.id.channelTitle;
      TextView channelTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelTitle == null) {
        break missingId;
      }

      id = R.id.channelViewMore;
      FontTextView channelViewMore = ViewBindings.findChildViewById(rootView, id);
      if (channelViewMore == null) {
        break missingId;
      }

      id = R.id.channelViewMoreImg;
      ImageView channelViewMoreImg = ViewBindings.findChildViewById(rootView, id);
      if (channelViewMoreImg == null) {
        break missingId;
      }

      id = R.id.chatParent;
      LinearLayout chatParent = ViewBindings.findChildViewById(rootView, id);
      if (chatParent == null) {
        break missingId;
      }

      id = R.id.chatRecyclerView;
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.chatSearchViewMore;
      LinearLayout chatSearchViewMore = ViewBindings.findChildViewById(rootView, id);
      if (chatSearchViewMore == null) {
        break missingId;
      }

      id = R.id.chatTitle;
      TextView chatTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatTitle == null) {
        break missingId;
      }

      id = R.id.chatViewMore;
      FontTextView chatViewMore = ViewBindings.findChildViewById(rootView, id);
      if (chatViewMore == null) {
        break missingId;
      }

      id = R.id.chatViewMoreImg;
      ImageView chatViewMoreImg = ViewBindings.findChildViewById(rootView, id);
      if (chatViewMoreImg == null) {
        break missingId;
      }

      id = R.id.contactParent;
      LinearLayout contactParent = ViewBindings.findChildViewById(rootView, id);
      if (contactParent == null) {
        break missingId;
      }

      id = R.id.contactRecyclerView;
      RecyclerView contactRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contactRecyclerView == null) {
        break missingId;
      }

      id = R.id.contactSearchViewMore;
      LinearLayout contactSearchViewMore = ViewBindings.findChildViewById(rootView, id);
      if (contactSearchViewMore == null) {
        break missingId;
      }

      id = R.id.contactTitle;
      TextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.contactViewMore;
      FontTextView contactViewMore = ViewBindings.findChildViewById(rootView, id);
      if (contactViewMore == null) {
        break missingId;
      }

      id = R.id.contactViewMoreImg;
      ImageView contactViewMoreImg = ViewBindings.findChildViewById(rootView, id);
      if (contactViewMoreImg == null) {
        break missingId;
      }

      id = R.id.emptyLayoutBtm;
      RelativeLayout emptyLayoutBtm = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutBtm == null) {
        break missingId;
      }

      id = R.id.emptyStateSearch;
      LinearLayout emptyStateSearch = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateSearch == null) {
        break missingId;
      }

      id = R.id.emptyStateSearchImg;
      ImageView emptyStateSearchImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateSearchImg == null) {
        break missingId;
      }

      id = R.id.emptyStateSearchMsg;
      SubTitleTextView emptyStateSearchMsg = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateSearchMsg == null) {
        break missingId;
      }

      id = R.id.forwardActionButton;
      ImageButton forwardActionButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardActionButton == null) {
        break missingId;
      }

      id = R.id.forwardBottomLayout;
      RelativeLayout forwardBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (forwardBottomLayout == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView1;
      HorizontalScrollView horizontalScrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView1 == null) {
        break missingId;
      }

      id = R.id.multiSelectBtm;
      CardView multiSelectBtm = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectBtm == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // This is looked up as a plain View because its contents are bound separately below. The id
      // is written search_toolbar while the field is named searchToolbar.
      id = R.id.search_toolbar;
      View searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }
      // Lookups inside the search toolbar are handed to SearchToolbarBinding.bind, which runs
      // before shapeLayout and tool_bar are checked.
      SearchToolbarBinding binding_searchToolbar = SearchToolbarBinding.bind(searchToolbar);

      id = R.id.shapeLayout;
      LinearLayout shapeLayout = ViewBindings.findChildViewById(rootView, id);
      if (shapeLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The tool_bar view is wrapped the same way, and this is the last of the 30 lookups before
      // the root is cast.
      AppToolbarBinding binding_toolBar = AppToolbarBinding.bind(toolBar);

      // The cast assumes the layout's root is a FrameLayout. Binding a view of another type throws
      // ClassCastException here, after all child lookups have passed.
      return new ActivityReminderassigneesBinding((FrameLayout) rootView, channelParent,
          channelRecyclerView, channelSearchViewMore, channelTitle, channelViewMore,
          channelViewMoreImg, chatParent, chatRecyclerView, chatSearchViewMore, chatTitle,
          chatViewMore, chatViewMoreImg, contactParent, contactRecyclerView, contactSearchViewMore,
          contactTitle, contactViewMore, contactViewMoreImg, emptyLayoutBtm, emptyStateSearch,
          emptyStateSearchImg, emptyStateSearchMsg, forwardActionButton, forwardBottomLayout,
          horizontalScrollView1, multiSelectBtm, searchLayout, binding_searchToolbar, shapeLayout,
          binding_toolBar);
    }
    // Turns the numeric id left by the last assignment into its resource name. For example, a
    // missing chatTitle gives a package-qualified name ending in id/chatTitle, so the message
    // shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no throws clause, and no binding is returned in
    // this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
