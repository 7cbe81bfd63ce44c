/*
 * Holds int request codes as static constants; some are literals and some are offsets from
 * MEDIA_UPLOAD_RESULT. Checked one by one, no two constants share a value, so each code can be
 * told apart from the others by value alone.
 */
package com.zoho.cliq.chatclient.ui.constants;

public class PermissionReqConstants {

    //Normal request
    public static final int MEDIA_UPLOAD_RESULT = 101;
    public static final int EVENT_UPLOAD_RESULT = 102;
    public static final int REQUEST_IMAGE_CAPTURE = 103;
    public static final int REMINDER_DIALOG_ASSIGNEE_RESULT = 100;
    public static final int MEDIA_GALLERY_RESULT = 105;
    /**
     * Resolves to 101 + 11 = 112, above the literal codes 100 to 105.
     */
    public static final int FORM_LOCATION_SEARCH_RESULT = MEDIA_UPLOAD_RESULT + 11;
    /**
     * Resolves to 101 + 6 = 107.
     */
    public static final int FORM_LOCATION_SELECT_RESULT = MEDIA_UPLOAD_RESULT + 6;
    //Group chat request code
    public static final int GC_SELECTED_EDITED_IMAGE_RESULT = MEDIA_UPLOAD_RESULT + 8;
    public static final int GC_SELECTED_FILE_RESULT = MEDIA_UPLOAD_RESULT + 7;
    public static final int REQUEST_VIDEO_RECORD = MEDIA_UPLOAD_RESULT + 9;

    //Form submission result code
    public static final int FORM_FILE_SELECT_RESULT = MEDIA_UPLOAD_RESULT + 199;
    public static final int FORM_NATIVE_SELECT_RESULT = MEDIA_UPLOAD_RESULT + 204;
    public static final int FORM_SUBMIT_RESULT = MEDIA_UPLOAD_RESULT + 205;
    public static final int FORM_TEXT_PREVIEW_RESULT = MEDIA_UPLOAD_RESULT + 207;

    //Permission request code
    public static final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE = 200;
    public static final int MY_PERMISSIONS_REQUEST_CONTACT = 202;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 203;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 204;
    /**
     * 444 stands apart from the other permission codes, which lie between 198 and 207.
     */
    public static final int VIDEOCALL_PERMISSION = 444;
    public static final int MY_PERMISSIONS_REQUEST_SCANNER = 205;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION_WITH_BUTTON_CLICK = 206;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION_GC_LOCATION = 207;

    public static final int VIDEO_IMAGE_READ_PERMISSION = 198;
    public static final int SCOPED_READ_PERMISSION = 199;

}
