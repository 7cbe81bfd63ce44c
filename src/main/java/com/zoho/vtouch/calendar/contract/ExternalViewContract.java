package com.zoho.vtouch.calendar.contract;

import android.view.View;

/**
 * Views that the calendar's adapters take from the screen holding them.
 */
public interface ExternalViewContract {
    View getDragView();
}
