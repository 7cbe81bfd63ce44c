/*
 * Builds a full-screen dimmed overlay that spotlights a bitmap snapshot of one list item and plays
 * a swipe-gesture tutorial over it. The constructor builds the base: a transparent RecyclerView
 * that passes touches on the item to the caller's listener, a card holding the cropped snapshot,
 * and a hidden TextView used to measure the description. It then queues a fade-in. Each
 * animation's end listener adds the next views and starts the next step: fade-in, finger pop-in,
 * swipe of finger, circle and gradient, hint bubble scale-in, then one more swipe without a hint.
 * getAnimationDialog wraps the shared static rootLayout in a dialog that closes on unhandled
 * touches, and virtualDismiss hides that layout.
 */
package com.zoho.featurediscovery;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.featurediscovery.utils.BackGroundUtils;
import com.zoho.featurediscovery.utils.ConversionUtils;

import java.util.ArrayList;
import java.util.List;

public class SwipeAnimation {
    Context ActivityContext;
    /**
     * Static, so it is shared by all instances: each constructor replaces it, and virtualDismiss
     * only affects the overlay built most recently.
     */
    static RelativeLayout rootLayout;
    CardView object;
    ImageView objectImage;

    //HINT
    RelativeLayout hintLayout;
    View gradient;
    View round;
    RelativeLayout hintTextLayout;
    TextView hintTextTitleView;
    TextView hintTextDescriptionView;
    ImageView hintArrow;

    String hintTextTitle, hintTextDescription;

    //FINGER gesture
    ImageView finger;
    /**
     * Finger size in dp; it is converted with DpToPx wherever it sets the view's size or vertical
     * centring.
     */
    int fingWidth = 45, fingHeight = 70;
    RelativeLayout.LayoutParams fingLp;

    //Param
    int displayWidth, displayHeight,actionBarHeight,statusBarHeight, arrowWidth, arrowHeight;
    /**
     * Installed on the invisible RecyclerView so the caller still receives touches over the
     * highlighted item while the overlay is up.
     */
    RecyclerView.OnItemTouchListener OnItemTouchListener;
    /**
     * top/left/width/height are the card's screen bounds, and width/height are also the crop size
     * taken from bmp. textPadding is passed straight to setPadding, so it is in pixels. Screen
     * tops are turned into overlay margins by subtracting statusBarHeight throughout.
     */
    int top, left, width, height, cardRadii, extraMargin, textPadding = 21, radii, roundSize;
    String colorConst;
    /**
     * Measured description width, read once the swipe ends; it chooses both the hint width and how
     * the arrow is placed.
     */
    int tempTextViewWidth;
    TextView tempTextView;
    /**
     * Bounds of the transparent touch row, separate from the card bounds.
     */
    int itemTop, itemLeft, itemWidth, itemHeight;
    RelativeLayout.LayoutParams rootLayoutParams;
    Bitmap bmp;
    boolean isClickable, isDarkTheme;
    /**
     * Compared only with SwipeDirection.LEFT and RIGHT; those two values choose every position,
     * colour and animation offset below.
     */
    int swipeDirection;
    Dialog animationDialog;

    /**
     * Builds the base views and queues the fade-in. Nothing is visible until the dialog from
     * getAnimationDialog is shown, because rootLayout is attached nowhere else.
     */
    public SwipeAnimation(Context ActivityContext, int displayWidth, int displayHeight, int radius, int animationFactor, String hintTextTitle, String hintTextDescription, Bitmap bmp, int left, int top, int width, int height, int itemLeft, int itemTop, int itemWidth, int itemHeight, int actionBarHeight,int statusBarHeight, String color, boolean isNativeClickable, RecyclerView.OnItemTouchListener OnItemTouchListener, boolean isDarkTheme, int swipeDirection) {
        this.ActivityContext = ActivityContext;
        rootLayout = new RelativeLayout(ActivityContext);
        rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Translucent black scrim that dims everything behind the overlay.
        rootLayout.setBackgroundColor(Color.parseColor("#cc000000"));
        rootLayout.removeAllViews();

        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.actionBarHeight=actionBarHeight;
        this.statusBarHeight=statusBarHeight;
        this.hintTextTitle = hintTextTitle;
        this.hintTextDescription = hintTextDescription;
        // The arrow's intrinsic width is kept so the arrow can be centred over the card when the
        // hint is wider than the card.
        arrowHeight = ActivityContext.getDrawable(R.drawable.fd_ic_arrow_up).getIntrinsicHeight();
        arrowWidth = ActivityContext.getDrawable(R.drawable.fd_ic_arrow_up).getIntrinsicWidth();

        this.isClickable = isNativeClickable;
        this.OnItemTouchListener = OnItemTouchListener;

        this.radii = ConversionUtils.DpToPx(10);
        this.cardRadii = radii / 2;
        // Circle diameter grows with screen width: displayWidth 1080 gives sqrt ≈ 32.86, truncated
        // to 32, then DpToPx(32).
        this.roundSize = ConversionUtils.DpToPx((int) Math.sqrt(displayWidth));
        this.top = top;
        this.left = left;
        this.width = width;
        this.height = height;

        this.itemTop = itemTop;
        this.itemLeft = itemLeft;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;

        this.colorConst = color;
        this.bmp = bmp;
        this.extraMargin = ConversionUtils.DpToPx(5);
        this.isDarkTheme = isDarkTheme;
        this.swipeDirection = swipeDirection;

        // In dark theme a curved background is drawn at the card's own bounds, behind the card.
        if (isDarkTheme)
            BackGroundUtils.addCurvedBackGround(ActivityContext, rootLayout, left, top - statusBarHeight, width, height, color, radii);

        // The card must exist before addImageToCard runs, because the image is added into it.
        addInVisibleToBase();
        addCardToBase();
        addImageToCard(bmp);
        // invisible view used to measure the description width before the hint is laid out
        tempTextView = new TextView(ActivityContext);
        tempTextView.setText(this.hintTextDescription);
        tempTextView.setTextSize(14);
        // Wraps its text, so the measured width tells whether the description fits within the
        // card width.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tempTextView.setLayoutParams(lp);
        tempTextView.setVisibility(View.INVISIBLE);
        // Added to the hierarchy so it is measured and laid out; addHintLayoutToBase reads its
        // width much later, after several animations.
        rootLayout.addView(tempTextView);
        // Only attaches the animation; it starts on the root's first drawn frame, that is, once
        // the dialog is shown.
        alphaAnimateBase();
    }

    /**
     * Adds a full-height transparent RecyclerView with a single row over the item bounds.
     * Elevation 9 is the highest in the overlay (card 5, gradient 6, circle 7, finger 8), so this
     * view sits above the rest.
     */
    private void addInVisibleToBase() {
        RecyclerView recyclerView = new RecyclerView(ActivityContext);
        List<Integer> list = new ArrayList<>();
        // One entry yields exactly one row; the value itself is never read.
        list.add(1);

        RecyclerViewAdapter mAdapter = new RecyclerViewAdapter(list);

        recyclerView.setLayoutManager(new LinearLayoutManager(ActivityContext));
        recyclerView.setAdapter(mAdapter);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.topMargin = 0;
        lp.leftMargin = 0;
        recyclerView.setLayoutParams(lp);
        recyclerView.addOnItemTouchListener(OnItemTouchListener);
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        recyclerView.setElevation(9);
        rootLayout.addView(recyclerView);

    }

    private void addCardToBase() {
        object = new CardView(ActivityContext);
        // Id 8 is the anchor for the hint layout's ABOVE rule.
        object.setId(8);
        object.setRadius(radii);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Puts the card at the snapshot's screen position so it covers the real item.
        lp.topMargin = top - statusBarHeight;
        lp.leftMargin = left;
        lp.rightMargin = ConversionUtils.DpToPx(8);
        object.setElevation(5);
        object.setLayoutParams(lp);

        // When true, the card takes clicks on itself.
        object.setClickable(isClickable);

        if (isDarkTheme) {
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(radii);
            // Dark theme replaces the card background with a rounded, faintly white fill of the
            // same corner radius.
            shape.setColor(ConversionUtils.opacityColor(Color.WHITE, 0.1f));
            object.setBackground(shape);
        }

        rootLayout.addView(object);

    }

    private void addImageToCard(Bitmap obj) {
        Bitmap croppedBitmap;

        // Crops the top-left width×height region. bmp must be at least that large, otherwise
        // Bitmap.createBitmap throws IllegalArgumentException.
        croppedBitmap = Bitmap.createBitmap(obj, 0, 0, width, height);

        objectImage = new ImageView(ActivityContext);
        objectImage.setId(1);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        objectImage.setLayoutParams(lp);
        objectImage.setImageBitmap(croppedBitmap);
        object.addView(objectImage);

    }

    /**
     * Fades the root from 0 to 1 over 500 ms after a 300 ms delay. When it ends, the hidden circle
     * and the finger are added and the finger pop-in starts.
     */
    private void alphaAnimateBase() {
        AlphaAnimation nativeAnimation = new AlphaAnimation(0, 1);
        nativeAnimation.setDuration(500);
        nativeAnimation.setStartOffset(300);
        rootLayout.setAnimation(nativeAnimation);

        nativeAnimation.setAnimationListener(new Animation.AnimationListener() {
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

    /**
     * Adds a trail bar one third of the screen wide and roundSize tall, centred vertically on the
     * card. With displayWidth 1080 and roundSize 96 it spans x 408 to 768. That is the LEFT
     * circle's centre (360 + 48) to the RIGHT circle's centre (720 + 48), so the trail always ends
     * at the circle.
     */
    private void addGradientToBase() {
        gradient = new View(ActivityContext);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(displayWidth / 3, roundSize);
        lp.topMargin = top - statusBarHeight + (height / 2) - (roundSize / 2);
        lp.leftMargin = displayWidth / 3 + roundSize / 2;
        gradient.setLayoutParams(lp);
        GradientDrawable.Orientation orientation = null;
        int colorDrawable = 0;
        int[] colors;
        if (swipeDirection == SwipeDirection.LEFT) {
            if (isDarkTheme)
                colorDrawable = Color.parseColor("#d5d4d8");
            else
                colorDrawable = Color.parseColor("#f5f5f5");
            orientation = GradientDrawable.Orientation.RIGHT_LEFT;
        } else if (swipeDirection == SwipeDirection.RIGHT) {
            // Color.parseColor throws IllegalArgumentException if colorConst is not a recognised
            // colour string; the same holds at each later use.
            colorDrawable = Color.parseColor(colorConst);
            orientation = GradientDrawable.Orientation.LEFT_RIGHT;

        }
        // The first colour is at the gradient's start. RIGHT_LEFT makes the bar solid at its left
        // end, where the LEFT circle stops, and LEFT_RIGHT makes it solid at its right end, where
        // the RIGHT circle stops.
        colors = new int[]{Color.TRANSPARENT, colorDrawable};
        GradientDrawable gd = new GradientDrawable(orientation, colors);
        gradient.setBackgroundDrawable(gd);
        gradient.setElevation(6);

        rootLayout.addView(gradient);

    }

    /**
     * Adds the circle at the swipe's end position. It stays invisible until the finger pop-in
     * ends.
     */
    private void addRoundToBase() {
        round = new View(ActivityContext);
        round.setId(6);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(roundSize, roundSize);
        lp.topMargin = top - statusBarHeight + (height / 2) - (roundSize / 2);
        if (swipeDirection == SwipeDirection.LEFT) {
            lp.leftMargin = displayWidth / 3;
        } else if (swipeDirection == SwipeDirection.RIGHT) {
            lp.leftMargin = (displayWidth * 2) / 3;
        }
        round.setLayoutParams(lp);

        GradientDrawable shape = new GradientDrawable();
        // A corner radius far beyond half the side rounds the square fully into a circle.
        shape.setCornerRadius(roundSize * 5);
        if (swipeDirection == SwipeDirection.LEFT) {
            if (isDarkTheme)
                shape.setColor(Color.parseColor("#d5d4d8"));
            else
                shape.setColor(Color.parseColor("#f5f5f5"));
        } else if (swipeDirection == SwipeDirection.RIGHT) {
            shape.setColor(Color.parseColor(colorConst));
        }
        round.setBackground(shape);


        round.setVisibility(View.INVISIBLE);

        round.setElevation(7);
        rootLayout.addView(round);

    }

    /**
     * Adds the finger at the swipe's start: two thirds across for LEFT, one third for RIGHT.
     */
    private void addFingerToBase() {
        finger = new ImageView(ActivityContext);
        finger.setImageDrawable(ActivityContext.getDrawable(R.drawable.fd_right_hand));
        fingLp = new RelativeLayout.LayoutParams(ConversionUtils.DpToPx(fingWidth),ConversionUtils.DpToPx(fingHeight));

        finger.setRotation(15);

        if (swipeDirection == SwipeDirection.LEFT) {
            fingLp.leftMargin = (displayWidth * 2) / 3;
        } else if (swipeDirection == SwipeDirection.RIGHT) {
            fingLp.leftMargin = displayWidth / 3;
        }

        // Centres the finger vertically on the card, using its pixel height.
        fingLp.topMargin = top - statusBarHeight + (height / 2) - (ConversionUtils.DpToPx(fingHeight) / 2);
        fingLp.bottomMargin = -fingHeight;
        fingLp.rightMargin = -fingWidth;
        finger.setLayoutParams(fingLp);
        finger.setElevation(8);
        rootLayout.addView(finger);

    }

    private void animateFinger() {

        // Pop-in from zero size, pivoting at the horizontal centre and 1 px from the top, so the
        // finger grows downward over 400 ms.
        ScaleAnimation translateAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.ABSOLUTE, 1f);
        translateAnimation.setDuration(400);
        finger.setAnimation(translateAnimation);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Moves the finger's layout to the swipe's end. The change takes effect on the
                // next layout pass, which adding the gradient requests. The swipe translation then
                // starts displayWidth/3 back, so the finger appears to begin where the pop-in left
                // it.
                if (swipeDirection == SwipeDirection.LEFT) {
                    fingLp.leftMargin = displayWidth / 3;
                } else if (swipeDirection == SwipeDirection.RIGHT) {
                    fingLp.leftMargin = (displayWidth * 2) / 3;
                }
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
     * Slides circle and finger over 1500 ms from a displayWidth/3 offset to their laid-out
     * positions, while the gradient grows in width from 0. For LEFT with displayWidth 1080 they
     * start 360 px to the right, and the gradient grows leftward from its right edge (pivot 1).
     * For RIGHT they start 360 px to the left, and it grows from its left edge (pivot 0). With
     * isHint true the hint is built and shown when the swipe ends; with false the swipe simply
     * replays once.
     */
    private void swipeAnimation(final boolean isHint) {
        TranslateAnimation translateAnimationFinger = null, translateAnimationRound = null;
        ScaleAnimation scaleAnimation = null;
        if (swipeDirection == SwipeDirection.LEFT) {
            translateAnimationRound = new TranslateAnimation(displayWidth / 3, 0, 0, 0);
            translateAnimationFinger = new TranslateAnimation(displayWidth / 3, 0, 0, 0);
            scaleAnimation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        } else if (swipeDirection == SwipeDirection.RIGHT) {
            translateAnimationRound = new TranslateAnimation(-displayWidth / 3, 0, 0, 0);
            translateAnimationFinger = new TranslateAnimation(-displayWidth / 3, 0, 0, 0);
            scaleAnimation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0);
        }

        translateAnimationFinger.setDuration(1500);
        translateAnimationRound.setDuration(1500);
        scaleAnimation.setDuration(1500);
        // Requires addGradientToBase to have run; the replay reuses the same gradient view.
        gradient.setAnimation(scaleAnimation);

        if (isHint) {
            translateAnimationFinger.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    if (isHint) {
                        addHintLayoutToBase();
                        addHintTextLayoutToHintLayout();
                        addArrowToHintLayout();
                        animateHint();
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        round.setAnimation(translateAnimationRound);
        finger.setAnimation(translateAnimationFinger);

    }

    /**
     * Reads the measured description width. If it fits the card width, the hint takes the card's
     * width and left edge; otherwise it is two thirds of the screen wide, starting at left/2.
     */
    private void addHintLayoutToBase() {
        tempTextViewWidth = tempTextView.getWidth();
        // Removed only after its width has been read; it is not needed again.
        rootLayout.removeView(tempTextView);
        hintLayout = new RelativeLayout(ActivityContext);
        hintLayout.setId(2);
        RelativeLayout.LayoutParams lp;
        if (tempTextViewWidth <= width) {
            lp = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = left;
        } else {
            lp = new RelativeLayout.LayoutParams((displayWidth * 2) / 3, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = left / 2;
        }
        // ABOVE sets the hint's bottom to the card's top minus the card's topMargin and this
        // bottomMargin. With top 600 and status bar 60 the card margin is 540 and bottomMargin is
        // -540 + 5dp, so the hint ends 5dp above the card.
        lp.addRule(RelativeLayout.ABOVE, object.getId());
        lp.bottomMargin = -top + statusBarHeight + ConversionUtils.DpToPx(5);
        lp.rightMargin = ConversionUtils.DpToPx(10);
        hintLayout.setLayoutParams(lp);
        hintLayout.setVisibility(View.INVISIBLE);
        rootLayout.addView(hintLayout);
    }

    private void addHintTextLayoutToHintLayout() {

        hintTextLayout = new RelativeLayout(ActivityContext);
        hintTextLayout.setId(4);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // RelativeLayout treats any non-zero value as set for this rule, so 1 centres the bubble.
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        hintTextLayout.setLayoutParams(lp);
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(radii);
        shape.setColor(Color.parseColor(colorConst));

        hintTextLayout.setBackground(shape);

        addTitleTextToTextLayout();
        addDescriptionTextToTextLayout();
        hintLayout.addView(hintTextLayout);
    }

    private void addTitleTextToTextLayout() {
        hintTextTitleView = new TextView(ActivityContext);
        hintTextTitleView.setId(13);
        hintTextTitleView.setText(hintTextTitle);
        hintTextTitleView.setTextSize(16);
        hintTextTitleView.setTextColor(Color.WHITE);
        // Horizontal padding is (21*3)/2 = 31 px by integer division. The title has 21 px above it
        // and the description has 31 px below, with no gap between the two.
        hintTextTitleView.setPadding((textPadding * 3) / 2, textPadding, (textPadding * 3) / 2, 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hintTextTitleView.setLayoutParams(lp);
        hintTextLayout.addView(hintTextTitleView);
    }

    private void addDescriptionTextToTextLayout() {
        hintTextDescriptionView = new TextView(ActivityContext);
        hintTextDescriptionView.setId(14);
        hintTextDescriptionView.setText(hintTextDescription);
        hintTextDescriptionView.setTextSize(14);
        hintTextDescriptionView.setTextColor(Color.WHITE);
        hintTextDescriptionView.setPadding((textPadding * 3) / 2, 0, (textPadding * 3) / 2, (textPadding * 3) / 2);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Stacks the description under the title by the title's id 13.
        lp.addRule(RelativeLayout.BELOW, hintTextTitleView.getId());
        hintTextDescriptionView.setLayoutParams(lp);
        hintTextLayout.addView(hintTextDescriptionView);
    }

    private void addArrowToHintLayout() {
        hintArrow = new ImageView(ActivityContext);
        hintArrow.setId(3);
        hintArrow.setImageResource(R.drawable.fd_ic_arrow_up);
        // The up-arrow is rotated to point down at the card and tinted the bubble's colour.
        hintArrow.setRotation(180);
        hintArrow.setColorFilter(Color.parseColor(colorConst));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, hintTextLayout.getId());
        // Overlaps the bubble by 2 px so no seam shows between arrow and bubble.
        lp.topMargin = -2;
        // Same test as the hint width. In the wide case the hint starts at left/2, so the margin
        // lands the arrow over the card's centre: left 100, width 400 and arrow 48 give hint x 50,
        // margin 226, absolute 276 = 300 - 24.
        if (tempTextViewWidth <= width) {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        } else
            lp.leftMargin = (left + width) / 2 - arrowWidth / 2;
        hintArrow.setLayoutParams(lp);
        hintArrow.setVisibility(View.INVISIBLE);
        hintLayout.addView(hintArrow);
        Rect rect = new Rect();
        hintArrow.getGlobalVisibleRect(rect);
    }

    /**
     * Posted so it runs after the hint has been laid out, when the arrow's position and the hint's
     * width are known.
     */
    private void animateHint() {

        hintLayout.post(new Runnable() {
            @Override
            public void run() {
                float relativePivot = hintArrow.getLeft() + hintArrow.getWidth() / 2;
                // Scales from 0 around the arrow's horizontal centre, as a fraction of the hint
                // width, and the bottom edge, so the bubble grows out of the arrow tip over 400
                // ms.
                ScaleAnimation translateAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, relativePivot / (float) hintLayout.getWidth(), Animation.RELATIVE_TO_SELF, 1f);
                translateAnimation.setDuration(400);
                hintLayout.setAnimation(translateAnimation);
                hintLayout.setVisibility(View.VISIBLE);
                hintTextLayout.setVisibility(View.VISIBLE);
                hintArrow.setVisibility(View.VISIBLE);
                translateAnimation.start();

                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Replays the swipe with isHint false, so the sequence ends after this
                        // replay instead of rebuilding the hint.
                        swipeAnimation(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });

    }

    /**
     * Each call builds a new dialog around the shared rootLayout and stores it in animationDialog.
     */
    public Dialog getAnimationDialog(){
        animationDialog = new Dialog(ActivityContext, R.style.mydialog) {
            @Override
            protected void onStart() {
                super.onStart();
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {

                // Dialog.onTouchEvent is only called for touches that no view in the overlay
                // consumed, so touches handled over the card or the touch row do not close it.
                animationDialog.dismiss();
                animationDialog = null;
                return super.onTouchEvent(event);
            }

        };
        // Window sized to the given display size, full screen and top-centred. Its background is
        // transparent so only the overlay's scrim shows.
        animationDialog.getWindow().setLayout(displayWidth, displayHeight);
        animationDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        animationDialog.getWindow().getAttributes().gravity = Gravity.CENTER|Gravity.TOP;
        animationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        animationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // Must come before setContentView; requesting a window feature after content has been
        // added throws AndroidRuntimeException.
        animationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        animationDialog.setContentView(rootLayout);

        return  animationDialog;
    }

    /**
     * Hides the overlay's content without dismissing the dialog window.
     */
    public static void virtualDismiss() {
        if (rootLayout != null) {
            rootLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Supplies one invisible row per list entry; rows carry no data, so binding does nothing.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {
        private List<Integer> list;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView title, year, genre;

            public MyViewHolder(View view) {
                super(view);

            }
        }


        public RecyclerViewAdapter(List<Integer> list) {
            this.list = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View like = new View(ActivityContext);
            // The row view is sized and offset to the item's screen bounds, so it overlays the
            // highlighted item.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            lp.leftMargin = itemLeft;
            lp.topMargin = itemTop - statusBarHeight;
            like.setLayoutParams(lp);
            return new MyViewHolder(like);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
        }


        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Direction codes are distinct bit values; only LEFT and RIGHT are read in this class.
     */
    private class SwipeDirection {
        public static final int UP = 1;
        public static final int DOWN = 2;
        public static final int LEFT = 4;
        public static final int RIGHT = 8;
    }

}
