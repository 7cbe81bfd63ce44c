/*
 * Holds the fixed string codes for each kind of user as constants.
 */
package com.zoho.cliq.chatclient.api.users;

public class UserType {

    public static final String BO = "bo";
    public static final String CLIENT_PORTAL = "client_portal";
    public static final String GUEST = "guest";
    public static final String NORMAL = "normal";
    public static final String NETWORK = "network";
}
