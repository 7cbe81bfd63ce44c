/*
 * Draws one round-capped stroked arc inside the padding: a quarter circle turned by a repeating
 * 1.2 s animator while indeterminate, or otherwise a sweep proportional to progress over
 * maxProgress. Indeterminate is the starting state. Setting a progress with the two-argument
 * setters leaves that state and stops the spinner, while attaching or setIndeterminate(true)
 * starts it. Setters only store and invalidate, and onDraw reads every field afresh. An optional
 * listener hears each attach and detach.
 */
package com.zoho.cliq.chatclient.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring that shows progress out of maxProgress, or spins while indeterminate.
 */
public class CircularProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean indeterminate = true;
    private float progress = 0f;
    private float maxProgress = 100f;
    private int color = 0xFF1A73E8;
    private int thickness;
    private float startAngle = -90f;
    private ValueAnimator spinner;
    private ViewStateListener detachListener;

    /** Told when the view leaves and rejoins the window (a recycled row's progress). */
    public interface ViewStateListener {
        void onDetached();

        void onAttached();
    }

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default stroke is 3 dp in pixels: a density of 2.0 gives 6.
        thickness = Math.round(3 * context.getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        // Stored first, because startAnimation does nothing unless indeterminate is already true.
        this.indeterminate = indeterminate;
        if (indeterminate) {
            startAnimation();
        } else {
            stopAnimation();
        }
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgress(int progress) {
        setProgress((float) progress);
    }

    /** Shows a set progress: leaves the spinning state; animate eases the ring to the new value. */
    public void setProgress(float progress, boolean animate) {
        setIndeterminate(false);
        if (!animate) {
            setProgress(progress);
            return;
        }
        // Runs from the current value; each frame goes through setProgress(float), which redraws.
        ValueAnimator animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> setProgress((float) animation.getAnimatedValue()));
        animator.start();
    }

    public void setProgress(int progress, boolean animate) {
        setProgress((float) progress, animate);
    }

    public void setDetachListener(ViewStateListener listener) {
        this.detachListener = listener;
    }

    /** Sets the visibility; animate fades the view in or out. */
    public void setVisibility(int visibility, boolean animate) {
        if (!animate) {
            // Alpha is reset because an earlier fade may have left it partial.
            setAlpha(1f);
            setVisibility(visibility);
            return;
        }
        if (visibility == VISIBLE) {
            setAlpha(0f);
            setVisibility(VISIBLE);
            animate().alpha(1f).setDuration(200).start();
        } else {
            // Visibility changes only after the fade, and alpha returns to 1 so that the next show
            // is not invisible.
            animate().alpha(0f).setDuration(200).withEndAction(() -> {
                setVisibility(visibility);
                setAlpha(1f);
            }).start();
        }
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getThickness() {
        return thickness;
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
        invalidate();
    }

    /** Spins the ring while indeterminate and attached. */
    public void startAnimation() {
        // Guards against a second spinner and against spinning while determinate.
        if (!indeterminate || spinner != null) {
            return;
        }
        spinner = ValueAnimator.ofFloat(0f, 360f);
        spinner.setDuration(1200);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.addUpdateListener(animation -> {
            // Canvas angle 0 is three o'clock, so subtracting 90 starts the turn at twelve.
            startAngle = (float) animation.getAnimatedValue() - 90f;
            invalidate();
        });
        spinner.start();
    }

    public void stopAnimation() {
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
        // Back to twelve o'clock, where a determinate sweep starts.
        startAngle = -90f;
        invalidate();
    }

    public void resetAnimation() {
        // Restarts only when indeterminate, since startAnimation checks the flag.
        stopAnimation();
        startAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A spinner stopped by detaching resumes here when the view is still indeterminate.
        startAnimation();
        if (detachListener != null) {
            detachListener.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        if (detachListener != null) {
            detachListener.onDetached();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the arc, so half its width is inset to keep the ring within the
        // padding: a 48 px view with thickness 6 gives bounds from 3 to 45.
        float inset = thickness / 2f;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        paint.setColor(color);
        paint.setStrokeWidth(thickness);
        // Progress is clamped to 0..maxProgress. 25 of 100 sweeps 90°, 150 of 100 sweeps a full
        // 360°, and a maxProgress of 0 gives no sweep rather than a division by zero.
        float sweep = indeterminate ? 90f : 360f * Math.max(0f, Math.min(progress, maxProgress)) / (maxProgress > 0 ? maxProgress : 1f);
        canvas.drawArc(bounds, startAngle, sweep, false, paint);
    }
}
