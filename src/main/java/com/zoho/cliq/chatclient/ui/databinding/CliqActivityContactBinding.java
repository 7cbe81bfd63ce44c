/*
 * Binds the contact screen layout to thirty typed view fields. inflate builds the view tree from
 * cliq_activity_contact and passes its root to bind. bind looks up twenty-nine descendants by id
 * in a fixed order and then casts the root to FrameLayout. Every lookup is required: the first id
 * not found stops binding with a NullPointerException, so a layout lacking any of these views
 * can't be bound. The resulting object only holds references and adds no behaviour, so callers
 * configure the views directly through the public fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontEditTextLight;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.RoundedRelativeLayout;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class CliqActivityContactBinding implements ViewBinding {
  /**
   * This is the layout root, kept private and exposed only through getRoot. Unlike the other
   * fields, it is not looked up: it is the view passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The public fields are final and set once by the constructor. Each is non-null, because bind
   * returns only after every lookup has succeeded.
   */
  @NonNull
  public final RoundedRelativeLayout addgroupuserlayout;

  @NonNull
  public final ImageButton adduserlayout;

  /**
   * A ComposeView hosts Jetpack Compose content inside this view hierarchy. This binding sets no
   * content on it; the caller must supply it.
   */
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

  /**
   * The list is bound bare and this binding sets no adapter on it, so it shows nothing until a
   * caller attaches one.
   */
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

  /**
   * The constructor is private, so instances come only from bind, which guarantees every argument
   * was found. Parameters follow the case-sensitive alphabetical order of the field names, so a
   * new view must take the same position in this list, in the assignments and in the call at the
   * end of bind.
   */
  private CliqActivityContactBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedRelativeLayout addgroupuserlayout, @NonNull ImageButton adduserlayout,
      @NonNull ComposeView composeContactsToolbar, @NonNull FontTextView contactemptysrchview,
      @NonNull FontTextView contactinvitebtn, @NonNull RelativeLayout contactinvitebtnparent,
      @NonNull FloatingActionButton contactinvitefab,
      @NonNull RelativeLayout contactinvitefabparent,
      @NonNull RelativeLayout contactinviteparent, @NonNull FontEditTextLight contactinvitetxt,
      @NonNull RecyclerView contactlist, @NonNull LinearLayout contactlisttitleparent,
      @NonNull RelativeLayout emptylayoutbtm, @NonNull RelativeLayout emptylayoutinvitebtm,
      @NonNull LinearLayout emptystateGsearch, @NonNull ProgressBar emptystateProgressbar,
      @NonNull LinearLayout emptystateSearch, @NonNull Button emptystateSearchBtn,
      @NonNull FontTextView emptystateSearchMsg,
      @NonNull TitleTextView emptystateSearchTitle, @NonNull ImageView emptystateSearchimg,
      @NonNull ProgressBar forkProgressBar, @NonNull HorizontalScrollView horizontalScrollView1,
      @NonNull AppCompatCheckBox includecheckbox, @NonNull LinearLayout includeparentlayout,
      @NonNull CardView multiselectbtm, @NonNull TitleTextView searchKeyTextView,
      @NonNull LinearLayout shapeLayout, @NonNull FontEditTextLight titleedittext) {
    // Each reference is stored as given, and no view is touched or configured here.
    this.rootView = rootView;
    this.addgroupuserlayout = addgroupuserlayout;
    this.adduserlayout = adduserlayout;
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
    this.horizontalScrollView1 = horizontalScrollView1;
    this.includecheckbox = includecheckbox;
    this.includeparentlayout = includeparentlayout;
    this.multiselectbtm = multiselectbtm;
    this.searchKeyTextView = searchKeyTextView;
    this.shapeLayout = shapeLayout;
    this.titleedittext = titleedittext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Satisfies ViewBinding by returning the FrameLayout root, for example to pass to an
    // activity's setContentView.
    return rootView;
  }

  @NonNull
  public static CliqActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a standalone tree. With no parent, the root's layout_ attributes have no container to
    // build layout parameters from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent still lets the inflater build layout
    // parameters for the root, while the attach decision is made separately below.
    View root = inflater.inflate(R.layout.cliq_activity_contact, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which requires parent to be non-null. Adding
      // happens before bind, so if bind then throws, the view is already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqActivityContactBinding bind(@NonNull View rootView) {
    // A missing view records its id and breaks out to the error below.
    int id;
    // Each lookup below sets id and breaks on null, and every path that leaves the block normally
    // returns, so the code after the block always sees id set. Lookups follow field order: if
    // contactlist and titleedittext were both absent, contactlist is checked first and its id is
    // the one reported.
    missingId: {
      // findChildViewById searches beneath rootView and returns the view typed as the declared
      // variable. A view with the right id but a different class fails with ClassCastException at
      // this assignment, not with the missing-view error.
      RoundedRelativeLayout addgroupuserlayout = ViewBindings.findChildViewById(rootView, R.id.addgroupuserlayout);
      if (addgroupuserlayout == null) {
        id = R.id.addgroupuserlayout;
        break missingId;
      }

      ImageButton adduserlayout = ViewBindings.findChildViewById(rootView, R.id.adduserlayout);
      if (adduserlayout == null) {
        id = R.id.adduserlayout;
        break missingId;
      }

      ComposeView composeContactsToolbar = ViewBindings.findChildViewById(rootView, R.id.composeContactsToolbar);
      if (composeContactsToolbar == null) {
        id = R.id.composeContactsToolbar;
        break missingId;
      }

      FontTextView contactemptysrchview = ViewBindings.findChildViewById(rootView, R.id.contactemptysrchview);
      if (contactemptysrchview == null) {
        id = R.id.contactemptysrchview;
        break missingId;
      }

      FontTextView contactinvitebtn = ViewBindings.findChildViewById(rootView, R.id.contactinvitebtn);
      if (contactinvitebtn == null) {
        id = R.id.contactinvitebtn;
        break missingId;
      }

      RelativeLayout contactinvitebtnparent = ViewBindings.findChildViewById(rootView, R.id.contactinvitebtnparent);
      if (contactinvitebtnparent == null) {
        id = R.id.contactinvitebtnparent;
        break missingId;
      }

      FloatingActionButton contactinvitefab = ViewBindings.findChildViewById(rootView, R.id.contactinvitefab);
      if (contactinvitefab == null) {
        id = R.id.contactinvitefab;
        break missingId;
      }

      RelativeLayout contactinvitefabparent = ViewBindings.findChildViewById(rootView, R.id.contactinvitefabparent);
      if (contactinvitefabparent == null) {
        id = R.id.contactinvitefabparent;
        break missingId;
      }

      RelativeLayout contactinviteparent = ViewBindings.findChildViewById(rootView, R.id.contactinviteparent);
      if (contactinviteparent == null) {
        id = R.id.contactinviteparent;
        break missingId;
      }

      FontEditTextLight contactinvitetxt = ViewBindings.findChildViewById(rootView, R.id.contactinvitetxt);
      if (contactinvitetxt == null) {
        id = R.id.contactinvitetxt;
        break missingId;
      }

      RecyclerView contactlist = ViewBindings.findChildViewById(rootView, R.id.contactlist);
      if (contactlist == null) {
        id = R.id.contactlist;
        break missingId;
      }

      LinearLayout contactlisttitleparent = ViewBindings.findChildViewById(rootView, R.id.contactlisttitleparent);
      if (contactlisttitleparent == null) {
        id = R.id.contactlisttitleparent;
        break missingId;
      }

      RelativeLayout emptylayoutbtm = ViewBindings.findChildViewById(rootView, R.id.emptylayoutbtm);
      if (emptylayoutbtm == null) {
        id = R.id.emptylayoutbtm;
        break missingId;
      }

      RelativeLayout emptylayoutinvitebtm = ViewBindings.findChildViewById(rootView, R.id.emptylayoutinvitebtm);
      if (emptylayoutinvitebtm == null) {
        id = R.id.emptylayoutinvitebtm;
        break missingId;
      }

      // Layout ids use underscores, as in emptystate_gsearch, while the fields use camelCase, as
      // in emptystateGsearch. The layout must define the constants named in these lookups.
      LinearLayout emptystateGsearch = ViewBindings.findChildViewById(rootView, R.id.emptystate_gsearch);
      if (emptystateGsearch == null) {
        id = R.id.emptystate_gsearch;
        break missingId;
      }

      ProgressBar emptystateProgressbar = ViewBindings.findChildViewById(rootView, R.id.emptystate_progressbar);
      if (emptystateProgressbar == null) {
        id = R.id.emptystate_progressbar;
        break missingId;
      }

      LinearLayout emptystateSearch = ViewBindings.findChildViewById(rootView, R.id.emptystate_search);
      if (emptystateSearch == null) {
        id = R.id.emptystate_search;
        break missingId;
      }

      Button emptystateSearchBtn = ViewBindings.findChildViewById(rootView, R.id.emptystate_search_btn);
      if (emptystateSearchBtn == null) {
        id = R.id.emptystate_search_btn;
        break missingId;
      }

      FontTextView emptystateSearchMsg = ViewBindings.findChildViewById(rootView, R.id.emptystate_search_msg);
      if (emptystateSearchMsg == null) {
        id = R.id.emptystate_search_msg;
        break missingId;
      }

      TitleTextView emptystateSearchTitle = ViewBindings.findChildViewById(rootView, R.id.emptystate_search_title);
      if (emptystateSearchTitle == null) {
        id = R.id.emptystate_search_title;
        break missingId;
      }

      ImageView emptystateSearchimg = ViewBindings.findChildViewById(rootView, R.id.emptystate_searchimg);
      if (emptystateSearchimg == null) {
        id = R.id.emptystate_searchimg;
        break missingId;
      }

      ProgressBar forkProgressBar = ViewBindings.findChildViewById(rootView, R.id.forkProgressBar);
      if (forkProgressBar == null) {
        id = R.id.forkProgressBar;
        break missingId;
      }

      HorizontalScrollView horizontalScrollView1 = ViewBindings.findChildViewById(rootView, R.id.horizontalScrollView1);
      if (horizontalScrollView1 == null) {
        id = R.id.horizontalScrollView1;
        break missingId;
      }

      AppCompatCheckBox includecheckbox = ViewBindings.findChildViewById(rootView, R.id.includecheckbox);
      if (includecheckbox == null) {
        id = R.id.includecheckbox;
        break missingId;
      }

      LinearLayout includeparentlayout = ViewBindings.findChildViewById(rootView, R.id.includeparentlayout);
      if (includeparentlayout == null) {
        id = R.id.includeparentlayout;
        break missingId;
      }

      CardView multiselectbtm = ViewBindings.findChildViewById(rootView, R.id.multiselectbtm);
      if (multiselectbtm == null) {
        id = R.id.multiselectbtm;
        break missingId;
      }

      TitleTextView searchKeyTextView = ViewBindings.findChildViewById(rootView, R.id.searchKeyTextView);
      if (searchKeyTextView == null) {
        id = R.id.searchKeyTextView;
        break missingId;
      }

      LinearLayout shapeLayout = ViewBindings.findChildViewById(rootView, R.id.shapeLayout);
      if (shapeLayout == null) {
        id = R.id.shapeLayout;
        break missingId;
      }

      FontEditTextLight titleedittext = ViewBindings.findChildViewById(rootView, R.id.titleedittext);
      if (titleedittext == null) {
        id = R.id.titleedittext;
        break missingId;
      }

      // The root is cast only after all twenty-nine lookups succeed. A missing child is therefore
      // reported before a root that is not a FrameLayout raises ClassCastException.
      return new CliqActivityContactBinding((FrameLayout) rootView, addgroupuserlayout, adduserlayout,
          composeContactsToolbar, contactemptysrchview, contactinvitebtn, contactinvitebtnparent,
          contactinvitefab, contactinvitefabparent, contactinviteparent, contactinvitetxt,
          contactlist, contactlisttitleparent, emptylayoutbtm, emptylayoutinvitebtm,
          emptystateGsearch, emptystateProgressbar, emptystateSearch, emptystateSearchBtn,
          emptystateSearchMsg, emptystateSearchTitle, emptystateSearchimg, forkProgressBar,
          horizontalScrollView1, includecheckbox, includeparentlayout, multiselectbtm,
          searchKeyTextView, shapeLayout, titleedittext);
    }
    // getResourceName turns the integer id into a package:type/entry string, for example one
    // ending in id/contactlist. The message then names the view the layout lacks rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
