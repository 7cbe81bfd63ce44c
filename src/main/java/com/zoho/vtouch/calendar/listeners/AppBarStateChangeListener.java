package com.zoho.vtouch.calendar.listeners;

import com.google.android.material.appbar.AppBarLayout;

/**
* This class represent the listener class that can be set on CalendarViews. This class is used to get current state of the AppBar that CalendarView is associated with.
*/
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * This represents the state of the AppBar.
     */
    public enum State {
        /**
         * AppBar is in expanded state.
         */
        EXPANDED,
        /**
         * AppBar is in collapsed state.
         */
        COLLAPSED,
        /**
         * AppBar is changing states. Whether we are scrolling towards collapsed state or towards Expanded state.
         */
        ANIMATING
    }

    /**
    * This represents current state of the AppBar.
    */
    private State mCurrentState = State.ANIMATING;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // An offset of 0 means the bar is fully expanded. The absolute value is used below so the
        // sign of the offset does not matter.
        if (i == 0) {
            setCurrentStateAndNotify(appBarLayout, State.EXPANDED);
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            setCurrentStateAndNotify(appBarLayout, State.COLLAPSED);
        } else {
            setCurrentStateAndNotify(appBarLayout, State.ANIMATING);
        }
    }

    /**
    * This method helps us in setting the current state and in notifying the change in the state change.
    */
    private void setCurrentStateAndNotify(AppBarLayout appBarLayout, State newState) {
        // Listeners fire only when the state actually changes, not on every offset tick. The
        // initial state is ANIMATING, so a first offset in the middle of the range notifies
        // nothing.
        if (mCurrentState != newState) {
            onStateChanged(appBarLayout, newState, this.mCurrentState);
        }
        // Assigned after the callback so that previousState above still holds the old state.
        mCurrentState = newState;
    }

    /**
    * This method can be overridden by users so that when there is any change in state of the appBar its notified to the user.
    */
    public void onStateChanged(AppBarLayout appBarLayout, State state, State previousState) {
        // By default this drops previousState and forwards to the two-argument variant.
        onStateChanged(appBarLayout, state);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
