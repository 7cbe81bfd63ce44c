/*
 * Sets up a text field that applies the Roboto-Regular typeface for the current user when it is
 * built, and lets Animatable drawables invalidate and redraw it as if they were its own.
 */
package com.zoho.cliq.chatclient.ui.views;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.FontUtil;

public class BaseEditText extends AppCompatEditText{

  public BaseEditText(Context context) {
    super(context);
    initView();
  }

  public BaseEditText(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public BaseEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * Each constructor calls this after super, so a subclass that overrides it runs its own setup in
   * place of this font step.
   */
  public void initView(){
    ViewUtil.setFont(CommonUtil.getCurrentUser(), this, FontUtil.getTypeface("Roboto-Regular"));
  }

  @Override
  protected boolean verifyDrawable(Drawable who) {
    // Animatable drawables are accepted as belonging to this view in addition to its own
    // drawables, so they can invalidate or schedule through it.
    return who instanceof Animatable || super.verifyDrawable(who);
  }

  @Override
  public void invalidateDrawable(Drawable drawable) {
    // An Animatable drawable redraws the whole view each time it asks to be invalidated; other
    // drawables keep the default handling.
    if (drawable instanceof Animatable) {
      invalidate();
    } else {
      super.invalidateDrawable(drawable);
    }
  }
}
