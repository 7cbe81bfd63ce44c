package com.zoho.apptics.core

/** The SDK configuration of one data centre; every value is a string the caller parses. */
interface AppticsDataProcessor {
    val appticsZak: String
    val appticsBaseUrl: String
    val appticsAppId: String
    val appticsBgSync: String
    val appticsMode: String
    val appticsShowLogs: String
    val appticsDefaultState: String
    val appticsAnonymityType: String
    val appticsAaid: String
    val appticsApid: String
    val appticsRsaKey: String
    val appticsMapId: String
    val appticsFrameworkId: String
    val appticsAppVersionId: String
    val appticsAppReleaseVersionId: String
    val appticsPlatformId: String
    val appticsPortalId: String
    val appticsProjectId: String
}
