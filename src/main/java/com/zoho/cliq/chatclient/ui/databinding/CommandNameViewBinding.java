/*
 * Binds the command name layout, whose root is a RelativeLayout, to a typed reference for its one
 * text view and for the root itself. The inflate overloads create the layout and pass the root to
 * bind. bind finds the text view by id and throws a NullPointerException naming it if it is
 * absent.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CommandNameViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontTextView commandnameview;

  /**
   * The same object as rootView, taken by casting the root in bind rather than by id lookup.
   */
  @NonNull
  public final RelativeLayout commandnameviewparent;

  private CommandNameViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FontTextView commandnameview,
      @NonNull RelativeLayout commandnameviewparent) {
    this.rootView = rootView;
    this.commandnameview = commandnameview;
    this.commandnameviewparent = commandnameviewparent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommandNameViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommandNameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment happens through addView when
    // requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.command_name_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommandNameViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // If commandnameview is missing, the break leaves id equal to R.id.commandnameview and the
    // message ends with that resource name. The root cast runs only after the lookup succeeds, and
    // a root that is not a RelativeLayout throws ClassCastException.
    missingId: {
      id = R.id.commandnameview;
      FontTextView commandnameview = ViewBindings.findChildViewById(rootView, id);
      if (commandnameview == null) {
        break missingId;
      }

      RelativeLayout commandnameviewparent = (RelativeLayout) rootView;

      return new CommandNameViewBinding((RelativeLayout) rootView, commandnameview,
          commandnameviewparent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
