/*
 * Binds the zchart_info_subtitle layout, a LinearLayout root holding a subtitle text and a
 * percentage text. inflate creates the views and delegates to bind. bind resolves both text views
 * by id and throws with the resource name of the first one absent. zchartItemDiscription is the
 * root itself, so it and getRoot return the same object.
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

public final class ZchartInfoSubtitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Aliases rootView; bind casts the root into it instead of looking it up.
   */
  @NonNull
  public final LinearLayout zchartItemDiscription;

  @NonNull
  public final FontTextView zchartSubtitlePercentage;

  @NonNull
  public final FontTextView zchartSubtitleText;

  private ZchartInfoSubtitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout zchartItemDiscription,
      @NonNull FontTextView zchartSubtitlePercentage,
      @NonNull FontTextView zchartSubtitleText) {
    this.rootView = rootView;
    this.zchartItemDiscription = zchartItemDiscription;
    this.zchartSubtitlePercentage = zchartSubtitlePercentage;
    this.zchartSubtitleText = zchartSubtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZchartInfoSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZchartInfoSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; addView below does any attaching and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.zchart_info_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZchartInfoSubtitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is taken before id is first assigned, which is allowed because no break can happen
      // until a lookup has set id. A root of any other type fails here with ClassCastException.
      LinearLayout zchartItemDiscription = (LinearLayout) rootView;

      id = R.id.zchart_subtitle_percentage;
      FontTextView zchartSubtitlePercentage = ViewBindings.findChildViewById(rootView, id);
      if (zchartSubtitlePercentage == null) {
        break missingId;
      }

      id = R.id.zchart_subtitle_text;
      FontTextView zchartSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (zchartSubtitleText == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, giving the same object as
      // zchartItemDiscription.
      return new ZchartInfoSubtitleBinding((LinearLayout) rootView, zchartItemDiscription,
          zchartSubtitlePercentage, zchartSubtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
