/*
 * Binds the advanced_search_tab_layout layout: a ConstraintLayout holding an add button, a
 * ComposeView, a tab strip with its LinearLayout container, and a ViewPager2. The static inflate
 * methods produce the tree and delegate to bind. bind finds the five children in a fixed order
 * and, if any is absent, fails with that view's resource name. Otherwise it calls the private
 * constructor, so a returned binding holds non-null references to all five views under the one
 * root it wraps.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zoho.cliq.chatclient.ui.R;

public final class AdvancedSearchTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addimageview;

  @NonNull
  public final ComposeView cvChip;

  @NonNull
  public final LinearLayout llTabParent;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private AdvancedSearchTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addimageview, @NonNull ComposeView cvChip,
      @NonNull LinearLayout llTabParent, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.addimageview = addimageview;
    this.cvChip = cvChip;
    this.llTabParent = llTabParent;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvancedSearchTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is returned detached and without parent-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvancedSearchTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself. The optional
    // addView then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.advanced_search_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvancedSearchTabLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup ends the block with id still holding that view's id. For example, if
    // cv_chip and view_pager are both absent, the error names cv_chip because it is checked
    // earlier.
    missingId: {
      id = R.id.addimageview;
      ImageButton addimageview = ViewBindings.findChildViewById(rootView, id);
      if (addimageview == null) {
        break missingId;
      }

      id = R.id.cv_chip;
      ComposeView cvChip = ViewBindings.findChildViewById(rootView, id);
      if (cvChip == null) {
        break missingId;
      }

      id = R.id.ll_tab_parent;
      LinearLayout llTabParent = ViewBindings.findChildViewById(rootView, id);
      if (llTabParent == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every lookup has passed. A wrong root type
      // therefore surfaces as ClassCastException rather than as a missing-view error.
      return new AdvancedSearchTabLayoutBinding((ConstraintLayout) rootView, addimageview, cvChip,
          llTabParent, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
