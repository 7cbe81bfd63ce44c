/*
 * Binds the msgtype_text layout, rooted at a RelativeLayout, to five view fields: four are found
 * by id under the root, and msgTextView is the root itself. inflate builds the tree, and bind
 * checks each lookup in order, throwing a NullPointerException that names the first missing view.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class MsgtypeTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout chatwindoweditparent;

  @NonNull
  public final FontTextView chatwindowedittext;

  @NonNull
  public final FontTextView msgText;

  /**
   * The same RelativeLayout as the private rootView; bind assigns the root here instead of
   * searching for an id.
   */
  @NonNull
  public final RelativeLayout msgTextView;

  @NonNull
  public final View seperator;

  private MsgtypeTextBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout chatwindoweditparent, @NonNull FontTextView chatwindowedittext,
      @NonNull FontTextView msgText, @NonNull RelativeLayout msgTextView, @NonNull View seperator) {
    this.rootView = rootView;
    this.chatwindoweditparent = chatwindoweditparent;
    this.chatwindowedittext = chatwindowedittext;
    this.msgText = msgText;
    this.msgTextView = msgTextView;
    this.seperator = seperator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgtypeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgtypeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root for bind; with attachToParent true,
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.msgtype_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgtypeTextBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.chatwindoweditparent;
      LinearLayout chatwindoweditparent = ViewBindings.findChildViewById(rootView, id);
      if (chatwindoweditparent == null) {
        break missingId;
      }

      id = R.id.chatwindowedittext;
      FontTextView chatwindowedittext = ViewBindings.findChildViewById(rootView, id);
      if (chatwindowedittext == null) {
        break missingId;
      }

      id = R.id.msg_text;
      FontTextView msgText = ViewBindings.findChildViewById(rootView, id);
      if (msgText == null) {
        break missingId;
      }

      // This step sits between lookups but sets no id, so a failed cast here surfaces as
      // ClassCastException, not as a missing-view error.
      RelativeLayout msgTextView = (RelativeLayout) rootView;

      // Looked up last; if only seperator is absent, the first three lookups succeed and the
      // message names seperator's resource.
      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      return new MsgtypeTextBinding((RelativeLayout) rootView, chatwindoweditparent,
          chatwindowedittext, msgText, msgTextView, seperator);
    }
    // id holds the last id assigned before the break, which is always the failing lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
