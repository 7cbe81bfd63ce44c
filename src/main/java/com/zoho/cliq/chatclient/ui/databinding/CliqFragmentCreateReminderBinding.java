/*
 * Gives typed access to the views of the cliq_fragment_create_reminder layout, whose top view is a
 * ScrollView. A caller gets an instance from either inflate method, both of which delegate to
 * bind, or from bind on a tree it inflated itself. bind resolves seventeen children one by one;
 * each step first records the id it is about to look up. That way a failure at any step can be
 * reported by name. Either every field is filled with a non-null view, or no binding is returned
 * and a NullPointerException names the first absent id.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.ChatEditText;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * Immutable holder for the ScrollView root and its seventeen required descendants; only bind
 * creates it, through the private constructor.
 */
public final class CliqFragmentCreateReminderBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout createAdd;

  @NonNull
  public final ImageView createAddIcon;

  @NonNull
  public final RecyclerView createAssigneesRecyclerview;

  @NonNull
  public final ChatEditText createContent;

  @NonNull
  public final LinearLayout createContentParent;

  /**
   * Found by the create_root id below the root, so it is never the same object as rootView.
   */
  @NonNull
  public final FrameLayout createRoot;

  @NonNull
  public final LinearLayout createSave;

  @NonNull
  public final FontTextView createSaveText;

  @NonNull
  public final LinearLayout createTime;

  @NonNull
  public final ImageView createTimeIcon;

  @NonNull
  public final LinearLayout createTopClose;

  @NonNull
  public final ImageView createTopCloseIcon;

  @NonNull
  public final LinearLayout createTopTime;

  @NonNull
  public final ImageView createTopTimeIcon;

  @NonNull
  public final FontTextView createTopTimeText;

  @NonNull
  public final RelativeLayout messageparent;

  @NonNull
  public final FontTextView reminderLabel;

  /**
   * Argument order must match the call at the end of bind, because several parameters share a type
   * and a swapped pair would still compile.
   */
  private CliqFragmentCreateReminderBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout createAdd, @NonNull ImageView createAddIcon,
      @NonNull RecyclerView createAssigneesRecyclerview, @NonNull ChatEditText createContent,
      @NonNull LinearLayout createContentParent, @NonNull FrameLayout createRoot,
      @NonNull LinearLayout createSave, @NonNull FontTextView createSaveText,
      @NonNull LinearLayout createTime, @NonNull ImageView createTimeIcon,
      @NonNull LinearLayout createTopClose, @NonNull ImageView createTopCloseIcon,
      @NonNull LinearLayout createTopTime, @NonNull ImageView createTopTimeIcon,
      @NonNull FontTextView createTopTimeText, @NonNull RelativeLayout messageparent,
      @NonNull FontTextView reminderLabel) {
    this.rootView = rootView;
    this.createAdd = createAdd;
    this.createAddIcon = createAddIcon;
    this.createAssigneesRecyclerview = createAssigneesRecyclerview;
    this.createContent = createContent;
    this.createContentParent = createContentParent;
    this.createRoot = createRoot;
    this.createSave = createSave;
    this.createSaveText = createSaveText;
    this.createTime = createTime;
    this.createTimeIcon = createTimeIcon;
    this.createTopClose = createTopClose;
    this.createTopCloseIcon = createTopCloseIcon;
    this.createTopTime = createTopTime;
    this.createTopTimeIcon = createTopTimeIcon;
    this.createTopTimeText = createTopTimeText;
    this.messageparent = messageparent;
    this.reminderLabel = reminderLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqFragmentCreateReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqFragmentCreateReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the addView below rather than left to the inflater; a true
    // attachToParent with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.cliq_fragment_create_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqFragmentCreateReminderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is exited early by break on the first null lookup, skipping construction
    // and falling through to the error path with id still set to that lookup's id.
    missingId: {
      id = R.id.create_add;
      LinearLayout createAdd = ViewBindings.findChildViewById(rootView, id);
      if (createAdd == null) {
        break missingId;
      }

      id = R.id.create_add_icon;
      ImageView createAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (createAddIcon == null) {
        break missingId;
      }

      id = R.id.create_assignees_recyclerview;
      // Searches beneath rootView for the create_assignees_recyclerview id; a view with that id
      // but a different class than RecyclerView would fail at this assignment with
      // ClassCastException rather than at the null check.
      RecyclerView createAssigneesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (createAssigneesRecyclerview == null) {
        break missingId;
      }

      id = R.id.create_content;
      ChatEditText createContent = ViewBindings.findChildViewById(rootView, id);
      if (createContent == null) {
        break missingId;
      }

      id = R.id.create_content_parent;
      LinearLayout createContentParent = ViewBindings.findChildViewById(rootView, id);
      if (createContentParent == null) {
        break missingId;
      }

      id = R.id.create_root;
      FrameLayout createRoot = ViewBindings.findChildViewById(rootView, id);
      if (createRoot == null) {
        break missingId;
      }

      id = R.id.create_save;
      LinearLayout createSave = ViewBindings.findChildViewById(rootView, id);
      if (createSave == null) {
        break missingId;
      }

      id = R.id.create_save_text;
      FontTextView createSaveText = ViewBindings.findChildViewById(rootView, id);
      if (createSaveText == null) {
        break missingId;
      }

      id = R.id.create_time;
      LinearLayout createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.create_time_icon;
      ImageView createTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (createTimeIcon == null) {
        break missingId;
      }

      id = R.id.create_top_close;
      LinearLayout createTopClose = ViewBindings.findChildViewById(rootView, id);
      if (createTopClose == null) {
        break missingId;
      }

      id = R.id.create_top_close_icon;
      ImageView createTopCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (createTopCloseIcon == null) {
        break missingId;
      }

      id = R.id.create_top_time;
      LinearLayout createTopTime = ViewBindings.findChildViewById(rootView, id);
      if (createTopTime == null) {
        break missingId;
      }

      id = R.id.create_top_time_icon;
      ImageView createTopTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (createTopTimeIcon == null) {
        break missingId;
      }

      id = R.id.create_top_time_text;
      FontTextView createTopTimeText = ViewBindings.findChildViewById(rootView, id);
      if (createTopTimeText == null) {
        break missingId;
      }

      id = R.id.messageparent;
      RelativeLayout messageparent = ViewBindings.findChildViewById(rootView, id);
      if (messageparent == null) {
        break missingId;
      }

      id = R.id.reminder_label;
      FontTextView reminderLabel = ViewBindings.findChildViewById(rootView, id);
      if (reminderLabel == null) {
        break missingId;
      }

      // The root must itself be a ScrollView; if bind is handed another root type, the cast throws
      // ClassCastException even when all seventeen children were found.
      return new CliqFragmentCreateReminderBinding((ScrollView) rootView, createAdd, createAddIcon,
          createAssigneesRecyclerview, createContent, createContentParent, createRoot, createSave,
          createSaveText, createTime, createTimeIcon, createTopClose, createTopCloseIcon,
          createTopTime, createTopTimeIcon, createTopTimeText, messageparent, reminderLabel);
    }
    // Reached only after a break, so id is the first unresolved id; if create_save and
    // reminder_label are both missing, the message names create_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
