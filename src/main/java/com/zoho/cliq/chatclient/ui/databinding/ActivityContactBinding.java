/*
 * Gives typed references to the views of the activity_contact layout. A caller either inflates the
 * layout through one of the inflate overloads, which hand the inflated root to bind, or passes an
 * already inflated root straight to bind. bind looks up 32 views by id in a fixed order and stops
 * at the first one that is absent, throwing with that view's resource name. Only when every lookup
 * succeeds does it build an instance, whose final fields then stay fixed for its lifetime.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontEditTextLight;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.RoundedRelativeLayout;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

/**
 * Instances come only from bind through the private constructor, so every field of a constructed
 * binding holds a view that bind has already checked for null.
 */
public final class ActivityContactBinding implements ViewBinding {
  /**
   * The layout's top-level view is kept private and exposed through getRoot. Its type is
   * FrameLayout because bind casts the root to that type when it constructs the binding.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field refers to the view whose id bind looked up. Its name is that id with
   * underscores folded into camel case, so btm_view_container becomes btmViewContainer and
   * emptystate_searchimg becomes emptystateSearchimg.
   */
  @NonNull
  public final RoundedRelativeLayout addgroupuserlayout;

  @NonNull
  public final ImageButton adduserlayout;

  @NonNull
  public final RelativeLayout btmViewContainer;

  @NonNull
  public final ComposeView composeContactsToolbar;

  @NonNull
  public final FontTextView contactemptysrchview;

  @NonNull
  public final FontTextView contactinvitebtn;

  @NonNull
  public final RelativeLayout contactinvitebtnparent;

  @NonNull
  public final FloatingActionButton contactinvitefab;

  @NonNull
  public final RelativeLayout contactinvitefabparent;

  @NonNull
  public final RelativeLayout contactinviteparent;

  @NonNull
  public final FontEditTextLight contactinvitetxt;

  @NonNull
  public final RecyclerView contactlist;

  @NonNull
  public final LinearLayout contactlisttitleparent;

  @NonNull
  public final RelativeLayout emptylayoutbtm;

  @NonNull
  public final RelativeLayout emptylayoutinvitebtm;

  @NonNull
  public final LinearLayout emptystateGsearch;

  @NonNull
  public final ProgressBar emptystateProgressbar;

  @NonNull
  public final LinearLayout emptystateSearch;

  @NonNull
  public final Button emptystateSearchBtn;

  @NonNull
  public final FontTextView emptystateSearchMsg;

  @NonNull
  public final TitleTextView emptystateSearchTitle;

  @NonNull
  public final ImageView emptystateSearchimg;

  @NonNull
  public final ProgressBar forkProgressBar;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView1;

  @NonNull
  public final AppCompatCheckBox includecheckbox;

  @NonNull
  public final LinearLayout includeparentlayout;

  @NonNull
  public final CardView multiselectbtm;

  @NonNull
  public final TitleTextView searchKeyTextView;

  @NonNull
  public final LinearLayout shapeLayout;

  @NonNull
  public final FontEditTextLight titleedittext;

  @NonNull
  public final LinearLayout viewContactOptions;

  /**
   * Takes its parameters in the same order as the fields and stores each reference as given,
   * without checks of its own. It relies on bind having already rejected any null lookup.
   */
  private ActivityContactBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedRelativeLayout addgroupuserlayout, @NonNull ImageButton adduserlayout,
      @NonNull RelativeLayout btmViewContainer, @NonNull ComposeView composeContactsToolbar,
      @NonNull FontTextView contactemptysrchview, @NonNull FontTextView contactinvitebtn,
      @NonNull RelativeLayout contactinvitebtnparent, @NonNull FloatingActionButton contactinvitefab,
      @NonNull RelativeLayout contactinvitefabparent, @NonNull RelativeLayout contactinviteparent,
      @NonNull FontEditTextLight contactinvitetxt, @NonNull RecyclerView contactlist,
      @NonNull LinearLayout contactlisttitleparent, @NonNull RelativeLayout emptylayoutbtm,
      @NonNull RelativeLayout emptylayoutinvitebtm, @NonNull LinearLayout emptystateGsearch,
      @NonNull ProgressBar emptystateProgressbar, @NonNull LinearLayout emptystateSearch,
      @NonNull Button emptystateSearchBtn, @NonNull FontTextView emptystateSearchMsg,
      @NonNull TitleTextView emptystateSearchTitle, @NonNull ImageView emptystateSearchimg,
      @NonNull ProgressBar forkProgressBar,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull HorizontalScrollView horizontalScrollView1, @NonNull AppCompatCheckBox includecheckbox,
      @NonNull LinearLayout includeparentlayout, @NonNull CardView multiselectbtm,
      @NonNull TitleTextView searchKeyTextView, @NonNull LinearLayout shapeLayout,
      @NonNull FontEditTextLight titleedittext, @NonNull LinearLayout viewContactOptions) {
    this.rootView = rootView;
    this.addgroupuserlayout = addgroupuserlayout;
    this.adduserlayout = adduserlayout;
    this.btmViewContainer = btmViewContainer;
    this.composeContactsToolbar = composeContactsToolbar;
    this.contactemptysrchview = contactemptysrchview;
    this.contactinvitebtn = contactinvitebtn;
    this.contactinvitebtnparent = contactinvitebtnparent;
    this.contactinvitefab = contactinvitefab;
    this.contactinvitefabparent = contactinvitefabparent;
    this.contactinviteparent = contactinviteparent;
    this.contactinvitetxt = contactinvitetxt;
    this.contactlist = contactlist;
    this.contactlisttitleparent = contactlisttitleparent;
    this.emptylayoutbtm = emptylayoutbtm;
    this.emptylayoutinvitebtm = emptylayoutinvitebtm;
    this.emptystateGsearch = emptystateGsearch;
    this.emptystateProgressbar = emptystateProgressbar;
    this.emptystateSearch = emptystateSearch;
    this.emptystateSearchBtn = emptystateSearchBtn;
    this.emptystateSearchMsg = emptystateSearchMsg;
    this.emptystateSearchTitle = emptystateSearchTitle;
    this.emptystateSearchimg = emptystateSearchimg;
    this.forkProgressBar = forkProgressBar;
    this.fragmentContainerView = fragmentContainerView;
    this.horizontalScrollView1 = horizontalScrollView1;
    this.includecheckbox = includecheckbox;
    this.includeparentlayout = includeparentlayout;
    this.multiselectbtm = multiselectbtm;
    this.searchKeyTextView = searchKeyTextView;
    this.shapeLayout = shapeLayout;
    this.titleedittext = titleedittext;
    this.viewContactOptions = viewContactOptions;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, the type bind cast the root to, so
   * callers need no cast of their own.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the returned layout has no parent until the
   * caller adds it somewhere.
   */
  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because it receives addView directly.
   * When attachToParent is false, parent may be null.
   */
  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call passes false even when attaching. With attachToRoot true, LayoutInflater returns
    // the parent rather than the inflated view, but bind needs the layout's own top view. Passing
    // parent still lets the inflater create layout params suited to that parent.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    // Adding the view here has the same effect as attaching during inflation, while root keeps
    // pointing at the layout's top view for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the 32 ids. If an id is missing, it throws
   * NullPointerException naming that id. If every id is found but rootView is not a FrameLayout,
   * the cast at construction throws ClassCastException instead.
   */
  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A null lookup breaks out of this labeled block to the throw below, with id still holding the
    // id that failed. A successful run returns from inside the block, so the code after the block
    // runs only on failure.
    missingId: {
      // The lookup order decides which view the error names. For example, if both contactlist and
      // titleedittext are absent, contactlist is checked first, so the message reports
      // contactlist.
      id = R.id.addgroupuserlayout;
      RoundedRelativeLayout addgroupuserlayout = ViewBindings.findChildViewById(rootView, id);
      if (addgroupuserlayout == null) {
        break missingId;
      }

      id = R.id.adduserlayout;
      ImageButton adduserlayout = ViewBindings.findChildViewById(rootView, id);
      if (adduserlayout == null) {
        break missingId;
      }

      id = R.id.btm_view_container;
      RelativeLayout btmViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (btmViewContainer == null) {
        break missingId;
      }

      id = R.id.composeContactsToolbar;
      ComposeView composeContactsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (composeContactsToolbar == null) {
        break missingId;
      }

      id = R.id.contactemptysrchview;
      FontTextView contactemptysrchview = ViewBindings.findChildViewById(rootView, id);
      if (contactemptysrchview == null) {
        break missingId;
      }

      id = R.id.contactinvitebtn;
      FontTextView contactinvitebtn = ViewBindings.findChildViewById(rootView, id);
      if (contactinvitebtn == null) {
        break missingId;
      }

      id = R.id.contactinvitebtnparent;
      RelativeLayout contactinvitebtnparent = ViewBindings.findChildViewById(rootView, id);
      if (contactinvitebtnparent == null) {
        break missingId;
      }

      id = R.id.contactinvitefab;
      FloatingActionButton contactinvitefab = ViewBindings.findChildViewById(rootView, id);
      if (contactinvitefab == null) {
        break missingId;
      }

      id = R.id.contactinvitefabparent;
      RelativeLayout contactinvitefabparent = ViewBindings.findChildViewById(rootView, id);
      if (contactinvitefabparent == null) {
        break missingId;
      }

      id = R.id.contactinviteparent;
      RelativeLayout contactinviteparent = ViewBindings.findChildViewById(rootView, id);
      if (contactinviteparent == null) {
        break missingId;
      }

      id = R.id.contactinvitetxt;
      FontEditTextLight contactinvitetxt = ViewBindings.findChildViewById(rootView, id);
      if (contactinvitetxt == null) {
        break missingId;
      }

      id = R.id.contactlist;
      RecyclerView contactlist = ViewBindings.findChildViewById(rootView, id);
      if (contactlist == null) {
        break missingId;
      }

      id = R.id.contactlisttitleparent;
      LinearLayout contactlisttitleparent = ViewBindings.findChildViewById(rootView, id);
      if (contactlisttitleparent == null) {
        break missingId;
      }

      id = R.id.emptylayoutbtm;
      RelativeLayout emptylayoutbtm = ViewBindings.findChildViewById(rootView, id);
      if (emptylayoutbtm == null) {
        break missingId;
      }

      id = R.id.emptylayoutinvitebtm;
      RelativeLayout emptylayoutinvitebtm = ViewBindings.findChildViewById(rootView, id);
      if (emptylayoutinvitebtm == null) {
        break missingId;
      }

      id = R.id.emptystate_gsearch;
      LinearLayout emptystateGsearch = ViewBindings.findChildViewById(rootView, id);
      if (emptystateGsearch == null) {
        break missingId;
      }

      id = R.id.emptystate_progressbar;
      ProgressBar emptystateProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (emptystateProgressbar == null) {
        break missingId;
      }

      id = R.id.emptystate_search;
      LinearLayout emptystateSearch = ViewBindings.findChildViewById(rootView, id);
      if (emptystateSearch == null) {
        break missingId;
      }

      id = R.id.emptystate_search_btn;
      Button emptystateSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (emptystateSearchBtn == null) {
        break missingId;
      }

      id = R.id.emptystate_search_msg;
      FontTextView emptystateSearchMsg = ViewBindings.findChildViewById(rootView, id);
      if (emptystateSearchMsg == null) {
        break missingId;
      }

      id = R.id.emptystate_search_title;
      TitleTextView emptystateSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptystateSearchTitle == null) {
        break missingId;
      }

      id = R.id.emptystate_searchimg;
      ImageView emptystateSearchimg = ViewBindings.findChildViewById(rootView, id);
      if (emptystateSearchimg == null) {
        break missingId;
      }

      id = R.id.forkProgressBar;
      ProgressBar forkProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (forkProgressBar == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView1;
      HorizontalScrollView horizontalScrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView1 == null) {
        break missingId;
      }

      id = R.id.includecheckbox;
      AppCompatCheckBox includecheckbox = ViewBindings.findChildViewById(rootView, id);
      if (includecheckbox == null) {
        break missingId;
      }

      id = R.id.includeparentlayout;
      LinearLayout includeparentlayout = ViewBindings.findChildViewById(rootView, id);
      if (includeparentlayout == null) {
        break missingId;
      }

      id = R.id.multiselectbtm;
      CardView multiselectbtm = ViewBindings.findChildViewById(rootView, id);
      if (multiselectbtm == null) {
        break missingId;
      }

      id = R.id.searchKeyTextView;
      TitleTextView searchKeyTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyTextView == null) {
        break missingId;
      }

      id = R.id.shapeLayout;
      LinearLayout shapeLayout = ViewBindings.findChildViewById(rootView, id);
      if (shapeLayout == null) {
        break missingId;
      }

      id = R.id.titleedittext;
      FontEditTextLight titleedittext = ViewBindings.findChildViewById(rootView, id);
      if (titleedittext == null) {
        break missingId;
      }

      // This is the last of the 32 lookups. Passing its check means every required view was found.
      id = R.id.view_contact_options;
      LinearLayout viewContactOptions = ViewBindings.findChildViewById(rootView, id);
      if (viewContactOptions == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root of the wrong type therefore surfaces
      // only once every id has been found.
      return new ActivityContactBinding((FrameLayout) rootView, addgroupuserlayout, adduserlayout,
          btmViewContainer, composeContactsToolbar, contactemptysrchview, contactinvitebtn,
          contactinvitebtnparent, contactinvitefab, contactinvitefabparent, contactinviteparent,
          contactinvitetxt, contactlist, contactlisttitleparent, emptylayoutbtm,
          emptylayoutinvitebtm, emptystateGsearch, emptystateProgressbar, emptystateSearch,
          emptystateSearchBtn, emptystateSearchMsg, emptystateSearchTitle, emptystateSearchimg,
          forkProgressBar, fragmentContainerView, horizontalScrollView1, includecheckbox,
          includeparentlayout, multiselectbtm, searchKeyTextView, shapeLayout, titleedittext,
          viewContactOptions);
    }
    // getResourceName returns the full package:type/entry form, so a missing contactlist is
    // reported as the package name followed by :id/contactlist.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the layout id of the first absent view, so the failure points at the
    // layout rather than at a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
