/*
 * Wraps the view tree of R.layout.cliq_msgtype_url in an object that holds typed references to its
 * child views, so callers read fields instead of searching by id again. Either inflate overload
 * builds the tree and passes it to bind. bind finds each required child by id in a fixed order,
 * wraps the msg_time_read_status_parent subtree in a CliqMsgTimeReadStatusUnfurlBinding, and
 * passes the results to the private constructor. If a required child is absent, bind stops at the
 * first one and throws a NullPointerException naming that id. The root must be a LinearLayout and
 * is exposed through both getRoot and the msgUrlCommon field.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * Every field is final and set once by the constructor, so an instance stays tied to the one view
 * tree it was built from; binding another root yields a new instance.
 */
public final class CliqMsgtypeUrlBinding implements ViewBinding {
  /**
   * Same object as msgUrlCommon; outside code reaches it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView buttonsView;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final FontTextView domainname;

  /**
   * Holds a nested binding object rather than a view; the children of the
   * msg_time_read_status_parent subtree are reached through this object's own fields.
   */
  @NonNull
  public final CliqMsgTimeReadStatusUnfurlBinding msgTimeReadStatusParent;

  /**
   * Refers to the root LinearLayout itself, not to a child found by id; bind fills it by casting
   * rootView.
   */
  @NonNull
  public final LinearLayout msgUrlCommon;

  @NonNull
  public final RelativeLayout openThreadLayout;

  @NonNull
  public final FontTextView replyCountDescription;

  @NonNull
  public final ImageView threadRightArrow;

  @NonNull
  public final TextView threadunreadbadge;

  @NonNull
  public final CardView unfurlImageHolder;

  @NonNull
  public final LinearLayout unreandparent;

  @NonNull
  public final FrameLayout urlCommonDynamicAction;

  @NonNull
  public final RecyclerView urlCommonFields;

  @NonNull
  public final FontTextView urlDesc;

  @NonNull
  public final View urlDynamicActionLineSeparator;

  @NonNull
  public final ImageView urlFavicon;

  @NonNull
  public final FrameLayout urlFaviconFrame;

  @NonNull
  public final AppCompatImageView urlMoreActionImage;

  @NonNull
  public final FontTextView urlMoreText;

  @NonNull
  public final FrameLayout urlOverlayThreadReply;

  @NonNull
  public final ImageView urlThumbnail;

  @NonNull
  public final FrameLayout urlThumbnailOverlay;

  @NonNull
  public final FontTextView urlTitle;

  @NonNull
  public final ConstraintLayout urlcommonparent;

  private CliqMsgtypeUrlBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView buttonsView,
      @NonNull CardView curvedCardView, @NonNull FontTextView domainname,
      @NonNull CliqMsgTimeReadStatusUnfurlBinding msgTimeReadStatusParent,
      @NonNull LinearLayout msgUrlCommon, @NonNull RelativeLayout openThreadLayout,
      @NonNull FontTextView replyCountDescription, @NonNull ImageView threadRightArrow,
      @NonNull TextView threadunreadbadge, @NonNull CardView unfurlImageHolder,
      @NonNull LinearLayout unreandparent, @NonNull FrameLayout urlCommonDynamicAction,
      @NonNull RecyclerView urlCommonFields, @NonNull FontTextView urlDesc,
      @NonNull View urlDynamicActionLineSeparator, @NonNull ImageView urlFavicon,
      @NonNull FrameLayout urlFaviconFrame, @NonNull AppCompatImageView urlMoreActionImage,
      @NonNull FontTextView urlMoreText, @NonNull FrameLayout urlOverlayThreadReply,
      @NonNull ImageView urlThumbnail, @NonNull FrameLayout urlThumbnailOverlay,
      @NonNull FontTextView urlTitle, @NonNull ConstraintLayout urlcommonparent) {
    this.rootView = rootView;
    this.buttonsView = buttonsView;
    this.curvedCardView = curvedCardView;
    this.domainname = domainname;
    this.msgTimeReadStatusParent = msgTimeReadStatusParent;
    this.msgUrlCommon = msgUrlCommon;
    this.openThreadLayout = openThreadLayout;
    this.replyCountDescription = replyCountDescription;
    this.threadRightArrow = threadRightArrow;
    this.threadunreadbadge = threadunreadbadge;
    this.unfurlImageHolder = unfurlImageHolder;
    this.unreandparent = unreandparent;
    this.urlCommonDynamicAction = urlCommonDynamicAction;
    this.urlCommonFields = urlCommonFields;
    this.urlDesc = urlDesc;
    this.urlDynamicActionLineSeparator = urlDynamicActionLineSeparator;
    this.urlFavicon = urlFavicon;
    this.urlFaviconFrame = urlFaviconFrame;
    this.urlMoreActionImage = urlMoreActionImage;
    this.urlMoreText = urlMoreText;
    this.urlOverlayThreadReply = urlOverlayThreadReply;
    this.urlThumbnail = urlThumbnail;
    this.urlThumbnailOverlay = urlThumbnailOverlay;
    this.urlTitle = urlTitle;
    this.urlcommonparent = urlcommonparent;
  }

  /**
   * Returns the view passed to bind, which is the same LinearLayout as msgUrlCommon.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container and is not attached, so the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static CliqMsgtypeUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws a NullPointerException.
   */
  @NonNull
  public static CliqMsgtypeUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because inflating with true would return parent instead of the layout
    // root. With false, parent still supplies the root's LayoutParams, and the root is attached by
    // the next step only when asked.
    View root = inflater.inflate(R.layout.cliq_msgtype_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before searching, so at a break id holds the id that failed. For example,
   * if buttons_view and curved_card_view are found but domainname is not, the exception names
   * domainname and no later id is checked.
   */
  @NonNull
  public static CliqMsgtypeUrlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttons_view;
      // findChildViewById searches the root's descendants and returns null when none has the id,
      // which each null check below catches.
      RecyclerView buttonsView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsView == null) {
        break missingId;
      }

      id = R.id.curved_card_view;
      CardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
      if (curvedCardView == null) {
        break missingId;
      }

      id = R.id.domainname;
      FontTextView domainname = ViewBindings.findChildViewById(rootView, id);
      if (domainname == null) {
        break missingId;
      }

      id = R.id.msg_time_read_status_parent;
      View msgTimeReadStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusParent == null) {
        break missingId;
      }
      // The found child is handed to CliqMsgTimeReadStatusUnfurlBinding.bind, and the constructor
      // stores the object it returns, not the raw view.
      CliqMsgTimeReadStatusUnfurlBinding binding_msgTimeReadStatusParent = CliqMsgTimeReadStatusUnfurlBinding.bind(msgTimeReadStatusParent);

      // This cast has no check. A root that is not a LinearLayout throws ClassCastException here,
      // before the remaining ids are looked up, even if one of them is also missing.
      LinearLayout msgUrlCommon = (LinearLayout) rootView;

      id = R.id.open_thread_layout;
      RelativeLayout openThreadLayout = ViewBindings.findChildViewById(rootView, id);
      if (openThreadLayout == null) {
        break missingId;
      }

      id = R.id.replyCountDescription;
      FontTextView replyCountDescription = ViewBindings.findChildViewById(rootView, id);
      if (replyCountDescription == null) {
        break missingId;
      }

      id = R.id.thread_right_arrow;
      ImageView threadRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (threadRightArrow == null) {
        break missingId;
      }

      id = R.id.threadunreadbadge;
      TextView threadunreadbadge = ViewBindings.findChildViewById(rootView, id);
      if (threadunreadbadge == null) {
        break missingId;
      }

      id = R.id.unfurl_image_holder;
      CardView unfurlImageHolder = ViewBindings.findChildViewById(rootView, id);
      if (unfurlImageHolder == null) {
        break missingId;
      }

      id = R.id.unreandparent;
      LinearLayout unreandparent = ViewBindings.findChildViewById(rootView, id);
      if (unreandparent == null) {
        break missingId;
      }

      id = R.id.url_common_dynamic_action;
      FrameLayout urlCommonDynamicAction = ViewBindings.findChildViewById(rootView, id);
      if (urlCommonDynamicAction == null) {
        break missingId;
      }

      id = R.id.url_common_fields;
      RecyclerView urlCommonFields = ViewBindings.findChildViewById(rootView, id);
      if (urlCommonFields == null) {
        break missingId;
      }

      id = R.id.url_desc;
      FontTextView urlDesc = ViewBindings.findChildViewById(rootView, id);
      if (urlDesc == null) {
        break missingId;
      }

      id = R.id.url_dynamic_action_line_separator;
      View urlDynamicActionLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (urlDynamicActionLineSeparator == null) {
        break missingId;
      }

      id = R.id.url_favicon;
      ImageView urlFavicon = ViewBindings.findChildViewById(rootView, id);
      if (urlFavicon == null) {
        break missingId;
      }

      id = R.id.url_favicon_frame;
      FrameLayout urlFaviconFrame = ViewBindings.findChildViewById(rootView, id);
      if (urlFaviconFrame == null) {
        break missingId;
      }

      id = R.id.url_more_action_image;
      AppCompatImageView urlMoreActionImage = ViewBindings.findChildViewById(rootView, id);
      if (urlMoreActionImage == null) {
        break missingId;
      }

      id = R.id.url_more_text;
      FontTextView urlMoreText = ViewBindings.findChildViewById(rootView, id);
      if (urlMoreText == null) {
        break missingId;
      }

      id = R.id.url_overlay_thread_reply;
      FrameLayout urlOverlayThreadReply = ViewBindings.findChildViewById(rootView, id);
      if (urlOverlayThreadReply == null) {
        break missingId;
      }

      id = R.id.url_thumbnail;
      ImageView urlThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (urlThumbnail == null) {
        break missingId;
      }

      id = R.id.url_thumbnail_overlay;
      FrameLayout urlThumbnailOverlay = ViewBindings.findChildViewById(rootView, id);
      if (urlThumbnailOverlay == null) {
        break missingId;
      }

      id = R.id.url_title;
      FontTextView urlTitle = ViewBindings.findChildViewById(rootView, id);
      if (urlTitle == null) {
        break missingId;
      }

      id = R.id.urlcommonparent;
      ConstraintLayout urlcommonparent = ViewBindings.findChildViewById(rootView, id);
      if (urlcommonparent == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; rootView is cast again for the
      // private root, so getRoot and msgUrlCommon return one object.
      return new CliqMsgtypeUrlBinding((LinearLayout) rootView, buttonsView, curvedCardView,
          domainname, binding_msgTimeReadStatusParent, msgUrlCommon, openThreadLayout,
          replyCountDescription, threadRightArrow, threadunreadbadge, unfurlImageHolder,
          unreandparent, urlCommonDynamicAction, urlCommonFields, urlDesc,
          urlDynamicActionLineSeparator, urlFavicon, urlFaviconFrame, urlMoreActionImage,
          urlMoreText, urlOverlayThreadReply, urlThumbnail, urlThumbnailOverlay, urlTitle,
          urlcommonparent);
    }
    // Runs only on the break path: getResourceName turns the int id into its full resource name,
    // which is appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
