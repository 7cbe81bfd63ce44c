/*
 * Receives the adapter position of each view a snap helper snaps to.
 */
package com.zoho.vtouch.calendar.listeners;

public interface PageSnapListener {
    void onPageSnap(int position);
}
