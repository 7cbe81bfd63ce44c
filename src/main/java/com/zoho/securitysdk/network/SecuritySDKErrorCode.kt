/*
 * Lists the outcome codes the SDK reports, each paired with a readable description. NetworkingUtil
 * sets NETWORK_ERROR, SSL_ERROR, OK and general_error on responses and stores the causing
 * exception in trace. Each constant is a single shared object, so description and trace are
 * mutable process-wide state: writing either one changes it for every reference to that constant.
 */
package com.zoho.securitysdk.network

/**
 * description is a var, so any code can replace a constant's text at runtime.
 */
enum class SecuritySDKErrorCode(
    var description: String?
) {

    /**
     * Set when the call throws anything other than SSLException, including when the body is not a
     * JSON object.
     */
    NETWORK_ERROR("BAD request or network error"),
    SSL_ERROR("SSL Handshake error"),
    /**
     * Set by NetworkingUtil only after the response body parsed as a JSON object, whatever the
     * HTTP status was.
     */
    OK("OK"),
    user_cancelled("User cancelled"),
    nodata("No data in redirection"),
    general_error("Something went wrong"),
    app_signature_failed("Different App signature"),
    no_user("No User present"),
    one_auth_token_fetch_failure("Disable battery saver or disable Doze in OneAuth"),
    user_change_dc("User requested to change Data center"),
    invalid_json_response("Invalid Json Response"),
    seamless_enhance_failed("manual authentication needed"),
    photo_fetch_failed("photo fetch failed"),

    custom_sign_up_exception("Custom SignUp URL is empty"),
    main_thread_exception("Network call from Main thread"),

    remote_token_error("Error when getting remote token"),
    iam_network_response_error("IAM network response null"),
    chrome_tab_dismissed("chromeTab dismissed"),
    google_sign_in_request_code_failed("Request code failed"),
    google_sign_in_authCode_failed("Could not able to get the auth code"),
    google_sign_in_failed("Google sign_in failed"),

    unauthorized_client("OAuth Client is Invalid"),
    invalid_client("Invalid Client ID (or) client Credentials did not match"),
    invalid_redirect_uri("Invalid Redirect Url configured"),
    invalid_client_secret("Client Secret did not match"),
    invalid_code("Code Expired (or) Invalid Refresh Token"),
    /**
     * Shares its description with invalid_code, so the text alone cannot tell the two apart. The
     * same holds for invalid_scope and INVALID_OAUTHSCOPE.
     */
    INVALID_OAUTHTOKEN("Code Expired (or) Invalid Refresh Token"),
    access_denied("Multiple requests failed with same Refresh Token"),
    invalid_scope("Invalid Scopes"),
    INVALID_OAUTHSCOPE("Invalid Scopes"),
    scope_enhancement_failed("Scope enhancement Failed"),
    invalid_fcm_token("FCM token is invalid"),
    invalid_mobile_code("Refresh token revoked from web, Logout!"),
    invalid_grant("Invalid grant type"),
    token_limit_reached("Refresh token limit reached"),

    refresh_token_limit_reached("Limit for refresh token reached"),
    inactive_refreshtoken("Invalid Refresh Token"),
    inactive_refreshtoken_failed("Inactive Refresh Token Activation Failed"),
    access_token_limit_reached("Limit for access token reached"),
    invalid_client_type("Invalid client type"),
    invalid_authtoken("Authtoken invalidated"),
    invalid_operation_type("Scope does has an invalid operation"),

    UNAUTHORISED_USER("This user account is unauthorised, contact IT Admin"),
    /**
     * Has the same description as UNAUTHORISED_USER.
     */
    UNAUTHORISED_DEVICE("This user account is unauthorised, contact IT Admin"),
    unconfirmed_user("User has not confirmed account for more than 7 days"),
    invalid_timestamp("invalid_timestamp"),
    user_feedback("User requested to provide feedback"),
    unconfirmed_user_refresh_failed("Unconfirmed user fetch failed"),
    duplicate_request("Duplicate Request"),
    scope_already_enhanced("Scope already enhanced in server"),
    inactive_user("Unconfirmed user"),
    limit_reached("limit_reached"),
    close_account("close account"),
    authorization_failed("authorization_failed"),
    no_device_lock_enrolled("No device lock enrolled in the device"),
    device_lock_authentication_failed("Device lock authentication failed"),
    invalid_external_url("Invalid Redirect URL"),
    invalid_redirection("invalid_redirection"),
    rooted_device("We suspect that the device might be rooted!!. Login Restricted");

    /**
     * Holds a placeholder until a failure assigns a cause. It keeps only the last assigned value,
     * so a later failure on the same constant replaces an earlier cause.
     */
    var trace: Throwable = Exception("No Exception")
}
