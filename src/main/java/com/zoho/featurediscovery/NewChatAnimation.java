/*
 * Builds a feature-discovery overlay that highlights a floating action button by redrawing its
 * icon on a dimmed full-screen dialog and playing a chain of animations around it. The constructor
 * lays out the base RelativeLayout rl with a frame, a white circle and the icon, then starts the
 * circle's scale animation. Each animation's end listener adds the next views and starts the next
 * step: circle, then a pointing finger and a pulsing dot, then a line growing upward, then the
 * heading and explanation fading in. Later steps read fields set by earlier ones (loc, textLayout,
 * text, fulltext), so the steps must run in this order. getAnimationDialog wraps rl in a dialog
 * that cancels on any touch.
 */
package com.zoho.featurediscovery;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import static com.zoho.featurediscovery.utils.ConversionUtils.DpToPx;

public class NewChatAnimation {

    RelativeLayout whiteRound;

    int roundSize;

    View round;
    FrameLayout frame;
    View line;
    TextView text, fulltext;
    RelativeLayout textLayout;
    int sizeFab;
    ImageView finger;
    /**
     * Filled by getLocationOnScreen in addRoundToFrame and then read by addFingerToIcon to place
     * the finger.
     */
    int[] loc = new int[2];
    RelativeLayout rl;
    ImageView fab;
    RelativeLayout.LayoutParams fabnewlp;
    boolean isClickable;
    View.OnClickListener fabparentClickListener;
    Activity ActivityContext;
    Context ApplicationContext;
    int displayWidth;
    int displayHeight;
    Dialog animationDialog;
    Bitmap bmp;
    String textstr;
    String fulltextstr;
    RelativeLayout.LayoutParams LineParams;
    int extraMargin;

    /**
     * The icon's height sets sizeFab, which scales every other size. For a 96 px bitmap, sizeFab
     * is 96, the icon's right and bottom margins each grow by 24, and marginBottom becomes the
     * icon's top margin.
     */
    public NewChatAnimation(Activity context, int marginLeft, int marginBottom, boolean ClickableFab, View.OnClickListener fabparent, Bitmap fabIcon, String text, String fulltext, int displayWidth, int displayHeight) {
        rl = new RelativeLayout(context);  //parent of animation is here rl
        fabnewlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.isClickable = ClickableFab;
        this.fabparentClickListener = fabparent;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        fabnewlp.leftMargin = marginLeft;
        fabnewlp.topMargin = marginBottom;
        this.ApplicationContext = context;
        this.ActivityContext = context;
        sizeFab = fabIcon.getHeight();
        fabnewlp.rightMargin += sizeFab / 4;
        fabnewlp.bottomMargin += sizeFab / 4;
        this.bmp = fabIcon;
        this.textstr = text;
        this.fulltextstr = fulltext;
        extraMargin = DpToPx(4);
        // frame must exist before the white circle is added to it. The icon is added to rl after
        // frame, so it draws on top of the circle.
        addFrametoBase();
        addWhiteRoundToFrame();
        addFabToFrame();
        animateWhiteRound();
    }


    private void addFrametoBase() {
        frame = new FrameLayout(ApplicationContext);
        // Id 2 is the anchor for the ABOVE rules of textLayout and the line.
        frame.setId(2);
        // The frame is twice the icon size and is pushed a quarter of the icon past the
        // bottom-right corner. With sizeFab 96 it is 192 by 192 px, with -24 margins.
        RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(sizeFab * 2, sizeFab * 2);
        flp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        flp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        flp.bottomMargin = -(sizeFab / 4);
        flp.rightMargin = -(sizeFab / 4);
        frame.setLayoutParams(flp);
        rl.addView(frame);
    }

    private void addWhiteRoundToFrame() {
        whiteRound = new RelativeLayout(ApplicationContext);

        GradientDrawable shapedrawable = new GradientDrawable();
        // A 500 px radius is clamped to half the view size, so for any size up to 1000 px the
        // background is a full circle.
        shapedrawable.setCornerRadius(500f);
        shapedrawable.setColor(Color.WHITE);
        whiteRound.setBackground(shapedrawable);

        // With sizeFab 96 the circle is 168 px wide and sits 8 px in from the frame's top-left.
        FrameLayout.LayoutParams whiteroundlayoutparams = new FrameLayout.LayoutParams(sizeFab * 7 / 4, sizeFab * 7 / 4);
        whiteroundlayoutparams.setMargins(sizeFab / 12, sizeFab / 12, sizeFab * 7 / 4, sizeFab * 7 / 4);
        whiteRound.setLayoutParams(whiteroundlayoutparams);
        frame.addView(whiteRound);
    }

    private void addFabToFrame() {
        fab = new ImageView(ApplicationContext);
        fab.setImageBitmap(bmp);
        fab.setLayoutParams(fabnewlp);
        fab.setOnClickListener(fabparentClickListener);
        fab.setClickable(isClickable);
        rl.addView(fab);
    }


    private void defineTextLayout() {
        textLayout = new RelativeLayout(ApplicationContext);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ABOVE, frame.getId());
        // Integer maths runs left to right: with sizeFab 96 this gives 96*3/4 = 72, then 72*7/5 =
        // 100 px.
        rlp.rightMargin = sizeFab * 3 / 4 * 7 / 5;
        rlp.bottomMargin = extraMargin;
        textLayout.setLayoutParams(rlp);
    }

    private void addHeadingToTextLayout() {
        text = new TextView(ApplicationContext);
        int tpadding = DpToPx(5);
        text.setPadding(tpadding, 0, tpadding, 0);
        text.setText(textstr);
        // Id 1 lets the explanation's BELOW rule find the heading.
        text.setId(1);
        text.setLetterSpacing(0.04f);
        text.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams tparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tparams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        text.setGravity(Gravity.END);
        text.setTextSize(16);
        text.setLayoutParams(tparams);
        textLayout.addView(text, tparams);
    }

    private void addExplanationToTextLayout() {
        fulltext = new TextView(ApplicationContext);
        int

                fpadding = DpToPx(5);
        fulltext.setPadding(fpadding, 0, fpadding, fpadding);
        fulltext.setText(fulltextstr);
        fulltext.setLetterSpacing(0.04f);
        // Adds 6 px of extra space between lines and keeps the line-height multiplier at 1.
        fulltext.setLineSpacing(6,1);
        fulltext.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams ftparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ftparams.addRule(RelativeLayout.BELOW, text.getId());
        fulltext.setGravity(Gravity.END);
        fulltext.setTextSize(14);
        fulltext.setLayoutParams(ftparams);
        textLayout.addView(fulltext, ftparams);
    }


    private void animateWhiteRound() {
        // Grows the circle from half to full size around its centre, after a 200 ms delay and over
        // 300 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1, .5f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setStartOffset(200);
        scaleAnimation.setDuration(300);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //white round animation end
                addRoundToFrame();
                addFingerToIcon();
                animateFinger();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        whiteRound.startAnimation(scaleAnimation);
    }

    private void addRoundToFrame() {
        round = new View(ActivityContext);
        round.setId(6);
        // The cast applies to the square root before dividing by 3. A 1080 px display gives (int)
        // 32.86 = 32, then 32 / 3 = 10, so the dot is DpToPx(10).
        roundSize = DpToPx((int) (Math.sqrt(this.displayWidth)) / 3);
        // Screen coordinates are used directly as margins inside rl, which the dialog sizes to the
        // display.
        fab.getLocationOnScreen(loc);
        RelativeLayout.LayoutParams rnewlp = new RelativeLayout.LayoutParams(roundSize, roundSize);
        rnewlp.leftMargin = (loc[0] + roundSize / 2);
        rnewlp.topMargin = (loc[1] + sizeFab / 2);
        round.setLayoutParams(rnewlp);

        GradientDrawable shapedrawable = new GradientDrawable();
        // A radius five times the size is clamped to a circle.
        shapedrawable.setCornerRadius(roundSize * 5f);
        shapedrawable.setStroke(DpToPx(1), Color.WHITE);
        shapedrawable.setColor(android.graphics.Color.WHITE);

        round.setBackground(shapedrawable);
        // Hidden until the line animation ends, when it appears and starts pulsing.
        round.setVisibility(View.INVISIBLE);
        round.setElevation(2.0f);
        round.setTranslationZ(2.0f);
        rl.addView(round);

    }

    private void addFingerToIcon() {
        finger = new ImageView(ActivityContext);
        finger.setId(7);
        finger.setImageDrawable(ActivityContext.getDrawable(R.drawable.fd_right_hand));
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(DpToPx(45), DpToPx(70));
        // Places the finger a quarter of the icon left of the icon's screen x and half the icon
        // below its screen y, so it points at the icon.
        relativeParams.leftMargin = (loc[0] - sizeFab / 4);
        relativeParams.topMargin = (loc[1] + sizeFab / 2);
        finger.setLayoutParams(relativeParams);

        finger.setRotation(30f);
        finger.setTranslationZ(3.0f);
        finger.setElevation(3.0f);
        rl.addView(finger);

    }

    private void animateFinger() {
        // Grows the finger from nothing, pivoting on its horizontal centre and on a point 1 px
        // below its top.
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.ABSOLUTE, 1.0f);
        animation.setDuration(400);
        // setAnimation does not start the animation; it runs when the finger is next drawn.
        finger.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                defineTextLayout();
                addHeadingToTextLayout();
                addExplanationToTextLayout();
                // The text block is added while invisible so it gets measured before the line
                // height is computed from it.
                textLayout.setVisibility(View.INVISIBLE);
                rl.addView(textLayout);
                animateLine();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    private void pulseAnimation(View view) {
        // Each 700 ms cycle scales the view from 0 to 2 times its size while fading it out, then
        // restarts forever.
        ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 2f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 2f),
                PropertyValuesHolder.ofFloat("alpha", 0f));
        scaleDown.setDuration(700);

        scaleDown.setInterpolator(new DecelerateInterpolator());


        scaleDown.setRepeatCount(ObjectAnimator.INFINITE);
        scaleDown.setRepeatMode(ObjectAnimator.RESTART);

        scaleDown.start();

    }


    private void animateLine() {
        line = new View(ApplicationContext);
        // Posting waits until textLayout has been measured, because getMeasuredHeight is 0 before
        // layout.
        textLayout.post(new Runnable() {
            @Override
            public void run() {
                // With no heading and no explanation the line has zero height. Otherwise, with a
                // 120 px text block and sizeFab 96, it is 120 + 24 + extraMargin tall.
                if (fulltextstr.equals("") && textstr.equals("")) {
                    LineParams = new RelativeLayout.LayoutParams(DpToPx(2), 0);
                } else
                    LineParams = new RelativeLayout.LayoutParams(DpToPx(2), textLayout.getMeasuredHeight() + sizeFab / 4 + extraMargin);
                LineParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                LineParams.addRule(RelativeLayout.ABOVE, frame.getId());
                LineParams.bottomMargin = -(sizeFab / 4);
                // This centres the line on the frame: the frame reaches 24 px past rl's right edge
                // and is 192 px wide, so its centre is 96 - 24 = 72 px from the edge.
                LineParams.rightMargin = sizeFab * 3 / 4;
                line.setLayoutParams(LineParams);
                line.setBackgroundColor(Color.WHITE);
                rl.addView(line);
            }
        });


        // Scales only vertically, pivoting on the bottom edge, so the line grows upward from the
        // icon.
        ScaleAnimation lineAnimation = new ScaleAnimation(1f, 1f, 0f, 1f, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 1);
        lineAnimation.setDuration(350);

        AlphaAnimation bothText = new AlphaAnimation(0.0f, 1.0f);
        bothText.setDuration(350);
        // The same fade instance is attached to both text views and is later started on
        // textLayout, so all three fade in together.
        text.setAnimation(bothText);
        fulltext.setAnimation(bothText);
        lineAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The line has finished growing, so the text and the pulsing dot appear together
                // as the last step.
                textLayout.setVisibility(View.VISIBLE);
                textLayout.startAnimation(bothText);
                round.setVisibility(View.VISIBLE);
                pulseAnimation(round);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The posted runnable adds the line to rl; the animation plays once the line is first
        // drawn there.
        line.startAnimation(lineAnimation);
    }

    public Dialog getAnimationDialog() {
        // The dialog is built with the mydialog style resource.
        animationDialog = new Dialog(ActivityContext, R.style.mydialog) {
            @Override
            protected void onStart() {
                super.onStart();
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // A touch anywhere on the dialog closes it.
                animationDialog.cancel();
                return super.onTouchEvent(event);
            }
        };
        // The window is sized to the display dimensions given to the constructor, made full-screen
        // and anchored at the top.
        animationDialog.getWindow().setLayout(displayWidth, displayHeight);
        animationDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        animationDialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        // The window itself is transparent; rl supplies the semi-transparent black scrim behind
        // the highlighted icon.
        animationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rl.setBackgroundColor(Color.parseColor("#bb000000"));
        animationDialog.setContentView(rl);
        return animationDialog;
    }
}
