/*
 * Binds botitemlayout: a LinearLayout root with a CustomCheckBox, two RelativeLayouts, a
 * SubTitleTextView, a TitleTextView and an ImageView, exposed as public final fields. inflate
 * builds the view tree from the layout and hands its root to bind. bind can also be called
 * directly on a tree inflated elsewhere. bind resolves all six child IDs before constructing, so
 * an instance never holds a null view field. If any child is absent, bind throws
 * NullPointerException with that ID's resource name.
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

public final class BotitemlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private BotitemlayoutBinding(@NonNull LinearLayout rootView,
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
  public static BotitemlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the returned root has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BotitemlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root instead of the parent; the optional addView
    // afterwards attaches it. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.botitemlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BotitemlayoutBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in the order shown, and id is updated before each one. When two views
    // are missing, the message names the earlier one. For example, with botdesc and botname both
    // absent, the break happens at botdesc and that name is reported.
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

      // Casting to LinearLayout throws ClassCastException if the root is of another type.
      return new BotitemlayoutBinding((LinearLayout) rootView, botcheckbox, botcheckboxparent,
          botdesc, botdetailslayout, botname, botphoto);
    }
    // Reached only by a break, when id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
