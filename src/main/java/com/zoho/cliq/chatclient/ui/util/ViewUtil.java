/*
 * Static helpers for Android UI work: animating view height, applying the user's font and theme
 * colours to toolbars, dialogs, cursors and system bars, converting between dp, sp and px, and
 * showing toasts and snackbars. Most theme-aware helpers take a CliqUser and branch on
 * ColorConstants.isDarkTheme, ThemeUtil.isAppFontEnabled or the user's app colour string. Colours
 * from theme attributes go through getAttributeColor, which many other helpers here call. Private
 * AppCompat and platform fields are reached through reflection in getTitleView, getSubTitleView,
 * setCursorColor and setUpperHintColor. Most methods catch exceptions and log them under the
 * "ZohoCliq" tag rather than throwing.
 */
package com.zoho.cliq.chatclient.ui.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Layout;
import android.util.Log;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.chats.config.DeviceConfig;
import com.zoho.cliq.chatclient.constants.ColorConstants;
import com.zoho.cliq.chatclient.ui.FlavorConfigUtil;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.adapter.ConsentsViewAdapter;
import com.zoho.cliq.chatclient.ui.chat.ConsentsView;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.views.CommandSpan;
import com.zoho.cliq.chatclient.ui.views.EditTextTint;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog;
import com.zoho.cliq.chatclient.ui.views.WrapContentLinearLayoutManager;
import com.zoho.cliq.chatclient.ui.whatsnew.WebViewActivity;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.FontUtil;
import com.zoho.cliq.chatclient.utils.ProgressDialogVisibilityInterface;
import com.zoho.cliq.chatclient.utils.RestrictionsUtils;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class ViewUtil {
    /**
     * Animates the view's layout height from its measured natural height down to zero over 300 ms,
     * then hides it with GONE. The layout height is left at its last animated value, so showing
     * the view again needs a new height, which expandView provides.
     */
    public static void shrinkView(final View view) {
        try {
            // The height is measured at full device width because the view's real width may not be
            // known here; a view narrower than the device can measure shorter than it will
            // actually lay out.
            final int initialHeight = getViewHeight(view, DeviceConfig.getDeviceWidth());

            Animation anim = new Animation() {

                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Each frame scales the starting height by the time left: with initialHeight
                    // 200 and interpolatedTime 0.25 the height becomes 150, and at 1.0 it becomes
                    // 0.
                    view.getLayoutParams().height = (int) (initialHeight * (1 - interpolatedTime));
                    view.requestLayout();
                }
            };

            anim.setDuration(300);
            view.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding only at the end keeps the view visible while it shrinks, and GONE
                    // removes it from layout so its zero-height slot takes no space.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            // If measuring or animating fails, the view is hidden at once so the caller still ends
            // up with a collapsed view.
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Grows the view from zero to its measured natural height over 300 ms, making it visible on
     * the first frame. It ends at a fixed pixel height, not WRAP_CONTENT, so later content changes
     * won't resize it.
     */
    public static void expandView(final View view) {
        try {
            final int targetHeight = getViewHeight(view, DeviceConfig.getDeviceWidth());
            // The height is zeroed before the animation starts so the view doesn't appear at full
            // size for a frame before growing.
            view.getLayoutParams().height = 0;
            Animation anim = new Animation() {

                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Visibility is switched inside the frame callback, so a view that starts GONE
                    // shows only once the animation is running, already at near-zero height.
                    if (view.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                    }
                    // With targetHeight 400 and interpolatedTime 0.5 the height is 200; at 1.0 it
                    // reaches exactly the measured 400.
                    view.getLayoutParams().height = (int) (targetHeight * interpolatedTime);
                    view.requestLayout();
                }
            };

            anim.setDuration(300);
            view.startAnimation(anim);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Reads the toolbar's private title TextView through reflection and returns whatever the field
     * holds, which may be null. Any NoSuchFieldException or IllegalAccessException is logged and
     * null is returned.
     */
    public static TextView getTitleView(Toolbar tool_bar) {
        TextView textView = null;
        try {
            Class<?> toolbarClass = tool_bar.getClass();
            // getDeclaredField looks only at the runtime class itself, so if tool_bar is a
            // subclass of Toolbar the field is not found there and the method returns null.
            Field titleTextViewField = toolbarClass.getDeclaredField("mTitleTextView");
            titleTextViewField.setAccessible(true);
            textView = (TextView) titleTextViewField.get(tool_bar);

        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return textView;
    }

    /**
     * Same reflective lookup as getTitleView, but for the subtitle field; returns null when the
     * field is missing, inaccessible or empty.
     */
    public static TextView getSubTitleView(Toolbar tool_bar) {
        TextView textView = null;
        try {
            Class<?> toolbarClass = tool_bar.getClass();
            Field subtitleTextViewField = toolbarClass.getDeclaredField("mSubtitleTextView");
            subtitleTextViewField.setAccessible(true);
            textView = (TextView) subtitleTextViewField.get(tool_bar);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return textView;
    }

    /**
     * Sets Roboto-Medium on the toolbar title and Roboto-Regular on the subtitle when the app font
     * is on, otherwise resets both to Typeface.DEFAULT. A null title or subtitle view is skipped,
     * so a toolbar without a subtitle is handled.
     */
    public static void setTypeFace(CliqUser currentuser,Toolbar toolbar) {

        try {
            TextView title = getTitleView(toolbar);
            TextView subTitle = getSubTitleView(toolbar);
            if (ThemeUtil.isAppFontEnabled(currentuser)) {
                if (title != null) {
                    title.setTypeface(FontUtil.getTypeface("Roboto-Medium"));
                }
                if (subTitle != null) {
                    subTitle.setTypeface(FontUtil.getTypeface("Roboto-Regular"));
                }
            } else {
                if (title != null) {
                    title.setTypeface(Typeface.DEFAULT);
                }
                if (subTitle != null) {
                    subTitle.setTypeface(Typeface.DEFAULT);
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Applies the given font only when the user has the app font enabled; otherwise the view falls
     * back to Typeface.DEFAULT, so the font argument is ignored in that case.
     */
    public static void setFont(CliqUser currentuser, TextView txtView, Typeface font) {
        try {
            if (ThemeUtil.isAppFontEnabled(currentuser)) {
                txtView.setTypeface(font);
            } else {
                txtView.setTypeface(Typeface.DEFAULT);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Batch version of setFont that reads the app-font setting once and applies it to every view.
     * The loop stops at the first null entry, so any views after a null are left unchanged.
     */
    public static void setFont(CliqUser currentuser, Typeface font, TextView... txtViews) {
        try {
            boolean isAppFontEnabled = ThemeUtil.isAppFontEnabled(currentuser);
            for (TextView txtView : txtViews) {
                if (txtView == null) {
                    break;
                }
                if (isAppFontEnabled) {
                    txtView.setTypeface(font);
                } else {
                    txtView.setTypeface(Typeface.DEFAULT);
                }
            }

        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Same rule as the TextView overload: the given font when the app font is enabled,
     * Typeface.DEFAULT otherwise.
     */
    public static void setFont(CliqUser currentuser, EditText editText, Typeface font) {
        try {
            if (ThemeUtil.isAppFontEnabled(currentuser)) {
                editText.setTypeface(font);
            } else {
                editText.setTypeface(Typeface.DEFAULT);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Performs a virtual-key haptic tap on the activity's decor view; FLAG_IGNORE_GLOBAL_SETTING
     * asks the platform to ignore the user's haptic feedback setting.
     */
    public static void performVibration(Activity activity) {
        activity.getWindow().getDecorView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }

    /**
     * Tints the radio button with the user's app colour when checked and the theme's unchecked
     * colour otherwise.
     */
    public static void radioButtonSelector(CliqUser cliqUser, Activity activity, RadioButton radiobtn) {

        // ColorStateList picks the first matching state set, and the empty set matches every
        // state, so the checked entry must come first or the unchecked colour would always win.
        ColorStateList colorStateList = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        },
                new int[]{
                        Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)),
                        ContextCompat.getColor(activity, R.color.cliq_radiobtn_unchecked)
                }

        );

        CompoundButtonCompat.setButtonTintList(radiobtn, colorStateList);
    }

    /**
     * Builds a checkbox drawable whose checked image is tinted with the app colour and whose
     * unchecked image uses the theme's consents-uncheck colour.
     */
    public static StateListDrawable checkBoxSelector(CliqUser cliqUser, Context context) {
        StateListDrawable checkbox = new StateListDrawable();
        try {
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;

            Drawable checked = context.getDrawable(R.drawable.cliq_ic_checkbox_check);
            checked.setColorFilter(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)), mode);

            Drawable unchecked = context.getDrawable(R.drawable.cliq_ic_checkbox_uncheck);
            unchecked.setColorFilter(getAttributeColor(context, R.attr.cliq_chat_consents_uncheck), mode);

            checkbox.addState(new int[]{android.R.attr.state_checked}, checked);
            checkbox.addState(new int[]{}, unchecked);
        } catch (Exception e) {
            // On failure the StateListDrawable is still returned, possibly with no states or only
            // the checked one, so callers always get a non-null drawable.
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return checkbox;
    }

    /**
     * Text or icon colours for tabs: selected tabs get the theme's select colour, everything else
     * the unselect colour; the empty state set is last because it matches any state.
     */
    public static ColorStateList tabSelector(Context context) {
        return new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{}
        },
                new int[]{
                        getAttributeColor(context, R.attr.cliq_chat_selector_select),
                        getAttributeColor(context, R.attr.cliq_chat_selector_unselect)
                }

        );
    }


    /*
     * When the app font is disabled, isCliqAppFont decides whether the given style is still applied
     * on top of the default typeface.
     */
    public static void setFont(CliqUser currentuser, TextView txtView, Typeface font, int style, boolean isCliqAppFont) {

        try {
            if (ThemeUtil.isAppFontEnabled(currentuser)) {
                // When the app font is on, the style is applied on top of the given font, for
                // example Typeface.BOLD on the app's regular face.
                txtView.setTypeface(font, style);
            } else {
                if (isCliqAppFont) {
                    txtView.setTypeface(Typeface.DEFAULT, style);
                } else {
                    txtView.setTypeface(Typeface.DEFAULT);
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

    }

    /**
     * Delegates with isCliqAppFont false, so when the app font is disabled the style is dropped
     * and plain Typeface.DEFAULT is used.
     */
    public static void setFont(CliqUser currentuser, TextView txtView, Typeface font, int style) {

        try {
            setFont(currentuser, txtView, font, style, false);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }


    /**
     * Wraps a LoadingProgressDialog in the ProgressDialogVisibilityInterface; a null dialog makes
     * show and dismiss do nothing instead of throwing.
     */
    public static ProgressDialogVisibilityInterface getProgressDialogInterface(final LoadingProgressDialog loadingProgressDialog) {
        return new ProgressDialogVisibilityInterface() {

            @Override
            public void show() {
                if (loadingProgressDialog != null) {
                    loadingProgressDialog.show();
                }
            }

            @Override
            public void dismiss() {
                if (loadingProgressDialog != null) {
                    loadingProgressDialog.dismiss();
                }
            }
        };
    }

    public static int getNavDrawerIcon() {
        return R.drawable.cliq_cliqprofile;
    }

    /**
     * Returns the view's natural height for a given width, or 0 for a null view. The measure call
     * overwrites the view's previously measured size.
     */
    public static int getViewHeight(View view, int deviceWidth) {
        int height = 0;
        if (view != null) {
            // AT_MOST caps the width at deviceWidth, and UNSPECIFIED lets the view report as much
            // height as its content needs.
            view.measure(MeasureSpec.makeMeasureSpec(deviceWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
        }
        return height;
    }

    /**
     * Restyles a toolbar for the user's theme: recolours a gradient background, bolds and colours
     * the title and subtitle, applies the theme-specific style to the toolbar's context, then sets
     * the popup theme.
     */
    public static void setToolbarStyle(CliqUser cliqUser, Activity act, Toolbar tool_bar) {

        try {

            // The existing GradientDrawable is recoloured in place, which keeps its shape and
            // corners; other background types are left unchanged.
            if (tool_bar.getBackground() != null && tool_bar.getBackground() instanceof android.graphics.drawable.GradientDrawable) {
                GradientDrawable shape = (GradientDrawable) tool_bar.getBackground();
                int backColor = getAttributeColor(act, R.attr.cliq_surface_White3);
                shape.setColor(backColor);
                tool_bar.setBackground(shape);
            }

            // Title and subtitle each get their own try block, so a failure on one still lets the
            // other and the theme setup run.
            try {
                TextView title = ViewUtil.getTitleView(tool_bar);
                if (title != null) {
                    // The current typeface is kept and only the bold style is added, so a font set
                    // earlier, for example by setTypeFace, survives.
                    title.setTypeface(title.getTypeface(), Typeface.BOLD);
                }
                if (title != null) {
                    if (ColorConstants.isDarkTheme(cliqUser)) {
                        int color = ContextCompat.getColor(act, R.color.cliq_chat_home_title_dark);
                        title.setTextColor(color);
                    } else {
                        int color = ContextCompat.getColor(act, R.color.cliq_chat_home_title);
                        title.setTextColor(color);
                    }
                }
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }


            try {
                TextView subtitle = ViewUtil.getSubTitleView(tool_bar);
                if (subtitle != null) {
                    subtitle.setTypeface(subtitle.getTypeface(), Typeface.BOLD);
                }
                if (subtitle != null) {
                    if (ColorConstants.isDarkTheme(cliqUser)) {
                        int color = ContextCompat.getColor(act, R.color.cliq_chat_home_title_dark);
                        subtitle.setTextColor(color);
                    } else {
                        int color = ContextCompat.getColor(act, R.color.cliq_chat_home_title);
                        subtitle.setTextColor(color);
                    }
                }
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }


            // Theme numbers 1 to 6 each map to one action-bar style; any other number leaves the
            // context theme as it is.
            if (ColorConstants.getThemeNo(cliqUser) == 1) {
                tool_bar.getContext().setTheme(R.style.CliqActionBarcustom1);
            } else if (ColorConstants.getThemeNo(cliqUser) == 2) {
                tool_bar.getContext().setTheme(R.style.CliqActionBarcustom2);
            } else if (ColorConstants.getThemeNo(cliqUser) == 3) {
                tool_bar.getContext().setTheme(R.style.CliqActionBarcustom3);
            } else if (ColorConstants.getThemeNo(cliqUser) == 4) {
                tool_bar.getContext().setTheme(R.style.CliqActionBarcustom4);
            } else if (ColorConstants.getThemeNo(cliqUser) == 5) {
                tool_bar.getContext().setTheme(R.style.CliqActionBarcustom5);
            } else if (ColorConstants.getThemeNo(cliqUser) == 6) {
                tool_bar.getContext().setTheme(R.style.CliqActionBarcustom6);
            }
            // The popup theme is applied last so overflow menus match the dark or light mode
            // regardless of which theme number was used.
            setPopupTheme(cliqUser, tool_bar);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Chooses the dark overlay for popup menus in dark theme and the normal chat overlay
     * otherwise; failures are logged.
     */
    public static void setPopupTheme(CliqUser cliqUser, Toolbar tool_bar) {
        try {
            if (ColorConstants.isDarkTheme(cliqUser)) {
                tool_bar.setPopupTheme(R.style.CliqThemeOverlay_chat_bluedark);
            } else {
                tool_bar.setPopupTheme(R.style.CliqThemeOverlay_chat);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Picks the primary text colour for the current mode and tints the back arrow with it; -1 is
     * passed to signal that no custom colour is given.
     */
    public static void changeToolbarBackColor(CliqUser cliqUser, Toolbar searchtollbar) {
        int color;
        if (ColorConstants.isDarkTheme(cliqUser)) {
            color = ContextCompat.getColor(searchtollbar.getContext(), R.color.cliq_text_Primary1_Dark);
        } else {
            color = ContextCompat.getColor(searchtollbar.getContext(), R.color.cliq_text_Primary1);
        }
        changeToolbarBackColor(cliqUser, searchtollbar, color, -1);
    }

    /**
     * Replaces the image of every AppCompatImageButton directly inside the toolbar with a tinted
     * back arrow; nested children are not searched.
     */
    public static void changeToolbarBackColor(CliqUser cliqUser, Toolbar searchtollbar, int color, int custumBackColor) {
        try {
            for (int i = 0; i < searchtollbar.getChildCount(); ++i) {
                View someChild = searchtollbar.getChildAt(i);
                // Only direct AppCompatImageButton children are changed, so other buttons added
                // inside a layout child keep their icons.
                if (someChild instanceof AppCompatImageButton) {
                    if (ColorConstants.isDarkTheme(cliqUser)) {

                        // In dark theme the color argument is not used: the tint is
                        // custumBackColor, or -1, which as an ARGB int is opaque white. Because -1
                        // is also the marker for no custom colour, a caller can't request a custom
                        // white through custumBackColor.
                        Drawable drawable = changeDrawableColor(R.drawable.cliq_ic_arrow_back, custumBackColor != -1 ? custumBackColor : -1);
                        ((AppCompatImageButton) someChild).setImageDrawable(drawable);

                    } else {
                        // In light theme a custom colour wins; otherwise the supplied color is
                        // used.
                        Drawable drawable = changeDrawableColor(R.drawable.cliq_ic_arrow_back, custumBackColor != -1 ? custumBackColor : color);
                        ((AppCompatImageButton) someChild).setImageDrawable(drawable);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Parses the user's app colour string into a colour int and applies it to the SearchView
     * cursor; a parse failure is logged and the cursor is left as it was.
     */
    public static void setCursorColor(CliqUser cliqUser, SearchView searchView) {
        try {
            int appColor = Color.parseColor(ColorConstantsKt.getAppColor(cliqUser));
            setCursorColor(searchView, appColor);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Finds the SearchView's inner text field by the AppCompat id and forwards it to the EditText
     * overload.
     */
    public static void setCursorColor(SearchView searchView, int backColor) {
        try {
            {
                // search_src_text is AppCompat's id for the EditText inside SearchView, which is
                // the view that owns the cursor.
                int searchSrcTextId = androidx.appcompat.R.id.search_src_text;
                EditText editText = searchView.findViewById(searchSrcTextId);
                setCursorColor(editText, backColor);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }


    /**
     * Tints an EditText's text cursor. Any exception in either branch is swallowed without
     * logging, leaving the default cursor.
     */
    public static void setCursorColor(EditText editText, int backgroundTint) {
        try {
            Drawable cursorDrawable;
            // From API 29 the platform offers setTextCursorDrawable, so no reflection is needed
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cursorDrawable = AppCompatResources.getDrawable(CliqSdk.getAppContext(), R.drawable.cliq_cursor_drawable);
                // Wrapping with DrawableCompat before setTint lets the tint work on every drawable
                // type the compat library supports.
                cursorDrawable = DrawableCompat.wrap(cursorDrawable);
                DrawableCompat.setTint(cursorDrawable, backgroundTint);
                editText.setTextCursorDrawable(cursorDrawable);
            } else {
                // Below API 29 the cursor resource id lives in a private TextView field, and the
                // drawables themselves live on the private Editor object, so both are read by
                // reflection.
                Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                cursorDrawableRes.setAccessible(true);
                int mCursorDrawableRes = cursorDrawableRes.getInt(editText);

                Field editorField = TextView.class.getDeclaredField("mEditor");
                editorField.setAccessible(true);
                Object editor = editorField.get(editText);

                // Get the drawable and set a color filter
                Drawable drawable = ContextCompat.getDrawable(editText.getContext(), mCursorDrawableRes);
                drawable.setColorFilter(backgroundTint, PorterDuff.Mode.SRC_IN);
                // The Editor field holds an array of cursor drawables, so the same tinted drawable
                // is put in both slots.
                Drawable[] drawables = {drawable, drawable};

                // Get the mCursorDrawable field from Editor
                Field cursorDrawableField = editor.getClass().getDeclaredField("mCursorDrawable");
                cursorDrawableField.setAccessible(true);
                cursorDrawableField.set(editor, drawables);
                // EditTextTint.applyColor is called only on this pre-Q path, after the reflective
                // cursor change.
                EditTextTint.applyColor(editText, backgroundTint);
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Resolves a theme attribute to the colour resource it references and returns that colour. If
     * the attribute resolves to something other than a colour resource, getColor fails with
     * NotFoundException and white is returned instead.
     */
    @ColorInt
    public static int getAttributeColor(Context context, int colorResId) {
        int color;
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        int colorRes;
        // The last argument true follows references, so an attribute pointing at another attribute
        // still ends at a resource id.
        theme.resolveAttribute(colorResId, typedValue, true);
        colorRes = typedValue.resourceId;
        try {
            color = ContextCompat.getColor(context, colorRes);
        } catch (Resources.NotFoundException e) {
            color = Color.WHITE;
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return color;
    }

    /**
     * Resolves a dimension attribute, such as an action bar size, to whole pixels using the
     * current display metrics; returns 0 when the attribute is not defined in the theme.
     */
    public static int getAttributeHeight(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    // TextInputLayout Upper Hint Colour Setter
    public static void setUpperHintColor(TextInputLayout layout, @ColorInt int color) {
        // Replaces TextInputLayout's private focused hint colour through reflection, then re-runs
        // its label update so the floating hint is redrawn with the new colour. Failures, such as
        // a renamed field, are logged and the hint keeps its colour.
        try {
            final Field field = layout.getClass().getDeclaredField("focusedTextColor");
            field.setAccessible(true);
            // A single empty state set matches every state, so the one colour is used whether or
            // not the field is focused.
            @SuppressLint("RestrictedApi") final int[][] states = new int[][]{new int[]{}};
            final int[] colors = new int[]{color};
            final ColorStateList myList = new ColorStateList(states, colors);
            field.set(layout, myList);

            // updateLabelState is private, so it is looked up on the runtime class and called
            // reflectively with true.
            final Method method = layout.getClass().getDeclaredMethod("updateLabelState", boolean.class);
            method.setAccessible(true);
            method.invoke(layout, true);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Resolves a theme attribute to a drawable resource and loads it through AppCompatResources;
     * returns null if the resource is missing.
     */
    public static Drawable getAttributeDrawable(Context context, int id) {
        Drawable drawable = null;
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        int drawableRes;
        theme.resolveAttribute(id, typedValue, true);
        drawableRes = typedValue.resourceId;
        try {
            drawable = AppCompatResources.getDrawable(context, drawableRes);
        } catch (Resources.NotFoundException e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return drawable;
    }

    /**
     * Colours the activity's status bar with the theme's surface White2 colour; it does not touch
     * the status bar icon appearance.
     */
    public static void showStatusBar(Activity act) {
        int color = getAttributeColor(act, R.attr.cliq_surface_White2);
        act.getWindow().setStatusBarColor(color);
    }

    /**
     * Returns the command id of the first CommandSpan in the text box, or null when there is none
     * or reading the spans fails.
     */
    public static String getCommandID(EditText msgEditText) {
        try {
            Editable s = msgEditText.getEditableText();
            // Spans are collected across the full text, from 0 to length, so a command anywhere in
            // the message is found; with several, the first one returned by getSpans wins.
            CommandSpan[] thisSpans = s.getSpans(0, s.length(), CommandSpan.class);
            if (thisSpans.length > 0) {
                return thisSpans[0].getCommandId();
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return null;
        }

        return null;
    }

    /**
     * Converts dp to px with the system display density and truncates: at density 2.75, 10 dp is
     * 27.5 and becomes 27.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Reverse of dpToPx, also truncated: at density 2.75, 100 px is 36.36 and becomes 36.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static float pxToDpFloat(float px) {
        return (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Float-input version of dpToPx; the result is still truncated to an int, so 1.5 dp at density
     * 2.0 gives 3.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float dpToPxFloat(float dp) {
        return (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Uses TypedValue.applyDimension with system metrics, so the user's font scale is included
     * along with density before the value is truncated to an int.
     */
    public static int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Default padding variant: text size plus 20 dp.
     */
    public static int getBackgroundHeight(TextView titleTxtView) {
        return getBackgroundHeight(titleTxtView, false);
    }

    /**
     * Returns the text size in px plus 15 dp of padding when isLinespacing is true, else 20 dp. At
     * density 3 with a 42 px text size that is 42 + 45 = 87 or 42 + 60 = 102.
     */
    public static int getBackgroundHeight(TextView titleTxtView, boolean isLinespacing) {

        if (isLinespacing) {
            return (int) (titleTxtView.getTextSize() + ViewUtil.dpToPx(15));
        } else {
            return (int) (titleTxtView.getTextSize() + ViewUtil.dpToPx(20));
        }
    }

    /**
     * Returns the soft keyboard height stored in the user's preferences for the current
     * orientation, "kpsize" for portrait and "klsize" for landscape. When nothing is stored, it
     * falls back to 320 dp or 240 dp.
     */
    public static int getkeyBoardHeight(CliqUser cliquser, Activity activity) {

        // Orientation is read from the application context's configuration, not from the activity
        // passed in.
        int orientation = CliqSdk.getAppContext().getResources().getConfiguration().orientation;

        int keyheight = 0;
        SharedPreferences pref = CommonUtil.getMySharedPreference(cliquser.getZuid());
        // In multi-window mode the stored height is halved: with no saved value at density 2.0,
        // portrait gives 640 px and then 320 px.
        if (activity.isInMultiWindowMode()) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                keyheight = pref.getInt("kpsize", ViewUtil.dpToPx(320));
                keyheight = keyheight / 2;

            } else {
                keyheight = pref.getInt("klsize", ViewUtil.dpToPx(240));

                keyheight = keyheight / 2;
            }
        } else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                keyheight = pref.getInt("kpsize", ViewUtil.dpToPx(320));

            } else {
                keyheight = pref.getInt("klsize", ViewUtil.dpToPx(240));

            }
        }

        return keyheight;
    }

    /**
     * Shortcut that loads the drawable from the application context; see the Context overload.
     */
    public static Drawable changeDrawableColor(int id, int newColor) {
        return changeDrawableColor(CliqSdk.getAppContext(), id, newColor);

    }

    /**
     * Loads a drawable, mutates it and tints it with SRC_IN, which keeps the drawable's shape and
     * alpha but replaces its colours with newColor. Returns null if the drawable can't be loaded.
     */
    public static Drawable changeDrawableColor(Context context, int id, int newColor) {

        Drawable mDrawable = null;
        try {
            mDrawable = ContextCompat.getDrawable(context, id);
            if (mDrawable != null) {
                // Mutate to ensure changes only affect this instance
                mDrawable.mutate();
                // Apply color filter
                mDrawable.setColorFilter(new PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN));
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return mDrawable;
    }


    /**
     * Tints the given drawable in place with SRC_IN and returns the same instance; unlike the
     * id-based overload it does not mutate first, and a null drawable throws.
     */
    public static Drawable changeDrawableColor(Drawable mDrawable, int newColor) {
        mDrawable.setColorFilter(new PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN));
        return mDrawable;
    }

    /**
     * Hides the soft keyboard for the currently focused view. Returns false without doing anything
     * when the activity or its focused view is null; otherwise returns the input method manager's
     * result.
     */
    public static boolean hideSoftKeyboard(Activity act) {
        if (act != null && act.getCurrentFocus() != null) {
            InputMethodManager mgr = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            return mgr.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), 0);
        }
        return false;

    }

    /**
     * Tints the given drawable in place for long-press actions: the more-bluedark colour in dark
     * theme, the chat-info text colour in light theme.
     */
    public static Drawable getLongPressActionDrawable(CliqUser cliqUser, Drawable mDrawable) {
        if (ColorConstants.isDarkTheme(cliqUser)) {
            mDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(CliqSdk.getAppContext(), R.color.cliq_chat_fragment_more_bluedark), PorterDuff.Mode.SRC_IN));
        } else {
            mDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(CliqSdk.getAppContext(), R.color.cliq_chat_item_chatinfo_text), PorterDuff.Mode.SRC_IN));
        }
        return mDrawable;
    }

    /**
     * Same theme-based tint as getLongPressActionDrawable, applied in place to the list's more
     * icon.
     */
    public static Drawable getLongPressActionDrawableForList(CliqUser cliqUser, Drawable more) {
        if (ColorConstants.isDarkTheme(cliqUser)) {
            more.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(CliqSdk.getAppContext(), R.color.cliq_chat_fragment_more_bluedark), PorterDuff.Mode.SRC_IN));
        } else {
            more.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(CliqSdk.getAppContext(), R.color.cliq_chat_item_chatinfo_text), PorterDuff.Mode.SRC_IN));
        }
        return more;
    }

    /**
     * Only checks isDestroyed, so an activity that is finishing but not yet destroyed still counts
     * as live.
     */
    public static boolean isActivityLive(Activity activity) {

        return !activity.isDestroyed();
    }

    /**
     * Hides the keyboard, builds a ConsentsView for the restricted action and attaches a
     * ConsentsViewAdapter listing the restricted items. Sizes are derived from device width; any
     * failure is logged and nothing else happens.
     */
    public static void requestDREConsentsPermission(CliqUser cliqUser, final Activity activity, final String restrictionKey, final Hashtable restricted, final Hashtable main, final Hashtable share, final String chid, final String currentActionId, String fromFragment, String timelinePersonalMode, final String broadcastKey) {
        boolean isDarkTheme = ColorConstants.isDarkTheme(cliqUser);
        try {
            // Item padding is one fortieth of the device width and the dialog is 85 percent of it:
            // on a 1080 px wide device that is 27 px and 918 px.
            final int itemPaddingWidth = DeviceConfig.getDeviceWidth() / 40;
            final int dialogWidth = DeviceConfig.getDeviceWidth() * 85 / 100;

            // The keyboard is hidden first so it doesn't cover the consents UI.
            hideSoftKeyboard(activity);
            ConsentsView consentsView = new ConsentsView(cliqUser, activity, main, restrictionKey, chid, currentActionId, 1, null, null, share, isDarkTheme, fromFragment, timelinePersonalMode, broadcastKey);
            ConsentsViewAdapter adapter = new ConsentsViewAdapter(cliqUser, activity, restricted, itemPaddingWidth, dialogWidth, isDarkTheme);
            consentsView.setAdapter(adapter);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

    }

    /**
     * Unlike the other setFont overloads, this one reads the "fontpref" preference directly. A
     * value of 0 applies the font to both collapsed and expanded titles, and any other value,
     * including the default 1, passes null to reset both titles.
     */
    public static void setFont(CliqUser currentuser, CollapsingToolbarLayout txtView, Typeface font) {
        try {
            SharedPreferences preference = CommonUtil.getMySharedPreference(currentuser.getZuid());
            int applyFontPref = preference.getInt("fontpref", 1);
            if (applyFontPref == 0) {
                txtView.setCollapsedTitleTypeface(font);
                txtView.setExpandedTitleTypeface(font);
            } else {
                txtView.setCollapsedTitleTypeface(null);
                txtView.setExpandedTitleTypeface(null);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Colours an AlertDialog's title and message from theme attributes and sets the font on the
     * title, message and two buttons. The views are looked up on the dialog, so before the dialog
     * is created they come back null and are skipped.
     */
    public static void setFont(CliqUser currentuser, AlertDialog dialog, boolean posButton) {
        try {
            TextView textView = dialog.findViewById(android.R.id.message);
            TextView titleView = dialog.findViewById(android.R.id.title);

            if (titleView != null) {
                titleView.setTextColor(getAttributeColor(titleView.getContext(), R.attr.cliq_text_Primary1));
            }
            if (textView != null) {
                textView.setTextColor(getAttributeColor(textView.getContext(), R.attr.cliq_text_Secondary));
            }

            // AlertDialog buttons are TextViews, so they can go through the same setFont overload
            // as the title and message.
            Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            // A null user takes the default-typeface branch instead of reaching ThemeUtil.
            if (currentuser != null && ThemeUtil.isAppFontEnabled(currentuser)) {
                if (textView != null) {
                    setFont(currentuser, textView, FontUtil.getTypeface("Roboto-Regular"));
                }
                if (titleView != null) {
                    setFont(currentuser, titleView, FontUtil.getTypeface("Roboto-Regular"));
                }
                if (btnPositive != null) {
                    setFont(currentuser, btnPositive, FontUtil.getTypeface("Roboto-Regular"));
                }
                if (btnNegative != null) {
                    setFont(currentuser, btnNegative, FontUtil.getTypeface("Roboto-Regular"));
                }
            } else {
                if (textView != null) {
                    textView.setTypeface(Typeface.DEFAULT);
                }
                if (titleView != null) {
                    titleView.setTypeface(Typeface.DEFAULT);
                }
                if (btnPositive != null) {
                    btnPositive.setTypeface(Typeface.DEFAULT);
                }
                if (btnNegative != null) {
                    btnNegative.setTypeface(Typeface.DEFAULT);
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Colours dialog buttons for the user's theme; with a null user nothing is changed. Each
     * button is handled only if the dialog has it.
     */
    public static void setAlertDialogButtonColour(AlertDialog dialog, boolean positiveIsAction, boolean primaryButtonIsBlurred, CliqUser currentUser) {
        if (currentUser != null) {
            boolean isDarkTheme = ColorConstants.isDarkTheme(currentUser);
            try {
                Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                if (btnPositive != null) {
                    // An action positive button uses the user's app colour; otherwise it gets the
                    // red system colour for the current mode.
                    if (positiveIsAction) {
                        btnPositive.setTextColor(Color.parseColor(ColorConstantsKt.getAppColor(currentUser)));
                    } else {
                        if (isDarkTheme) {
                            btnPositive.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.cliq_system_android_red_dark));
                        } else {
                            btnPositive.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.cliq_system_android_red));
                        }
                    }
                }

                if (btnNegative != null) {
                    // primaryButtonIsBlurred picks the subtitle colour for the negative button;
                    // otherwise the tertiary text colour is used, each in its dark or light
                    // variant.
                    if (primaryButtonIsBlurred) {
                        if (isDarkTheme) {
                            btnNegative.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.cliq_chat_subtitletextview_bluedark));
                        } else {
                            btnNegative.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.cliq_chat_subtitletextview));
                        }
                    } else {
                        if (isDarkTheme) {
                            btnNegative.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.cliq_text_Tertiary_Dark));
                        } else {
                            btnNegative.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.cliq_text_Tertiary));
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Applies the custom toast background, white text and 15 dp horizontal padding to a toast's
     * view. If the toast has no view or no message TextView, the exception is logged and the toast
     * stays unstyled.
     */
    public static void changeToastColor(Toast mToast) {
        try {
            View toastView = mToast.getView();
            toastView.setBackground(toastView.getContext().getDrawable(R.drawable.cliq_bg_toast));

            TextView text = toastView.findViewById(android.R.id.message);
            text.setTextColor(Color.WHITE);

            text.setPadding(dpToPx(15), 0, dpToPx(15), 0);

        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

    }

    /**
     * Copies text to the clipboard unless the copy action is restricted for this user, in which
     * case a restriction toast is shown and the clipboard is not touched.
     */
    public static void copyToClipBoard(CliqUser cliqUser, String text, String successToast) {
        if (RestrictionsUtils.isActionRestricted(cliqUser, CliqSdk.getAppContext().getString(com.zoho.cliq.chatclient.R.string.restrict_copy_key))) {
            showToastMessage(CliqSdk.getAppContext(), CliqSdk.getAppContext().getString(R.string.restrict_copy_toast));
        } else {
            ClipboardManager clipboard = (ClipboardManager) CliqSdk.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text also serves as the clip's label.
            ClipData clip = ClipData.newPlainText(text, text);
            clipboard.setPrimaryClip(clip);
            showToastMessage(CliqSdk.getAppContext(), successToast);
        }
    }

    /**
     * Reports whether the last laid-out line has ellipsized characters. Before the view is laid
     * out, getLayout is null and the method returns false.
     */
    public static boolean isTextEllipsized(TextView textView) {
        Layout layout = textView.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                // Only the last line is checked, because with maxLines the ellipsis is placed on
                // the final visible line.
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                return ellipsisCount > 0;
            }
        }
        return false;
    }

    /**
     * Long-duration toast for a text message; all the toast overloads end in the three-argument
     * showToastMessage.
     */
    public static void showToastMessage(Context context, CharSequence message) {
        showToastMessage(context, message, Toast.LENGTH_LONG);
    }

    public static void showToastMessage(Context context, int toastMessageId) {
        showToastMessage(context, context.getString(toastMessageId), Toast.LENGTH_LONG);
    }

    public static void showToastMessageShort(Context context, int toastMessageId) {
        showToastMessage(context, context.getString(toastMessageId), Toast.LENGTH_SHORT);
    }

    public static void showToastMessageShort(Context context, CharSequence toastMessage) {
        showToastMessage(context, toastMessage, Toast.LENGTH_SHORT);
    }

    public static void showNoInternetToast(Context context) {
        showToastMessage(context, context.getString(R.string.chat_network_nointernet), Toast.LENGTH_SHORT);
    }

    /**
     * Shows a toast with the custom layout, with smileys in the message turned into spans. A null
     * context is ignored without error.
     */
    public static void showToastMessage(final Context context, final CharSequence toastMessage, final int duration) {
        if (context == null) {
            return;
        }
        // The work is posted to the context's main looper, so this can be called from a background
        // thread; the toast is created and shown on the UI thread.
        new Handler(context.getMainLooper()).post(() -> {
            View view = View.inflate(context, R.layout.layout_custom_toast, null);
            FontTextView messageTxtView = view.findViewById(R.id.toast_textview);
            SmileyParser parser = SmileyParser.getInstance();
            messageTxtView.setText(parser.addMessageSmileySpans(messageTxtView, toastMessage));
            Toast toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(duration);
            toast.show();
        });
    }

    /**
     * Makes the field focusable, including in touch mode, before requesting focus, so the request
     * succeeds even if the field was not focusable before.
     */
    public static void requestEditTextFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * Colours both system bars with the theme's surface White2 colour and switches their icon
     * appearance to match light or dark mode.
     */
    public static void setStatusAndNavigationBarColour(Window window, Context context, CliqUser currentUser) {
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        boolean isLightMode = !ColorConstants.isDarkTheme(currentUser);
        // Light appearance, meaning dark icons, is used whenever the user is not in dark theme, so
        // icons stay readable on the light surface.
        windowInsetsController.setAppearanceLightStatusBars(isLightMode);
        windowInsetsController.setAppearanceLightNavigationBars(isLightMode);
        int color = getAttributeColor(context, R.attr.cliq_surface_White2);
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
    }

    /**
     * Sets only the navigation bar colour and its light or dark appearance; the context argument
     * is not used.
     */
    public static void setNavigationBarColour(Window window, Context context, CliqUser currentUser, int color) {
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        boolean isLightMode = !ColorConstants.isDarkTheme(currentUser);
        windowInsetsController.setAppearanceLightNavigationBars(isLightMode);
        window.setNavigationBarColor(color);
    }

    /**
     * Sets the status bar colour, but updates the light or dark appearance of both the status and
     * navigation bars.
     */
    public static void setStatusBarColour(Window window, Context context, CliqUser currentUser, int color) {
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        boolean isLightMode = !ColorConstants.isDarkTheme(currentUser);
        windowInsetsController.setAppearanceLightStatusBars(isLightMode);
        windowInsetsController.setAppearanceLightNavigationBars(isLightMode);
        window.setStatusBarColor(color);
    }

    /**
     * For the NIC white-labelled flavour only, adds the visible-password variation to the field's
     * input type while keeping the existing bits: TYPE_CLASS_TEXT, 0x01, becomes 0x91.
     */
    public static void setEditTextInputType(EditText dialogEdittext) {
        if (dialogEdittext != null && FlavorConfigUtil.INSTANCE.isNicWhiteLabelled()) {
            int inputType = dialogEdittext.getInputType();
            inputType|= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            dialogEdittext.setInputType(inputType);
        }
    }

    /**
     * Here color is a theme attribute id, not a colour value; it is resolved through
     * getAttributeColor before both bars are coloured.
     */
    public static void setStatusAndNavigationBarColour(Window window, Context context, CliqUser currentUser, int color) {
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        boolean isLightMode = !ColorConstants.isDarkTheme(currentUser);
        windowInsetsController.setAppearanceLightStatusBars(isLightMode);
        windowInsetsController.setAppearanceLightNavigationBars(isLightMode);
        // An attribute that doesn't resolve to a colour resource gives white through
        // getAttributeColor's fallback.
        color = getAttributeColor(context, color);
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
    }

    /**
     * Applies explicit colours and icon appearance to both bars without looking at the user's
     * theme.
     */
    public static void setStatusAndNavigationBarCustomColour(Window window, int navBarColor, int statusBarColor, boolean isLightMode) {
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(isLightMode);
        windowInsetsController.setAppearanceLightNavigationBars(isLightMode);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navBarColor);
    }

    /**
     * Reads the platform's status_bar_height dimension by name; if the resource is not found, the
     * id is 0 and the method returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Sets a 4 dp right margin on the SearchView's edit frame. This assumes the frame is a
     * LinearLayout with LinearLayout.LayoutParams, and nothing is caught here.
     */
    public static void setSearchFrameMargins(SearchView searchView) {
        int searchEditFrameId = androidx.appcompat.R.id.search_edit_frame;
        LinearLayout searchEditFrame = searchView.findViewById(searchEditFrameId);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchEditFrame.getLayoutParams();
        layoutParams.setMargins(0, 0, dpToPx(4), 0);
        searchEditFrame.setLayoutParams(layoutParams);
    }

    /**
     * Starts the expand animation returned by expandAction; height is passed through unchanged.
     */
    public static void expand(View view, int height) {
        Animation expandAnimation = expandAction(view, height);
        view.startAnimation(expandAnimation);
    }

    /**
     * Measures the view at device width, shows it at zero height and animates it to its measured
     * height. The value passed as height is used as the animation duration in milliseconds.
     */
    private static Animation expandAction(final View view, int height) {
        view.measure(MeasureSpec.makeMeasureSpec(DeviceConfig.getDeviceWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int actualheight = view.getMeasuredHeight();
        // Start from zero height and make the view visible.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the height switches to WRAP_CONTENT instead of the measured
                // pixels, so the view can resize later when its content changes. Mid-way, for
                // example 300 px at 0.5, it is 150 px.
                view.getLayoutParams().height = (interpolatedTime == 1) ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (actualheight * interpolatedTime);
                view.requestLayout();
            }
        };
        animation.setDuration(height);
        view.startAnimation(animation);
        return animation;
    }

    /**
     * Collapse a given view
     *
     * @param view     to be collapsed
     * @param duration in millisecond
     */
    public static void collapse(final View view, int duration) {
        // The starting height is the view's last measured height, so the view must have been
        // measured or laid out already; an unmeasured view starts at 0.
        final int actualHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the view is hidden rather than set to zero height, so its
                // layout height keeps the last value from the previous frame.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // Height shrinks linearly: with actualHeight 300 and interpolatedTime 0.4 it
                    // is 300 - 120 = 180.
                    view.getLayoutParams().height = actualHeight - (int) (actualHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

        };
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    /**
     * Opens WebViewActivity with the user's zuid, url and title as string extras under
     * "currentuser", "url" and "title", using the enter and idle animations.
     */
    public static void launchWebViewActivity(String title, String url, Activity activity, CliqUser cliqUser) {
        Intent webViewIntent = new Intent(activity, WebViewActivity.class);
        Bundle webViewExtras = new Bundle();
        webViewExtras.putString("currentuser", cliqUser.getZuid());
        webViewExtras.putString("url", url);
        webViewExtras.putString("title", title);
        webViewIntent.putExtras(webViewExtras);
        activity.startActivity(webViewIntent, ActivityOptions.makeCustomAnimation(activity, R.anim.cliq_enter, R.anim.cliq_idle).toBundle());
    }

    /**
     * Shows a long-duration snackbar whose content is fully replaced by the custom undo layout.
     * Undo dismisses it and calls the listener; onTimeoutRunnable runs only if the snackbar times
     * out.
     */
    public static void showCustomSnackbar(Activity activity, View.OnClickListener onUndoClickListener, Runnable onTimeoutRunnable) {


        // The snackbar is anchored to the activity's content view and given empty text, because
        // its own views are removed below.
        Snackbar snackbar = Snackbar.make(activity.getWindow().getDecorView().findViewById(android.R.id.content), "", Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        // The snackbar layout's background is made transparent so only the custom layout's own
        // background shows.
        layout.setBackgroundColor(Color.TRANSPARENT);
        View customView = LayoutInflater.from(activity).inflate(R.layout.snackbar_layout, null);
        TextView tvUndo = customView.findViewById(R.id.tv_undo);
        tvUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before calling the listener makes the snackbar close with
                // DISMISS_EVENT_MANUAL, so the timeout runnable is not also run.
                snackbar.dismiss();
                onUndoClickListener.onClick(view);
            }
        });
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
//                DISMISS_EVENT_SWIPE	0	Indicates that the Snackbar was dismissed via a swipe.
//                DISMISS_EVENT_ACTION	1	Indicates that the Snackbar was dismissed via an action click.
//                DISMISS_EVENT_TIMEOUT	2	Indicates that the Snackbar was dismissed via a timeout.
//                DISMISS_EVENT_MANUAL	3	Indicates that the Snackbar was dismissed via a call to dismiss().
//                DISMISS_EVENT_CONSECUTIVE	4
                super.onDismissed(transientBottomBar, event);
                // Only a timeout runs the runnable; a swipe, an undo click or a consecutive
                // snackbar replacing this one does not.
                if (event == BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT) {
                    onTimeoutRunnable.run();
                }
            }

            @Override
            public void onShown(Snackbar sb) {
                super.onShown(sb);
            }
        });
        // The default message and action views are removed before the custom view is added, so
        // only the custom layout is shown.
        layout.removeAllViews();
        layout.addView(customView);

        snackbar.show();
    }

    /**
     * Measures the text's width with a fresh anti-aliased Paint at the given size and the default
     * typeface, truncated to an int; returns 0 if measuring throws.
     */
    public static int measureTextWidth(String text, int textSizeSp, Paint.FontMetricsInt fontMetricsInt) {
        try {
            Paint paint = new Paint();
            paint.setTextSize(textSizeSp);
            paint.setAntiAlias(true);
            float textWidth = paint.measureText(text);
            return (int) textWidth;

        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return 0;

    }

    /**
     * Returns the line height for a text size as descent minus ascent, rounded up. Ascent is
     * negative, so for ascent -37.1 and descent 9.8 the result is ceil(46.9) = 47.
     */
    public static int calculateTextHeight(int textSize) {
        try {
            Paint paint = new Paint();

            paint.setTextSize(textSize);
            paint.setAntiAlias(true);

            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            return (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return 0;
        }
    }

    /**
     * Returns true only when the item at the position is laid out and lies entirely within the
     * RecyclerView's height. Offscreen or unbound positions give false.
     */
    public static boolean isItemAtPositionFullyVisible(RecyclerView recyclerView, int position) {
        try {
            // The cast requires a WrapContentLinearLayoutManager; any other manager causes a
            // ClassCastException, which is logged and gives false.
            WrapContentLinearLayoutManager layoutManager = (WrapContentLinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) return false;

            View childView = layoutManager.findViewByPosition(position);
            if (childView == null) return false;

            int top = childView.getTop();
            int bottom = childView.getBottom();
            int rvHeight = recyclerView.getHeight();

            // Both edges are compared with the RecyclerView's own bounds, 0 to height, so an item
            // clipped by even one pixel at the top or bottom counts as not fully visible.
            return (top >= 0) && (bottom <= rvHeight);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Pops the view in from 80 percent scale and full transparency to normal size and opacity over
     * 500 ms, with a slight overshoot past full size before settling.
     */
    public static void popAnimate(View itemView) {

        itemView.setScaleX(0.8f);
        itemView.setScaleY(0.8f);
        itemView.setAlpha(0f);
        itemView.animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setInterpolator(new android.view.animation.OvershootInterpolator(1.2f))
                .setDuration(500)
                .start();
    }

    /**
     * Recursively sets clickable on every descendant of a ViewGroup, but the root view itself is
     * left unchanged. A root that is not a ViewGroup fails the cast, and the exception is logged.
     */
    public static void setChildrenClickable(View viewTree, boolean clickable) {
        try {
            ViewGroup container = (ViewGroup) viewTree;
            for (int i = 0; i < container.getChildCount(); i++) {
                View childView = container.getChildAt(i);
                // For a TextInputLayout the inner EditText is enabled or disabled instead, and the
                // layout's own children are not walked.
                if (childView instanceof TextInputLayout) {
                    View editText = ((TextInputLayout) childView).getEditText();
                    if (editText != null) {
                        editText.setEnabled(clickable);
                    }
                } else {
                    childView.setClickable(clickable);
                    if (childView instanceof ViewGroup) {
                        // Recursion goes depth-first through nested groups, so deeply nested
                        // fields are reached too.
                        setChildrenClickable((ViewGroup) childView, clickable);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }
}
