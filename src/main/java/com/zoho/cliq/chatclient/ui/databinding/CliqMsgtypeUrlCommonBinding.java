/*
 * Binds the view tree of R.layout.cliq_msgtype_url_common to typed fields so callers need no
 * repeated id lookups. Both inflate overloads build the tree and call bind. bind finds each
 * required child in a fixed order, wraps two subtrees in nested bindings of different types, and
 * builds the instance through the private constructor. It throws a NullPointerException naming the
 * first id it cannot find. The root must be a LinearLayout and serves as both getRoot and
 * msgUrlCommon.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.DiagonalFrameLayout;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * Fields are final and set only in the constructor, so an instance always reflects the single tree
 * passed to bind.
 */
public final class CliqMsgtypeUrlCommonBinding implements ViewBinding {
  /**
   * Same object as msgUrlCommon; exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView buttonsView;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final FontTextView domainname;

  @NonNull
  public final LinearLayout endViewParent;

  /**
   * Nested binding of type CliqMsgTimeReadStatusBinding, distinct from the
   * CliqMsgTimeReadStatusUnfurlBinding held by msgTimeReadStatusParent; each wraps its own child
   * subtree.
   */
  @NonNull
  public final CliqMsgTimeReadStatusBinding msgTimeReadStatusExtraParent;

  @NonNull
  public final CliqMsgTimeReadStatusUnfurlBinding msgTimeReadStatusParent;

  /**
   * The root itself, assigned by a cast in bind rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout msgUrlCommon;

  @NonNull
  public final View threadSplitLine;

  /**
   * Typed as ImageView in this layout, so code shared with CliqMsgtypeUrlBinding, where the same
   * id is a FrameLayout, cannot treat the field uniformly.
   */
  @NonNull
  public final ImageView urlCommonDynamicAction;

  @NonNull
  public final RecyclerView urlCommonFields;

  @NonNull
  public final FontTextView urlDesc;

  @NonNull
  public final ImageView urlFavicon;

  @NonNull
  public final ImageView urlThumbnail;

  @NonNull
  public final DiagonalFrameLayout urlThumbnailHolder;

  @NonNull
  public final FontTextView urlTitle;

  @NonNull
  public final LinearLayout urlcommonparent;

  /**
   * Private, so instances come only from bind after all null checks have passed.
   */
  private CliqMsgtypeUrlCommonBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView buttonsView, @NonNull CardView curvedCardView,
      @NonNull FontTextView domainname, @NonNull LinearLayout endViewParent,
      @NonNull CliqMsgTimeReadStatusBinding msgTimeReadStatusExtraParent,
      @NonNull CliqMsgTimeReadStatusUnfurlBinding msgTimeReadStatusParent,
      @NonNull LinearLayout msgUrlCommon, @NonNull View threadSplitLine,
      @NonNull ImageView urlCommonDynamicAction, @NonNull RecyclerView urlCommonFields,
      @NonNull FontTextView urlDesc, @NonNull ImageView urlFavicon, @NonNull ImageView urlThumbnail,
      @NonNull DiagonalFrameLayout urlThumbnailHolder, @NonNull FontTextView urlTitle,
      @NonNull LinearLayout urlcommonparent) {
    this.rootView = rootView;
    this.buttonsView = buttonsView;
    this.curvedCardView = curvedCardView;
    this.domainname = domainname;
    this.endViewParent = endViewParent;
    this.msgTimeReadStatusExtraParent = msgTimeReadStatusExtraParent;
    this.msgTimeReadStatusParent = msgTimeReadStatusParent;
    this.msgUrlCommon = msgUrlCommon;
    this.threadSplitLine = threadSplitLine;
    this.urlCommonDynamicAction = urlCommonDynamicAction;
    this.urlCommonFields = urlCommonFields;
    this.urlDesc = urlDesc;
    this.urlFavicon = urlFavicon;
    this.urlThumbnail = urlThumbnail;
    this.urlThumbnailHolder = urlThumbnailHolder;
    this.urlTitle = urlTitle;
    this.urlcommonparent = urlcommonparent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the returned root is unattached and has no container LayoutParams.
   */
  @NonNull
  public static CliqMsgtypeUrlCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView would otherwise throw a
   * NullPointerException.
   */
  @NonNull
  public static CliqMsgtypeUrlCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the call returns the layout root rather than parent, while parent still
    // supplies the root's LayoutParams; attaching is done separately below.
    View root = inflater.inflate(R.layout.cliq_msgtype_url_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before every search, so after a break it names the first failure. For
   * example, if end_view_parent is absent, the message names it and the status subtrees are never
   * bound.
   */
  @NonNull
  public static CliqMsgtypeUrlCommonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttons_view;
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

      id = R.id.end_view_parent;
      LinearLayout endViewParent = ViewBindings.findChildViewById(rootView, id);
      if (endViewParent == null) {
        break missingId;
      }

      id = R.id.msg_time_read_status_extra_parent;
      View msgTimeReadStatusExtraParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusExtraParent == null) {
        break missingId;
      }
      // Binding the first status subtree happens before the second id is even looked up, so a
      // missing msg_time_read_status_parent still fails after this nested bind has run.
      CliqMsgTimeReadStatusBinding binding_msgTimeReadStatusExtraParent = CliqMsgTimeReadStatusBinding.bind(msgTimeReadStatusExtraParent);

      id = R.id.msg_time_read_status_parent;
      View msgTimeReadStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusParent == null) {
        break missingId;
      }
      // Wrapped in CliqMsgTimeReadStatusUnfurlBinding, the same type used for this id in
      // CliqMsgtypeUrlBinding.
      CliqMsgTimeReadStatusUnfurlBinding binding_msgTimeReadStatusParent = CliqMsgTimeReadStatusUnfurlBinding.bind(msgTimeReadStatusParent);

      // An unchecked cast: a root that is not a LinearLayout throws ClassCastException here,
      // before thread_split_line and later ids are checked.
      LinearLayout msgUrlCommon = (LinearLayout) rootView;

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      id = R.id.url_common_dynamic_action;
      ImageView urlCommonDynamicAction = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.url_favicon;
      ImageView urlFavicon = ViewBindings.findChildViewById(rootView, id);
      if (urlFavicon == null) {
        break missingId;
      }

      id = R.id.url_thumbnail;
      ImageView urlThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (urlThumbnail == null) {
        break missingId;
      }

      id = R.id.url_thumbnail_holder;
      DiagonalFrameLayout urlThumbnailHolder = ViewBindings.findChildViewById(rootView, id);
      if (urlThumbnailHolder == null) {
        break missingId;
      }

      id = R.id.url_title;
      FontTextView urlTitle = ViewBindings.findChildViewById(rootView, id);
      if (urlTitle == null) {
        break missingId;
      }

      id = R.id.urlcommonparent;
      LinearLayout urlcommonparent = ViewBindings.findChildViewById(rootView, id);
      if (urlcommonparent == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again, so the private root and
      // msgUrlCommon share one object.
      return new CliqMsgtypeUrlCommonBinding((LinearLayout) rootView, buttonsView, curvedCardView,
          domainname, endViewParent, binding_msgTimeReadStatusExtraParent,
          binding_msgTimeReadStatusParent, msgUrlCommon, threadSplitLine, urlCommonDynamicAction,
          urlCommonFields, urlDesc, urlFavicon, urlThumbnail, urlThumbnailHolder, urlTitle,
          urlcommonparent);
    }
    // Only the break path reaches this point; the failing int id is turned into its resource name
    // and appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
