/*
 * Holds typed references to the views of the msgtype_url_htmlmedia layout, whose root is a
 * LinearLayout. It follows the same path as the URL message binding: inflate builds the tree, bind
 * finds each required child by id, and the private constructor stores the results. The
 * msg_time_read_status_parent view is wrapped in a nested MsgTimeReadStatusImgBinding. Every
 * lookup must succeed, or bind throws a NullPointerException naming the first absent id in lookup
 * order.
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

public final class MsgtypeUrlHtmlmediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView buttonsView;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final FontTextView domainname;

  /**
   * Stores the nested binding made from the msg_time_read_status_parent view, not the view itself.
   */
  @NonNull
  public final MsgTimeReadStatusImgBinding msgTimeReadStatusParent;

  @NonNull
  public final View threadSplitLine;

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
   * Only bind calls this, once all lookups have succeeded. Arguments must follow this parameter
   * order, since the two RelativeLayout parameters and the two FontTextView parameters could be
   * swapped without a compile error.
   */
  private MsgtypeUrlHtmlmediaBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView buttonsView, @NonNull CardView curvedCardView,
      @NonNull FontTextView domainname, @NonNull MsgTimeReadStatusImgBinding msgTimeReadStatusParent,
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

  @NonNull
  public static MsgtypeUrlHtmlmediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgtypeUrlHtmlmediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root; attaching happens on the
    // next lines. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.msgtype_url_htmlmedia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgtypeUrlHtmlmediaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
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
      // Only its presence is checked; the nested bind on the next line resolves its children.
      View msgTimeReadStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusParent == null) {
        break missingId;
      }
      MsgTimeReadStatusImgBinding binding_msgTimeReadStatusParent = MsgTimeReadStatusImgBinding.bind(msgTimeReadStatusParent);

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      // Found among the root's descendants, so this id must sit on a child view rather than on the
      // root.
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

      // Reached only when every lookup has found its view; rootView is cast here and nowhere
      // earlier.
      return new MsgtypeUrlHtmlmediaBinding((LinearLayout) rootView, buttonsView, curvedCardView,
          domainname, binding_msgTimeReadStatusParent, threadSplitLine, urlHtmlMediaParent,
          urlHtmlMediaThumb, urlHtmlMediaThumbholder, urlPlayview, urlTitle);
    }
    // id still holds the lookup that failed, and getResourceName gives its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
