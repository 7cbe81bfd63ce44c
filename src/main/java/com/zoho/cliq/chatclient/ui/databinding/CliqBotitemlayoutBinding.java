/*
 * Binds a bot list item layout, rooted at a LinearLayout, to six typed children: a custom
 * checkbox, two RelativeLayouts, a title text view, a subtitle text view and an ImageView. Callers
 * either inflate the layout through inflate or wrap an existing tree with bind. bind fails fast
 * with a NullPointerException naming the first absent id, so every field of a returned binding is
 * set.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.CustomCheckBox;
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class CliqBotitemlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names match the layout ids with no case change, for example botcheckbox for
   * R.id.botcheckbox.
   */
  @NonNull
  public final CustomCheckBox botcheckbox;

  @NonNull
  public final RelativeLayout botcheckboxparent;

  @NonNull
  public final SubTitleTextView botdesc;

  @NonNull
  public final RelativeLayout botdetailslayout;

  @NonNull
  public final TitleTextView botname;

  @NonNull
  public final ImageView botphoto;

  /**
   * Private, and bind is its only caller after checking each view, so this constructor does no
   * checks of its own.
   */
  private CliqBotitemlayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCheckBox botcheckbox, @NonNull RelativeLayout botcheckboxparent,
      @NonNull SubTitleTextView botdesc, @NonNull RelativeLayout botdetailslayout,
      @NonNull TitleTextView botname, @NonNull ImageView botphoto) {
    this.rootView = rootView;
    this.botcheckbox = botcheckbox;
    this.botcheckboxparent = botcheckboxparent;
    this.botdesc = botdesc;
    this.botdetailslayout = botdetailslayout;
    this.botname = botname;
    this.botphoto = botphoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqBotitemlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqBotitemlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is added to it separately below when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.cliq_botitemlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqBotitemlayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.botcheckbox;
      CustomCheckBox botcheckbox = ViewBindings.findChildViewById(rootView, id);
      if (botcheckbox == null) {
        break missingId;
      }

      id = R.id.botcheckboxparent;
      RelativeLayout botcheckboxparent = ViewBindings.findChildViewById(rootView, id);
      if (botcheckboxparent == null) {
        break missingId;
      }

      id = R.id.botdesc;
      SubTitleTextView botdesc = ViewBindings.findChildViewById(rootView, id);
      if (botdesc == null) {
        break missingId;
      }

      id = R.id.botdetailslayout;
      RelativeLayout botdetailslayout = ViewBindings.findChildViewById(rootView, id);
      if (botdetailslayout == null) {
        break missingId;
      }

      id = R.id.botname;
      TitleTextView botname = ViewBindings.findChildViewById(rootView, id);
      if (botname == null) {
        break missingId;
      }

      id = R.id.botphoto;
      ImageView botphoto = ViewBindings.findChildViewById(rootView, id);
      if (botphoto == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new CliqBotitemlayoutBinding((LinearLayout) rootView, botcheckbox, botcheckboxparent,
          botdesc, botdetailslayout, botname, botphoto);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
