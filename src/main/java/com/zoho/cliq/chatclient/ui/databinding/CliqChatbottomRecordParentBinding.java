/*
 * Binds the views of cliq_chatbottom_record_parent, whose root is a FrameLayout. inflate creates
 * the layout and hands the root to bind. bind looks up eleven descendants by id, takes the root
 * itself as chatbottomRecordParent, and throws a NullPointerException naming the first id it
 * cannot find. A returned binding therefore has all twelve public fields non-null, and
 * chatbottomRecordParent is the same object that getRoot returns.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class CliqChatbottomRecordParentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout chatbottomOrgParent;

  @NonNull
  public final ImageView chatbottomRecord;

  @NonNull
  public final FrameLayout chatbottomRecordBottomparent;

  /**
   * The same object as rootView: bind assigns the root directly instead of looking it up.
   */
  @NonNull
  public final FrameLayout chatbottomRecordParent;

  /**
   * Typed as CardView, so a view with this id of any other type throws ClassCastException when
   * bind assigns it.
   */
  @NonNull
  public final CardView chatbottomRecordTopparent;

  @NonNull
  public final ImageView chatbottomTemp;

  @NonNull
  public final RelativeLayout chatbottomTempParent;

  @NonNull
  public final ImageView recordlockarrowtop;

  @NonNull
  public final ImageView recordlockbottom;

  @NonNull
  public final RelativeLayout recordlockparent;

  @NonNull
  public final ImageView recordlocktop;

  @NonNull
  public final ImageView recordpauseicon;

  /**
   * Private, so instances are only built by bind after every lookup has succeeded; the root
   * arrives twice, as rootView and as chatbottomRecordParent.
   */
  private CliqChatbottomRecordParentBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout chatbottomOrgParent, @NonNull ImageView chatbottomRecord,
      @NonNull FrameLayout chatbottomRecordBottomparent,
      @NonNull FrameLayout chatbottomRecordParent,
      @NonNull CardView chatbottomRecordTopparent, @NonNull ImageView chatbottomTemp,
      @NonNull RelativeLayout chatbottomTempParent, @NonNull ImageView recordlockarrowtop,
      @NonNull ImageView recordlockbottom, @NonNull RelativeLayout recordlockparent,
      @NonNull ImageView recordlocktop, @NonNull ImageView recordpauseicon) {
    this.rootView = rootView;
    this.chatbottomOrgParent = chatbottomOrgParent;
    this.chatbottomRecord = chatbottomRecord;
    this.chatbottomRecordBottomparent = chatbottomRecordBottomparent;
    this.chatbottomRecordParent = chatbottomRecordParent;
    this.chatbottomRecordTopparent = chatbottomRecordTopparent;
    this.chatbottomTemp = chatbottomTemp;
    this.chatbottomTempParent = chatbottomTempParent;
    this.recordlockarrowtop = recordlockarrowtop;
    this.recordlockbottom = recordlockbottom;
    this.recordlockparent = recordlockparent;
    this.recordlocktop = recordlocktop;
    this.recordpauseicon = recordpauseicon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqChatbottomRecordParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqChatbottomRecordParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that this layout's root is returned and bound; attaching is done by hand
    // below, and a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.cliq_chatbottom_record_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqChatbottomRecordParentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.chatbottom_org_parent;
      // Lookups run in a fixed order, and the first one that returns null stops the chain, so only
      // one missing id is ever reported.
      RelativeLayout chatbottomOrgParent = ViewBindings.findChildViewById(rootView, id);
      if (chatbottomOrgParent == null) {
        break missingId;
      }

      id = R.id.chatbottom_record;
      ImageView chatbottomRecord = ViewBindings.findChildViewById(rootView, id);
      if (chatbottomRecord == null) {
        break missingId;
      }

      id = R.id.chatbottom_record_bottomparent;
      FrameLayout chatbottomRecordBottomparent = ViewBindings.findChildViewById(rootView, id);
      if (chatbottomRecordBottomparent == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, because findChildViewById never matches the
      // root itself. This cast comes after three lookups, so a missing chatbottom_org_parent is
      // reported before a wrong root type could fail here.
      FrameLayout chatbottomRecordParent = (FrameLayout) rootView;

      id = R.id.chatbottom_record_topparent;
      CardView chatbottomRecordTopparent = ViewBindings.findChildViewById(rootView, id);
      if (chatbottomRecordTopparent == null) {
        break missingId;
      }

      id = R.id.chatbottom_temp;
      ImageView chatbottomTemp = ViewBindings.findChildViewById(rootView, id);
      if (chatbottomTemp == null) {
        break missingId;
      }

      id = R.id.chatbottom_temp_parent;
      RelativeLayout chatbottomTempParent = ViewBindings.findChildViewById(rootView, id);
      if (chatbottomTempParent == null) {
        break missingId;
      }

      id = R.id.recordlockarrowtop;
      // The three lock images and their parent each have their own id, and each is required on its
      // own.
      ImageView recordlockarrowtop = ViewBindings.findChildViewById(rootView, id);
      if (recordlockarrowtop == null) {
        break missingId;
      }

      id = R.id.recordlockbottom;
      ImageView recordlockbottom = ViewBindings.findChildViewById(rootView, id);
      if (recordlockbottom == null) {
        break missingId;
      }

      id = R.id.recordlockparent;
      RelativeLayout recordlockparent = ViewBindings.findChildViewById(rootView, id);
      if (recordlockparent == null) {
        break missingId;
      }

      id = R.id.recordlocktop;
      ImageView recordlocktop = ViewBindings.findChildViewById(rootView, id);
      if (recordlocktop == null) {
        break missingId;
      }

      id = R.id.recordpauseicon;
      // This is the last lookup. If recordpauseicon is the only absent view, ten lookups pass and
      // id is left holding R.id.recordpauseicon for the message.
      ImageView recordpauseicon = ViewBindings.findChildViewById(rootView, id);
      if (recordpauseicon == null) {
        break missingId;
      }

      // The root is cast a second time here to fill rootView, and the same object is also passed
      // as chatbottomRecordParent.
      return new CliqChatbottomRecordParentBinding((FrameLayout) rootView, chatbottomOrgParent,
          chatbottomRecord, chatbottomRecordBottomparent, chatbottomRecordParent,
          chatbottomRecordTopparent, chatbottomTemp, chatbottomTempParent, recordlockarrowtop,
          recordlockbottom, recordlockparent, recordlocktop, recordpauseicon);
    }
    // getResourceName gives a package:type/entry name. For example, if recordlocktop is the first
    // view missing, the message ends with id/recordlocktop after its package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
