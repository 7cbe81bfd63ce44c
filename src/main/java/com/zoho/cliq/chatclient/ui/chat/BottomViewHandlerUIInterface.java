package com.zoho.cliq.chatclient.ui.chat;

import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The send button and selection count of the chat screen's attachment bottom bar.
 */
public interface BottomViewHandlerUIInterface {
    FloatingActionButton getBottomFAB();

    TextView getBottomSelected();
}
