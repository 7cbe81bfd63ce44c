/*
 * Binds the views of the department member item layout to typed fields so callers avoid repeated
 * lookups. A caller either uses an inflate overload, which creates the layout and passes its root
 * to bind, or calls bind directly on a root that is already inflated. bind looks up each child by
 * ID in a fixed order. It either builds the binding or throws, naming the first ID it could not
 * find. The nested profile check-in section is exposed as its own binding object rather than as a
 * raw view. All fields are final, so a binding reflects the view tree as it was when it was bound.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;

public final class DepartmentmembersitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deptMemberStatusIcon;

  @NonNull
  public final RelativeLayout deptmchildparent;

  @NonNull
  public final SubTitleTextView deptmdesc;

  @NonNull
  public final RelativeLayout deptmparent;

  @NonNull
  public final ImageView deptmphoto;

  @NonNull
  public final FrameLayout deptmphotolayout;

  @NonNull
  public final FontTextView deptmtextview;

  @NonNull
  public final TitleTextView deptmtitle;

  /**
   * Wraps an included sub-layout, so its children are reached through this nested binding rather
   * than through fields on this class.
   */
  @NonNull
  public final ProfilecheckinparentBinding profilecheckinparent;

  private DepartmentmembersitemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deptMemberStatusIcon, @NonNull RelativeLayout deptmchildparent,
      @NonNull SubTitleTextView deptmdesc, @NonNull RelativeLayout deptmparent,
      @NonNull ImageView deptmphoto, @NonNull FrameLayout deptmphotolayout,
      @NonNull FontTextView deptmtextview, @NonNull TitleTextView deptmtitle,
      @NonNull ProfilecheckinparentBinding profilecheckinparent) {
    this.rootView = rootView;
    this.deptMemberStatusIcon = deptMemberStatusIcon;
    this.deptmchildparent = deptmchildparent;
    this.deptmdesc = deptmdesc;
    this.deptmparent = deptmparent;
    this.deptmphoto = deptmphoto;
    this.deptmphotolayout = deptmphotolayout;
    this.deptmtextview = deptmtextview;
    this.deptmtitle = deptmtitle;
    this.profilecheckinparent = profilecheckinparent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepartmentmembersitemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params derived from a container;
    // callers that need those params should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepartmentmembersitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent while leaving the adding to the next step, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.departmentmembersitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepartmentmembersitemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The labeled block is a single exit for every failed lookup. Each break lands after the block
    // with id still holding the ID tried last, so a missing deptmdesc leaves id equal to
    // R.id.deptmdesc when the exception is built.
    missingId: {
      id = R.id.deptMemberStatusIcon;
      ImageView deptMemberStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (deptMemberStatusIcon == null) {
        break missingId;
      }

      id = R.id.deptmchildparent;
      RelativeLayout deptmchildparent = ViewBindings.findChildViewById(rootView, id);
      if (deptmchildparent == null) {
        break missingId;
      }

      id = R.id.deptmdesc;
      SubTitleTextView deptmdesc = ViewBindings.findChildViewById(rootView, id);
      if (deptmdesc == null) {
        break missingId;
      }

      id = R.id.deptmparent;
      RelativeLayout deptmparent = ViewBindings.findChildViewById(rootView, id);
      if (deptmparent == null) {
        break missingId;
      }

      id = R.id.deptmphoto;
      ImageView deptmphoto = ViewBindings.findChildViewById(rootView, id);
      if (deptmphoto == null) {
        break missingId;
      }

      id = R.id.deptmphotolayout;
      FrameLayout deptmphotolayout = ViewBindings.findChildViewById(rootView, id);
      if (deptmphotolayout == null) {
        break missingId;
      }

      id = R.id.deptmtextview;
      FontTextView deptmtextview = ViewBindings.findChildViewById(rootView, id);
      if (deptmtextview == null) {
        break missingId;
      }

      id = R.id.deptmtitle;
      TitleTextView deptmtitle = ViewBindings.findChildViewById(rootView, id);
      if (deptmtitle == null) {
        break missingId;
      }

      id = R.id.profilecheckinparent;
      View profilecheckinparent = ViewBindings.findChildViewById(rootView, id);
      if (profilecheckinparent == null) {
        break missingId;
      }
      // The included view is bound through its own binding class before the outer object is
      // constructed.
      ProfilecheckinparentBinding binding_profilecheckinparent = ProfilecheckinparentBinding.bind(profilecheckinparent);

      // The cast requires the root to be a LinearLayout; any other root type fails here with a
      // ClassCastException instead of the missing-view exception.
      return new DepartmentmembersitemBinding((LinearLayout) rootView, deptMemberStatusIcon,
          deptmchildparent, deptmdesc, deptmparent, deptmphoto, deptmphotolayout, deptmtextview,
          deptmtitle, binding_profilecheckinparent);
    }
    // getResourceName turns the numeric ID into its package-qualified name so the message
    // identifies the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
