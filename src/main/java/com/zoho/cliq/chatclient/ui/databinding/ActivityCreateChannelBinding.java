/*
 * Gives typed access to every view with an id in the create-channel activity layout, so callers
 * never need findViewById or casts. Either inflate overload creates the view tree and hands its
 * root to bind, which looks up each child by id in a fixed order and passes all of them to the
 * private constructor. The constructor only stores them in final fields, so an instance never
 * changes after creation. If any required view is absent, bind throws NullPointerException naming
 * the first missing id instead of returning a partly filled object. The included toolbar is held
 * as its own nested AppToolbarBinding rather than as a plain View.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Each public field therefore points at a view found under one specific root.
 */
public final class ActivityCreateChannelBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, so the layout's root
   * element must be a LinearLayout or binding fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout actionAppbar;

  @NonNull
  public final FontTextView addParticipantTxt;

  /**
   * Typed as ComposeView, so what it shows is set through its composable content, not through
   * button or text methods.
   */
  @NonNull
  public final ComposeView channelCreateBtn;

  @NonNull
  public final MaterialCardView channelOptionsLayout;

  @NonNull
  public final ComposeView crCreatePhoto;

  @NonNull
  public final TextInputEditText createChannelDesc;

  @NonNull
  public final TextInputLayout createChannelDescParent;

  @NonNull
  public final TextInputEditText createChannelTitle;

  @NonNull
  public final TextInputLayout createChannelTitleParent;

  /**
   * Nothing in this class links the RadioButton fields to each other. Any rule that only one
   * option is checked has to be enforced by the code that uses them.
   */
  @NonNull
  public final RadioButton externalChannelBtn;

  @NonNull
  public final FontTextView externalChannelDesc;

  @NonNull
  public final ConstraintLayout externalChannelLayout;

  @NonNull
  public final FontTextView externalChannelTxt;

  @NonNull
  public final ComposeView externalPolicyInfoLayout;

  @NonNull
  public final RadioButton inviteOnlyBtn;

  @NonNull
  public final FontTextView inviteOnlyChannelTxt;

  @NonNull
  public final FontTextView inviteOnlyDesc;

  @NonNull
  public final ConstraintLayout inviteOnlyLayout;

  @NonNull
  public final FontTextView openChannelTxt;

  @NonNull
  public final RadioButton openToAllBtn;

  @NonNull
  public final FontTextView openToAllDesc;

  @NonNull
  public final ConstraintLayout openToAllLayout;

  @NonNull
  public final RadioButton orgChannelBtn;

  @NonNull
  public final FontTextView orgChannelDesc;

  @NonNull
  public final ConstraintLayout orgChannelLayout;

  @NonNull
  public final FontTextView orgChannelTxt;

  @NonNull
  public final LinearLayout orgGroupsList;

  @NonNull
  public final ImageView participantChannelAddImg;

  @NonNull
  public final ConstraintLayout participantChannelLayout;

  @NonNull
  public final LinearLayout participantList;

  @NonNull
  public final RadioButton privateChannelBtn;

  @NonNull
  public final FontTextView privateChannelInfo;

  @NonNull
  public final ConstraintLayout privateChannelLayout;

  @NonNull
  public final FontTextView privateChannelTxt;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View tabLineSeparator;

  @NonNull
  public final RadioButton teamChannelBtn;

  @NonNull
  public final FontTextView teamChannelDesc;

  @NonNull
  public final ConstraintLayout teamChannelLayout;

  @NonNull
  public final FontTextView teamChannelTxt;

  /**
   * A nested binding rather than a View. Its inner views are reached through that binding's own
   * fields, and its root view through its getRoot.
   */
  @NonNull
  public final AppToolbarBinding toolBar;

  @NonNull
  public final FontTextView visibilityTxt;

  /**
   * Parameters follow the field order exactly. There are no null checks here because bind only
   * calls this after every lookup has returned non-null.
   */
  private ActivityCreateChannelBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout actionAppbar, @NonNull FontTextView addParticipantTxt,
      @NonNull ComposeView channelCreateBtn, @NonNull MaterialCardView channelOptionsLayout,
      @NonNull ComposeView crCreatePhoto, @NonNull TextInputEditText createChannelDesc,
      @NonNull TextInputLayout createChannelDescParent,
      @NonNull TextInputEditText createChannelTitle,
      @NonNull TextInputLayout createChannelTitleParent, @NonNull RadioButton externalChannelBtn,
      @NonNull FontTextView externalChannelDesc, @NonNull ConstraintLayout externalChannelLayout,
      @NonNull FontTextView externalChannelTxt, @NonNull ComposeView externalPolicyInfoLayout,
      @NonNull RadioButton inviteOnlyBtn, @NonNull FontTextView inviteOnlyChannelTxt,
      @NonNull FontTextView inviteOnlyDesc, @NonNull ConstraintLayout inviteOnlyLayout,
      @NonNull FontTextView openChannelTxt, @NonNull RadioButton openToAllBtn,
      @NonNull FontTextView openToAllDesc, @NonNull ConstraintLayout openToAllLayout,
      @NonNull RadioButton orgChannelBtn, @NonNull FontTextView orgChannelDesc,
      @NonNull ConstraintLayout orgChannelLayout, @NonNull FontTextView orgChannelTxt,
      @NonNull LinearLayout orgGroupsList, @NonNull ImageView participantChannelAddImg,
      @NonNull ConstraintLayout participantChannelLayout, @NonNull LinearLayout participantList,
      @NonNull RadioButton privateChannelBtn, @NonNull FontTextView privateChannelInfo,
      @NonNull ConstraintLayout privateChannelLayout, @NonNull FontTextView privateChannelTxt,
      @NonNull View tabLineSeparator, @NonNull RadioButton teamChannelBtn,
      @NonNull FontTextView teamChannelDesc, @NonNull ConstraintLayout teamChannelLayout,
      @NonNull FontTextView teamChannelTxt, @NonNull AppToolbarBinding toolBar,
      @NonNull FontTextView visibilityTxt) {
    // Plain assignments with no copying or wrapping. The fields refer to the same view objects
    // that live in the inflated tree.
    this.rootView = rootView;
    this.actionAppbar = actionAppbar;
    this.addParticipantTxt = addParticipantTxt;
    this.channelCreateBtn = channelCreateBtn;
    this.channelOptionsLayout = channelOptionsLayout;
    this.crCreatePhoto = crCreatePhoto;
    this.createChannelDesc = createChannelDesc;
    this.createChannelDescParent = createChannelDescParent;
    this.createChannelTitle = createChannelTitle;
    this.createChannelTitleParent = createChannelTitleParent;
    this.externalChannelBtn = externalChannelBtn;
    this.externalChannelDesc = externalChannelDesc;
    this.externalChannelLayout = externalChannelLayout;
    this.externalChannelTxt = externalChannelTxt;
    this.externalPolicyInfoLayout = externalPolicyInfoLayout;
    this.inviteOnlyBtn = inviteOnlyBtn;
    this.inviteOnlyChannelTxt = inviteOnlyChannelTxt;
    this.inviteOnlyDesc = inviteOnlyDesc;
    this.inviteOnlyLayout = inviteOnlyLayout;
    this.openChannelTxt = openChannelTxt;
    this.openToAllBtn = openToAllBtn;
    this.openToAllDesc = openToAllDesc;
    this.openToAllLayout = openToAllLayout;
    this.orgChannelBtn = orgChannelBtn;
    this.orgChannelDesc = orgChannelDesc;
    this.orgChannelLayout = orgChannelLayout;
    this.orgChannelTxt = orgChannelTxt;
    this.orgGroupsList = orgGroupsList;
    this.participantChannelAddImg = participantChannelAddImg;
    this.participantChannelLayout = participantChannelLayout;
    this.participantList = participantList;
    this.privateChannelBtn = privateChannelBtn;
    this.privateChannelInfo = privateChannelInfo;
    this.privateChannelLayout = privateChannelLayout;
    this.privateChannelTxt = privateChannelTxt;
    this.tabLineSeparator = tabLineSeparator;
    this.teamChannelBtn = teamChannelBtn;
    this.teamChannelDesc = teamChannelDesc;
    this.teamChannelLayout = teamChannelLayout;
    this.teamChannelTxt = teamChannelTxt;
    this.toolBar = toolBar;
    this.visibilityTxt = visibilityTxt;
  }

  /**
   * Satisfies ViewBinding so generic code can get the top view, for example to pass to
   * setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Always returns the same LinearLayout instance that was given to bind.
    return rootView;
  }

  /**
   * Use this form when the caller attaches the root itself, such as with setContentView.
   */
  @NonNull
  public static ActivityCreateChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout parameters from XML are not resolved against any
    // parent at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asks to attach. With attach
    // true, LayoutInflater returns the parent instead of the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_create_channel, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // A null parent is only valid with false.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after it has been added to the parent, so a failed lookup in bind can
    // leave the view attached even though no binding is returned.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, not a child or an ancestor. Otherwise the
   * LinearLayout cast at the end fails, or lookups hit the wrong subtree.
   */
  @NonNull
  public static ActivityCreateChannelBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // The labeled block acts as a single failure exit. Each step stores the id before looking it
    // up, so after any break id still holds the id that failed. For example, if only
    // createChannelTitle were absent, the eight lookups before it succeed, id is set to
    // R.id.createChannelTitle, the null check breaks, and the exception names that resource.
    missingId: {
      id = R.id.action_appbar;
      // findChildViewById searches inside rootView by id. The result is cast to the declared type,
      // so a view of a different class under this id fails with ClassCastException, not a null
      // that reaches the missing-id path.
      AppBarLayout actionAppbar = ViewBindings.findChildViewById(rootView, id);
      if (actionAppbar == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of field name, not in layout order. When several views
      // are missing, only the first in this order is reported.
      id = R.id.addParticipantTxt;
      FontTextView addParticipantTxt = ViewBindings.findChildViewById(rootView, id);
      if (addParticipantTxt == null) {
        break missingId;
      }

      id = R.id.channelCreateBtn;
      ComposeView channelCreateBtn = ViewBindings.findChildViewById(rootView, id);
      if (channelCreateBtn == null) {
        break missingId;
      }

      // Looked up as a MaterialCardView. A plain CardView or other container under this id would
      // fail the type cast.
      id = R.id.channelOptionsLayout;
      MaterialCardView channelOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelOptionsLayout == null) {
        break missingId;
      }

      id = R.id.crCreatePhoto;
      ComposeView crCreatePhoto = ViewBindings.findChildViewById(rootView, id);
      if (crCreatePhoto == null) {
        break missingId;
      }

      id = R.id.createChannelDesc;
      TextInputEditText createChannelDesc = ViewBindings.findChildViewById(rootView, id);
      if (createChannelDesc == null) {
        break missingId;
      }

      id = R.id.createChannelDescParent;
      TextInputLayout createChannelDescParent = ViewBindings.findChildViewById(rootView, id);
      if (createChannelDescParent == null) {
        break missingId;
      }

      id = R.id.createChannelTitle;
      TextInputEditText createChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (createChannelTitle == null) {
        break missingId;
      }

      id = R.id.createChannelTitleParent;
      TextInputLayout createChannelTitleParent = ViewBindings.findChildViewById(rootView, id);
      if (createChannelTitleParent == null) {
        break missingId;
      }

      id = R.id.externalChannelBtn;
      RadioButton externalChannelBtn = ViewBindings.findChildViewById(rootView, id);
      if (externalChannelBtn == null) {
        break missingId;
      }

      id = R.id.externalChannelDesc;
      FontTextView externalChannelDesc = ViewBindings.findChildViewById(rootView, id);
      if (externalChannelDesc == null) {
        break missingId;
      }

      id = R.id.externalChannelLayout;
      ConstraintLayout externalChannelLayout = ViewBindings.findChildViewById(rootView, id);
      if (externalChannelLayout == null) {
        break missingId;
      }

      id = R.id.externalChannelTxt;
      FontTextView externalChannelTxt = ViewBindings.findChildViewById(rootView, id);
      if (externalChannelTxt == null) {
        break missingId;
      }

      // Another ComposeView. As with channelCreateBtn, its content is supplied through
      // composition.
      id = R.id.externalPolicyInfoLayout;
      ComposeView externalPolicyInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (externalPolicyInfoLayout == null) {
        break missingId;
      }

      id = R.id.inviteOnlyBtn;
      RadioButton inviteOnlyBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteOnlyBtn == null) {
        break missingId;
      }

      id = R.id.inviteOnlyChannelTxt;
      FontTextView inviteOnlyChannelTxt = ViewBindings.findChildViewById(rootView, id);
      if (inviteOnlyChannelTxt == null) {
        break missingId;
      }

      id = R.id.inviteOnlyDesc;
      FontTextView inviteOnlyDesc = ViewBindings.findChildViewById(rootView, id);
      if (inviteOnlyDesc == null) {
        break missingId;
      }

      id = R.id.inviteOnlyLayout;
      ConstraintLayout inviteOnlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteOnlyLayout == null) {
        break missingId;
      }

      id = R.id.openChannelTxt;
      FontTextView openChannelTxt = ViewBindings.findChildViewById(rootView, id);
      if (openChannelTxt == null) {
        break missingId;
      }

      id = R.id.openToAllBtn;
      RadioButton openToAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (openToAllBtn == null) {
        break missingId;
      }

      id = R.id.openToAllDesc;
      FontTextView openToAllDesc = ViewBindings.findChildViewById(rootView, id);
      if (openToAllDesc == null) {
        break missingId;
      }

      id = R.id.openToAllLayout;
      ConstraintLayout openToAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (openToAllLayout == null) {
        break missingId;
      }

      id = R.id.orgChannelBtn;
      RadioButton orgChannelBtn = ViewBindings.findChildViewById(rootView, id);
      if (orgChannelBtn == null) {
        break missingId;
      }

      id = R.id.orgChannelDesc;
      FontTextView orgChannelDesc = ViewBindings.findChildViewById(rootView, id);
      if (orgChannelDesc == null) {
        break missingId;
      }

      id = R.id.orgChannelLayout;
      ConstraintLayout orgChannelLayout = ViewBindings.findChildViewById(rootView, id);
      if (orgChannelLayout == null) {
        break missingId;
      }

      id = R.id.orgChannelTxt;
      FontTextView orgChannelTxt = ViewBindings.findChildViewById(rootView, id);
      if (orgChannelTxt == null) {
        break missingId;
      }

      // orgGroupsList and participantList are typed as LinearLayout, so callers can add or remove
      // child rows on them directly.
      id = R.id.orgGroupsList;
      LinearLayout orgGroupsList = ViewBindings.findChildViewById(rootView, id);
      if (orgGroupsList == null) {
        break missingId;
      }

      id = R.id.participantChannelAddImg;
      ImageView participantChannelAddImg = ViewBindings.findChildViewById(rootView, id);
      if (participantChannelAddImg == null) {
        break missingId;
      }

      id = R.id.participantChannelLayout;
      ConstraintLayout participantChannelLayout = ViewBindings.findChildViewById(rootView, id);
      if (participantChannelLayout == null) {
        break missingId;
      }

      id = R.id.participantList;
      LinearLayout participantList = ViewBindings.findChildViewById(rootView, id);
      if (participantList == null) {
        break missingId;
      }

      id = R.id.privateChannelBtn;
      RadioButton privateChannelBtn = ViewBindings.findChildViewById(rootView, id);
      if (privateChannelBtn == null) {
        break missingId;
      }

      id = R.id.privateChannelInfo;
      FontTextView privateChannelInfo = ViewBindings.findChildViewById(rootView, id);
      if (privateChannelInfo == null) {
        break missingId;
      }

      id = R.id.privateChannelLayout;
      ConstraintLayout privateChannelLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateChannelLayout == null) {
        break missingId;
      }

      id = R.id.privateChannelTxt;
      FontTextView privateChannelTxt = ViewBindings.findChildViewById(rootView, id);
      if (privateChannelTxt == null) {
        break missingId;
      }

      // Any view class matches here because the declared type is View.
      id = R.id.tabLineSeparator;
      View tabLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tabLineSeparator == null) {
        break missingId;
      }

      id = R.id.teamChannelBtn;
      RadioButton teamChannelBtn = ViewBindings.findChildViewById(rootView, id);
      if (teamChannelBtn == null) {
        break missingId;
      }

      id = R.id.teamChannelDesc;
      FontTextView teamChannelDesc = ViewBindings.findChildViewById(rootView, id);
      if (teamChannelDesc == null) {
        break missingId;
      }

      id = R.id.teamChannelLayout;
      ConstraintLayout teamChannelLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamChannelLayout == null) {
        break missingId;
      }

      id = R.id.teamChannelTxt;
      FontTextView teamChannelTxt = ViewBindings.findChildViewById(rootView, id);
      if (teamChannelTxt == null) {
        break missingId;
      }

      // The id belongs to the root of the included toolbar layout. It is fetched as a plain View
      // because its concrete class is resolved by the nested binding, not here.
      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // Binding happens before visibilityTxt is checked. If visibilityTxt is missing, this nested
      // binding is built and then discarded when the block breaks.
      AppToolbarBinding toolBarBinding = AppToolbarBinding.bind(toolBar);

      // The last lookup. Reaching the return means every one of the lookups succeeded.
      id = R.id.visibilityTxt;
      FontTextView visibilityTxt = ViewBindings.findChildViewById(rootView, id);
      if (visibilityTxt == null) {
        break missingId;
      }

      // Only reached with every local non-null. The cast relies on the root being a LinearLayout,
      // and toolBarBinding is stored rather than the raw toolbar View.
      return new ActivityCreateChannelBinding((LinearLayout) rootView, actionAppbar,
          addParticipantTxt, channelCreateBtn, channelOptionsLayout, crCreatePhoto,
          createChannelDesc, createChannelDescParent, createChannelTitle, createChannelTitleParent,
          externalChannelBtn, externalChannelDesc, externalChannelLayout, externalChannelTxt,
          externalPolicyInfoLayout, inviteOnlyBtn, inviteOnlyChannelTxt, inviteOnlyDesc,
          inviteOnlyLayout, openChannelTxt, openToAllBtn, openToAllDesc, openToAllLayout,
          orgChannelBtn, orgChannelDesc, orgChannelLayout, orgChannelTxt, orgGroupsList,
          participantChannelAddImg, participantChannelLayout, participantList, privateChannelBtn,
          privateChannelInfo, privateChannelLayout, privateChannelTxt, tabLineSeparator,
          teamChannelBtn, teamChannelDesc, teamChannelLayout, teamChannelTxt, toolBarBinding,
          visibilityTxt);
    }
    // Runs only after a break. getResourceName turns the numeric id into a readable name of the
    // form package:id/name. It throws Resources.NotFoundException if the id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so a caller either gets a fully
    // bound object or an error naming the first view that could not be found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
