/*
 * Holds typed references to the views of the cliq_chat_btm_record_head layout so callers can reach
 * them without doing their own lookups. Instances come only from bind, because the constructor is
 * private. Both inflate overloads inflate the layout and pass its root to bind. bind finds each
 * required child by id under the root and throws a NullPointerException naming the first one that
 * is absent, so a returned binding never has a null field. The root FrameLayout is stored twice,
 * as rootView and as chatbottomRecordHead.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqChatBtmRecordHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout chatbottomRecordHead;

  @NonNull
  public final RelativeLayout chatbottomRecordParent1;

  @NonNull
  public final FontTextView recordcanceltext;

  @NonNull
  public final ImageView recorddeleteicon;

  @NonNull
  public final View recordicon;

  @NonNull
  public final RelativeLayout recordiconparent;

  @NonNull
  public final FontTextView recordslidetocanceltext;

  @NonNull
  public final FontTextView recordtext;

  @NonNull
  public final ImageView recordtextarrow;

  /**
   * Only stores views that bind has already checked for null; it does no lookup of its own.
   */
  private CliqChatBtmRecordHeadBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout chatbottomRecordHead,
      @NonNull RelativeLayout chatbottomRecordParent1, @NonNull FontTextView recordcanceltext,
      @NonNull ImageView recorddeleteicon, @NonNull View recordicon,
      @NonNull RelativeLayout recordiconparent, @NonNull FontTextView recordslidetocanceltext,
      @NonNull FontTextView recordtext, @NonNull ImageView recordtextarrow) {
    this.rootView = rootView;
    this.chatbottomRecordHead = chatbottomRecordHead;
    this.chatbottomRecordParent1 = chatbottomRecordParent1;
    this.recordcanceltext = recordcanceltext;
    this.recorddeleteicon = recorddeleteicon;
    this.recordicon = recordicon;
    this.recordiconparent = recordiconparent;
    this.recordslidetocanceltext = recordslidetocanceltext;
    this.recordtext = recordtext;
    this.recordtextarrow = recordtextarrow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqChatBtmRecordHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqChatBtmRecordHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding the view by hand lets the parent supply layout params while
    // the layout's own root is still what gets bound. If attachToParent is true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.cliq_chat_btm_record_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqChatBtmRecordHeadBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The root is this view itself. findChildViewById searches only the root's children and
      // their subtrees, so the root's own id would not be found there. The cast throws
      // ClassCastException if the layout's root is not a FrameLayout.
      FrameLayout chatbottomRecordHead = (FrameLayout) rootView;

      id = R.id.chatbottom_record_parent1;
      // The first match in the subtree is cast on assignment, so a view of another type under this
      // id throws ClassCastException instead of reaching the break.
      RelativeLayout chatbottomRecordParent1 = ViewBindings.findChildViewById(rootView, id);
      if (chatbottomRecordParent1 == null) {
        break missingId;
      }

      id = R.id.recordcanceltext;
      FontTextView recordcanceltext = ViewBindings.findChildViewById(rootView, id);
      if (recordcanceltext == null) {
        break missingId;
      }

      id = R.id.recorddeleteicon;
      ImageView recorddeleteicon = ViewBindings.findChildViewById(rootView, id);
      if (recorddeleteicon == null) {
        break missingId;
      }

      id = R.id.recordicon;
      View recordicon = ViewBindings.findChildViewById(rootView, id);
      if (recordicon == null) {
        break missingId;
      }

      id = R.id.recordiconparent;
      RelativeLayout recordiconparent = ViewBindings.findChildViewById(rootView, id);
      if (recordiconparent == null) {
        break missingId;
      }

      id = R.id.recordslidetocanceltext;
      FontTextView recordslidetocanceltext = ViewBindings.findChildViewById(rootView, id);
      if (recordslidetocanceltext == null) {
        break missingId;
      }

      id = R.id.recordtext;
      FontTextView recordtext = ViewBindings.findChildViewById(rootView, id);
      if (recordtext == null) {
        break missingId;
      }

      id = R.id.recordtextarrow;
      ImageView recordtextarrow = ViewBindings.findChildViewById(rootView, id);
      if (recordtextarrow == null) {
        break missingId;
      }

      return new CliqChatBtmRecordHeadBinding((FrameLayout) rootView, chatbottomRecordHead,
          chatbottomRecordParent1, recordcanceltext, recorddeleteicon, recordicon, recordiconparent,
          recordslidetocanceltext, recordtext, recordtextarrow);
    }
    // Reached only through a break, so id holds the lookup that failed. For example, if
    // recordcanceltext is absent, chatbottom_record_parent1 passes and the second lookup breaks.
    // The message then ends with that id's resource name in package:id/recordcanceltext form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
