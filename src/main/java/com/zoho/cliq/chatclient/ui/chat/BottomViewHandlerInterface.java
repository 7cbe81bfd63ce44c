package com.zoho.cliq.chatclient.ui.chat;

/**
 * What the attachment pages ask of the chat screen that hosts their bottom sheet.
 */
public interface BottomViewHandlerInterface {
    int getBottomSheetHeight();

    boolean isBottomSheetShown();

    boolean isKeyboardOpen();

    boolean isMultiWindow();

    String getChatName();

    void expandBottomSheet();

    void hideBottomSheet();
}
