/*
 * Binds the profile screen layout, rooted in a NestedScrollView, to typed fields. The fields cover
 * its header, presence line, external-contact tag, contact-invite accept and reject controls,
 * action texts and a RecyclerView. inflate creates the layout and passes its root to bind. bind
 * resolves 21 children by id in a fixed order and takes the scroll view field from the root
 * itself. Any missing child ends binding at once with a NullPointerException naming it, so a
 * successful instance has every field set; the binding sets no view state of its own.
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

public final class CliqProfilefragmentBinding implements ViewBinding {
  /**
   * Root view, returned by getRoot and also exposed as scrollProfile.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FontTextView acceptContactInvite;

  /**
   * Accept and reject each bind three views: a text, a FrameLayout and a ProgressBar. These are
   * looked up independently under the root, so each needs its own id in the layout.
   */
  @NonNull
  public final FrameLayout acceptContactInviteParent;

  @NonNull
  public final ProgressBar acceptContactInviteProgress;

  @NonNull
  public final FontTextView addToPhoneBook;

  @NonNull
  public final FontTextView deleteContact;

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

  /**
   * Only the view is bound. Its adapter and layout manager are not set anywhere in this class.
   */
  @NonNull
  public final RecyclerView profileRecyclerView;

  @NonNull
  public final ImageView profileStatusIcon;

  @NonNull
  public final FontTextView rejectContactInvite;

  @NonNull
  public final FrameLayout rejectContactInviteParent;

  @NonNull
  public final ProgressBar rejectContactInviteProgress;

  /**
   * This is the same object as rootView. It is not found by lookup, so it can never be the missing
   * id.
   */
  @NonNull
  public final NestedScrollView scrollProfile;

  @NonNull
  public final FontTextView txtExternalContact;

  private CliqProfilefragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull FontTextView acceptContactInvite, @NonNull FrameLayout acceptContactInviteParent,
      @NonNull ProgressBar acceptContactInviteProgress, @NonNull FontTextView addToPhoneBook,
      @NonNull FontTextView deleteContact, @NonNull LinearLayout inviteLayout,
      @NonNull ImageView inviteLayoutIcon, @NonNull FontTextView inviteLayoutText,
      @NonNull LinearLayout probablePresence, @NonNull ImageView probablePresenceIcon,
      @NonNull FontTextView probablePresenceText, @NonNull LinearLayout profileExternalContactTag,
      @NonNull FontTextView profileName, @NonNull LinearLayout profileNameLayoutParent,
      @NonNull ImageView profilePhoto, @NonNull RecyclerView profileRecyclerView,
      @NonNull ImageView profileStatusIcon, @NonNull FontTextView rejectContactInvite,
      @NonNull FrameLayout rejectContactInviteParent,
      @NonNull ProgressBar rejectContactInviteProgress, @NonNull NestedScrollView scrollProfile,
      @NonNull FontTextView txtExternalContact) {
    this.rootView = rootView;
    this.acceptContactInvite = acceptContactInvite;
    this.acceptContactInviteParent = acceptContactInviteParent;
    this.acceptContactInviteProgress = acceptContactInviteProgress;
    this.addToPhoneBook = addToPhoneBook;
    this.deleteContact = deleteContact;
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
    this.txtExternalContact = txtExternalContact;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqProfilefragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout's own root layout attributes are not applied, and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqProfilefragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is done by hand below. With
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.cliq_profilefragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqProfilefragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Order matters only for reporting. With both accept_contact_invite and profileName absent,
      // the break happens at the first, and the message names accept_contact_invite.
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

      // Ids here mix camelCase and underscore names. Each lookup uses the exact R.id name, so
      // renaming an id in the layout means renaming it here as well.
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
      // Typed as RecyclerView. If the view with this id is of another class, the assignment throws
      // ClassCastException rather than breaking out.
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

      // This casts the root itself. A root that is not a NestedScrollView throws
      // ClassCastException here, after twenty lookups have passed and before txt_external_contact
      // is checked.
      NestedScrollView scrollProfile = (NestedScrollView) rootView;

      id = R.id.txt_external_contact;
      FontTextView txtExternalContact = ViewBindings.findChildViewById(rootView, id);
      if (txtExternalContact == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Many arguments share a type,
      // e.g. addToPhoneBook, deleteContact and profileName are all FontTextView, so a swap would
      // still compile and bind the wrong view.
      return new CliqProfilefragmentBinding((NestedScrollView) rootView, acceptContactInvite,
          acceptContactInviteParent, acceptContactInviteProgress, addToPhoneBook, deleteContact,
          inviteLayout, inviteLayoutIcon, inviteLayoutText, probablePresence, probablePresenceIcon,
          probablePresenceText, profileExternalContactTag, profileName, profileNameLayoutParent,
          profilePhoto, profileRecyclerView, profileStatusIcon, rejectContactInvite,
          rejectContactInviteParent, rejectContactInviteProgress, scrollProfile,
          txtExternalContact);
    }
    // id still holds the last id assigned before the break, which is the missing one.
    // getResourceName gives its full name, e.g. one ending in id/txt_external_contact.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
