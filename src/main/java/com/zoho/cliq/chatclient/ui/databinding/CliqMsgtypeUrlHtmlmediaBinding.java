/*
 * Binds the view tree of R.layout.cliq_msgtype_url_htmlmedia to typed fields. The inflate
 * overloads build the tree and pass it to bind, which finds each required child in a fixed order,
 * wraps msg_time_read_status_parent in a CliqMsgTimeReadStatusImgBinding, and calls the private
 * constructor. The first id it cannot find is reported in a thrown NullPointerException.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqMsgtypeUrlHtmlmediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView buttonsView;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final FontTextView domainname;

  /**
   * Nested binding over the status subtree; the subtree's children are reached through this
   * object.
   */
  @NonNull
  public final CliqMsgTimeReadStatusImgBinding msgTimeReadStatusParent;

  @NonNull
  public final View threadSplitLine;

  /**
   * Found among the root's descendants by id, unlike the other two bindings here, whose root
   * doubles as a public field.
   */
  @NonNull
  public final LinearLayout urlHtmlMediaParent;

  @NonNull
  public final ImageView urlHtmlMediaThumb;

  @NonNull
  public final RelativeLayout urlHtmlMediaThumbholder;

  @NonNull
  public final RelativeLayout urlPlayview;

  @NonNull
  public final FontTextView urlTitle;

  /**
   * Private, so only bind builds instances, after each lookup has been checked non-null.
   */
  private CliqMsgtypeUrlHtmlmediaBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView buttonsView, @NonNull CardView curvedCardView,
      @NonNull FontTextView domainname,
      @NonNull CliqMsgTimeReadStatusImgBinding msgTimeReadStatusParent,
      @NonNull View threadSplitLine, @NonNull LinearLayout urlHtmlMediaParent,
      @NonNull ImageView urlHtmlMediaThumb, @NonNull RelativeLayout urlHtmlMediaThumbholder,
      @NonNull RelativeLayout urlPlayview, @NonNull FontTextView urlTitle) {
    this.rootView = rootView;
    this.buttonsView = buttonsView;
    this.curvedCardView = curvedCardView;
    this.domainname = domainname;
    this.msgTimeReadStatusParent = msgTimeReadStatusParent;
    this.threadSplitLine = threadSplitLine;
    this.urlHtmlMediaParent = urlHtmlMediaParent;
    this.urlHtmlMediaThumb = urlHtmlMediaThumb;
    this.urlHtmlMediaThumbholder = urlHtmlMediaThumbholder;
    this.urlPlayview = urlPlayview;
    this.urlTitle = urlTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the caller must attach getRoot() itself.
   */
  @NonNull
  public static CliqMsgtypeUrlHtmlmediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true makes parent.addView throw a NullPointerException.
   */
  @NonNull
  public static CliqMsgtypeUrlHtmlmediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root, not parent, while parent still provides
    // LayoutParams.
    View root = inflater.inflate(R.layout.cliq_msgtype_url_htmlmedia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if url_html_media_thumb is absent, id still holds that value at the break, so the
   * message names it and the remaining lookups are skipped.
   */
  @NonNull
  public static CliqMsgtypeUrlHtmlmediaBinding bind(@NonNull View rootView) {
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

      id = R.id.msg_time_read_status_parent;
      View msgTimeReadStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusParent == null) {
        break missingId;
      }
      // The constructor stores this returned binding, not the raw child view.
      CliqMsgTimeReadStatusImgBinding binding_msgTimeReadStatusParent = CliqMsgTimeReadStatusImgBinding.bind(msgTimeReadStatusParent);

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      id = R.id.url_html_media_parent;
      LinearLayout urlHtmlMediaParent = ViewBindings.findChildViewById(rootView, id);
      if (urlHtmlMediaParent == null) {
        break missingId;
      }

      id = R.id.url_html_media_thumb;
      ImageView urlHtmlMediaThumb = ViewBindings.findChildViewById(rootView, id);
      if (urlHtmlMediaThumb == null) {
        break missingId;
      }

      id = R.id.url_html_media_thumbholder;
      RelativeLayout urlHtmlMediaThumbholder = ViewBindings.findChildViewById(rootView, id);
      if (urlHtmlMediaThumbholder == null) {
        break missingId;
      }

      id = R.id.url_playview;
      RelativeLayout urlPlayview = ViewBindings.findChildViewById(rootView, id);
      if (urlPlayview == null) {
        break missingId;
      }

      id = R.id.url_title;
      FontTextView urlTitle = ViewBindings.findChildViewById(rootView, id);
      if (urlTitle == null) {
        break missingId;
      }

      // The only LinearLayout cast in this method: a root of another type that has every child
      // throws ClassCastException here instead of returning.
      return new CliqMsgtypeUrlHtmlmediaBinding((LinearLayout) rootView, buttonsView, curvedCardView,
          domainname, binding_msgTimeReadStatusParent, threadSplitLine, urlHtmlMediaParent,
          urlHtmlMediaThumb, urlHtmlMediaThumbholder, urlPlayview, urlTitle);
    }
    // Runs only after a break; getResourceName turns the failing int id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
