package com.zoho.apptics.core

import com.zoho.apptics.core.di.AppticsCoreGraph

// A module's managers are the shared ones of the core graph.

internal fun AppticsModule.engagementManagerInit() = AppticsCoreGraph.appticsEngagementManager

internal fun AppticsModule.anrManagerInit() = AppticsCoreGraph.appticsANRManager

internal fun AppticsModule.exceptionManagerInit() = AppticsCoreGraph.appticsExceptionManager

internal fun AppticsModule.feedbackManagerInit() = AppticsCoreGraph.appticsFeedbackManager

internal fun AppticsModule.notificationIdReceiverInit() = AppticsCoreGraph.appticsPushManager

internal fun AppticsModule.remoteLogsManagerInit() = AppticsCoreGraph.remoteLogsManager
