/*
 * Kinds of event, each carrying its name as a string returned by getEvent.
 */
package com.zoho.cliq.chatclient.constants;

public enum EventType {

    START( "START"),
    EVENTS_CONFERENCE( "EVENTS_CONFERENCE"),
    EVENT_EDITED( "EVENT_EDITED"),
    EVENT_REMINDER( "EVENT_REMINDER"),
    EVENT_DELETED( "EVENT_DELETED"),
    LIVE_EVENT( "LIVE_EVENT"),
    ;

    private final String event;

    EventType(String event){
        this.event = event;
    }

    public String getEvent(){
        return event;
    }
}
