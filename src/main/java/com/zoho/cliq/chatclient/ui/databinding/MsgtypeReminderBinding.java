/*
 * Binds the msgtype_reminder layout to typed fields so callers can reach its 22 required views
 * without searching by id themselves. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up every view under that root in a fixed order and calls the private
 * constructor only when all of them are found. The first lookup that returns null stops the
 * search, and bind throws a NullPointerException naming that view's resource, so a binding never
 * holds a null view. The root must be a LinearLayout, since bind casts it and getRoot returns it.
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
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class MsgtypeReminderBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; every public field below
   * is a view found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final FontTextView msgRemindersCreateContent;

  @NonNull
  public final LinearLayout msgRemindersCreateParent;

  @NonNull
  public final ImageView msgRemindersCreateTimeImage;

  @NonNull
  public final FontTextView msgRemindersCreateTitle;

  @NonNull
  public final LinearLayout msgRemindersCreateTitleParent;

  @NonNull
  public final FontTextView msgRemindersDate;

  @NonNull
  public final LinearLayout msgRemindersDateParent;

  @NonNull
  public final ImageView msgRemindersErrorImage;

  @NonNull
  public final LinearLayout msgRemindersErrorParent;

  @NonNull
  public final FontTextView msgRemindersErrorSyntax;

  @NonNull
  public final ImageView msgRemindersInfoImage;

  @NonNull
  public final LinearLayout msgRemindersInfoParent;

  @NonNull
  public final FontTextView msgRemindersInfoText;

  @NonNull
  public final LinearLayout msgRemindersListParent;

  @NonNull
  public final FontTextView remindersAssignedTo;

  /**
   * This RecyclerView is separate from remindersrecyclerview below; the two are looked up by
   * different ids.
   */
  @NonNull
  public final RecyclerView remindersAssigneesRecyclerview;

  @NonNull
  public final RecyclerView remindersrecyclerview;

  /**
   * Typed as a plain View because bind asks only for a View for thread_split_line, so only View
   * methods are available on it without a cast.
   */
  @NonNull
  public final View threadSplitLine;

  @NonNull
  public final LinearLayout viewallParent;

  @NonNull
  public final FontTextView viewallText;

  @NonNull
  public final LinearLayout viewothersParent;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null;
   * the fields are final and set once here.
   */
  private MsgtypeReminderBinding(@NonNull LinearLayout rootView,
      @NonNull CardView curvedCardView, @NonNull FontTextView msgRemindersCreateContent,
      @NonNull LinearLayout msgRemindersCreateParent, @NonNull ImageView msgRemindersCreateTimeImage,
      @NonNull FontTextView msgRemindersCreateTitle,
      @NonNull LinearLayout msgRemindersCreateTitleParent, @NonNull FontTextView msgRemindersDate,
      @NonNull LinearLayout msgRemindersDateParent, @NonNull ImageView msgRemindersErrorImage,
      @NonNull LinearLayout msgRemindersErrorParent, @NonNull FontTextView msgRemindersErrorSyntax,
      @NonNull ImageView msgRemindersInfoImage, @NonNull LinearLayout msgRemindersInfoParent,
      @NonNull FontTextView msgRemindersInfoText, @NonNull LinearLayout msgRemindersListParent,
      @NonNull FontTextView remindersAssignedTo,
      @NonNull RecyclerView remindersAssigneesRecyclerview,
      @NonNull RecyclerView remindersrecyclerview, @NonNull View threadSplitLine,
      @NonNull LinearLayout viewallParent, @NonNull FontTextView viewallText,
      @NonNull LinearLayout viewothersParent) {
    this.rootView = rootView;
    this.curvedCardView = curvedCardView;
    this.msgRemindersCreateContent = msgRemindersCreateContent;
    this.msgRemindersCreateParent = msgRemindersCreateParent;
    this.msgRemindersCreateTimeImage = msgRemindersCreateTimeImage;
    this.msgRemindersCreateTitle = msgRemindersCreateTitle;
    this.msgRemindersCreateTitleParent = msgRemindersCreateTitleParent;
    this.msgRemindersDate = msgRemindersDate;
    this.msgRemindersDateParent = msgRemindersDateParent;
    this.msgRemindersErrorImage = msgRemindersErrorImage;
    this.msgRemindersErrorParent = msgRemindersErrorParent;
    this.msgRemindersErrorSyntax = msgRemindersErrorSyntax;
    this.msgRemindersInfoImage = msgRemindersInfoImage;
    this.msgRemindersInfoParent = msgRemindersInfoParent;
    this.msgRemindersInfoText = msgRemindersInfoText;
    this.msgRemindersListParent = msgRemindersListParent;
    this.remindersAssignedTo = remindersAssignedTo;
    this.remindersAssigneesRecyclerview = remindersAssigneesRecyclerview;
    this.remindersrecyclerview = remindersrecyclerview;
    this.threadSplitLine = threadSplitLine;
    this.viewallParent = viewallParent;
    this.viewallText = viewallText;
    this.viewothersParent = viewothersParent;
  }

  /**
   * Returns the root that bind received; callers attach or display this view, and all public
   * fields sit inside it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; the caller must add it to a hierarchy.
   */
  @NonNull
  public static MsgtypeReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgtypeReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, because with true LayoutInflater returns the parent
    // instead of the layout root, and bind would then search and cast the wrong view. The parent
    // is still passed so the root's layout params can be built for that container.
    View root = inflater.inflate(R.layout.msgtype_reminder, parent, false);
    // Attaching is done by hand here; if attachToParent is true while parent is null, addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root already inflated from msgtype_reminder. A root from another layout fails at the
   * first id it lacks, or at the cast if every id is present but the root is not a LinearLayout.
   */
  @NonNull
  public static MsgtypeReminderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path, with id
    // still holding the failing id.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so when several views are
      // absent only the first one in this sequence is reported.
      id = R.id.curved_card_view;
      CardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
      if (curvedCardView == null) {
        break missingId;
      }

      id = R.id.msg_reminders_create_content;
      FontTextView msgRemindersCreateContent = ViewBindings.findChildViewById(rootView, id);
      if (msgRemindersCreateContent == null) {
        break missingId;
      }

      id = R.id.msg_reminders_create_parent;
      LinearLayout msgRemindersCreateParent = ViewBindings.findChildViewById(rootView, id);
      if (msgRemindersCreateParent == null) {
        break missingId;
      }

      id = R.id.msg_reminders_create_time_image;
      ImageView msgRemindersCreateTimeImage = ViewBindings.findChildViewById(rootView, id);
      if (msgRemindersCreateTimeImage == null) {
        break missingId;
      }

      id = R.id.msg_reminders_create_title;
      FontTextView msgRemindersCreateTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgRemindersCreateTitle == null) {
        break missingId;
      }

      id = R.id.msg_reminders_create_title_parent;
      LinearLayout msgRemindersCreateTitleParent = ViewBindings.findChildViewById(rootView, id);
      if (msgRemindersCreateTitleParent == null) {
        break missingId;
      }

      // For example, if only msg_reminders_date is absent, the six lookups above succeed, this one
      // breaks out, and the message ends with a name of the form <package>:id/msg_reminders_date.
      id = R.id.msg_reminders_date;
      FontTextView msgRemindersDate = ViewBindings.findChildViewById(rootView, id);
      if (msgRemindersDate == null) {
        break missingId;
      }

      id = R.id.msg_reminders_date_parent;
      LinearLayout msgRemindersDateParent = ViewBindings.findChildViewById(rootView, id);
      if (msgRemindersDateParent == null) {
        break missingId;
      }

      id = R.id.msg_reminders_error_image;
      ImageView msgRemindersErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (msgRemindersErrorImage == null) {
        break missingId;
      }

      id = R.id.msg_reminders_error_parent;
      LinearLayout msgRemindersErrorParent = ViewBindings.findChildViewById(rootView, id);
      if (msgRemindersErrorParent == null) {
        break missingId;
      }

      id = R.id.msg_reminders_error_syntax;
      FontTextView msgRemindersErrorSyntax = ViewBindings.findChildViewById(rootView, id);
      if (msgRemindersErrorSyntax == null) {
        break missingId;
      }

      id = R.id.msg_reminders_info_image;
      ImageView msgRemindersInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (msgRemindersInfoImage == null) {
        break missingId;
      }

      id = R.id.msg_reminders_info_parent;
      LinearLayout msgRemindersInfoParent = ViewBindings.findChildViewById(rootView, id);
      if (msgRemindersInfoParent == null) {
        break missingId;
      }

      id = R.id.msg_reminders_info_text;
      FontTextView msgRemindersInfoText = ViewBindings.findChildViewById(rootView, id);
      if (msgRemindersInfoText == null) {
        break missingId;
      }

      id = R.id.msg_reminders_list_parent;
      LinearLayout msgRemindersListParent = ViewBindings.findChildViewById(rootView, id);
      if (msgRemindersListParent == null) {
        break missingId;
      }

      id = R.id.reminders_assigned_to;
      FontTextView remindersAssignedTo = ViewBindings.findChildViewById(rootView, id);
      if (remindersAssignedTo == null) {
        break missingId;
      }

      id = R.id.reminders_assignees_recyclerview;
      RecyclerView remindersAssigneesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (remindersAssigneesRecyclerview == null) {
        break missingId;
      }

      id = R.id.remindersrecyclerview;
      RecyclerView remindersrecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (remindersrecyclerview == null) {
        break missingId;
      }

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      id = R.id.viewall_parent;
      LinearLayout viewallParent = ViewBindings.findChildViewById(rootView, id);
      if (viewallParent == null) {
        break missingId;
      }

      id = R.id.viewall_text;
      FontTextView viewallText = ViewBindings.findChildViewById(rootView, id);
      if (viewallText == null) {
        break missingId;
      }

      id = R.id.viewothers_parent;
      LinearLayout viewothersParent = ViewBindings.findChildViewById(rootView, id);
      if (viewothersParent == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new MsgtypeReminderBinding((LinearLayout) rootView, curvedCardView,
          msgRemindersCreateContent, msgRemindersCreateParent, msgRemindersCreateTimeImage,
          msgRemindersCreateTitle, msgRemindersCreateTitleParent, msgRemindersDate,
          msgRemindersDateParent, msgRemindersErrorImage, msgRemindersErrorParent,
          msgRemindersErrorSyntax, msgRemindersInfoImage, msgRemindersInfoParent,
          msgRemindersInfoText, msgRemindersListParent, remindersAssignedTo,
          remindersAssigneesRecyclerview, remindersrecyclerview, threadSplitLine, viewallParent,
          viewallText, viewothersParent);
    }
    // id always belongs to the lookup that just failed, because it is assigned before each lookup
    // and the break follows immediately.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail at bind time, instead of
    // leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
