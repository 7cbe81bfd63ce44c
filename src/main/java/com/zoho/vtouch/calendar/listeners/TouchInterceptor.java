package com.zoho.vtouch.calendar.listeners;

/**
 * A parent that can be told by a child to take over the touches that follow.
 */
public interface TouchInterceptor {
    void forceInterceptTouches();
}
