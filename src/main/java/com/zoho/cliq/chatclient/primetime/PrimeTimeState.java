/*
 * Enumerates four states: connecting, connected, disconnected and paused.
 */
package com.zoho.cliq.chatclient.primetime;

public enum PrimeTimeState {
    CONNECTING,CONNECTED,DISCONNECTED,PAUSED;

}
