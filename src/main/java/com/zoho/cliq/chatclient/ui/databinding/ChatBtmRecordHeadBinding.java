/*
 * Binds the chat_btm_record_head layout: a FrameLayout root containing two RelativeLayout
 * containers, a plain View, two image views and three FontTextViews. bind uses the root itself as
 * the chatbottomRecordHead field and looks up the other eight children by ID, throwing as soon as
 * one is missing. Both inflate overloads only build the view tree and then delegate to bind. Every
 * path therefore yields either a binding whose fields are all non-null or an exception.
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

public final class ChatBtmRecordHeadBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the view it receives to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always the same object as rootView, because bind assigns the root to it directly instead of
   * searching for it.
   */
  @NonNull
  public final FrameLayout chatbottomRecordHead;

  @NonNull
  public final RelativeLayout chatbottomRecordParent1;

  @NonNull
  public final FontTextView recordcanceltext;

  @NonNull
  public final ImageView recorddeleteicon;

  /**
   * Declared as a plain View, so callers need a cast to use any subclass-specific methods.
   */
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

  private ChatBtmRecordHeadBinding(@NonNull FrameLayout rootView,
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
  public static ChatBtmRecordHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout parameters generated by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBtmRecordHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A non-null parent only supplies layout parameters, and the
    // explicit addView below does the attaching. Passing attachToParent true with a null parent
    // therefore throws a NullPointerException.
    View root = inflater.inflate(R.layout.chat_btm_record_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBtmRecordHeadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path, with id holding
    // the ID that was being searched.
    missingId: {
      // No null check is needed because this is the view passed in. A non-FrameLayout root throws
      // ClassCastException here before any child lookup.
      FrameLayout chatbottomRecordHead = (FrameLayout) rootView;

      id = R.id.chatbottom_record_parent1;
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

      // The root reaches the constructor twice, as rootView and as chatbottomRecordHead, so both
      // fields refer to one object.
      return new ChatBtmRecordHeadBinding((FrameLayout) rootView, chatbottomRecordHead,
          chatbottomRecordParent1, recordcanceltext, recorddeleteicon, recordicon, recordiconparent,
          recordslidetocanceltext, recordtext, recordtextarrow);
    }
    // Only reached via break. For example, a missing recordtext means the five IDs before it
    // resolved, and the message names recordtext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
