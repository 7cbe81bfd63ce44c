/*
 * Binds the link unfurl layout, rooted in a ConstraintLayout, to six children: two image views,
 * three FontTextViews and a ProgressBar. It also exposes unfurlParent, which is the root itself.
 * bind looks up the six children by id in declaration order and casts the root for unfurlParent,
 * building the binding only when none is missing. Both inflate overloads end in bind.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class UnfurlLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView unfurlCloseIcon;

  @NonNull
  public final FontTextView unfurlDescription;

  @NonNull
  public final AppCompatImageView unfurlFavicon;

  /**
   * Same object as getRoot(), filled by a cast in bind rather than an id lookup, so changes to it
   * apply to the whole root view.
   */
  @NonNull
  public final ConstraintLayout unfurlParent;

  @NonNull
  public final ProgressBar unfurlProgressBar;

  @NonNull
  public final FontTextView unfurlProviderName;

  @NonNull
  public final FontTextView unfurlTitle;

  private UnfurlLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView unfurlCloseIcon, @NonNull FontTextView unfurlDescription,
      @NonNull AppCompatImageView unfurlFavicon, @NonNull ConstraintLayout unfurlParent,
      @NonNull ProgressBar unfurlProgressBar, @NonNull FontTextView unfurlProviderName,
      @NonNull FontTextView unfurlTitle) {
    this.rootView = rootView;
    this.unfurlCloseIcon = unfurlCloseIcon;
    this.unfurlDescription = unfurlDescription;
    this.unfurlFavicon = unfurlFavicon;
    this.unfurlParent = unfurlParent;
    this.unfurlProgressBar = unfurlProgressBar;
    this.unfurlProviderName = unfurlProviderName;
    this.unfurlTitle = unfurlTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnfurlLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnfurlLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the ConstraintLayout itself, then adds it
    // to the parent only on request. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.unfurl_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnfurlLinkBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.unfurl_close_icon;
      AppCompatImageView unfurlCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (unfurlCloseIcon == null) {
        break missingId;
      }

      id = R.id.unfurl_description;
      FontTextView unfurlDescription = ViewBindings.findChildViewById(rootView, id);
      if (unfurlDescription == null) {
        break missingId;
      }

      id = R.id.unfurl_favicon;
      AppCompatImageView unfurlFavicon = ViewBindings.findChildViewById(rootView, id);
      if (unfurlFavicon == null) {
        break missingId;
      }

      // The cast sits between lookups, so a wrong root type surfaces only after the first three
      // lookups succeed, and then as ClassCastException instead of the missing-view exception.
      ConstraintLayout unfurlParent = (ConstraintLayout) rootView;

      id = R.id.unfurl_progress_bar;
      ProgressBar unfurlProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (unfurlProgressBar == null) {
        break missingId;
      }

      id = R.id.unfurl_provider_name;
      FontTextView unfurlProviderName = ViewBindings.findChildViewById(rootView, id);
      if (unfurlProviderName == null) {
        break missingId;
      }

      id = R.id.unfurl_title;
      FontTextView unfurlTitle = ViewBindings.findChildViewById(rootView, id);
      if (unfurlTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as unfurlParent.
      return new UnfurlLinkBinding((ConstraintLayout) rootView, unfurlCloseIcon, unfurlDescription,
          unfurlFavicon, unfurlParent, unfurlProgressBar, unfurlProviderName, unfurlTitle);
    }
    // For example, with only unfurl_favicon missing, id holds R.id.unfurl_favicon, the root is
    // never cast, and the progress bar, provider name and title are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
