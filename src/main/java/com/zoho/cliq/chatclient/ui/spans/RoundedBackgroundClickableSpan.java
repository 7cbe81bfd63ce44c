package com.zoho.cliq.chatclient.ui.spans;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The tap target of an inline quick button drawn by RoundedBackgroundSpan over start..end of the
 * text; a tap hands that range and the view to the listener. It leaves the button's look alone.
 */
public class RoundedBackgroundClickableSpan extends ClickableSpan {

    public interface OnRoundedClickListener {
        void onRoundedClick(int start, int end, View widget);
    }

    private final int start;
    private final int end;
    private OnRoundedClickListener listener;

    public RoundedBackgroundClickableSpan(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public void setOnRoundedClickListener(OnRoundedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onRoundedClick(start, end, widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
    }
}
