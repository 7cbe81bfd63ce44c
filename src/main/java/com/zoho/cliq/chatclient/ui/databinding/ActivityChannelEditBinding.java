/*
 * Binds the activity_channel_edit layout to typed fields. inflate builds the layout unattached,
 * optionally adds it to a parent, and passes the root to bind. bind looks up 28 children by id in
 * a fixed order. It stops at the first one that is absent and throws a NullPointerException naming
 * that id. Only when every lookup succeeds does bind cast the root to LinearLayout and call the
 * private constructor, so each field of a returned instance refers to a view that was found.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ActivityChannelEditBinding implements ViewBinding {
  /**
   * This is the layout root that getRoot returns. Unlike the other fields it is private, so
   * callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is assigned once by the constructor from the lookups in bind. None is
   * null on an instance that bind returned.
   */
  @NonNull
  public final TextInputEditText channelDescription;

  @NonNull
  public final FontTextView channelDescriptionLimit;

  @NonNull
  public final TextInputLayout channelDescriptionParent;

  @NonNull
  public final TextInputEditText channelTitle;

  @NonNull
  public final FontTextView channelTitleLimit;

  @NonNull
  public final TextInputLayout channelTitleParent;

  @NonNull
  public final CardView channelbasicinfolayout;

  @NonNull
  public final CardView channelmodifyteamlayout;

  @NonNull
  public final CardView channelvisibilitylayout;

  @NonNull
  public final ImageView editPhoto;

  @NonNull
  public final ImageView editPhotoIcon;

  @NonNull
  public final RadioButton inviteonlybtn;

  @NonNull
  public final FontTextView inviteonlychanneltxt;

  @NonNull
  public final FontTextView inviteonlydesc;

  @NonNull
  public final ConstraintLayout inviteonlylayout;

  @NonNull
  public final FontTextView openchanneltxt;

  @NonNull
  public final RadioButton opentoallbtn;

  @NonNull
  public final FontTextView opentoalldesc;

  @NonNull
  public final ConstraintLayout opentoalllayout;

  /**
   * This is declared as LinearLayout, so the view found under R.id.orggroupslist must be a
   * LinearLayout, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout orggroupslist;

  @NonNull
  public final FrameLayout photouploadlayout;

  @NonNull
  public final LinearLayout saveParent;

  @NonNull
  public final ProgressBar saveProgress;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final FontTextView teamchanneldesc;

  @NonNull
  public final FontTextView teamchanneltxt;

  /**
   * This is a plain Toolbar view exposed directly. It is not wrapped in a nested binding the way
   * ActImagePreviewBinding wraps its tool bar.
   */
  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final FontTextView visibilitytxt;

  /**
   * The constructor is private, so instances come only from bind, after each argument has been
   * found in the hierarchy. Arguments arrive in the same order as the fields.
   */
  private ActivityChannelEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText channelDescription,
      @NonNull FontTextView channelDescriptionLimit,
      @NonNull TextInputLayout channelDescriptionParent,
      @NonNull TextInputEditText channelTitle, @NonNull FontTextView channelTitleLimit,
      @NonNull TextInputLayout channelTitleParent, @NonNull CardView channelbasicinfolayout,
      @NonNull CardView channelmodifyteamlayout, @NonNull CardView channelvisibilitylayout,
      @NonNull ImageView editPhoto, @NonNull ImageView editPhotoIcon,
      @NonNull RadioButton inviteonlybtn, @NonNull FontTextView inviteonlychanneltxt,
      @NonNull FontTextView inviteonlydesc, @NonNull ConstraintLayout inviteonlylayout,
      @NonNull FontTextView openchanneltxt, @NonNull RadioButton opentoallbtn,
      @NonNull FontTextView opentoalldesc, @NonNull ConstraintLayout opentoalllayout,
      @NonNull LinearLayout orggroupslist, @NonNull FrameLayout photouploadlayout,
      @NonNull LinearLayout saveParent, @NonNull ProgressBar saveProgress,
      @NonNull TextView saveText, @NonNull FontTextView teamchanneldesc,
      @NonNull FontTextView teamchanneltxt, @NonNull Toolbar toolBar,
      @NonNull FontTextView visibilitytxt) {
    this.rootView = rootView;
    this.channelDescription = channelDescription;
    this.channelDescriptionLimit = channelDescriptionLimit;
    this.channelDescriptionParent = channelDescriptionParent;
    this.channelTitle = channelTitle;
    this.channelTitleLimit = channelTitleLimit;
    this.channelTitleParent = channelTitleParent;
    this.channelbasicinfolayout = channelbasicinfolayout;
    this.channelmodifyteamlayout = channelmodifyteamlayout;
    this.channelvisibilitylayout = channelvisibilitylayout;
    this.editPhoto = editPhoto;
    this.editPhotoIcon = editPhotoIcon;
    this.inviteonlybtn = inviteonlybtn;
    this.inviteonlychanneltxt = inviteonlychanneltxt;
    this.inviteonlydesc = inviteonlydesc;
    this.inviteonlylayout = inviteonlylayout;
    this.openchanneltxt = openchanneltxt;
    this.opentoallbtn = opentoallbtn;
    this.opentoalldesc = opentoalldesc;
    this.opentoalllayout = opentoalllayout;
    this.orggroupslist = orggroupslist;
    this.photouploadlayout = photouploadlayout;
    this.saveParent = saveParent;
    this.saveProgress = saveProgress;
    this.saveText = saveText;
    this.teamchanneldesc = teamchanneldesc;
    this.teamchanneltxt = teamchanneltxt;
    this.toolBar = toolBar;
    this.visibilitytxt = visibilitytxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that bind received and cast to LinearLayout, which is the root inflate
    // created when the binding came from inflate.
    return rootView;
  }

  @NonNull
  public static ActivityChannelEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root's layout params from the XML are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater and attaching is done by the addView below, so bind
    // still receives the layout root rather than the parent. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.activity_channel_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelEditBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, and any null result breaks out of this block. For
    // example, if both channel_title and save_text are absent, the loop stops at channel_title.
    // That id is what the error message names, and save_text is never searched.
    missingId: {
      id = R.id.channel_description;
      // findChildViewById returns null when no view with this id is found. Its result is cast to
      // the declared local type on assignment, so a view of the wrong type throws
      // ClassCastException instead of breaking out.
      TextInputEditText channelDescription = ViewBindings.findChildViewById(rootView, id);
      if (channelDescription == null) {
        break missingId;
      }

      id = R.id.channel_description_limit;
      FontTextView channelDescriptionLimit = ViewBindings.findChildViewById(rootView, id);
      if (channelDescriptionLimit == null) {
        break missingId;
      }

      id = R.id.channel_description_parent;
      TextInputLayout channelDescriptionParent = ViewBindings.findChildViewById(rootView, id);
      if (channelDescriptionParent == null) {
        break missingId;
      }

      id = R.id.channel_title;
      TextInputEditText channelTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelTitle == null) {
        break missingId;
      }

      id = R.id.channel_title_limit;
      FontTextView channelTitleLimit = ViewBindings.findChildViewById(rootView, id);
      if (channelTitleLimit == null) {
        break missingId;
      }

      id = R.id.channel_title_parent;
      TextInputLayout channelTitleParent = ViewBindings.findChildViewById(rootView, id);
      if (channelTitleParent == null) {
        break missingId;
      }

      // The three CardViews are looked up in this order. If more than one is missing, the message
      // names channelbasicinfolayout, because the first break wins.
      id = R.id.channelbasicinfolayout;
      CardView channelbasicinfolayout = ViewBindings.findChildViewById(rootView, id);
      if (channelbasicinfolayout == null) {
        break missingId;
      }

      id = R.id.channelmodifyteamlayout;
      CardView channelmodifyteamlayout = ViewBindings.findChildViewById(rootView, id);
      if (channelmodifyteamlayout == null) {
        break missingId;
      }

      id = R.id.channelvisibilitylayout;
      CardView channelvisibilitylayout = ViewBindings.findChildViewById(rootView, id);
      if (channelvisibilitylayout == null) {
        break missingId;
      }

      id = R.id.edit_photo;
      ImageView editPhoto = ViewBindings.findChildViewById(rootView, id);
      if (editPhoto == null) {
        break missingId;
      }

      id = R.id.edit_photo_icon;
      ImageView editPhotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (editPhotoIcon == null) {
        break missingId;
      }

      // inviteonlybtn and opentoallbtn are looked up independently. bind checks only that both
      // exist, not how they relate to each other.
      id = R.id.inviteonlybtn;
      RadioButton inviteonlybtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteonlybtn == null) {
        break missingId;
      }

      id = R.id.inviteonlychanneltxt;
      FontTextView inviteonlychanneltxt = ViewBindings.findChildViewById(rootView, id);
      if (inviteonlychanneltxt == null) {
        break missingId;
      }

      id = R.id.inviteonlydesc;
      FontTextView inviteonlydesc = ViewBindings.findChildViewById(rootView, id);
      if (inviteonlydesc == null) {
        break missingId;
      }

      id = R.id.inviteonlylayout;
      ConstraintLayout inviteonlylayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteonlylayout == null) {
        break missingId;
      }

      id = R.id.openchanneltxt;
      FontTextView openchanneltxt = ViewBindings.findChildViewById(rootView, id);
      if (openchanneltxt == null) {
        break missingId;
      }

      id = R.id.opentoallbtn;
      RadioButton opentoallbtn = ViewBindings.findChildViewById(rootView, id);
      if (opentoallbtn == null) {
        break missingId;
      }

      id = R.id.opentoalldesc;
      FontTextView opentoalldesc = ViewBindings.findChildViewById(rootView, id);
      if (opentoalldesc == null) {
        break missingId;
      }

      id = R.id.opentoalllayout;
      ConstraintLayout opentoalllayout = ViewBindings.findChildViewById(rootView, id);
      if (opentoalllayout == null) {
        break missingId;
      }

      id = R.id.orggroupslist;
      LinearLayout orggroupslist = ViewBindings.findChildViewById(rootView, id);
      if (orggroupslist == null) {
        break missingId;
      }

      id = R.id.photouploadlayout;
      FrameLayout photouploadlayout = ViewBindings.findChildViewById(rootView, id);
      if (photouploadlayout == null) {
        break missingId;
      }

      // saveParent, saveProgress and saveText are three separate lookups. Any one of them being
      // absent fails the whole bind, even if the others exist.
      id = R.id.save_parent;
      LinearLayout saveParent = ViewBindings.findChildViewById(rootView, id);
      if (saveParent == null) {
        break missingId;
      }

      id = R.id.save_progress;
      ProgressBar saveProgress = ViewBindings.findChildViewById(rootView, id);
      if (saveProgress == null) {
        break missingId;
      }

      id = R.id.save_text;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.teamchanneldesc;
      FontTextView teamchanneldesc = ViewBindings.findChildViewById(rootView, id);
      if (teamchanneldesc == null) {
        break missingId;
      }

      id = R.id.teamchanneltxt;
      FontTextView teamchanneltxt = ViewBindings.findChildViewById(rootView, id);
      if (teamchanneltxt == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.visibilitytxt;
      FontTextView visibilitytxt = ViewBindings.findChildViewById(rootView, id);
      if (visibilitytxt == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all 28 lookups. A root of another type therefore
      // fails with ClassCastException only once every child has been found.
      return new ActivityChannelEditBinding((LinearLayout) rootView, channelDescription,
          channelDescriptionLimit, channelDescriptionParent, channelTitle, channelTitleLimit,
          channelTitleParent, channelbasicinfolayout, channelmodifyteamlayout,
          channelvisibilitylayout, editPhoto, editPhotoIcon, inviteonlybtn, inviteonlychanneltxt,
          inviteonlydesc, inviteonlylayout, openchanneltxt, opentoallbtn, opentoalldesc,
          opentoalllayout, orggroupslist, photouploadlayout, saveParent, saveProgress, saveText,
          teamchanneldesc, teamchanneltxt, toolBar, visibilitytxt);
    }
    // This line is reached only through a break, with id still set to the missing view.
    // getResourceName turns that id into a readable name for the message, and the failure is
    // thrown rather than returned as null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
