/*
 * Binds the reminder detail screen, exposing its root and 28 child views. Among them are a message
 * preview card with attachment parts, date and recurrence text, a status checkbox, an assignee
 * list and a toolbar. Callers either inflate through one of the overloads or call bind on an
 * existing tree; both paths end in bind. bind looks up each child by id in a fixed order, then
 * either builds the holder through the private constructor or throws NullPointerException naming
 * the first missing id. Every field is final and set once, so a layout change needs matching edits
 * to the fields, the constructor and bind.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class ActivityReminderInfoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind obtains it by casting the passed view,
   * not by lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id, like every public field below. Each is non-null once bind returns, because bind
   * fails before construction if any one is missing.
   */
  @NonNull
  public final RecyclerView assignedRecyclerview;

  @NonNull
  public final FontTextView assignedTitle;

  @NonNull
  public final ImageView checkboxLikeImage;

  @NonNull
  public final FontTextView dateContent;

  @NonNull
  public final LinearLayout dateContentParent;

  @NonNull
  public final FontTextView dateTitle;

  @NonNull
  public final FontTextView descriptionContent;

  @NonNull
  public final LinearLayout markReminder;

  @NonNull
  public final FontTextView markReminderText;

  @NonNull
  public final CardView msgAttCard;

  @NonNull
  public final RelativeLayout msgAttExtnCard;

  @NonNull
  public final ImageView msgAttExtnImg;

  @NonNull
  public final FontTextView msgAttExtnTxt;

  @NonNull
  public final ImageView msgAttImg;

  @NonNull
  public final FontTextView msgContent;

  @NonNull
  public final CardView msgParent;

  @NonNull
  public final FontTextView msgSender;

  @NonNull
  public final FontTextView msgTitle;

  @NonNull
  public final FontTextView recurringReminderDuration;

  @NonNull
  public final FontTextView recurringReminderTitle;

  @NonNull
  public final FontTextView reminderInfoTitle;

  @NonNull
  public final LinearLayout reminderOptionsParent;

  @NonNull
  public final NestedScrollView reminderScrollview;

  @NonNull
  public final CheckBox statusCheckbox;

  @NonNull
  public final LinearLayout statusParent;

  /**
   * Declared as TitleTextView, while most text fields are FontTextView. The assignment in bind
   * checks the runtime class, so the layout must use that type or a subclass here.
   */
  @NonNull
  public final TitleTextView statusText;

  @NonNull
  public final FontTextView titleContent;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Private, so instances come only from bind after all 28 lookups have succeeded; the arguments
   * are stored as given.
   */
  private ActivityReminderInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView assignedRecyclerview, @NonNull FontTextView assignedTitle,
      @NonNull ImageView checkboxLikeImage, @NonNull FontTextView dateContent,
      @NonNull LinearLayout dateContentParent, @NonNull FontTextView dateTitle,
      @NonNull FontTextView descriptionContent, @NonNull LinearLayout markReminder,
      @NonNull FontTextView markReminderText, @NonNull CardView msgAttCard,
      @NonNull RelativeLayout msgAttExtnCard, @NonNull ImageView msgAttExtnImg,
      @NonNull FontTextView msgAttExtnTxt, @NonNull ImageView msgAttImg,
      @NonNull FontTextView msgContent, @NonNull CardView msgParent, @NonNull FontTextView msgSender,
      @NonNull FontTextView msgTitle, @NonNull FontTextView recurringReminderDuration,
      @NonNull FontTextView recurringReminderTitle, @NonNull FontTextView reminderInfoTitle,
      @NonNull LinearLayout reminderOptionsParent, @NonNull NestedScrollView reminderScrollview,
      @NonNull CheckBox statusCheckbox, @NonNull LinearLayout statusParent,
      @NonNull TitleTextView statusText, @NonNull FontTextView titleContent,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.assignedRecyclerview = assignedRecyclerview;
    this.assignedTitle = assignedTitle;
    this.checkboxLikeImage = checkboxLikeImage;
    this.dateContent = dateContent;
    this.dateContentParent = dateContentParent;
    this.dateTitle = dateTitle;
    this.descriptionContent = descriptionContent;
    this.markReminder = markReminder;
    this.markReminderText = markReminderText;
    this.msgAttCard = msgAttCard;
    this.msgAttExtnCard = msgAttExtnCard;
    this.msgAttExtnImg = msgAttExtnImg;
    this.msgAttExtnTxt = msgAttExtnTxt;
    this.msgAttImg = msgAttImg;
    this.msgContent = msgContent;
    this.msgParent = msgParent;
    this.msgSender = msgSender;
    this.msgTitle = msgTitle;
    this.recurringReminderDuration = recurringReminderDuration;
    this.recurringReminderTitle = recurringReminderTitle;
    this.reminderInfoTitle = reminderInfoTitle;
    this.reminderOptionsParent = reminderOptionsParent;
    this.reminderScrollview = reminderScrollview;
    this.statusCheckbox = statusCheckbox;
    this.statusParent = statusParent;
    this.statusText = statusText;
    this.titleContent = titleContent;
    this.toolBar = toolBar;
  }

  /**
   * Returns the same LinearLayout that bind cast, typed more narrowly than the View declared by
   * the interface.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout parameters from the layout file are not
   * applied and the root stays detached.
   */
  @NonNull
  public static ActivityReminderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReminderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the call returns the new root, not the parent. When attachToParent is true
    // the root is added afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_reminder_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached, so attaching does not change
    // which views are found.
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnnecessaryParentheses")
  public static ActivityReminderInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step records the id before searching, so a break leaves id holding the lookup that
    // failed; the code after the block reads only that value. For example, a layout lacking both
    // msg_sender and tool_bar stops at msg_sender, because the lookups follow the order shown, and
    // that name is reported.
    missingId: {
      id = R.id.assigned_recyclerview;
      // findChildViewById searches the root's descendants, not the root itself. Its generic result
      // is cast to the declared type on assignment, so a view of another class under this id
      // throws ClassCastException instead of breaking out of the block.
      RecyclerView assignedRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (assignedRecyclerview == null) {
        break missingId;
      }

      id = R.id.assigned_title;
      FontTextView assignedTitle = ViewBindings.findChildViewById(rootView, id);
      if (assignedTitle == null) {
        break missingId;
      }

      id = R.id.checkbox_like_image;
      ImageView checkboxLikeImage = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLikeImage == null) {
        break missingId;
      }

      id = R.id.date_content;
      FontTextView dateContent = ViewBindings.findChildViewById(rootView, id);
      if (dateContent == null) {
        break missingId;
      }

      id = R.id.date_content_parent;
      LinearLayout dateContentParent = ViewBindings.findChildViewById(rootView, id);
      if (dateContentParent == null) {
        break missingId;
      }

      id = R.id.date_title;
      FontTextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.description_content;
      FontTextView descriptionContent = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContent == null) {
        break missingId;
      }

      id = R.id.mark_reminder;
      LinearLayout markReminder = ViewBindings.findChildViewById(rootView, id);
      if (markReminder == null) {
        break missingId;
      }

      id = R.id.mark_reminder_text;
      FontTextView markReminderText = ViewBindings.findChildViewById(rootView, id);
      if (markReminderText == null) {
        break missingId;
      }

      id = R.id.msg_att_card;
      CardView msgAttCard = ViewBindings.findChildViewById(rootView, id);
      if (msgAttCard == null) {
        break missingId;
      }

      id = R.id.msg_att_extn_card;
      RelativeLayout msgAttExtnCard = ViewBindings.findChildViewById(rootView, id);
      if (msgAttExtnCard == null) {
        break missingId;
      }

      id = R.id.msg_att_extn_img;
      ImageView msgAttExtnImg = ViewBindings.findChildViewById(rootView, id);
      if (msgAttExtnImg == null) {
        break missingId;
      }

      id = R.id.msg_att_extn_txt;
      FontTextView msgAttExtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (msgAttExtnTxt == null) {
        break missingId;
      }

      id = R.id.msg_att_img;
      ImageView msgAttImg = ViewBindings.findChildViewById(rootView, id);
      if (msgAttImg == null) {
        break missingId;
      }

      id = R.id.msg_content;
      FontTextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.msg_parent;
      CardView msgParent = ViewBindings.findChildViewById(rootView, id);
      if (msgParent == null) {
        break missingId;
      }

      id = R.id.msg_sender;
      FontTextView msgSender = ViewBindings.findChildViewById(rootView, id);
      if (msgSender == null) {
        break missingId;
      }

      id = R.id.msg_title;
      FontTextView msgTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgTitle == null) {
        break missingId;
      }

      id = R.id.recurring_reminder_duration;
      FontTextView recurringReminderDuration = ViewBindings.findChildViewById(rootView, id);
      if (recurringReminderDuration == null) {
        break missingId;
      }

      id = R.id.recurring_reminder_title;
      FontTextView recurringReminderTitle = ViewBindings.findChildViewById(rootView, id);
      if (recurringReminderTitle == null) {
        break missingId;
      }

      id = R.id.reminder_info_title;
      FontTextView reminderInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (reminderInfoTitle == null) {
        break missingId;
      }

      id = R.id.reminder_options_parent;
      LinearLayout reminderOptionsParent = ViewBindings.findChildViewById(rootView, id);
      if (reminderOptionsParent == null) {
        break missingId;
      }

      id = R.id.reminder_scrollview;
      NestedScrollView reminderScrollview = ViewBindings.findChildViewById(rootView, id);
      if (reminderScrollview == null) {
        break missingId;
      }

      id = R.id.status_checkbox;
      CheckBox statusCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (statusCheckbox == null) {
        break missingId;
      }

      id = R.id.status_parent;
      LinearLayout statusParent = ViewBindings.findChildViewById(rootView, id);
      if (statusParent == null) {
        break missingId;
      }

      id = R.id.status_text;
      TitleTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.title_content;
      FontTextView titleContent = ViewBindings.findChildViewById(rootView, id);
      if (titleContent == null) {
        break missingId;
      }

      // This is the last lookup, so tool_bar is reported only when all 27 earlier views were
      // found.
      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout. The compiler checks this
      // argument list only by type, so swapping two FontTextView arguments would still compile and
      // bind the wrong views to those fields.
      return new ActivityReminderInfoBinding((LinearLayout) rootView, assignedRecyclerview,
          assignedTitle, checkboxLikeImage, dateContent, dateContentParent, dateTitle,
          descriptionContent, markReminder, markReminderText, msgAttCard, msgAttExtnCard,
          msgAttExtnImg, msgAttExtnTxt, msgAttImg, msgContent, msgParent, msgSender, msgTitle,
          recurringReminderDuration, recurringReminderTitle, reminderInfoTitle,
          reminderOptionsParent, reminderScrollview, statusCheckbox, statusParent, statusText,
          titleContent, toolBar);
    }
    // getResourceName renders the failed id as its full resource name, which is appended to the
    // fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown before any instance exists, so callers never receive a partly bound
    // holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
