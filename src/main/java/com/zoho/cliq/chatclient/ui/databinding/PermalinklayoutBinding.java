/*
 * Exposes the permalink layout's three LinearLayout containers (copylink, permalinkcliq,
 * sharelink) and its two FontTextViews as typed fields, under a LinearLayout root. inflate builds
 * the tree from R.layout.permalinklayout, optionally adds it to a parent, and calls bind. bind
 * looks up the five children in a fixed order and builds the instance only when every one is
 * present.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class PermalinklayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView btmsheetExtensionsText;

  @NonNull
  public final LinearLayout copylink;

  @NonNull
  public final LinearLayout permalinkcliq;

  @NonNull
  public final FontTextView permalinkcliqtext;

  @NonNull
  public final LinearLayout sharelink;

  private PermalinklayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView btmsheetExtensionsText, @NonNull LinearLayout copylink,
      @NonNull LinearLayout permalinkcliq, @NonNull FontTextView permalinkcliqtext,
      @NonNull LinearLayout sharelink) {
    this.rootView = rootView;
    this.btmsheetExtensionsText = btmsheetExtensionsText;
    this.copylink = copylink;
    this.permalinkcliq = permalinkcliq;
    this.permalinkcliqtext = permalinkcliqtext;
    this.sharelink = sharelink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermalinklayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermalinklayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated LinearLayout as the result; attaching through the inflater would
    // return the parent, which bind would then cast.
    View root = inflater.inflate(R.layout.permalinklayout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermalinklayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing:
      // btmsheet_extensions_text is checked first and sharelink last.
      id = R.id.btmsheet_extensions_text;
      FontTextView btmsheetExtensionsText = ViewBindings.findChildViewById(rootView, id);
      if (btmsheetExtensionsText == null) {
        break missingId;
      }

      // Field names follow the ids, so btmsheet_extensions_text becomes btmsheetExtensionsText,
      // while ids without underscores keep their names.
      id = R.id.copylink;
      LinearLayout copylink = ViewBindings.findChildViewById(rootView, id);
      if (copylink == null) {
        break missingId;
      }

      id = R.id.permalinkcliq;
      LinearLayout permalinkcliq = ViewBindings.findChildViewById(rootView, id);
      if (permalinkcliq == null) {
        break missingId;
      }

      id = R.id.permalinkcliqtext;
      FontTextView permalinkcliqtext = ViewBindings.findChildViewById(rootView, id);
      if (permalinkcliqtext == null) {
        break missingId;
      }

      id = R.id.sharelink;
      LinearLayout sharelink = ViewBindings.findChildViewById(rootView, id);
      if (sharelink == null) {
        break missingId;
      }

      return new PermalinklayoutBinding((LinearLayout) rootView, btmsheetExtensionsText, copylink,
          permalinkcliq, permalinkcliqtext, sharelink);
    }
    // Example: if copylink exists but permalinkcliq does not, id is R.id.permalinkcliq, and
    // permalinkcliqtext and sharelink are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
