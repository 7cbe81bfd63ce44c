/*
 * Two callbacks to show or remove the collapse-view-more view.
 */
package com.zoho.vtouch.calendar.contract;

public interface CollapseViewMoreStateListener {
    void showCollapseViewMoreView();

    void removeCollapseViewMoreView();
}
