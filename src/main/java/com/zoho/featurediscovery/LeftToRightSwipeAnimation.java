/*
 * Builds a full-screen, dimmed dialog that demonstrates a left-to-right swipe. A hand icon pops
 * in, then slides right together with a colored circle while a gradient trail grows behind them. A
 * colored hint card with the title and description then scales in above the circle, and the swipe
 * plays once more. Each step starts from the end callback of the previous animation, so the chain
 * runs only after the root layout is shown and its fade-in has played. getAnimationDialog puts the
 * shared root layout in a dialog that hides the overlay on touch and passes the events on to the
 * drawer or swipe-back layout beneath.
 */
package com.zoho.featurediscovery;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zoho.featurediscovery.utils.ConversionUtils;

public class LeftToRightSwipeAnimation {
    Context activityContext;
    Dialog animationDialog;
    RelativeLayout.LayoutParams rlp;
    /**
     * Size of the area the overlay covers, in pixels; every margin and the swipe distance are
     * fractions of these values.
     */
    int displayWidth, displayHeight;
    DrawerLayout drawerLayout;
    FrameLayout swipeBackLayout;
    ImageView finger;
    View round, gradient;
    /**
     * Hand icon size, passed through ConversionUtils.DpToPx for the view size but used unconverted
     * in the margin arithmetic.
     */
    int fingWidth = 45;
    int fingHeight = 70;
    RelativeLayout.LayoutParams fingLp;
    RelativeLayout hintLayout, hintTextLayout;
    /**
     * Raw pixel padding for the hint text; the side insets use 21 * 3 / 2 = 31.
     */
    int padding = 21;
    TextView hintTextTitleView, hintTextDescriptionView;
    String hintTextTitle, hintTextDescription;
    int arrowHeight, arrowWidth;
    int radii;
    int roundSize;
    int extraMargin;
    String colorConst;
    /**
     * Static so that virtualDismiss can reach it; each new instance replaces it, so only the most
     * recently built overlay is affected.
     */
    static RelativeLayout rootLayout;

    public LeftToRightSwipeAnimation(Context activityContext, int displayWidth, int displayHeight,
                                     String title, String description, int roundSize, String colorConst,
                                     DrawerLayout drawerLayout, FrameLayout swipeBackLayout) {
        this.activityContext = activityContext;

        rootLayout = new RelativeLayout(activityContext);

        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // Translucent black scrim that dims the screen behind the demonstration.
        rootLayout.setBackgroundColor(Color.parseColor("#cc000000"));

        rootLayout.removeAllViews();
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;

        this.hintTextTitle = title;
        this.hintTextDescription = description;

        arrowHeight = activityContext.getDrawable(R.drawable.fd_ic_arrow_up).getIntrinsicHeight();
        arrowWidth = activityContext.getDrawable(R.drawable.fd_ic_arrow_up).getIntrinsicWidth();

        this.drawerLayout = drawerLayout;
        this.swipeBackLayout = swipeBackLayout;
        radii = ConversionUtils.DpToPx(10);

        this.roundSize = roundSize;
        this.colorConst = colorConst;

        extraMargin = ConversionUtils.DpToPx(5);

        // Only arms the fade-in here; nothing else is added until that animation ends.
        alphaAnimateBase();
    }

    /**
     * The animation is attached rather than started, so it begins when rootLayout is first drawn.
     * It waits 300 ms, then fades in over 500 ms, and its end callback adds the circle and the
     * hand and pops the hand in.
     */
    private void alphaAnimateBase() {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);
        animation.setStartOffset(300);
        rootLayout.setAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                addRoundToBase();
                addFingerToBase();
                animateFinger();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void addGradientToBase() {

        gradient = new View(activityContext);
        RelativeLayout.LayoutParams gp = new RelativeLayout.LayoutParams(displayWidth / 3,
                roundSize);
        gp.topMargin = (displayHeight - roundSize) / 2;
        // -fingWidth / 2 truncates to -22, so the trail starts just past the left edge.
        gp.leftMargin = -fingWidth / 2;
        gradient.setLayoutParams(gp);

        // Goes from 0 (fully transparent) on the left to the highlight color on the right;
        // Color.parseColor throws IllegalArgumentException if colorConst cannot be parsed.
        int[] colors = {0, Color.parseColor(colorConst)};

        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                colors);

        gradient.setBackgroundDrawable(drawable);
        gradient.setElevation(6);
        rootLayout.addView(gradient);
    }

    /**
     * The circle is added invisible and stays hidden until the hand's pop-in ends; its id is the
     * anchor that the hint card is placed above.
     */
    private void addRoundToBase() {

        round = new View(activityContext);
        round.setId(6);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(roundSize, roundSize);

        // Centers the circle vertically, e.g. (1920 - 60) / 2 = 930 px from the bottom for a 1920
        // px tall display and roundSize 60.
        rp.bottomMargin = (displayHeight - roundSize) / 2;
        // The circle's resting x, e.g. (1080 - 120) / 3 = 320 px for a 1080 px wide display; the
        // hand is later moved to this same margin.
        rp.leftMargin = (displayWidth - (roundSize + roundSize)) / 3;
        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        round.setLayoutParams(rp);

        GradientDrawable shape = new GradientDrawable();
        // GradientDrawable limits the radius to half the smaller side, so any value this large
        // draws a full circle.
        shape.setCornerRadius(roundSize * 5);
        shape.setColor(Color.parseColor(colorConst));


        round.setBackground(shape);
        round.setVisibility(View.INVISIBLE);
        round.setElevation(7);

        rootLayout.addView(round);
    }

    private void addFingerToBase() {

        finger = new ImageView(activityContext);
        finger.setImageDrawable(activityContext.getDrawable(R.drawable.fd_right_hand));
        fingLp = new RelativeLayout.LayoutParams(ConversionUtils.DpToPx(fingWidth), ConversionUtils.DpToPx(fingHeight));

        finger.setRotation(15f);
        // Roughly centers the hand vertically; the unconverted height of 70 is used here.
        fingLp.topMargin = (displayHeight - fingHeight) / 2;
        // The hand starts partly off the left edge, e.g. -120 / 3 = -40 px for roundSize 60,
        // before it is moved over the circle.
        fingLp.leftMargin = -(roundSize + roundSize) / 3;
        finger.setLayoutParams(fingLp);
        finger.setElevation(8);
        rootLayout.addView(finger);

    }

    private void animateFinger() {
        // Grows the hand from nothing over 400 ms, pivoting on its horizontal center and 1 px
        // below its top edge.
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.ABSOLUTE, 1.0f);
        animation.setDuration(400);
        finger.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Changing the margin alone does not move the view; addGradientToBase adds a child
                // right after, which asks for a new layout, so the hand settles over the circle.
                fingLp.leftMargin = (displayWidth - (roundSize + roundSize)) / 3;

                addGradientToBase();
                round.setVisibility(View.VISIBLE);
                swipeAnimation(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * One 1500 ms pass of the swipe. The circle and the hand share one translation from a third of
     * the screen to the left, while the trail, whose width is also a third of the screen,
     * stretches from its left edge over the same time. With addHintView true, the end of the pass
     * builds and shows the hint card.
     */
    private void swipeAnimation(boolean addHintView) {
        TranslateAnimation animation = new TranslateAnimation(-(displayWidth / 3), 0, 0, 0);
        animation.setDuration(1500);

        ScaleAnimation gradientAnim = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        gradientAnim.setDuration(1500);
        gradient.setAnimation(gradientAnim);

        // The repeat pass started from animateHint passes false, so the card is built once and the
        // swipe runs no more than twice.
        if (addHintView) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    addHintLayoutToBase();
                    addHintTextLayoutToHintLayout();
                    animateHint();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }

        // Both views share one Animation object, so the circle and the hand move in lockstep.
        round.setAnimation(animation);
        finger.setAnimation(animation);

    }

    private void addHintLayoutToBase() {

        hintLayout = new RelativeLayout(activityContext);
        hintLayout.setId(2);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(displayWidth * 2 / 3,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        rp.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        // Depends on addRoundToBase having run, since it anchors to the circle's id.
        rp.addRule(RelativeLayout.ABOVE, round.getId());
        // Leaves twice the arrow drawable's intrinsic height between the card and the circle.
        rp.bottomMargin = arrowHeight * 2;
        hintLayout.setLayoutParams(rp);
        hintLayout.setVisibility(View.INVISIBLE);

        rootLayout.addView(hintLayout);

    }


    /**
     * Must run after addHintLayoutToBase, because it adds the text card to hintLayout, which that
     * method creates.
     */
    private void addHintTextLayoutToHintLayout() {
        hintTextLayout = new RelativeLayout(activityContext);
        hintTextLayout.setId(4);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        rp.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        hintTextLayout.setLayoutParams(rp);

        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(radii);
        shape.setColor(Color.parseColor(colorConst));

        hintTextLayout.setBackground(shape);

        addTitleTextToTextLayout();
        addDescriptionTextToTextLayout();

        hintLayout.addView(hintTextLayout);

    }


    private void addTitleTextToTextLayout() {
        hintTextTitleView = new TextView(activityContext);
        hintTextTitleView.setId(13);
        hintTextTitleView.setText(hintTextTitle);
        hintTextTitleView.setTextSize(16);
        hintTextTitleView.setTextColor(Color.WHITE);

        // The title gets top and side padding only, and the description gets side and bottom
        // padding only. Stacked, the two read as one padded block.
        hintTextTitleView.setPadding(padding * 3 / 2, padding, padding * 3 / 2, 0);

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        hintTextTitleView.setLayoutParams(rp);

        hintTextLayout.addView(hintTextTitleView);

    }

    private void addDescriptionTextToTextLayout() {
        hintTextDescriptionView = new TextView(activityContext);
        hintTextDescriptionView.setId(14);
        hintTextDescriptionView.setText(hintTextDescription);
        hintTextDescriptionView.setTextSize(14);
        hintTextDescriptionView.setTextColor(Color.WHITE);

        hintTextDescriptionView.setPadding(padding * 3 / 2, 0, padding * 3 / 2, padding * 3 / 2);

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Needs the title's id, so the title must be added first.
        rp.addRule(RelativeLayout.BELOW, hintTextTitleView.getId());
        hintTextDescriptionView.setLayoutParams(rp);

        hintTextLayout.addView(hintTextDescriptionView);

    }

    /**
     * Posting defers the scale until the card has been laid out. It grows from its bottom-left
     * corner over 400 ms, then replays the swipe once without adding another card.
     */
    private void animateHint() {
        hintLayout.post(new Runnable() {
            @Override
            public void run() {
                ScaleAnimation animation = new ScaleAnimation(
                        0.0f,
                        1.0f,
                        0.0f,
                        1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f);
                animation.setDuration(400);
                hintLayout.setAnimation(animation);

                hintLayout.setVisibility(View.VISIBLE);
                hintTextLayout.setVisibility(View.VISIBLE);

                animation.start();


                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        swipeAnimation(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }

        });
    }


    public Dialog getAnimationDialog() {
        // Creates a new Dialog on every call and keeps only the latest in animationDialog.
        animationDialog = new Dialog(activityContext, R.style.mydialog) {
            @Override
            protected void onStart() {
                super.onStart();

            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Hide the overlay and pass the touch on to the underlying layout
                LeftToRightSwipeAnimation.virtualDismiss();

                // The drawer layout takes priority; the swipe-back layout gets the event only when
                // no drawer was given.
                if (drawerLayout != null) {
                    drawerLayout.onTouchEvent(event);
                } else if (swipeBackLayout != null) {
                    swipeBackLayout.onTouchEvent(event);
                }
                // Only the release closes the dialog, so a drag can reach the layout beneath
                // first.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    animationDialog.dismiss();
                }
                // Returning false reports the event as not handled by the dialog.
                return false;
            }
        };
        animationDialog.getWindow().setLayout(displayWidth, displayHeight);

        animationDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        animationDialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        animationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        animationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // Has to come before setContentView, since Android rejects window features requested after
        // content is set.
        animationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A view can have only one parent, so rootLayout is detached from any earlier dialog
        // before it is added to this one.
        if (rootLayout.getParent() != null) {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        }
        animationDialog.setContentView(rootLayout);

        return animationDialog;
    }

    /**
     * Hides the latest overlay's content without dismissing its dialog; does nothing when no
     * instance has been constructed.
     */
    public static void virtualDismiss() {
        if (rootLayout != null)
            rootLayout.setVisibility(View.INVISIBLE);
    }

}
