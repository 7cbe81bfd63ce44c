/*
 * Supplies the SDK's configuration as strings through AppticsDataProcessor. Most getters return
 * fixed literals. Only the server URL and RSA key check a JVM system property first and fall back
 * to a default when it is unset, so those two can change per run without a rebuild.
 */
package com.zoho.apptics.core;

/**
 * Every value, flags and numeric IDs included, comes back as a String, so callers must parse it,
 * for example "true" for background sync or "4" for the platform ID.
 */
public class AppticsResourceProcessor implements AppticsDataProcessor {
    @Override
    public String getAppticsZak() {
        return "YOUR_APPTICS_ZAK";
    }

    @Override
    public String getAppticsBaseUrl() {
        // Returned without a trailing slash, so any path joined onto it needs its own leading
        // separator. The system property "apptics.base.url" points the SDK at another server.
        return System.getProperty("apptics.base.url", "https://sdk-apptics.zoho.in");
    }

    @Override
    public String getAppticsAppId() {
        return "YOUR_APPTICS_APP_ID";
    }

    /**
     * Returns the literal text "true", not a boolean, so the caller does the parsing.
     */
    @Override
    public String getAppticsBgSync() {
        return "true";
    }

    @Override
    public String getAppticsMode() {
        return "1";
    }

    @Override
    public String getAppticsShowLogs() {
        return "false";
    }

    @Override
    public String getAppticsDefaultState() {
        return "1";
    }

    @Override
    public String getAppticsAnonymityType() {
        return "1";
    }

    @Override
    public String getAppticsAaid() {
        return "YOUR_APPTICS_AAID";
    }

    @Override
    public String getAppticsApid() {
        return "YOUR_APPTICS_APID";
    }

    @Override
    public String getAppticsRsaKey() {
        // The system property "apptics.rsa.key" gives the public key of the server set above.
        return System.getProperty("apptics.rsa.key", "YOUR_APPTICS_RSA_KEY");
    }

    @Override
    public String getAppticsMapId() {
        return "YOUR_APPTICS_MAP_ID";
    }

    /**
     * Unlike the URL and key, this ID and the ones after it ignore system properties and cannot be
     * overridden at runtime.
     */
    @Override
    public String getAppticsFrameworkId() {
        return "5992";
    }

    @Override
    public String getAppticsAppVersionId() {
        return "YOUR_APPTICS_APP_VERSION_ID";
    }

    @Override
    public String getAppticsAppReleaseVersionId() {
        return "YOUR_APPTICS_APP_RELEASE_VERSION_ID";
    }

    @Override
    public String getAppticsPlatformId() {
        return "4";
    }

    @Override
    public String getAppticsPortalId() {
        return "YOUR_APPTICS_PORTAL_ID";
    }

    @Override
    public String getAppticsProjectId() {
        return "YOUR_APPTICS_PROJECT_ID";
    }
}
