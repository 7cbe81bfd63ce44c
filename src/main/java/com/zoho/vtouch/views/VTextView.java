/*
 * A text view subclass that adds no behaviour; its three constructors pass straight to the
 * superclass, so it can be made in code or inflated from layout XML, with or without a default
 * style attribute.
 */
package com.zoho.vtouch.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of the calendar's layouts.
 */
public class VTextView extends AppCompatTextView {

    public VTextView(Context context) {
        super(context);
    }

    public VTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
