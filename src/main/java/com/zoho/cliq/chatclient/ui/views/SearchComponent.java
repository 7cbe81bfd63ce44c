/*
 * The field and its clear icon are built in code in the constructor, with no layout file: a
 * single-line EditText with a search action takes the row's spare width, and the icon sits at its
 * end. After that a single TextWatcher drives everything. Typing, setText from outside and the
 * clear icon's click all end in afterTextChanged, which shows or hides the icon and then passes
 * the text on.
 */
package com.zoho.cliq.chatclient.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zoho.cliq.chatclient.ui.R;

/**
 * A search field with a clear button; each change of its text goes to the TextChangedListener.
 */
public class SearchComponent extends LinearLayout {

    public interface TextChangedListener {
        void onTextChanged(CharSequence text);
    }

    private final EditText searchEdit;
    private final ImageView clearIcon;
    private TextChangedListener textChangedListener;

    public SearchComponent(Context context) {
        this(context, null);
    }

    public SearchComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setBackground(null);
        // Width 0 with weight 1 lets the field fill whatever the wrap-content icon leaves.
        addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        clearIcon = new ImageView(context);
        clearIcon.setImageResource(R.drawable.cliq_ic_baseline_close_24);
        // Hidden at first because the field starts empty; afterTextChanged shows it once there is
        // text.
        clearIcon.setVisibility(GONE);
        // Clearing goes through the text watcher, so the icon hides and the listener receives the
        // empty text.
        clearIcon.setOnClickListener(v -> searchEdit.setText(""));
        addView(clearIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    showClearSearchIcon();
                } else {
                    hideClearSearchIcon();
                }
                // The listener is optional and may be set after text already exists; changes made
                // before it was set are not replayed to it.
                if (textChangedListener != null) {
                    textChangedListener.onTextChanged(s);
                }
            }
        });
    }

    public EditText getSearchEdit() {
        return searchEdit;
    }

    public void setInputHint(String hint) {
        searchEdit.setHint(hint);
    }

    public void setTextChangedListener(TextChangedListener listener) {
        textChangedListener = listener;
    }

    public void showClearSearchIcon() {
        clearIcon.setVisibility(VISIBLE);
    }

    public void hideClearSearchIcon() {
        clearIcon.setVisibility(GONE);
    }

    /** Focuses the field and opens the keyboard on it. */
    public void showKeyboard() {
        searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case the field is focused but no keyboard is
        // requested.
        if (imm != null) {
            imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
