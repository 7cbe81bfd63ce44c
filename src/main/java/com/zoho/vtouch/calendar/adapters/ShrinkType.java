package com.zoho.vtouch.calendar.adapters;

/**
 * Enum used for detecting whether more events should be displayed or not for a
 * day in month view. For Tap Popup and Month view, there is no limit for the
 * maximum number of events in the view.
 *
 * <p>
 * Tap Product View for week, week-less and day view will have max 3 events in
 * a day and further events are shown on click. For TapProduct View of months there
 * is no limit on the number of viewable events.
 * </p>
 */
public enum ShrinkType {
    /**
     * Reordering these constants changes their ordinal values.
     */
    Indefinitely,
    WithViewMore,
    IgnoreWithLimit
}
