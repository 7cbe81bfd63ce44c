/*
 * Binds the bottom record layout, whose root is a FrameLayout, to typed references for the image
 * views, cards and containers it holds. The inflate overloads create the layout and hand the root
 * to bind. bind checks ten child views by id one after another and uses the root itself as
 * chatbottomRecordParent. Because the constructor is private and bind either finds every view or
 * throws a NullPointerException naming the first missing id, all eleven public fields are non-null
 * in any instance.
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

public final class ChatbottomRecordParentBinding implements ViewBinding {
  /**
   * The same object as chatbottomRecordParent; getRoot returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout chatbottomOrgParent;

  @NonNull
  public final ImageView chatbottomRecord;

  @NonNull
  public final FrameLayout chatbottomRecordBottomparent;

  /**
   * Refers to the root view rather than a child, so bind never looks it up by id.
   */
  @NonNull
  public final FrameLayout chatbottomRecordParent;

  /**
   * Typed as a CardView; a view with this id of a different type makes bind throw
   * ClassCastException when it assigns the lookup result.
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
  public final RelativeLayout recordlockparent;

  @NonNull
  public final ImageView recordlocktop;

  @NonNull
  public final ImageView recordpauseicon;

  /**
   * Only bind calls this, passing the root twice: once as rootView and once as
   * chatbottomRecordParent.
   */
  private ChatbottomRecordParentBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout chatbottomOrgParent, @NonNull ImageView chatbottomRecord,
      @NonNull FrameLayout chatbottomRecordBottomparent,
      @NonNull FrameLayout chatbottomRecordParent,
      @NonNull CardView chatbottomRecordTopparent, @NonNull ImageView chatbottomTemp,
      @NonNull RelativeLayout chatbottomTempParent, @NonNull ImageView recordlockarrowtop,
      @NonNull RelativeLayout recordlockparent, @NonNull ImageView recordlocktop,
      @NonNull ImageView recordpauseicon) {
    this.rootView = rootView;
    this.chatbottomOrgParent = chatbottomOrgParent;
    this.chatbottomRecord = chatbottomRecord;
    this.chatbottomRecordBottomparent = chatbottomRecordBottomparent;
    this.chatbottomRecordParent = chatbottomRecordParent;
    this.chatbottomRecordTopparent = chatbottomRecordTopparent;
    this.chatbottomTemp = chatbottomTemp;
    this.chatbottomTempParent = chatbottomTempParent;
    this.recordlockarrowtop = recordlockarrowtop;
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
  public static ChatbottomRecordParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatbottomRecordParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without adding the
    // view. addView then attaches it only on request, so a request with a null parent requires a
    // non-null parent to succeed.
    View root = inflater.inflate(R.layout.chatbottom_record_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatbottomRecordParentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in field order, and the first null breaks out with id still set, so later views
    // are not checked. For example, if chatbottom_record_bottomparent is absent, the two lookups
    // before it succeed and the exception text ends with that resource name.
    missingId: {
      id = R.id.chatbottom_org_parent;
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

      // The root is cast rather than searched for, because findChildViewById only looks below the
      // root. A root that is not a FrameLayout throws ClassCastException here, after three lookups
      // have already passed.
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
      ImageView recordlockarrowtop = ViewBindings.findChildViewById(rootView, id);
      if (recordlockarrowtop == null) {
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
      ImageView recordpauseicon = ViewBindings.findChildViewById(rootView, id);
      if (recordpauseicon == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as chatbottomRecordParent, so both fields refer
      // to one view.
      return new ChatbottomRecordParentBinding((FrameLayout) rootView, chatbottomOrgParent,
          chatbottomRecord, chatbottomRecordBottomparent, chatbottomRecordParent,
          chatbottomRecordTopparent, chatbottomTemp, chatbottomTempParent, recordlockarrowtop,
          recordlockparent, recordlocktop, recordpauseicon);
    }
    // Reached only through a break, and each break follows an assignment to id, so id always names
    // the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
