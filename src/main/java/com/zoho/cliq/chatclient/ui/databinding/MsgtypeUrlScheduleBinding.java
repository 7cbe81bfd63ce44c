/*
 * Binds the views of the msgtype_url_schedule layout into one object, so callers reach each child
 * through a typed final field instead of looking it up again. Both inflate methods end in bind,
 * and a caller can also pass an already inflated root straight to bind. bind resolves every child
 * id in a fixed order and wraps the nested time and read-status view in its own
 * MsgTimeReadStatusUnfurlBinding. Only then does it call the private constructor, so an instance
 * exists only when every lookup succeeded. The root LinearLayout is held twice, as the private
 * rootView behind getRoot and as the public msgUrlCommon field.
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

public final class MsgtypeUrlScheduleBinding implements ViewBinding {
  /**
   * Root of the layout; the very same LinearLayout object is also published as msgUrlCommon, so
   * layout changes made through either reference affect both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * As a RecyclerView it shows no items until a caller gives it a layout manager and an adapter;
   * the binding only finds it.
   */
  @NonNull
  public final RecyclerView buttonsView;

  /**
   * Declared as plain View, so any view class placed under close_thread_separator is accepted and
   * only View methods are available without a cast.
   */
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
   * A nested binding object rather than a view; reach the children of that included layout through
   * its own fields.
   */
  @NonNull
  public final MsgTimeReadStatusUnfurlBinding msgTimeReadStatusParent;

  /**
   * Not a looked-up child: bind stores the root itself here, so this is identical to getRoot().
   */
  @NonNull
  public final LinearLayout msgUrlCommon;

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

  /**
   * Same rule as buttonsView: nothing is listed until a caller supplies a layout manager and an
   * adapter.
   */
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

  /**
   * Private, so bind is the only path to an instance and every argument has already been checked
   * non-null there; the constructor itself only assigns. The first and eleventh arguments receive
   * the same root object.
   */
  private MsgtypeUrlScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView buttonsView, @NonNull View closeThreadSeparator,
      @NonNull CardView curvedCardView, @NonNull ConstraintLayout domainParent,
      @NonNull FontTextView domainname, @NonNull TextView extensionDetails,
      @NonNull ConstraintLayout iconTitleParent, @NonNull ImageView imagePreview,
      @NonNull MsgTimeReadStatusUnfurlBinding msgTimeReadStatusParent,
      @NonNull LinearLayout msgUrlCommon, @NonNull RelativeLayout openThreadLayout,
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the object bind received, narrowed to LinearLayout through the covariant return of
    // the ViewBinding method.
    return rootView;
  }

  @NonNull
  public static MsgtypeUrlScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no LayoutParams for the root, so whoever later adds
    // the root to a container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgtypeUrlScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root itself, which bind
    // needs, instead of the parent; a non-null parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.msgtype_url_schedule, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true requires a non-null parent
    // even though the parameter is marked @Nullable.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so when a child is missing the root is already in
    // parent at the moment the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static MsgtypeUrlScheduleBinding bind(@NonNull View rootView) {
    // Every required child is looked up in order; the first missing one is reported by its id.
    int id;
    // The labelled block gives every failed lookup one exit that skips the return; id still holds
    // the value that failed, e.g. when url_desc is absent id equals R.id.url_desc on exit and the
    // message names that resource.
    missingId: {
      id = R.id.buttons_view;
      // findChildViewById is generic, so the target type comes from this declaration; a view of
      // another class under the same id fails with ClassCastException here instead of producing
      // null.
      RecyclerView buttonsView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsView == null) {
        break missingId;
      }

      id = R.id.close_thread_separator;
      // Typed as View, so this check only tests that the id exists, not what kind of view holds
      // it.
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
      // Fetched as a plain View because its children are bound next by
      // MsgTimeReadStatusUnfurlBinding.bind; no exception from that call is caught here.
      View msgTimeReadStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusParent == null) {
        break missingId;
      }
      MsgTimeReadStatusUnfurlBinding binding_msgTimeReadStatusParent = MsgTimeReadStatusUnfurlBinding.bind(msgTimeReadStatusParent);

      // The root needs no lookup and no null check, but the cast throws ClassCastException if bind
      // is given a root that is not a LinearLayout.
      LinearLayout msgUrlCommon = (LinearLayout) rootView;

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

      // This id is spelled in camel case, unlike its neighbours, so the field keeps that same
      // spelling.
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
      // Last lookup: the constructor below runs only after all thirty-two lookups succeeded.
      ConstraintLayout urlcommonparent = ViewBindings.findChildViewById(rootView, id);
      if (urlcommonparent == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; many share a type, such as the
      // eight FontTextView values, so swapping two of them would still compile but bind the wrong
      // views. msgUrlCommon appears twice, as root and as the public field.
      return new MsgtypeUrlScheduleBinding(msgUrlCommon, buttonsView, closeThreadSeparator,
          curvedCardView, domainParent, domainname, extensionDetails, iconTitleParent, imagePreview,
          binding_msgTimeReadStatusParent, msgUrlCommon, openThreadLayout, replyCloseThreadIcon,
          replyClosedThreadText, replyCountDescription, threadRightArrow, threadunreadbadge,
          thumbnailBrokenImage, unfurlImageHolder, unfurlImageHolderOuter, unreadparent,
          urlCommonDynamicAction, urlCommonFields, urlDesc, urlDynamicActionLineSeparator,
          urlFavicon, urlFaviconFrame, urlMoreActionImage, urlMoreText, urlSeparatorLine,
          urlThumbnail, urlThumbnailOverlay, urlTitle, urlcommonparent);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name and throws Resources.NotFoundException if the id is not known to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind on every normal exit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
