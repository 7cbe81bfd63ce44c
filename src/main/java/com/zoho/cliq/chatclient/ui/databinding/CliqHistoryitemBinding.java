/*
 * Binds the views of the cliq_historyitem layout. It inflates the layout, or takes an already
 * inflated root, finds twenty-seven child views by id, and exposes them as public final fields
 * beside the LinearLayout root. Both inflate overloads end in bind, which is the one place the
 * views are resolved. The private constructor is reached only from bind, so every instance holds
 * non-null references to all views. If any id cannot be found, bind stops at the first gap and
 * throws with that id's resource name instead of returning a partly filled binding.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ThreadImageView;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

/**
 * Holds one view reference per id checked in bind. The fields are final and set only at
 * construction, so callers read them directly without further lookups.
 */
public final class CliqHistoryitemBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to LinearLayout, so a root of another
   * type fails there with a ClassCastException before this field is ever set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView boticon;

  @NonNull
  public final FontTextView chatcategorytext;

  @NonNull
  public final ConstraintLayout chatimglayout;

  @NonNull
  public final RelativeLayout chatparentlayout;

  @NonNull
  public final ImageView contactStatusIcon;

  @NonNull
  public final RelativeLayout endicon;

  @NonNull
  public final ImageView failureimg;

  /**
   * Resolved from id guest_text_view; the field names are camel-cased forms of the ids, as with
   * history_desc_parent becoming historyDescParent.
   */
  @NonNull
  public final TitleTextView guestTextView;

  @NonNull
  public final RelativeLayout historyDescParent;

  @NonNull
  public final SubTitleTextView historydescription;

  @NonNull
  public final ImageView historyphoto;

  @NonNull
  public final FontTextView historytime;

  @NonNull
  public final ConstraintLayout historytitle;

  @NonNull
  public final TitleTextView historytitletext;

  @NonNull
  public final ProgressBar listviewprogress;

  @NonNull
  public final ImageView muteicon;

  @NonNull
  public final FontTextView parenttitle;

  @NonNull
  public final ImageView pinnedchaticon;

  @NonNull
  public final ImageView privateicon;

  /**
   * Held as a plain View, so any view class under profile_bg is accepted, and only View methods
   * are available without a cast.
   */
  @NonNull
  public final View profileBg;

  @NonNull
  public final ImageView reactionUnreadBadge;

  @NonNull
  public final ImageView readreceiptsicon;

  @NonNull
  public final ThreadImageView threadIconView;

  @NonNull
  public final TableLayout titlelayout;

  @NonNull
  public final LinearLayout titlewraplayout;

  @NonNull
  public final LinearLayout unreadCountParent;

  @NonNull
  public final FontTextView unreadCountText;

  /**
   * Only bind calls this, after every lookup has returned non-null. The arguments are stored as
   * given, so each field refers to the live view inside rootView.
   */
  private CliqHistoryitemBinding(@NonNull LinearLayout rootView, @NonNull ImageView boticon,
      @NonNull FontTextView chatcategorytext, @NonNull ConstraintLayout chatimglayout,
      @NonNull RelativeLayout chatparentlayout, @NonNull ImageView contactStatusIcon,
      @NonNull RelativeLayout endicon, @NonNull ImageView failureimg,
      @NonNull TitleTextView guestTextView, @NonNull RelativeLayout historyDescParent,
      @NonNull SubTitleTextView historydescription, @NonNull ImageView historyphoto,
      @NonNull FontTextView historytime, @NonNull ConstraintLayout historytitle,
      @NonNull TitleTextView historytitletext, @NonNull ProgressBar listviewprogress,
      @NonNull ImageView muteicon, @NonNull FontTextView parenttitle,
      @NonNull ImageView pinnedchaticon, @NonNull ImageView privateicon, @NonNull View profileBg,
      @NonNull ImageView reactionUnreadBadge, @NonNull ImageView readreceiptsicon,
      @NonNull ThreadImageView threadIconView, @NonNull TableLayout titlelayout,
      @NonNull LinearLayout titlewraplayout, @NonNull LinearLayout unreadCountParent,
      @NonNull FontTextView unreadCountText) {
    this.rootView = rootView;
    this.boticon = boticon;
    this.chatcategorytext = chatcategorytext;
    this.chatimglayout = chatimglayout;
    this.chatparentlayout = chatparentlayout;
    this.contactStatusIcon = contactStatusIcon;
    this.endicon = endicon;
    this.failureimg = failureimg;
    this.guestTextView = guestTextView;
    this.historyDescParent = historyDescParent;
    this.historydescription = historydescription;
    this.historyphoto = historyphoto;
    this.historytime = historytime;
    this.historytitle = historytitle;
    this.historytitletext = historytitletext;
    this.listviewprogress = listviewprogress;
    this.muteicon = muteicon;
    this.parenttitle = parenttitle;
    this.pinnedchaticon = pinnedchaticon;
    this.privateicon = privateicon;
    this.profileBg = profileBg;
    this.reactionUnreadBadge = reactionUnreadBadge;
    this.readreceiptsicon = readreceiptsicon;
    this.threadIconView = threadIconView;
    this.titlelayout = titlelayout;
    this.titlewraplayout = titlewraplayout;
    this.unreadCountParent = unreadCountParent;
    this.unreadCountText = unreadCountText;
  }

  /**
   * Returns the top-level view. When inflate was called with attachToParent false, this is the
   * view the caller still has to add to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and comes back
   * detached.
   */
  @NonNull
  public static CliqHistoryitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to inflate so the root gets layout params suited to that container, but never
   * lets inflate attach. Attaching is done by addView only when requested, and bind runs on the
   * root in both cases. When attachToParent is true, parent must be non-null because addView is
   * called on it directly.
   */
  @NonNull
  public static CliqHistoryitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and bind
    // needs that root as its starting point.
    View root = inflater.inflate(R.layout.cliq_historyitem, parent, false);
    // Attaching happens before bind, so if bind then throws, the root has already been added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child in declaration order and returns a binding only when all are
   * present. Only the first missing one is named in the exception: if everything before
   * historytime was found and historytime is absent, historytime is reported and the later ids are
   * not checked.
   */
  @NonNull
  public static CliqHistoryitemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // id is assigned before each lookup so that, after a break, it still holds the id that failed.
    missingId: {
      id = R.id.boticon;
      // The lookup searches the views below rootView. The result is typed by the assignment, so a
      // view of a different class under this id fails with a ClassCastException, not with the
      // missing-view error.
      ImageView boticon = ViewBindings.findChildViewById(rootView, id);
      if (boticon == null) {
        break missingId;
      }

      id = R.id.chatcategorytext;
      FontTextView chatcategorytext = ViewBindings.findChildViewById(rootView, id);
      if (chatcategorytext == null) {
        break missingId;
      }

      id = R.id.chatimglayout;
      ConstraintLayout chatimglayout = ViewBindings.findChildViewById(rootView, id);
      if (chatimglayout == null) {
        break missingId;
      }

      id = R.id.chatparentlayout;
      RelativeLayout chatparentlayout = ViewBindings.findChildViewById(rootView, id);
      if (chatparentlayout == null) {
        break missingId;
      }

      id = R.id.contactStatusIcon;
      ImageView contactStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactStatusIcon == null) {
        break missingId;
      }

      id = R.id.endicon;
      RelativeLayout endicon = ViewBindings.findChildViewById(rootView, id);
      if (endicon == null) {
        break missingId;
      }

      id = R.id.failureimg;
      ImageView failureimg = ViewBindings.findChildViewById(rootView, id);
      if (failureimg == null) {
        break missingId;
      }

      id = R.id.guest_text_view;
      TitleTextView guestTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestTextView == null) {
        break missingId;
      }

      id = R.id.history_desc_parent;
      RelativeLayout historyDescParent = ViewBindings.findChildViewById(rootView, id);
      if (historyDescParent == null) {
        break missingId;
      }

      id = R.id.historydescription;
      SubTitleTextView historydescription = ViewBindings.findChildViewById(rootView, id);
      if (historydescription == null) {
        break missingId;
      }

      id = R.id.historyphoto;
      ImageView historyphoto = ViewBindings.findChildViewById(rootView, id);
      if (historyphoto == null) {
        break missingId;
      }

      id = R.id.historytime;
      FontTextView historytime = ViewBindings.findChildViewById(rootView, id);
      if (historytime == null) {
        break missingId;
      }

      id = R.id.historytitle;
      ConstraintLayout historytitle = ViewBindings.findChildViewById(rootView, id);
      if (historytitle == null) {
        break missingId;
      }

      id = R.id.historytitletext;
      TitleTextView historytitletext = ViewBindings.findChildViewById(rootView, id);
      if (historytitletext == null) {
        break missingId;
      }

      id = R.id.listviewprogress;
      ProgressBar listviewprogress = ViewBindings.findChildViewById(rootView, id);
      if (listviewprogress == null) {
        break missingId;
      }

      id = R.id.muteicon;
      ImageView muteicon = ViewBindings.findChildViewById(rootView, id);
      if (muteicon == null) {
        break missingId;
      }

      id = R.id.parenttitle;
      FontTextView parenttitle = ViewBindings.findChildViewById(rootView, id);
      if (parenttitle == null) {
        break missingId;
      }

      id = R.id.pinnedchaticon;
      ImageView pinnedchaticon = ViewBindings.findChildViewById(rootView, id);
      if (pinnedchaticon == null) {
        break missingId;
      }

      id = R.id.privateicon;
      ImageView privateicon = ViewBindings.findChildViewById(rootView, id);
      if (privateicon == null) {
        break missingId;
      }

      id = R.id.profile_bg;
      // The local is declared as View, so no class check beyond View applies to this id.
      View profileBg = ViewBindings.findChildViewById(rootView, id);
      if (profileBg == null) {
        break missingId;
      }

      id = R.id.reaction_unread_badge;
      ImageView reactionUnreadBadge = ViewBindings.findChildViewById(rootView, id);
      if (reactionUnreadBadge == null) {
        break missingId;
      }

      id = R.id.readreceiptsicon;
      ImageView readreceiptsicon = ViewBindings.findChildViewById(rootView, id);
      if (readreceiptsicon == null) {
        break missingId;
      }

      id = R.id.thread_icon_view;
      ThreadImageView threadIconView = ViewBindings.findChildViewById(rootView, id);
      if (threadIconView == null) {
        break missingId;
      }

      id = R.id.titlelayout;
      TableLayout titlelayout = ViewBindings.findChildViewById(rootView, id);
      if (titlelayout == null) {
        break missingId;
      }

      id = R.id.titlewraplayout;
      LinearLayout titlewraplayout = ViewBindings.findChildViewById(rootView, id);
      if (titlewraplayout == null) {
        break missingId;
      }

      id = R.id.unread_count_parent;
      LinearLayout unreadCountParent = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountParent == null) {
        break missingId;
      }

      id = R.id.unread_count_text;
      FontTextView unreadCountText = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView to LinearLayout is the last
      // check, so a layout whose root has another type fails here even though all children were
      // found.
      return new CliqHistoryitemBinding((LinearLayout) rootView, boticon, chatcategorytext,
          chatimglayout, chatparentlayout, contactStatusIcon, endicon, failureimg, guestTextView,
          historyDescParent, historydescription, historyphoto, historytime, historytitle,
          historytitletext, listviewprogress, muteicon, parenttitle, pinnedchaticon, privateicon,
          profileBg, reactionUnreadBadge, readreceiptsicon, threadIconView, titlelayout,
          titlewraplayout, unreadCountParent, unreadCountText);
    }
    // Converts the numeric id still held from the failed step into its package:type/name resource
    // name, so a missing unread_count_text is reported by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException whichever view is missing; no binding is returned, so callers
    // never receive one with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
