package com.zoho.apptics.crash

import android.app.ApplicationExitInfo
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.exceptions.PlatformCrashType
import com.zoho.apptics.core.session.SessionReference
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import org.json.JSONObject

internal object StackTrace {

    const val MAX_STACK_TRACE_LENGTH = 100_000

    private const val CAUSE_DEPTH = 10

    const val MAX_ISSUE_NAME_LENGTH = 10_000

    /**
     * Constructs a JSONObject representing an exception from a Throwable.
     *
     * @param throwable The Throwable to convert.
     * @param customProperties Optional custom properties to include.
     * @return A JSONObject containing the exception data.
     */
    fun buildException(
        throwable: Throwable,
        customProperties: JSONObject? = null
    ): JSONObject {
        return buildException(
            issueName = throwable.message ?: "",
            stackTrace = throwable.processThrowable(),
            customProperties = customProperties
        )
    }

    /**
     * Constructs a JSONObject representing an exception.
     *
     * @param issueName The name of the issue/exception.
     * @param stackTrace The stack trace of the exception.
     * @param platformType The platform type for the crash (default is native).
     * @param customProperties Optional custom properties to include.
     * @return A JSONObject containing the exception data.
     */
    fun buildException(
        issueName: String, stackTrace: String,
        platformType: PlatformCrashType = PlatformCrashType.NATIVE_CRASH,
        customProperties: JSONObject? = null
    ): JSONObject {
        val crashTime = getCurrentTime()
        val sessionReference = AppticsModule.resolveSessionReference()
        // The when is exhaustive, so a new PlatformCrashType won't compile until it is given an
        // errortype here.
        val errorType = when (platformType) {
            PlatformCrashType.NATIVE_CRASH -> "native"
            PlatformCrashType.JS_CRASH -> "reactnative"
            PlatformCrashType.FLUTTER_CRASH -> "flutter"
        }
        return JSONObject().apply {
            put("networkstatus", AppticsModule.networkStatus)
            put("serviceprovider", AppticsModule.serviceProvider)
            put("orientation", AppticsModule.orientation.value)
            put("batterystatus", AppticsModule.batteryLevelIn)
            put("edge", AppticsModule.edgeStatus)
            put("ram", AppticsModule.totalRAM)
            put("rom", AppticsModule.ROM)
            put("sessionstarttime", sessionReference.sessionStartTime)
            put("sessionstatus", sessionReference.sessionStatus)
            // Per-call properties win over the tracker-wide ones. The empty object keeps the key
            // present when both are null.
            put("customproperties",
                customProperties ?: AppticsCrashTracker.customProperties ?: JSONObject())
            // Longer names are cut, so a 12,000-character message keeps its first 10,000
            // characters.
            put("issuename", issueName.take(MAX_ISSUE_NAME_LENGTH))
            put("screenname", AppticsCrashTracker.currentActivityName)
            put("happenedat", crashTime)
            put("message", stackTrace)
            // Each report stands for one occurrence, so the count is 1 and the time list holds
            // only this crash time.
            put("happenedcount", 1)
            put("listofhappenedtime", crashTime)
            put("errortype", errorType)
        }
    }

    /**
     * Processes the receiver Throwable to extract its stack trace as a string.
     *
     * @return A string containing the stack trace.
     */
    fun Throwable.processThrowable(): String {
        val outputStream = StackTraceBuffer()

        var currentThrowable: Throwable? = this
        var depth = 1

        // At most CAUSE_DEPTH throwables are written: the receiver plus up to nine causes. The
        // bound also ends the loop when a cause chain loops back on itself.
        while (currentThrowable != null && depth <= CAUSE_DEPTH) {
            val title = (if (depth > 1) "\nCaused by: " else "") +
                    "${currentThrowable.javaClass.canonicalName ?: ""}: ${currentThrowable.message}"
            with(outputStream) {
                write(title.toByteArray())
                currentThrowable.stackTrace.forEach { stackTraceElement ->
                    val nextLine = "\n\tat ${stackTraceElement.className}.${stackTraceElement.methodName}" +
                            "(${stackTraceElement.fileName}" + ":" +
                            "${stackTraceElement.lineNumber})"
                    write(nextLine.toByteArray())
                }
            }
            currentThrowable = currentThrowable.cause
            depth++
        }

        return String(outputStream.toByteArray())
    }

    /**
     * Builds an exception object from an ApplicationExitInfo.
     *
     * @param applicationExitInfo The ANR information to convert.
     * @param timestamp The time the event occurred.
     * @param issueName The name of the issue, if any.
     * @param sessionReference Reference to the current session.
     * @param customProperties Optional custom properties to include.
     * @return A JSONObject containing the ANR data, or null if no trace is available.
     */
    fun buildANR(
        applicationExitInfo: ApplicationExitInfo,
        timestamp: Long, issueName: String?,
        sessionReference: SessionReference,
        customProperties: JSONObject? = null
    ): JSONObject? {
        val preProcessedMessage = getFullStackTrace(applicationExitInfo) ?: return null
        return JSONObject().apply {
            // A null issueName leaves "issuename" out, since JSONObject.put with a null value
            // removes the key.
            put("issuename", issueName?.take(MAX_ISSUE_NAME_LENGTH))
            put("happenedat", timestamp)
            put("customproperties",
                customProperties ?: AppticsCrashTracker.customProperties ?: JSONObject())
            put("screenname", AppticsCrashTracker.currentActivityName)
            put("sessionstarttime", sessionReference.sessionStartTime)
            put("sessionstatus", sessionReference.sessionStatus)
            put("ram", AppticsModule.totalRAM)
            put("rom", AppticsModule.ROM)
            put("edge", AppticsModule.edgeStatus)
            put("batterystatus", AppticsModule.batteryLevelIn)
            put("orientation", AppticsModule.orientation.value)
            put("serviceprovider", AppticsModule.serviceProvider)
            put("networkstatus", AppticsModule.networkStatus)
            put("message", preProcessedMessage)
            put("happenedcount", 1)
            put("errortype", "native")
            put("listofhappenedtime", timestamp)
        }
    }

    /**
     * Extracts the main thread's stack trace from an ApplicationExitInfo.
     *
     * @param exitInfo The ApplicationExitInfo to extract from.
     * @return A string containing the stack trace, or null if none is available.
     */
    private fun getFullStackTrace(exitInfo: ApplicationExitInfo): String? {
        var isStartAddingTrace = false
        // An IOException while opening the trace is logged and treated as no trace. A null stream
        // also returns null.
        val byteArrayInputStream = try {
            exitInfo.traceInputStream
        } catch (e: IOException) {
            DebugLogger.error("AppticsCrash Tracker - An error occurred while retrieving the ANR stack trace.", e)
            return null
        } ?: return null
        val reader = BufferedReader(InputStreamReader(byteArrayInputStream, StandardCharsets.UTF_8))
        val outputStream = StackTraceBuffer()
        while (true) {
            val line = reader.readLine() ?: break
            // The thread dump is copied from the first line naming the "main" thread. The flag is
            // set before the end check, so that header line is kept.
            if (line.contains("\"main\" ")) {
                isStartAddingTrace = true
            }
            if (isStartAddingTrace) {
                // Copying stops at the first "----- end" line after main appears, and that line is
                // left out. Any thread sections in between are kept.
                if (line.contains("----- end")) {
                    break
                }
                outputStream.write((line + "\n").toByteArray())
            }
        }
        reader.close()
        // A missing main section or an empty trace gives null, so buildANR returns null rather
        // than a report with no message.
        return if (outputStream.size() > 0) String(outputStream.toByteArray()) else null
    }

    /**
     * Extracts the thread name from a trace string.
     *
     * @param trace The trace string containing the thread name.
     * @return The thread name including its quotes, or null if not found.
     */
    private fun getThreadName(trace: String): String? {
        // The match is non-greedy, so only the first quoted run is taken. For "\"main\" prio=5"
        // the result is "\"main\"", quotes included.
        val regex = Regex("\"(.*?)\"")
        val matchResult = regex.find(trace)
        return matchResult?.value
    }

    /**
     * Converts a list of trace strings to a list of ANRTrace objects.
     *
     * @param listOfTrace A list of trace strings.
     * @return A list of ANRTrace objects containing thread names and their corresponding traces.
     */
    private fun makeStrace(listOfTrace: List<String>): ArrayList<ANRTrace> {
        return ArrayList<ANRTrace>().apply {
            listOfTrace.forEach { trace ->
                if (trace.isNotEmpty()) {
                    val threadName = getThreadName(trace)
                    // Traces with no quoted name are dropped, as are empty strings.
                    if (threadName != null) {
                        add(ANRTrace(threadName, trace))
                    }
                }
            }
        }
    }
}
