/*
 * Ties the views of the activity_forward layout to typed, final fields so callers can reach each
 * one without their own findViewById calls. Control enters through either inflate overload, which
 * inflates the layout and passes its root to bind, or through bind directly on a hierarchy that is
 * already inflated. bind looks up each required id in a fixed order, stops at the first one that
 * is absent and throws with that id's resource name; otherwise it hands every view to the private
 * constructor. The tool bar entry is wrapped in its own nested binding, and the layout root must
 * be a FrameLayout.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.ChatEditText;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.RoundedRelativeLayout;

/**
 * Instances are immutable holders: every field is final and set once by the constructor, and only
 * bind calls that constructor, so a binding either exists with all its views present or is not
 * created at all.
 */
public final class ActivityForwardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as FrameLayout rather
   * than the plain View that ViewBinding declares.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View botTempLayout;

  @NonNull
  public final LinearLayout chatbottomview;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView emojiIcon;

  @NonNull
  public final View emojiTempLayout;

  @NonNull
  public final RelativeLayout emptylayoutbtm;

  @NonNull
  public final LinearLayout emptystateSearch;

  @NonNull
  public final FontTextView emptystateSearchMsg;

  @NonNull
  public final ImageView emptystateSearchimg;

  /**
   * Holds the ViewStub object itself; ViewStub.inflate() replaces the stub in its parent, so after
   * inflation this field still points at the detached stub, not at the layout it produced.
   */
  @NonNull
  public final ViewStub expressionsLayoutViewStub;

  @NonNull
  public final ComposeView forwardComposeView;

  @NonNull
  public final ComposeView forwardCreateNewFolder;

  @NonNull
  public final CheckBox forwardNotifyCheck;

  @NonNull
  public final LinearLayout forwardNotifyCheckLayout;

  @NonNull
  public final FontTextView forwardNotifyText;

  @NonNull
  public final ProgressBar forwardProgressBar;

  /**
   * A separate view from forwardProgressBar above: this one is bound to R.id.forward_progressbar,
   * the other to R.id.forwardProgressBar, and the two field names differ only in the case of one
   * letter.
   */
  @NonNull
  public final ProgressBar forwardProgressbar;

  @NonNull
  public final RecyclerView forwardRecyclerview;

  @NonNull
  public final ComposeView forwardTimezoneComposeView;

  /**
   * Like expressionsLayoutViewStub, this references the stub, so code that needs the inflated
   * content must keep the view returned by the stub's inflate call.
   */
  @NonNull
  public final ViewStub forwardUnfurlViewStub;

  @NonNull
  public final ImageButton forwardactionbutton;

  @NonNull
  public final RoundedRelativeLayout forwardactionlayout;

  @NonNull
  public final RelativeLayout forwardbottomlayout;

  @NonNull
  public final HorizontalScrollView horizontalScrollView1;

  @NonNull
  public final MaterialCardView linkComposer;

  @NonNull
  public final FontTextView linkEditCount;

  @NonNull
  public final ChatEditText linkEditText;

  @NonNull
  public final RecyclerView msgdropdownlist;

  @NonNull
  public final RelativeLayout msgdropdownloading;

  @NonNull
  public final ProgressBar msgdropdownloadingprogress;

  @NonNull
  public final RoundedRelativeLayout msgdropdownparent;

  @NonNull
  public final CardView multiselectbtm;

  @NonNull
  public final LinearLayout shapeLayout;

  /**
   * Holds a nested binding built from the view with id tool_bar, not the view itself, so the tool
   * bar's own children are reached through this object.
   */
  @NonNull
  public final ToolBarBinding toolBar;

  @NonNull
  public final View toolbarSeperator;

  /**
   * Takes the views in the same order as the fields and does no checks of its own; the non-null
   * guarantee comes entirely from bind, which only calls this after every lookup succeeded.
   */
  private ActivityForwardBinding(@NonNull FrameLayout rootView, @NonNull View botTempLayout,
      @NonNull LinearLayout chatbottomview, @NonNull View divider, @NonNull ImageView emojiIcon,
      @NonNull View emojiTempLayout, @NonNull RelativeLayout emptylayoutbtm,
      @NonNull LinearLayout emptystateSearch, @NonNull FontTextView emptystateSearchMsg,
      @NonNull ImageView emptystateSearchimg, @NonNull ViewStub expressionsLayoutViewStub,
      @NonNull ComposeView forwardComposeView, @NonNull ComposeView forwardCreateNewFolder,
      @NonNull CheckBox forwardNotifyCheck, @NonNull LinearLayout forwardNotifyCheckLayout,
      @NonNull FontTextView forwardNotifyText, @NonNull ProgressBar forwardProgressBar,
      @NonNull ProgressBar forwardProgressbar, @NonNull RecyclerView forwardRecyclerview,
      @NonNull ComposeView forwardTimezoneComposeView,
      @NonNull ViewStub forwardUnfurlViewStub, @NonNull ImageButton forwardactionbutton,
      @NonNull RoundedRelativeLayout forwardactionlayout,
      @NonNull RelativeLayout forwardbottomlayout,
      @NonNull HorizontalScrollView horizontalScrollView1,
      @NonNull MaterialCardView linkComposer, @NonNull FontTextView linkEditCount,
      @NonNull ChatEditText linkEditText, @NonNull RecyclerView msgdropdownlist,
      @NonNull RelativeLayout msgdropdownloading,
      @NonNull ProgressBar msgdropdownloadingprogress,
      @NonNull RoundedRelativeLayout msgdropdownparent, @NonNull CardView multiselectbtm,
      @NonNull LinearLayout shapeLayout, @NonNull ToolBarBinding toolBar,
      @NonNull View toolbarSeperator) {
    this.rootView = rootView;
    this.botTempLayout = botTempLayout;
    this.chatbottomview = chatbottomview;
    this.divider = divider;
    this.emojiIcon = emojiIcon;
    this.emojiTempLayout = emojiTempLayout;
    this.emptylayoutbtm = emptylayoutbtm;
    this.emptystateSearch = emptystateSearch;
    this.emptystateSearchMsg = emptystateSearchMsg;
    this.emptystateSearchimg = emptystateSearchimg;
    this.expressionsLayoutViewStub = expressionsLayoutViewStub;
    this.forwardComposeView = forwardComposeView;
    this.forwardCreateNewFolder = forwardCreateNewFolder;
    this.forwardNotifyCheck = forwardNotifyCheck;
    this.forwardNotifyCheckLayout = forwardNotifyCheckLayout;
    this.forwardNotifyText = forwardNotifyText;
    this.forwardProgressBar = forwardProgressBar;
    this.forwardProgressbar = forwardProgressbar;
    this.forwardRecyclerview = forwardRecyclerview;
    this.forwardTimezoneComposeView = forwardTimezoneComposeView;
    this.forwardUnfurlViewStub = forwardUnfurlViewStub;
    this.forwardactionbutton = forwardactionbutton;
    this.forwardactionlayout = forwardactionlayout;
    this.forwardbottomlayout = forwardbottomlayout;
    this.horizontalScrollView1 = horizontalScrollView1;
    this.linkComposer = linkComposer;
    this.linkEditCount = linkEditCount;
    this.linkEditText = linkEditText;
    this.msgdropdownlist = msgdropdownlist;
    this.msgdropdownloading = msgdropdownloading;
    this.msgdropdownloadingprogress = msgdropdownloadingprogress;
    this.msgdropdownparent = msgdropdownparent;
    this.multiselectbtm = multiselectbtm;
    this.shapeLayout = shapeLayout;
    this.toolBar = toolBar;
    this.toolbarSeperator = toolbarSeperator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false: with true, LayoutInflater.inflate returns the
    // parent instead of the inflated root, and bind would then try to cast the parent and search
    // it for these ids. Passing parent still lets the inflater derive the root's layout parameters
    // from it.
    View root = inflater.inflate(R.layout.activity_forward, parent, false);
    // Attaching is done by hand so the inflated root, not the parent, reaches bind; with
    // attachToParent true and a null parent, the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required view makes bind throw, so this overload either returns a complete
    // binding or propagates that exception after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityForwardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed and can be turned into a readable name below.
    int id;
    // Each failed lookup breaks out of this block to the error path; the only normal exit is the
    // return at the end, so reaching the code after the block always means a view was missing.
    missingId: {
      // Every step assigns id before searching, which keeps id in step with the current lookup; if
      // a step were reordered without this assignment, the error would name the wrong view.
      id = R.id.bot_temp_layout;
      // The lookup is done beneath rootView and yields null when no view carries the id; a view
      // that exists but has a different class would fail at the assignment with ClassCastException
      // instead of reaching the null check.
      View botTempLayout = ViewBindings.findChildViewById(rootView, id);
      if (botTempLayout == null) {
        break missingId;
      }

      id = R.id.chatbottomview;
      LinearLayout chatbottomview = ViewBindings.findChildViewById(rootView, id);
      if (chatbottomview == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.emoji_icon;
      ImageView emojiIcon = ViewBindings.findChildViewById(rootView, id);
      if (emojiIcon == null) {
        break missingId;
      }

      id = R.id.emoji_temp_layout;
      View emojiTempLayout = ViewBindings.findChildViewById(rootView, id);
      if (emojiTempLayout == null) {
        break missingId;
      }

      id = R.id.emptylayoutbtm;
      RelativeLayout emptylayoutbtm = ViewBindings.findChildViewById(rootView, id);
      if (emptylayoutbtm == null) {
        break missingId;
      }

      id = R.id.emptystate_search;
      LinearLayout emptystateSearch = ViewBindings.findChildViewById(rootView, id);
      if (emptystateSearch == null) {
        break missingId;
      }

      id = R.id.emptystate_search_msg;
      FontTextView emptystateSearchMsg = ViewBindings.findChildViewById(rootView, id);
      if (emptystateSearchMsg == null) {
        break missingId;
      }

      id = R.id.emptystate_searchimg;
      ImageView emptystateSearchimg = ViewBindings.findChildViewById(rootView, id);
      if (emptystateSearchimg == null) {
        break missingId;
      }

      id = R.id.expressions_layout_view_stub;
      ViewStub expressionsLayoutViewStub = ViewBindings.findChildViewById(rootView, id);
      if (expressionsLayoutViewStub == null) {
        break missingId;
      }

      id = R.id.forward_compose_view;
      ComposeView forwardComposeView = ViewBindings.findChildViewById(rootView, id);
      if (forwardComposeView == null) {
        break missingId;
      }

      id = R.id.forward_create_new_folder;
      ComposeView forwardCreateNewFolder = ViewBindings.findChildViewById(rootView, id);
      if (forwardCreateNewFolder == null) {
        break missingId;
      }

      id = R.id.forward_notify_check;
      CheckBox forwardNotifyCheck = ViewBindings.findChildViewById(rootView, id);
      if (forwardNotifyCheck == null) {
        break missingId;
      }

      id = R.id.forward_notify_check_layout;
      LinearLayout forwardNotifyCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (forwardNotifyCheckLayout == null) {
        break missingId;
      }

      id = R.id.forward_notify_text;
      FontTextView forwardNotifyText = ViewBindings.findChildViewById(rootView, id);
      if (forwardNotifyText == null) {
        break missingId;
      }

      // This id and R.id.forward_progressbar below are different resources, so the layout must
      // declare both progress bars; dropping either one makes bind throw for that id.
      id = R.id.forwardProgressBar;
      ProgressBar forwardProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (forwardProgressBar == null) {
        break missingId;
      }

      id = R.id.forward_progressbar;
      ProgressBar forwardProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (forwardProgressbar == null) {
        break missingId;
      }

      id = R.id.forward_recyclerview;
      RecyclerView forwardRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (forwardRecyclerview == null) {
        break missingId;
      }

      id = R.id.forward_timezone_compose_view;
      ComposeView forwardTimezoneComposeView = ViewBindings.findChildViewById(rootView, id);
      if (forwardTimezoneComposeView == null) {
        break missingId;
      }

      id = R.id.forward_unfurl_view_stub;
      ViewStub forwardUnfurlViewStub = ViewBindings.findChildViewById(rootView, id);
      if (forwardUnfurlViewStub == null) {
        break missingId;
      }

      id = R.id.forwardactionbutton;
      ImageButton forwardactionbutton = ViewBindings.findChildViewById(rootView, id);
      if (forwardactionbutton == null) {
        break missingId;
      }

      id = R.id.forwardactionlayout;
      RoundedRelativeLayout forwardactionlayout = ViewBindings.findChildViewById(rootView, id);
      if (forwardactionlayout == null) {
        break missingId;
      }

      id = R.id.forwardbottomlayout;
      RelativeLayout forwardbottomlayout = ViewBindings.findChildViewById(rootView, id);
      if (forwardbottomlayout == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView1;
      HorizontalScrollView horizontalScrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView1 == null) {
        break missingId;
      }

      id = R.id.link_composer;
      MaterialCardView linkComposer = ViewBindings.findChildViewById(rootView, id);
      if (linkComposer == null) {
        break missingId;
      }

      id = R.id.link_edit_count;
      FontTextView linkEditCount = ViewBindings.findChildViewById(rootView, id);
      if (linkEditCount == null) {
        break missingId;
      }

      id = R.id.link_edit_text;
      ChatEditText linkEditText = ViewBindings.findChildViewById(rootView, id);
      if (linkEditText == null) {
        break missingId;
      }

      id = R.id.msgdropdownlist;
      RecyclerView msgdropdownlist = ViewBindings.findChildViewById(rootView, id);
      if (msgdropdownlist == null) {
        break missingId;
      }

      id = R.id.msgdropdownloading;
      RelativeLayout msgdropdownloading = ViewBindings.findChildViewById(rootView, id);
      if (msgdropdownloading == null) {
        break missingId;
      }

      id = R.id.msgdropdownloadingprogress;
      ProgressBar msgdropdownloadingprogress = ViewBindings.findChildViewById(rootView, id);
      if (msgdropdownloadingprogress == null) {
        break missingId;
      }

      id = R.id.msgdropdownparent;
      RoundedRelativeLayout msgdropdownparent = ViewBindings.findChildViewById(rootView, id);
      if (msgdropdownparent == null) {
        break missingId;
      }

      id = R.id.multiselectbtm;
      CardView multiselectbtm = ViewBindings.findChildViewById(rootView, id);
      if (multiselectbtm == null) {
        break missingId;
      }

      id = R.id.shapeLayout;
      LinearLayout shapeLayout = ViewBindings.findChildViewById(rootView, id);
      if (shapeLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // Found as a plain View because its concrete type is left to ToolBarBinding.bind, which
      // wraps it in the nested binding.
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as the tool bar is found, before toolbarSeperator is
      // checked, so it is created even when that last lookup fails and the whole bind then throws.
      ToolBarBinding binding_toolBar = ToolBarBinding.bind(toolBar);

      id = R.id.toolbar_seperator;
      View toolbarSeperator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSeperator == null) {
        break missingId;
      }

      // The cast requires the hierarchy's root to be a FrameLayout; binding any other root type
      // passes all lookups above but throws ClassCastException here.
      return new ActivityForwardBinding((FrameLayout) rootView, botTempLayout, chatbottomview,
          divider, emojiIcon, emojiTempLayout, emptylayoutbtm, emptystateSearch,
          emptystateSearchMsg, emptystateSearchimg, expressionsLayoutViewStub,
          forwardComposeView, forwardCreateNewFolder, forwardNotifyCheck,
          forwardNotifyCheckLayout, forwardNotifyText, forwardProgressBar, forwardProgressbar,
          forwardRecyclerview, forwardTimezoneComposeView, forwardUnfurlViewStub,
          forwardactionbutton, forwardactionlayout, forwardbottomlayout,
          horizontalScrollView1,
          linkComposer, linkEditCount, linkEditText, msgdropdownlist, msgdropdownloading,
          msgdropdownloadingprogress, msgdropdownparent, multiselectbtm, shapeLayout,
          binding_toolBar, toolbarSeperator);
    }
    // Turns the failing id into its full resource name, in the form package:type/entry, so the
    // message says which layout entry is absent rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch this type see the binding failure
    // there; the message carries the name resolved just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
