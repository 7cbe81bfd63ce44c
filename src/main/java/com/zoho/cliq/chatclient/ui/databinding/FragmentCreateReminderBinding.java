/*
 * Gives typed access to the ScrollView root of the fragment_create_reminder layout and to
 * twenty-one views found beneath it by id. Callers either use inflate, which inflates the layout,
 * optionally adds it to a parent and passes the root to bind, or call bind directly on a tree that
 * is already inflated. bind looks up each view by id in a fixed order. It then either builds the
 * binding through the private constructor or throws, naming the first id it could not find. Every
 * field is final, so the references stay the same for the life of the binding.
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

import com.google.android.material.card.MaterialCardView;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.ChatEditText;
import com.zoho.cliq.chatclient.ui.views.CircularProgressView;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class FragmentCreateReminderBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed only through getRoot, which narrows
   * the ViewBinding return type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is filled in bind from the view found under the matching id, so none
   * is null once a binding exists.
   */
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
  public final LinearLayout createTopReminderOptions;

  @NonNull
  public final FontTextView createTopReminderOptionsText;

  @NonNull
  public final LinearLayout createTopTime;

  @NonNull
  public final FontTextView createTopTimeText;

  @NonNull
  public final ImageView ivReminderOptionIcon;

  @NonNull
  public final ImageView ivTimeCloseIcon;

  @NonNull
  public final MaterialCardView mcvSubmitBtnContainer;

  @NonNull
  public final RelativeLayout messageparent;

  @NonNull
  public final FontTextView reminderLabel;

  @NonNull
  public final CircularProgressView submitProgressbar;

  @NonNull
  public final FontTextView tvContentLength;

  /**
   * Private, so that instances come only from bind, which has already checked every argument; the
   * constructor only stores references and does no lookups.
   */
  private FragmentCreateReminderBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout createAdd, @NonNull ImageView createAddIcon,
      @NonNull RecyclerView createAssigneesRecyclerview, @NonNull ChatEditText createContent,
      @NonNull LinearLayout createContentParent, @NonNull FrameLayout createRoot,
      @NonNull LinearLayout createSave, @NonNull FontTextView createSaveText,
      @NonNull LinearLayout createTime, @NonNull ImageView createTimeIcon,
      @NonNull LinearLayout createTopReminderOptions,
      @NonNull FontTextView createTopReminderOptionsText, @NonNull LinearLayout createTopTime,
      @NonNull FontTextView createTopTimeText, @NonNull ImageView ivReminderOptionIcon,
      @NonNull ImageView ivTimeCloseIcon, @NonNull MaterialCardView mcvSubmitBtnContainer,
      @NonNull RelativeLayout messageparent, @NonNull FontTextView reminderLabel,
      @NonNull CircularProgressView submitProgressbar, @NonNull FontTextView tvContentLength) {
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
    this.createTopReminderOptions = createTopReminderOptions;
    this.createTopReminderOptionsText = createTopReminderOptionsText;
    this.createTopTime = createTopTime;
    this.createTopTimeText = createTopTimeText;
    this.ivReminderOptionIcon = ivReminderOptionIcon;
    this.ivTimeCloseIcon = ivTimeCloseIcon;
    this.mcvSubmitBtnContainer = mcvSubmitBtnContainer;
    this.messageparent = messageparent;
    this.reminderLabel = reminderLabel;
    this.submitProgressbar = submitProgressbar;
    this.tvContentLength = tvContentLength;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentCreateReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent. Attaching is left to the addView call below, so bind always receives the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_create_reminder, parent, false);
    // When attachToParent is true, parent must be non-null; addView appends the root as the
    // parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called directly on a view inflated elsewhere. The view must be a ScrollView with all
   * twenty-one ids among its descendants, or this throws instead of returning a partly filled
   * binding.
   */
  @NonNull
  public static FragmentCreateReminderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Labeled block used as a forward jump. Each step sets id before its lookup, so a break leaves
    // id holding the view that failed. For example, if create_add is found but create_add_icon is
    // not, the second check breaks out with id equal to R.id.create_add_icon, and the message
    // names that entry.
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

      id = R.id.create_top_reminder_options;
      LinearLayout createTopReminderOptions = ViewBindings.findChildViewById(rootView, id);
      if (createTopReminderOptions == null) {
        break missingId;
      }

      id = R.id.create_top_reminder_options_text;
      FontTextView createTopReminderOptionsText = ViewBindings.findChildViewById(rootView, id);
      if (createTopReminderOptionsText == null) {
        break missingId;
      }

      id = R.id.create_top_time;
      LinearLayout createTopTime = ViewBindings.findChildViewById(rootView, id);
      if (createTopTime == null) {
        break missingId;
      }

      id = R.id.create_top_time_text;
      FontTextView createTopTimeText = ViewBindings.findChildViewById(rootView, id);
      if (createTopTimeText == null) {
        break missingId;
      }

      id = R.id.iv_reminder_option_icon;
      ImageView ivReminderOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReminderOptionIcon == null) {
        break missingId;
      }

      id = R.id.iv_time_close_icon;
      ImageView ivTimeCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeCloseIcon == null) {
        break missingId;
      }

      id = R.id.mcv_submit_btn_container;
      MaterialCardView mcvSubmitBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (mcvSubmitBtnContainer == null) {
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

      id = R.id.submit_progressbar;
      CircularProgressView submitProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (submitProgressbar == null) {
        break missingId;
      }

      id = R.id.tv_content_length;
      FontTextView tvContentLength = ViewBindings.findChildViewById(rootView, id);
      if (tvContentLength == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // is not a ScrollView; this check is separate from the id checks and comes after them.
      return new FragmentCreateReminderBinding((ScrollView) rootView, createAdd, createAddIcon,
          createAssigneesRecyclerview, createContent, createContentParent, createRoot, createSave,
          createSaveText, createTime, createTimeIcon, createTopReminderOptions,
          createTopReminderOptionsText, createTopTime, createTopTimeText, ivReminderOptionIcon,
          ivTimeCloseIcon, mcvSubmitBtnContainer, messageparent, reminderLabel, submitProgressbar,
          tvContentLength);
    }
    // Runs only on the failure path, after a break. getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, even if several are absent, because the lookups stop
    // at the first failure; changing their order changes which id is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
