/*
 * Binds the dialog_pin_message_duration layout, whose root is a LinearLayout, to 28 final fields,
 * so callers reach its children without searching. The children come in repeating sets. There are
 * six sets named 1day, 1hr, 1week, 8hr, custom and forever, each a FontTextView, an ImageView and
 * a LinearLayout. There is also one title text, plus three more sets, each a checkbox or image, a
 * layout and a text. Either inflate overload builds the tree and hands the root to bind. bind
 * looks up each child by id in field order and either returns a holder or throws with the first
 * missing id's resource name. The constructor is private, so every instance has passed all 28
 * checks.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * Instances are immutable and not cached; binding the same root twice gives two holders that share
 * the same view objects.
 */
public final class DialogPinMessageDurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView dialogPinMessage1day;

  @NonNull
  public final ImageView dialogPinMessage1dayImage;

  @NonNull
  public final LinearLayout dialogPinMessage1dayParent;

  @NonNull
  public final FontTextView dialogPinMessage1hr;

  @NonNull
  public final ImageView dialogPinMessage1hrImage;

  @NonNull
  public final LinearLayout dialogPinMessage1hrParent;

  @NonNull
  public final FontTextView dialogPinMessage1week;

  @NonNull
  public final ImageView dialogPinMessage1weekImage;

  @NonNull
  public final LinearLayout dialogPinMessage1weekParent;

  @NonNull
  public final FontTextView dialogPinMessage8hr;

  @NonNull
  public final ImageView dialogPinMessage8hrImage;

  @NonNull
  public final LinearLayout dialogPinMessage8hrParent;

  @NonNull
  public final FontTextView dialogPinMessageCustom;

  @NonNull
  public final ImageView dialogPinMessageCustomImage;

  @NonNull
  public final LinearLayout dialogPinMessageCustomParent;

  @NonNull
  public final FontTextView dialogPinMessageForever;

  @NonNull
  public final ImageView dialogPinMessageForeverImage;

  @NonNull
  public final LinearLayout dialogPinMessageForeverParent;

  @NonNull
  public final FontTextView dialogPinMessageTitle;

  @NonNull
  public final CheckBox notifyAllParticipantCheckBox;

  @NonNull
  public final LinearLayout notifyAllParticipantLayout;

  @NonNull
  public final FontTextView notifyAllParticipantTextView;

  @NonNull
  public final ImageView pinAtTopBtnImg;

  @NonNull
  public final LinearLayout pinAtTopBtnLayout;

  @NonNull
  public final FontTextView pinAtTopBtnTxt;

  @NonNull
  public final ImageView pinBtnImg;

  @NonNull
  public final LinearLayout pinBtnLayout;

  @NonNull
  public final FontTextView pinBtnTxt;

  /**
   * Called only from bind, after every argument was found non-null. Parameters follow the field
   * order, so adding a view means changing the fields, this list, these assignments and the call
   * in bind together.
   */
  private DialogPinMessageDurationBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView dialogPinMessage1day, @NonNull ImageView dialogPinMessage1dayImage,
      @NonNull LinearLayout dialogPinMessage1dayParent, @NonNull FontTextView dialogPinMessage1hr,
      @NonNull ImageView dialogPinMessage1hrImage, @NonNull LinearLayout dialogPinMessage1hrParent,
      @NonNull FontTextView dialogPinMessage1week, @NonNull ImageView dialogPinMessage1weekImage,
      @NonNull LinearLayout dialogPinMessage1weekParent, @NonNull FontTextView dialogPinMessage8hr,
      @NonNull ImageView dialogPinMessage8hrImage, @NonNull LinearLayout dialogPinMessage8hrParent,
      @NonNull FontTextView dialogPinMessageCustom,
      @NonNull ImageView dialogPinMessageCustomImage,
      @NonNull LinearLayout dialogPinMessageCustomParent,
      @NonNull FontTextView dialogPinMessageForever,
      @NonNull ImageView dialogPinMessageForeverImage,
      @NonNull LinearLayout dialogPinMessageForeverParent,
      @NonNull FontTextView dialogPinMessageTitle, @NonNull CheckBox notifyAllParticipantCheckBox,
      @NonNull LinearLayout notifyAllParticipantLayout,
      @NonNull FontTextView notifyAllParticipantTextView, @NonNull ImageView pinAtTopBtnImg,
      @NonNull LinearLayout pinAtTopBtnLayout, @NonNull FontTextView pinAtTopBtnTxt,
      @NonNull ImageView pinBtnImg, @NonNull LinearLayout pinBtnLayout,
      @NonNull FontTextView pinBtnTxt) {
    this.rootView = rootView;
    this.dialogPinMessage1day = dialogPinMessage1day;
    this.dialogPinMessage1dayImage = dialogPinMessage1dayImage;
    this.dialogPinMessage1dayParent = dialogPinMessage1dayParent;
    this.dialogPinMessage1hr = dialogPinMessage1hr;
    this.dialogPinMessage1hrImage = dialogPinMessage1hrImage;
    this.dialogPinMessage1hrParent = dialogPinMessage1hrParent;
    this.dialogPinMessage1week = dialogPinMessage1week;
    this.dialogPinMessage1weekImage = dialogPinMessage1weekImage;
    this.dialogPinMessage1weekParent = dialogPinMessage1weekParent;
    this.dialogPinMessage8hr = dialogPinMessage8hr;
    this.dialogPinMessage8hrImage = dialogPinMessage8hrImage;
    this.dialogPinMessage8hrParent = dialogPinMessage8hrParent;
    this.dialogPinMessageCustom = dialogPinMessageCustom;
    this.dialogPinMessageCustomImage = dialogPinMessageCustomImage;
    this.dialogPinMessageCustomParent = dialogPinMessageCustomParent;
    this.dialogPinMessageForever = dialogPinMessageForever;
    this.dialogPinMessageForeverImage = dialogPinMessageForeverImage;
    this.dialogPinMessageForeverParent = dialogPinMessageForeverParent;
    this.dialogPinMessageTitle = dialogPinMessageTitle;
    this.notifyAllParticipantCheckBox = notifyAllParticipantCheckBox;
    this.notifyAllParticipantLayout = notifyAllParticipantLayout;
    this.notifyAllParticipantTextView = notifyAllParticipantTextView;
    this.pinAtTopBtnImg = pinAtTopBtnImg;
    this.pinAtTopBtnLayout = pinAtTopBtnLayout;
    this.pinAtTopBtnTxt = pinAtTopBtnTxt;
    this.pinBtnImg = pinBtnImg;
    this.pinBtnLayout = pinBtnLayout;
    this.pinBtnTxt = pinBtnTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same tree that bind received, so adding it to a container or a dialog moves all
    // 28 bound views with it.
    return rootView;
  }

  @NonNull
  public static DialogPinMessageDurationBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is not attached and its layout_ attributes are dropped; the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPinMessageDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the LinearLayout root, not parent, and that
    // root is what bind casts; parent is passed only so the root's layout params are built from
    // it.
    View root = inflater.inflate(R.layout.dialog_pin_message_duration, parent, false);
    if (attachToParent) {
      // Attaching here needs a non-null parent; true with null throws NullPointerException before
      // bind runs, so no holder is returned.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPinMessageDurationBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.dialog_pin_message_1day;
      // The generic result is cast on assignment, so a view with this id of another type throws
      // ClassCastException rather than taking the break.
      FontTextView dialogPinMessage1day = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMessage1day == null) {
        break missingId;
      }

      id = R.id.dialog_pin_message_1day_image;
      ImageView dialogPinMessage1dayImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMessage1dayImage == null) {
        break missingId;
      }

      id = R.id.dialog_pin_message_1day_parent;
      LinearLayout dialogPinMessage1dayParent = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMessage1dayParent == null) {
        break missingId;
      }

      // Lookups follow field order, not layout order: a missing 1hr text is reported only if all
      // three 1day views were found first.
      id = R.id.dialog_pin_message_1hr;
      FontTextView dialogPinMessage1hr = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMessage1hr == null) {
        break missingId;
      }

      id = R.id.dialog_pin_message_1hr_image;
      ImageView dialogPinMessage1hrImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMessage1hrImage == null) {
        break missingId;
      }

      id = R.id.dialog_pin_message_1hr_parent;
      LinearLayout dialogPinMessage1hrParent = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMessage1hrParent == null) {
        break missingId;
      }

      id = R.id.dialog_pin_message_1week;
      FontTextView dialogPinMessage1week = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMessage1week == null) {
        break missingId;
      }

      id = R.id.dialog_pin_message_1week_image;
      ImageView dialogPinMessage1weekImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMessage1weekImage == null) {
        break missingId;
      }

      id = R.id.dialog_pin_message_1week_parent;
      LinearLayout dialogPinMessage1weekParent = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMessage1weekParent == null) {
        break missingId;
      }

      id = R.id.dialog_pin_message_8hr;
      FontTextView dialogPinMessage8hr = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMessage8hr == null) {
        break missingId;
      }

      id = R.id.dialog_pin_message_8hr_image;
      ImageView dialogPinMessage8hrImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMessage8hrImage == null) {
        break missingId;
      }

      id = R.id.dialog_pin_message_8hr_parent;
      LinearLayout dialogPinMessage8hrParent = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMessage8hrParent == null) {
        break missingId;
      }

      id = R.id.dialog_pin_message_custom;
      FontTextView dialogPinMessageCustom = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMessageCustom == null) {
        break missingId;
      }

      id = R.id.dialog_pin_message_custom_image;
      ImageView dialogPinMessageCustomImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMessageCustomImage == null) {
        break missingId;
      }

      id = R.id.dialog_pin_message_custom_parent;
      LinearLayout dialogPinMessageCustomParent = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMessageCustomParent == null) {
        break missingId;
      }

      id = R.id.dialog_pin_message_forever;
      FontTextView dialogPinMessageForever = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMessageForever == null) {
        break missingId;
      }

      id = R.id.dialog_pin_message_forever_image;
      ImageView dialogPinMessageForeverImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMessageForeverImage == null) {
        break missingId;
      }

      id = R.id.dialog_pin_message_forever_parent;
      LinearLayout dialogPinMessageForeverParent = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMessageForeverParent == null) {
        break missingId;
      }

      // The title is checked after all six sets, so a layout missing both the title and a forever
      // view reports the forever id.
      id = R.id.dialog_pin_message_title;
      FontTextView dialogPinMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogPinMessageTitle == null) {
        break missingId;
      }

      // The three notify-all views are found independently; nothing here checks that the checkbox
      // or text sits inside notify_all_participant_layout.
      id = R.id.notify_all_participant_check_box;
      CheckBox notifyAllParticipantCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (notifyAllParticipantCheckBox == null) {
        break missingId;
      }

      id = R.id.notify_all_participant_layout;
      LinearLayout notifyAllParticipantLayout = ViewBindings.findChildViewById(rootView, id);
      if (notifyAllParticipantLayout == null) {
        break missingId;
      }

      id = R.id.notify_all_participant_text_view;
      FontTextView notifyAllParticipantTextView = ViewBindings.findChildViewById(rootView, id);
      if (notifyAllParticipantTextView == null) {
        break missingId;
      }

      id = R.id.pin_at_top_btn_img;
      ImageView pinAtTopBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (pinAtTopBtnImg == null) {
        break missingId;
      }

      id = R.id.pin_at_top_btn_layout;
      LinearLayout pinAtTopBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinAtTopBtnLayout == null) {
        break missingId;
      }

      id = R.id.pin_at_top_btn_txt;
      FontTextView pinAtTopBtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (pinAtTopBtnTxt == null) {
        break missingId;
      }

      // The pin button's three views are checked last, with pin_btn_txt as the final one, so
      // reaching the constructor means it and all 27 earlier views were found.
      id = R.id.pin_btn_img;
      ImageView pinBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (pinBtnImg == null) {
        break missingId;
      }

      id = R.id.pin_btn_layout;
      LinearLayout pinBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinBtnLayout == null) {
        break missingId;
      }

      id = R.id.pin_btn_txt;
      FontTextView pinBtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (pinBtnTxt == null) {
        break missingId;
      }

      // The root cast happens only after every child lookup, so a root of the wrong type surfaces
      // as ClassCastException only when all 28 ids are present.
      return new DialogPinMessageDurationBinding((LinearLayout) rootView, dialogPinMessage1day,
          dialogPinMessage1dayImage, dialogPinMessage1dayParent, dialogPinMessage1hr,
          dialogPinMessage1hrImage, dialogPinMessage1hrParent, dialogPinMessage1week,
          dialogPinMessage1weekImage, dialogPinMessage1weekParent, dialogPinMessage8hr,
          dialogPinMessage8hrImage, dialogPinMessage8hrParent, dialogPinMessageCustom,
          dialogPinMessageCustomImage, dialogPinMessageCustomParent, dialogPinMessageForever,
          dialogPinMessageForeverImage, dialogPinMessageForeverParent, dialogPinMessageTitle,
          notifyAllParticipantCheckBox, notifyAllParticipantLayout, notifyAllParticipantTextView,
          pinAtTopBtnImg, pinAtTopBtnLayout, pinAtTopBtnTxt, pinBtnImg, pinBtnLayout, pinBtnTxt);
    }
    // id still holds the value set just before the failed check; e.g. with every view present
    // except pin_at_top_btn_layout, it is R.id.pin_at_top_btn_layout, and getResourceName turns it
    // into the full package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull result: a caller never gets a partial holder, and the failure
    // appears where the layout is bound, not at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
