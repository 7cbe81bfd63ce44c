/*
 * Four user categories as plain enum constants, with no attached data or behaviour.
 */
package com.zoho.cliq.chatclient.users;

public enum UserType {
    Normal,
    Network,
    ClientPortal,
    Guest
}
