/*
 * Binds the chat-mute dialog. It exposes a title, cancel and OK text views, and five duration
 * choices (1 hour, 8 hours, 1 day, 1 week, forever), each a LinearLayout row paired with a
 * RadioButton. The inflate methods create the tree and hand it to bind, which fills all thirteen
 * child fields in a fixed order and throws on the first missing id. The binding keeps no selection
 * state of its own; which option is checked is read or changed through the RadioButton fields.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class DialogChatMuteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView dialogMuteCancel;

  @NonNull
  public final FontTextView dialogMuteOk;

  @NonNull
  public final FontTextView dialogMuteTitle;

  /**
   * Each option exposes both its RadioButton and its row, so callers can react to a tap on either.
   * Any grouping of the five buttons is done by callers or the layout, since this class links none
   * of them.
   */
  @NonNull
  public final RadioButton mute1dayBtn;

  @NonNull
  public final LinearLayout mute1dayParent;

  @NonNull
  public final RadioButton mute1hrBtn;

  @NonNull
  public final LinearLayout mute1hrParent;

  @NonNull
  public final RadioButton mute1weekBtn;

  @NonNull
  public final LinearLayout mute1weekParent;

  @NonNull
  public final RadioButton mute8hrBtn;

  @NonNull
  public final LinearLayout mute8hrParent;

  @NonNull
  public final RadioButton muteForeverBtn;

  @NonNull
  public final LinearLayout muteForeverParent;

  /**
   * The children follow the root in the same alphabetical order that bind uses. Any reordering
   * here must be matched in bind's constructor call, or views of the same type would land in the
   * wrong fields.
   */
  private DialogChatMuteBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView dialogMuteCancel, @NonNull FontTextView dialogMuteOk,
      @NonNull FontTextView dialogMuteTitle, @NonNull RadioButton mute1dayBtn,
      @NonNull LinearLayout mute1dayParent, @NonNull RadioButton mute1hrBtn,
      @NonNull LinearLayout mute1hrParent, @NonNull RadioButton mute1weekBtn,
      @NonNull LinearLayout mute1weekParent, @NonNull RadioButton mute8hrBtn,
      @NonNull LinearLayout mute8hrParent, @NonNull RadioButton muteForeverBtn,
      @NonNull LinearLayout muteForeverParent) {
    this.rootView = rootView;
    this.dialogMuteCancel = dialogMuteCancel;
    this.dialogMuteOk = dialogMuteOk;
    this.dialogMuteTitle = dialogMuteTitle;
    this.mute1dayBtn = mute1dayBtn;
    this.mute1dayParent = mute1dayParent;
    this.mute1hrBtn = mute1hrBtn;
    this.mute1hrParent = mute1hrParent;
    this.mute1weekBtn = mute1weekBtn;
    this.mute1weekParent = mute1weekParent;
    this.mute8hrBtn = mute8hrBtn;
    this.mute8hrParent = mute8hrParent;
    this.muteForeverBtn = muteForeverBtn;
    this.muteForeverParent = muteForeverParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatMuteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to resolve the root's layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. The parent only informs layout params, and attaching is done
    // below when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chat_mute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout with a missing child leaves the root attached and
    // then throws.
    return bind(root);
  }

  @NonNull
  public static DialogChatMuteBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.dialog_mute_cancel;
      FontTextView dialogMuteCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogMuteCancel == null) {
        break missingId;
      }

      id = R.id.dialog_mute_ok;
      FontTextView dialogMuteOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogMuteOk == null) {
        break missingId;
      }

      id = R.id.dialog_mute_title;
      FontTextView dialogMuteTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogMuteTitle == null) {
        break missingId;
      }

      // The five options are checked by id name, so 1day comes before 1hr, 1week, 8hr and forever.
      // With mute_1hr_btn and mute_forever_parent both absent, the message names mute_1hr_btn.
      id = R.id.mute_1day_btn;
      RadioButton mute1dayBtn = ViewBindings.findChildViewById(rootView, id);
      if (mute1dayBtn == null) {
        break missingId;
      }

      id = R.id.mute_1day_parent;
      LinearLayout mute1dayParent = ViewBindings.findChildViewById(rootView, id);
      if (mute1dayParent == null) {
        break missingId;
      }

      id = R.id.mute_1hr_btn;
      RadioButton mute1hrBtn = ViewBindings.findChildViewById(rootView, id);
      if (mute1hrBtn == null) {
        break missingId;
      }

      id = R.id.mute_1hr_parent;
      LinearLayout mute1hrParent = ViewBindings.findChildViewById(rootView, id);
      if (mute1hrParent == null) {
        break missingId;
      }

      id = R.id.mute_1week_btn;
      RadioButton mute1weekBtn = ViewBindings.findChildViewById(rootView, id);
      if (mute1weekBtn == null) {
        break missingId;
      }

      id = R.id.mute_1week_parent;
      LinearLayout mute1weekParent = ViewBindings.findChildViewById(rootView, id);
      if (mute1weekParent == null) {
        break missingId;
      }

      id = R.id.mute_8hr_btn;
      RadioButton mute8hrBtn = ViewBindings.findChildViewById(rootView, id);
      if (mute8hrBtn == null) {
        break missingId;
      }

      id = R.id.mute_8hr_parent;
      LinearLayout mute8hrParent = ViewBindings.findChildViewById(rootView, id);
      if (mute8hrParent == null) {
        break missingId;
      }

      id = R.id.mute_forever_btn;
      RadioButton muteForeverBtn = ViewBindings.findChildViewById(rootView, id);
      if (muteForeverBtn == null) {
        break missingId;
      }

      id = R.id.mute_forever_parent;
      LinearLayout muteForeverParent = ViewBindings.findChildViewById(rootView, id);
      if (muteForeverParent == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast then requires the layout root
      // to be a LinearLayout.
      return new DialogChatMuteBinding((LinearLayout) rootView, dialogMuteCancel, dialogMuteOk,
          dialogMuteTitle, mute1dayBtn, mute1dayParent, mute1hrBtn, mute1hrParent, mute1weekBtn,
          mute1weekParent, mute8hrBtn, mute8hrParent, muteForeverBtn, muteForeverParent);
    }
    // After a break, id holds the missing view's id, and getResourceName expands it to its full
    // resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
