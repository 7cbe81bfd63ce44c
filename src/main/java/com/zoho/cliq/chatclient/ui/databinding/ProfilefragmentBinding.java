/*
 * Binds the profilefragment layout to typed fields: a NestedScrollView with name, photo and status
 * views, presence and invite rows, accept and reject invite controls with progress bars, contact
 * actions and a RecyclerView. The inflate overloads create the layout and pass its root to bind.
 * bind looks up twenty-four children by id one after another, stops at the first absent one and
 * names it in the exception. The scroll view field is the root itself rather than a looked-up
 * child. The class only holds references; it sets no text, listeners or adapters.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ProfilefragmentBinding implements ViewBinding {
  /**
   * This is the same object as scrollProfile; getRoot returns it typed as NestedScrollView, so
   * callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each invite action comes as a text view, a FrameLayout container and a ProgressBar. bind
   * treats every one of these ids as required, so all three must exist in the layout even when the
   * invite row is not shown.
   */
  @NonNull
  public final FontTextView acceptContactInvite;

  @NonNull
  public final FrameLayout acceptContactInviteParent;

  @NonNull
  public final ProgressBar acceptContactInviteProgress;

  @NonNull
  public final FontTextView addToPhoneBook;

  @NonNull
  public final FontTextView deleteContact;

  @NonNull
  public final FontTextView displayName;

  @NonNull
  public final FontTextView displayUserName;

  @NonNull
  public final LinearLayout inviteLayout;

  @NonNull
  public final ImageView inviteLayoutIcon;

  @NonNull
  public final FontTextView inviteLayoutText;

  @NonNull
  public final LinearLayout probablePresence;

  @NonNull
  public final ImageView probablePresenceIcon;

  @NonNull
  public final FontTextView probablePresenceText;

  @NonNull
  public final LinearLayout profileExternalContactTag;

  @NonNull
  public final FontTextView profileName;

  @NonNull
  public final LinearLayout profileNameLayoutParent;

  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final RecyclerView profileRecyclerView;

  /**
   * This field is declared between the recycler and the status icon, but the constructor takes it
   * second to last. Match constructor arguments by position against the parameter list, not
   * against this field order.
   */
  @NonNull
  public final LinearLayout statusContent;

  @NonNull
  public final ImageView profileStatusIcon;

  @NonNull
  public final FontTextView rejectContactInvite;

  @NonNull
  public final FrameLayout rejectContactInviteParent;

  @NonNull
  public final ProgressBar rejectContactInviteProgress;

  /**
   * This is not a child lookup: bind assigns the root cast to NestedScrollView, so it is identical
   * to getRoot().
   */
  @NonNull
  public final NestedScrollView scrollProfile;

  @NonNull
  public final FontTextView txtExternalContact;

  /**
   * The constructor takes twenty-six positional arguments, ten of them FontTextView. Swapping two
   * same-typed neighbours would compile and silently put views in the wrong fields, so the call in
   * bind must follow this order exactly.
   */
  private ProfilefragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull FontTextView acceptContactInvite,
      @NonNull FrameLayout acceptContactInviteParent,
      @NonNull ProgressBar acceptContactInviteProgress, @NonNull FontTextView addToPhoneBook,
      @NonNull FontTextView deleteContact, @NonNull FontTextView displayName,
      @NonNull FontTextView displayUserName,
      @NonNull LinearLayout inviteLayout, @NonNull ImageView inviteLayoutIcon,
      @NonNull FontTextView inviteLayoutText, @NonNull LinearLayout probablePresence,
      @NonNull ImageView probablePresenceIcon, @NonNull FontTextView probablePresenceText,
      @NonNull LinearLayout profileExternalContactTag, @NonNull FontTextView profileName,
      @NonNull LinearLayout profileNameLayoutParent, @NonNull ImageView profilePhoto,
      @NonNull RecyclerView profileRecyclerView, @NonNull ImageView profileStatusIcon,
      @NonNull FontTextView rejectContactInvite,
      @NonNull FrameLayout rejectContactInviteParent,
      @NonNull ProgressBar rejectContactInviteProgress, @NonNull NestedScrollView scrollProfile,
      @NonNull LinearLayout statusContent, @NonNull FontTextView txtExternalContact) {
    this.rootView = rootView;
    this.acceptContactInvite = acceptContactInvite;
    this.acceptContactInviteParent = acceptContactInviteParent;
    this.acceptContactInviteProgress = acceptContactInviteProgress;
    this.addToPhoneBook = addToPhoneBook;
    this.deleteContact = deleteContact;
    this.displayName = displayName;
    this.displayUserName = displayUserName;
    this.inviteLayout = inviteLayout;
    this.inviteLayoutIcon = inviteLayoutIcon;
    this.inviteLayoutText = inviteLayoutText;
    this.probablePresence = probablePresence;
    this.probablePresenceIcon = probablePresenceIcon;
    this.probablePresenceText = probablePresenceText;
    this.profileExternalContactTag = profileExternalContactTag;
    this.profileName = profileName;
    this.profileNameLayoutParent = profileNameLayoutParent;
    this.profilePhoto = profilePhoto;
    this.profileRecyclerView = profileRecyclerView;
    this.profileStatusIcon = profileStatusIcon;
    this.rejectContactInvite = rejectContactInvite;
    this.rejectContactInviteParent = rejectContactInviteParent;
    this.rejectContactInviteProgress = rejectContactInviteProgress;
    this.scrollProfile = scrollProfile;
    this.statusContent = statusContent;
    this.txtExternalContact = txtExternalContact;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilefragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilefragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters. Attachment is a separate addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profilefragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilefragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this fixed sequence, and the first null exits. For example, if both
      // deleteContact and txt_external_contact were absent, the exception would name only
      // deleteContact, because later ids are never reached.
      id = R.id.accept_contact_invite;
      FontTextView acceptContactInvite = ViewBindings.findChildViewById(rootView, id);
      if (acceptContactInvite == null) {
        break missingId;
      }

      id = R.id.accept_contact_invite_parent;
      FrameLayout acceptContactInviteParent = ViewBindings.findChildViewById(rootView, id);
      if (acceptContactInviteParent == null) {
        break missingId;
      }

      id = R.id.accept_contact_invite_progress;
      ProgressBar acceptContactInviteProgress = ViewBindings.findChildViewById(rootView, id);
      if (acceptContactInviteProgress == null) {
        break missingId;
      }

      id = R.id.addToPhoneBook;
      FontTextView addToPhoneBook = ViewBindings.findChildViewById(rootView, id);
      if (addToPhoneBook == null) {
        break missingId;
      }

      id = R.id.deleteContact;
      FontTextView deleteContact = ViewBindings.findChildViewById(rootView, id);
      if (deleteContact == null) {
        break missingId;
      }

      id = R.id.display_name;
      FontTextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.display_user_name;
      FontTextView displayUserName = ViewBindings.findChildViewById(rootView, id);
      if (displayUserName == null) {
        break missingId;
      }

      id = R.id.inviteLayout;
      LinearLayout inviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteLayout == null) {
        break missingId;
      }

      id = R.id.inviteLayoutIcon;
      ImageView inviteLayoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (inviteLayoutIcon == null) {
        break missingId;
      }

      id = R.id.inviteLayoutText;
      FontTextView inviteLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (inviteLayoutText == null) {
        break missingId;
      }

      id = R.id.probable_presence;
      LinearLayout probablePresence = ViewBindings.findChildViewById(rootView, id);
      if (probablePresence == null) {
        break missingId;
      }

      id = R.id.probable_presence_icon;
      ImageView probablePresenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (probablePresenceIcon == null) {
        break missingId;
      }

      id = R.id.probable_presence_text;
      FontTextView probablePresenceText = ViewBindings.findChildViewById(rootView, id);
      if (probablePresenceText == null) {
        break missingId;
      }

      id = R.id.profile_external_contact_tag;
      LinearLayout profileExternalContactTag = ViewBindings.findChildViewById(rootView, id);
      if (profileExternalContactTag == null) {
        break missingId;
      }

      id = R.id.profileName;
      FontTextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profileNameLayoutParent;
      LinearLayout profileNameLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (profileNameLayoutParent == null) {
        break missingId;
      }

      id = R.id.profilePhoto;
      ImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.profileRecyclerView;
      // Only the RecyclerView itself is found here; nothing in this class gives it an adapter or a
      // layout manager.
      RecyclerView profileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (profileRecyclerView == null) {
        break missingId;
      }

      id = R.id.profileStatusIcon;
      ImageView profileStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileStatusIcon == null) {
        break missingId;
      }

      id = R.id.reject_contact_invite;
      FontTextView rejectContactInvite = ViewBindings.findChildViewById(rootView, id);
      if (rejectContactInvite == null) {
        break missingId;
      }

      id = R.id.reject_contact_invite_parent;
      FrameLayout rejectContactInviteParent = ViewBindings.findChildViewById(rootView, id);
      if (rejectContactInviteParent == null) {
        break missingId;
      }

      id = R.id.reject_contact_invite_progress;
      ProgressBar rejectContactInviteProgress = ViewBindings.findChildViewById(rootView, id);
      if (rejectContactInviteProgress == null) {
        break missingId;
      }

      // This needs no null check because it is the root itself, cast. A root of any other type
      // throws ClassCastException rather than the missing-view exception.
      NestedScrollView scrollProfile = (NestedScrollView) rootView;

      id = R.id.status_content;
      LinearLayout statusContent = ViewBindings.findChildViewById(rootView, id);
      if (statusContent == null) {
        break missingId;
      }

      id = R.id.txt_external_contact;
      FontTextView txtExternalContact = ViewBindings.findChildViewById(rootView, id);
      if (txtExternalContact == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, with scrollProfile before
      // statusContent, not the field declaration order.
      return new ProfilefragmentBinding((NestedScrollView) rootView, acceptContactInvite,
          acceptContactInviteParent, acceptContactInviteProgress, addToPhoneBook, deleteContact,
          displayName, displayUserName, inviteLayout, inviteLayoutIcon, inviteLayoutText, probablePresence,
          probablePresenceIcon, probablePresenceText, profileExternalContactTag, profileName,
          profileNameLayoutParent, profilePhoto, profileRecyclerView, profileStatusIcon,
          rejectContactInvite, rejectContactInviteParent, rejectContactInviteProgress, scrollProfile,
          statusContent, txtExternalContact);
    }
    // This is reached only through a break. id holds the last identifier assigned, which is the
    // one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
