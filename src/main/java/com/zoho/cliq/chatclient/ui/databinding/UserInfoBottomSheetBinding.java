/*
 * Binds a bottom sheet layout whose root is a NestedScrollView to typed fields, one per child view
 * it needs. Both inflate overloads inflate the layout, optionally attach it to a parent, and then
 * pass the root to bind. bind looks up 21 child views by id in a fixed order and builds the
 * binding only when every one is found. A missing view makes bind throw, naming the first absent
 * id. So any binding that exists holds non-null references for every field.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.SwipeSheetBar;

public final class UserInfoBottomSheetBinding implements ViewBinding {
  /**
   * The inflated layout root, kept as the value getRoot returns. bind casts it to
   * NestedScrollView, so a layout whose root has another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FontTextView displayName;

  /**
   * Like the chat, video call, view profile and reply privately groups below, this container is
   * bound together with its own icon and text children, each found separately by id rather than
   * through the container.
   */
  @NonNull
  public final LinearLayout itemAudioCall;

  @NonNull
  public final ImageView itemAudioCallIcon;

  @NonNull
  public final FontTextView itemAudioCallText;

  @NonNull
  public final LinearLayout itemChat;

  @NonNull
  public final ImageView itemChatIcon;

  @NonNull
  public final FontTextView itemChatText;

  @NonNull
  public final LinearLayout itemVideoCall;

  @NonNull
  public final ImageView itemVideoCallIcon;

  @NonNull
  public final FontTextView itemVideoCallText;

  @NonNull
  public final LinearLayout itemViewProfile;

  @NonNull
  public final ImageView itemViewProfileIcon;

  @NonNull
  public final FontTextView itemViewProfileText;

  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final ImageView profileStatusIcon;

  @NonNull
  public final FontTextView profiledesc;

  /**
   * Typed as a ComposeView, so this child holds Compose content rather than a plain view subtree;
   * bind finds it by id like the other children.
   */
  @NonNull
  public final ComposeView profiledescshimmer;

  @NonNull
  public final LinearLayout replyPrivately;

  @NonNull
  public final ImageView replyPrivatelyIcon;

  @NonNull
  public final FontTextView replyPrivatelyText;

  @NonNull
  public final SwipeSheetBar swipeSheetBar;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup returned non-null.
   */
  private UserInfoBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull FontTextView displayName, @NonNull LinearLayout itemAudioCall,
      @NonNull ImageView itemAudioCallIcon, @NonNull FontTextView itemAudioCallText,
      @NonNull LinearLayout itemChat, @NonNull ImageView itemChatIcon,
      @NonNull FontTextView itemChatText, @NonNull LinearLayout itemVideoCall,
      @NonNull ImageView itemVideoCallIcon, @NonNull FontTextView itemVideoCallText,
      @NonNull LinearLayout itemViewProfile, @NonNull ImageView itemViewProfileIcon,
      @NonNull FontTextView itemViewProfileText, @NonNull ImageView profilePhoto,
      @NonNull ImageView profileStatusIcon, @NonNull FontTextView profiledesc,
      @NonNull ComposeView profiledescshimmer, @NonNull LinearLayout replyPrivately,
      @NonNull ImageView replyPrivatelyIcon, @NonNull FontTextView replyPrivatelyText,
      @NonNull SwipeSheetBar swipeSheetBar) {
    this.rootView = rootView;
    this.displayName = displayName;
    this.itemAudioCall = itemAudioCall;
    this.itemAudioCallIcon = itemAudioCallIcon;
    this.itemAudioCallText = itemAudioCallText;
    this.itemChat = itemChat;
    this.itemChatIcon = itemChatIcon;
    this.itemChatText = itemChatText;
    this.itemVideoCall = itemVideoCall;
    this.itemVideoCallIcon = itemVideoCallIcon;
    this.itemVideoCallText = itemVideoCallText;
    this.itemViewProfile = itemViewProfile;
    this.itemViewProfileIcon = itemViewProfileIcon;
    this.itemViewProfileText = itemViewProfileText;
    this.profilePhoto = profilePhoto;
    this.profileStatusIcon = profileStatusIcon;
    this.profiledesc = profiledesc;
    this.profiledescshimmer = profiledescshimmer;
    this.replyPrivately = replyPrivately;
    this.replyPrivatelyIcon = replyPrivatelyIcon;
    this.replyPrivatelyText = replyPrivatelyText;
    this.swipeSheetBar = swipeSheetBar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same root object on every call; the child fields all sit under this root.
    return rootView;
  }

  @NonNull
  public static UserInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied until it is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, while parent still supplies layout params.
    // Attaching is done by hand below, so a true attachToParent needs a non-null parent or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.user_info_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach. The lookups search only under root, so they give the same result
    // whether or not it was added to parent.
    return bind(root);
  }

  @NonNull
  public static UserInfoBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // On success the block ends in the return, so control reaches the code after it only through a
    // break.
    missingId: {
      id = R.id.display_name;
      // Lookups run from display_name through swipe_sheet_bar. If both item_chat and profilePhoto
      // are missing, item_chat is reported, because its check runs first.
      FontTextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.item_audio_call;
      LinearLayout itemAudioCall = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioCall == null) {
        break missingId;
      }

      id = R.id.item_audio_call_icon;
      ImageView itemAudioCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioCallIcon == null) {
        break missingId;
      }

      id = R.id.item_audio_call_text;
      FontTextView itemAudioCallText = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioCallText == null) {
        break missingId;
      }

      id = R.id.item_chat;
      LinearLayout itemChat = ViewBindings.findChildViewById(rootView, id);
      if (itemChat == null) {
        break missingId;
      }

      id = R.id.item_chat_icon;
      ImageView itemChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemChatIcon == null) {
        break missingId;
      }

      id = R.id.item_chat_text;
      FontTextView itemChatText = ViewBindings.findChildViewById(rootView, id);
      if (itemChatText == null) {
        break missingId;
      }

      id = R.id.item_video_call;
      LinearLayout itemVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoCall == null) {
        break missingId;
      }

      id = R.id.item_video_call_icon;
      ImageView itemVideoCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoCallIcon == null) {
        break missingId;
      }

      id = R.id.item_video_call_text;
      FontTextView itemVideoCallText = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoCallText == null) {
        break missingId;
      }

      id = R.id.item_view_profile;
      LinearLayout itemViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (itemViewProfile == null) {
        break missingId;
      }

      id = R.id.item_view_profile_icon;
      ImageView itemViewProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemViewProfileIcon == null) {
        break missingId;
      }

      id = R.id.item_view_profile_text;
      FontTextView itemViewProfileText = ViewBindings.findChildViewById(rootView, id);
      if (itemViewProfileText == null) {
        break missingId;
      }

      id = R.id.profilePhoto;
      ImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.profileStatusIcon;
      ImageView profileStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileStatusIcon == null) {
        break missingId;
      }

      id = R.id.profiledesc;
      FontTextView profiledesc = ViewBindings.findChildViewById(rootView, id);
      if (profiledesc == null) {
        break missingId;
      }

      id = R.id.profiledescshimmer;
      ComposeView profiledescshimmer = ViewBindings.findChildViewById(rootView, id);
      if (profiledescshimmer == null) {
        break missingId;
      }

      id = R.id.reply_privately;
      LinearLayout replyPrivately = ViewBindings.findChildViewById(rootView, id);
      if (replyPrivately == null) {
        break missingId;
      }

      id = R.id.reply_privately_icon;
      ImageView replyPrivatelyIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyPrivatelyIcon == null) {
        break missingId;
      }

      id = R.id.reply_privately_text;
      FontTextView replyPrivatelyText = ViewBindings.findChildViewById(rootView, id);
      if (replyPrivatelyText == null) {
        break missingId;
      }

      id = R.id.swipe_sheet_bar;
      SwipeSheetBar swipeSheetBar = ViewBindings.findChildViewById(rootView, id);
      if (swipeSheetBar == null) {
        break missingId;
      }

      // Reached only after all 21 lookups returned non-null. The root cast happens here, after the
      // child checks, so a missing child is reported before a wrong root type.
      return new UserInfoBottomSheetBinding((NestedScrollView) rootView, displayName,
          itemAudioCall, itemAudioCallIcon, itemAudioCallText, itemChat, itemChatIcon, itemChatText,
          itemVideoCall, itemVideoCallIcon, itemVideoCallText, itemViewProfile, itemViewProfileIcon,
          itemViewProfileText, profilePhoto, profileStatusIcon, profiledesc, profiledescshimmer,
          replyPrivately, replyPrivatelyIcon, replyPrivatelyText, swipeSheetBar);
    }
    // id still holds the value set just before the failing check. For a missing item_chat this
    // gives a resource name of the form package:id/item_chat.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message names the resource, not
    // the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
