/*
 * Holds typed references to the views of the msgtype_url layout, whose root is a RelativeLayout,
 * so callers need no findViewById calls of their own. Both inflate methods build the tree from
 * that layout and pass its root to bind. bind finds each child by id, wraps the
 * msg_time_read_status_parent view in a nested MsgTimeReadStatusUnfurlBinding, and passes
 * everything to the private constructor, which only bind calls. A binding is returned only after
 * every lookup has succeeded; the first absent id ends bind with a NullPointerException naming it.
 * All fields are final, so one instance always describes one fixed view tree.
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

public final class MsgtypeUrlBinding implements ViewBinding {
  /**
   * Same object as msgUrlCommon, because bind passes the cast root for both parameters; it is
   * exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView buttonsView;

  @NonNull
  public final View closeThreadSeparator;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final ConstraintLayout domainParent;

  @NonNull
  public final FontTextView domainname;

  @NonNull
  public final TextView extensionDetails;

  @NonNull
  public final ConstraintLayout iconTitleParent;

  @NonNull
  public final ImageView imagePreview;

  /**
   * Holds the nested binding built from the msg_time_read_status_parent view, not that view
   * itself, so that view's children are reached through this object.
   */
  @NonNull
  public final MsgTimeReadStatusUnfurlBinding msgTimeReadStatusParent;

  /**
   * This is the layout's root view, not a child: bind fills it by casting rootView, so it is the
   * same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout msgUrlCommon;

  @NonNull
  public final RelativeLayout openThreadLayout;

  @NonNull
  public final AppCompatImageView replyCloseThreadIcon;

  @NonNull
  public final FontTextView replyClosedThreadText;

  @NonNull
  public final FontTextView replyCountDescription;

  @NonNull
  public final ImageView threadRightArrow;

  @NonNull
  public final TextView threadunreadbadge;

  @NonNull
  public final ImageView thumbnailBrokenImage;

  @NonNull
  public final CardView unfurlImageHolder;

  @NonNull
  public final CardView unfurlImageHolderOuter;

  @NonNull
  public final LinearLayout unreadparent;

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
  public final LinearLayout urlFaviconFrame;

  @NonNull
  public final AppCompatImageView urlMoreActionImage;

  @NonNull
  public final FontTextView urlMoreText;

  @NonNull
  public final View urlSeparatorLine;

  @NonNull
  public final ImageView urlThumbnail;

  @NonNull
  public final FrameLayout urlThumbnailOverlay;

  @NonNull
  public final FontTextView urlTitle;

  @NonNull
  public final ConstraintLayout urlcommonparent;

  private MsgtypeUrlBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView buttonsView,
      @NonNull View closeThreadSeparator, @NonNull CardView curvedCardView,
      @NonNull ConstraintLayout domainParent, @NonNull FontTextView domainname,
      @NonNull TextView extensionDetails, @NonNull ConstraintLayout iconTitleParent,
      @NonNull ImageView imagePreview, @NonNull MsgTimeReadStatusUnfurlBinding msgTimeReadStatusParent,
      @NonNull RelativeLayout msgUrlCommon, @NonNull RelativeLayout openThreadLayout,
      @NonNull AppCompatImageView replyCloseThreadIcon,
      @NonNull FontTextView replyClosedThreadText, @NonNull FontTextView replyCountDescription,
      @NonNull ImageView threadRightArrow, @NonNull TextView threadunreadbadge,
      @NonNull ImageView thumbnailBrokenImage, @NonNull CardView unfurlImageHolder,
      @NonNull CardView unfurlImageHolderOuter, @NonNull LinearLayout unreadparent,
      @NonNull FrameLayout urlCommonDynamicAction, @NonNull RecyclerView urlCommonFields,
      @NonNull FontTextView urlDesc, @NonNull View urlDynamicActionLineSeparator,
      @NonNull ImageView urlFavicon, @NonNull LinearLayout urlFaviconFrame,
      @NonNull AppCompatImageView urlMoreActionImage, @NonNull FontTextView urlMoreText,
      @NonNull View urlSeparatorLine, @NonNull ImageView urlThumbnail,
      @NonNull FrameLayout urlThumbnailOverlay, @NonNull FontTextView urlTitle,
      @NonNull ConstraintLayout urlcommonparent) {
    this.rootView = rootView;
    this.buttonsView = buttonsView;
    this.closeThreadSeparator = closeThreadSeparator;
    this.curvedCardView = curvedCardView;
    this.domainParent = domainParent;
    this.domainname = domainname;
    this.extensionDetails = extensionDetails;
    this.iconTitleParent = iconTitleParent;
    this.imagePreview = imagePreview;
    this.msgTimeReadStatusParent = msgTimeReadStatusParent;
    this.msgUrlCommon = msgUrlCommon;
    this.openThreadLayout = openThreadLayout;
    this.replyCloseThreadIcon = replyCloseThreadIcon;
    this.replyClosedThreadText = replyClosedThreadText;
    this.replyCountDescription = replyCountDescription;
    this.threadRightArrow = threadRightArrow;
    this.threadunreadbadge = threadunreadbadge;
    this.thumbnailBrokenImage = thumbnailBrokenImage;
    this.unfurlImageHolder = unfurlImageHolder;
    this.unfurlImageHolderOuter = unfurlImageHolderOuter;
    this.unreadparent = unreadparent;
    this.urlCommonDynamicAction = urlCommonDynamicAction;
    this.urlCommonFields = urlCommonFields;
    this.urlDesc = urlDesc;
    this.urlDynamicActionLineSeparator = urlDynamicActionLineSeparator;
    this.urlFavicon = urlFavicon;
    this.urlFaviconFrame = urlFaviconFrame;
    this.urlMoreActionImage = urlMoreActionImage;
    this.urlMoreText = urlMoreText;
    this.urlSeparatorLine = urlSeparatorLine;
    this.urlThumbnail = urlThumbnail;
    this.urlThumbnailOverlay = urlThumbnailOverlay;
    this.urlTitle = urlTitle;
    this.urlcommonparent = urlcommonparent;
  }

  /**
   * Overrides ViewBinding's getRoot with the narrower RelativeLayout return type, so callers get
   * the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is attached to nothing and gets no layout params
   * from a container; the caller has to add it somewhere itself.
   */
  @NonNull
  public static MsgtypeUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static MsgtypeUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so LayoutInflater returns the
    // layout's own root rather than the parent, and bind can cast it. A non-null parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.msgtype_url, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the returned root the layout's root view. It also means
      // the root stays in parent if the bind below throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Makes a binding over a tree that is already inflated. rootView must be a RelativeLayout
   * containing every required id; otherwise the root cast throws ClassCastException or a failed
   * lookup throws NullPointerException.
   */
  @NonNull
  public static MsgtypeUrlBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Lookups run in this fixed order, so the reported id depends on it. For example, if url_desc
    // and url_title are both absent, the break at url_desc comes first and the message names
    // url_desc.
    missingId: {
      id = R.id.buttons_view;
      // findChildViewById returns null when no descendant has the id. Its result type comes from
      // the assignment, so a view of another class under this id fails with ClassCastException
      // instead of breaking out.
      RecyclerView buttonsView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsView == null) {
        break missingId;
      }

      id = R.id.close_thread_separator;
      View closeThreadSeparator = ViewBindings.findChildViewById(rootView, id);
      if (closeThreadSeparator == null) {
        break missingId;
      }

      id = R.id.curved_card_view;
      CardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
      if (curvedCardView == null) {
        break missingId;
      }

      id = R.id.domain_parent;
      ConstraintLayout domainParent = ViewBindings.findChildViewById(rootView, id);
      if (domainParent == null) {
        break missingId;
      }

      id = R.id.domainname;
      FontTextView domainname = ViewBindings.findChildViewById(rootView, id);
      if (domainname == null) {
        break missingId;
      }

      id = R.id.extension_details;
      TextView extensionDetails = ViewBindings.findChildViewById(rootView, id);
      if (extensionDetails == null) {
        break missingId;
      }

      id = R.id.icon_title_parent;
      ConstraintLayout iconTitleParent = ViewBindings.findChildViewById(rootView, id);
      if (iconTitleParent == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.msg_time_read_status_parent;
      // Fetched as a plain View because only its presence is checked here; its typed children come
      // from the nested bind below.
      View msgTimeReadStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusParent == null) {
        break missingId;
      }
      // The nested binding, not the raw view, is what goes to the constructor. The nested bind
      // runs before the remaining lookups, so anything it throws surfaces before later ids are
      // checked.
      MsgTimeReadStatusUnfurlBinding binding_msgTimeReadStatusParent = MsgTimeReadStatusUnfurlBinding.bind(msgTimeReadStatusParent);

      // msgUrlCommon is the root itself, so it is taken by casting instead of by a lookup. A root
      // that is not a RelativeLayout fails here, after the nine lookups above have passed.
      RelativeLayout msgUrlCommon = (RelativeLayout) rootView;

      id = R.id.open_thread_layout;
      RelativeLayout openThreadLayout = ViewBindings.findChildViewById(rootView, id);
      if (openThreadLayout == null) {
        break missingId;
      }

      id = R.id.reply_close_thread_icon;
      AppCompatImageView replyCloseThreadIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyCloseThreadIcon == null) {
        break missingId;
      }

      id = R.id.reply_closed_thread_text;
      FontTextView replyClosedThreadText = ViewBindings.findChildViewById(rootView, id);
      if (replyClosedThreadText == null) {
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

      id = R.id.thumbnail_broken_image;
      ImageView thumbnailBrokenImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailBrokenImage == null) {
        break missingId;
      }

      id = R.id.unfurl_image_holder;
      CardView unfurlImageHolder = ViewBindings.findChildViewById(rootView, id);
      if (unfurlImageHolder == null) {
        break missingId;
      }

      id = R.id.unfurl_image_holder_outer;
      CardView unfurlImageHolderOuter = ViewBindings.findChildViewById(rootView, id);
      if (unfurlImageHolderOuter == null) {
        break missingId;
      }

      id = R.id.unreadparent;
      LinearLayout unreadparent = ViewBindings.findChildViewById(rootView, id);
      if (unreadparent == null) {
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
      LinearLayout urlFaviconFrame = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.url_separator_line;
      View urlSeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (urlSeparatorLine == null) {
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

      // Reached only when every lookup has found its view. rootView is cast again and passed as
      // the private root, alongside msgUrlCommon, which holds the same object.
      return new MsgtypeUrlBinding((RelativeLayout) rootView, buttonsView, closeThreadSeparator,
          curvedCardView, domainParent, domainname, extensionDetails, iconTitleParent, imagePreview,
          binding_msgTimeReadStatusParent, msgUrlCommon, openThreadLayout, replyCloseThreadIcon,
          replyClosedThreadText, replyCountDescription, threadRightArrow, threadunreadbadge,
          thumbnailBrokenImage, unfurlImageHolder, unfurlImageHolderOuter, unreadparent,
          urlCommonDynamicAction, urlCommonFields, urlDesc, urlDynamicActionLineSeparator,
          urlFavicon, urlFaviconFrame, urlMoreActionImage, urlMoreText, urlSeparatorLine,
          urlThumbnail, urlThumbnailOverlay, urlTitle, urlcommonparent);
    }
    // Reached only through a break, so id holds the missing id. getResourceName turns the int into
    // its package:type/name form, for example ending in id/url_title.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: the caller gets either every view or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
