/*
 * Keeps a per-session diagnostic log in the app's private files directory and uploads it as a zip
 * archive. init creates the text log and a bandwidth file, records device details on a background
 * thread, and first packages any log left over from an earlier run. d, e, addBandwidth and
 * setSessionData each append to their own file. finishLogging either deletes everything or, after
 * a timer delay, calls prepareForSending, which adds the bandwidth, device and session records to
 * the text log, renames it, zips it with older unsent logs and posts it as a multipart upload.
 * State lives in static fields, and the public methods synchronize on the class, while device
 * writes, scans of old archives and uploads run on threads of their own.
 */
package com.zoho.cliq.chatclient.primetime;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.util.Log;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.callbacks.CliqInteralIAMTokenListener;
import com.zoho.cliq.chatclient.remote.constants.URLConstants;
import com.zoho.cliq.chatclient.utils.AppUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

//Class to store PTLogs

public final class PTLogger {

    /**
     * Subfolder of the internal files directory that holds every file this class writes, including
     * renamed logs and zip archives.
     */
    private static final String LOG_DIRECTORY_NAME = "ptlogs";
    /**
     * Set by init on its first run; finishLogging, setSessionData and prepareForSending use these
     * files directly, so init must run before them.
     */
    private static File logDirectory;
    /**
     * Plain-text log with one line per entry, prefixed by D or E and a timestamp unless the
     * message starts with #.
     */
    private static File logFile;
    /**
     * Collects bandwidth samples as JSON objects, each followed by a comma, which are turned into
     * an array when the log is sent.
     */
    private static File bandwidthFile;
    /**
     * Holds the JSON passed to setSessionData so it can be recovered after a restart, when the
     * in-memory copy is gone.
     */
    private static File sessionFile;
    /**
     * Holds the device JSON written at init, which is read back on the next start if the process
     * ended before sending.
     */
    private static File deviceFile;

    /**
     * In-memory device record; prepareForSending adds the final battery level to it and then
     * clears it.
     */
    private static JSONObject deviceData;
    /**
     * Latest session JSON. Its pt_id and user_type set the upload id and the renamed file name,
     * and without a pt_id nothing is sent.
     */
    private static JSONObject sessionData;

    /**
     * Only one pending send is kept, because finishLogging cancels the previous timer before it
     * schedules a new one.
     */
    private static Timer logTimer;

    /**
     * Gates d, e and addBandwidth; it is true only while a fresh log file exists for the current
     * session.
     */
    private static Boolean isLogFileInitiated = false;
    /**
     * Kept apart from the log flag because the bandwidth file can fail to be created while the
     * text log succeeds, and samples are then dropped.
     */
    private static Boolean isBandwidthFileInitiated = false;
    private static Boolean isSending = false;

    /**
     * Counts calls to e since the last init or deletion; the upload description reports it.
     */
    private static int errorCount = 0;

    /**
     * Setup runs only while the log flag is false. prepareForSending and finishLogging with
     * deleteLog clear that flag, so a later init starts a new log, and old archives are re-sent on
     * every call.
     */
    public static synchronized void init(final CliqUser cliqUser) {

        if (!isLogFileInitiated) {
            File internalDir = CliqSdk.getAppContext().getFilesDir();
            logDirectory = new File(internalDir, LOG_DIRECTORY_NAME);

            logDirectory.mkdirs();

            logFile = new File(logDirectory, "ptlog.txt");
            bandwidthFile = new File(logDirectory, "ptband.txt");
            sessionFile = new File(logDirectory, "ptsess.txt");
            deviceFile = new File(logDirectory, "ptdev.txt");

            // A leftover ptlog.txt means the previous run stopped before sending, so it is
            // packaged and uploaded first, which also renames it out of the way. With no log, the
            // side files have nothing to belong to and are removed.
            if (logFile.exists()) {
                prepareForSending(cliqUser);
            } else {
                if (bandwidthFile.exists())
                    bandwidthFile.delete();

                if (sessionFile.exists())
                    sessionFile.delete();

                if (deviceFile.exists())
                    deviceFile.delete();
            }

            // Reset only after the leftover log is packaged, because prepareForSending reports the
            // old count.
            errorCount = 0;

            try {
                // createNewFile returns false when the file already exists, and logging then stays
                // off for this session.
                isLogFileInitiated = logFile.createNewFile();
                isBandwidthFileInitiated = bandwidthFile.createNewFile();
                // Runs on its own thread and may finish after init returns; it appends to
                // ptdev.txt, which was cleared above in either branch.
                writeDeviceInfo();

                // Logged through d, which reaches the file because the text-log flag was just set.
                if (!isBandwidthFileInitiated)
                    d("Error creating bandwidth file");

            } catch (IOException e) {
                // Logging stays disabled after a failure, so d reaches only logcat and e only
                // counts.
                Log.e("ZohoCliq", "PT Log init failed - " + Log.getStackTraceString(e));
                isLogFileInitiated = false;
            }
        }

        // Called even when setup was skipped, so each init retries archives whose earlier upload
        // did not get a 204 response.
        sendOldLogs(cliqUser);
    }

    /**
     * Scans for archives on a background thread and uploads each one with an error count of zero
     * and no missing-session flag, because the archive itself carries neither value.
     */
    private static synchronized void sendOldLogs(final CliqUser cliqUser) {
        Thread sendThread = new Thread(() -> {
            try {
                // Picks file names ending in zip, which zip produces from names chosen by
                // getNewFile for logs that had a pt_id.
                File[] oldFiles = logDirectory.listFiles((file, name) -> name.matches("^[\\S]+.zip$"));
                Matcher matcher;

                for (File file : oldFiles) {
                    // Expects a one-letter prefix and an underscore. The digits after them are the
                    // id, so "v_42_7_1.zip" yields "42" as the id for the upload.
                    matcher = Pattern.compile("^[hv]_(\\d+)").matcher(file.getName());
                    // An archive whose name does not match the prefix pattern is left in place and
                    // never sent.
                    if (matcher.find())
                        sendClientLog(cliqUser, matcher.group(1), file, 0, false);
                }
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        });

        sendThread.start();
    }

    /**
     * Captures manufacturer, model, OS release and API level, app version and the current battery
     * percentage, which prepareForSending later pairs with a final battery reading.
     */
    private static void writeDeviceInfo() {
        Thread deviceThread = new Thread(() -> {
            try {
                deviceData = new JSONObject();

                deviceData.put("manufacturer", Build.MANUFACTURER);
                deviceData.put("model", Build.MODEL);
                deviceData.put("os", "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
                deviceData.put("app_version", AppUtil.INSTANCE.getAppVersionName());

                final BatteryManager manager = (BatteryManager) CliqSdk.getAppContext().getSystemService(Context.BATTERY_SERVICE);
                final int batteryPercentage = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                deviceData.put("initial_battery", batteryPercentage);

                // Opened in append mode; init clears the file beforehand, so it holds the single
                // JSON object that prepareForSending parses whole.
                FileOutputStream stream = new FileOutputStream(deviceFile, true);
                OutputStreamWriter writer = new OutputStreamWriter(stream);

                writer.append(deviceData.toString());
                writer.close();
            } catch (Exception e) {
                Log.e("ZohoCliq", "PT log setsession failed - " + Log.getStackTraceString(e));
            }
        });
        deviceThread.start();
    }


    /**
     * Writes to logcat on every call, but to the file only while the log is active.
     */
    public static synchronized void d(final String message) {
        Log.d("PTLogger", message);
        appendToLogFile(message, false);
    }

    /**
     * Counts the error even when the log is inactive; nothing goes to logcat.
     */
    public static synchronized void e(final String message) {
        errorCount++;
        appendToLogFile(message, true);
    }

    /**
     * Opens the file in append mode for each message, so every line is written out before the call
     * returns and no handle is held between calls.
     */
    private static synchronized void appendToLogFile(final String message, final Boolean isError) {
        if (isLogFileInitiated) {
            SimpleDateFormat formater = null;
            FileOutputStream stream = null;
            Date date = null;
            try {
                // Messages starting with # are written bare, without level or time;
                // prepareForSending uses this for its summary records.
                if (!message.startsWith("#")) {
                    formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                    date = new Date(System.currentTimeMillis());
                }

                stream = new FileOutputStream(logFile, true);
                OutputStreamWriter writer = new OutputStreamWriter(stream);
                // A debug line is D, the time in yyyy-MM-dd HH:mm:ss.SSS form, " : " and the
                // message; an error line starts with E instead.
                writer.append((formater == null ? "" : (isError ? "E" : "D") + formater.format(date) + " : ") + message + "\n");
                writer.close();
            } catch (Exception e) {
                Log.e("ZohoCliq", "PT add log failed - " + Log.getStackTraceString(e));
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                }
            }
        }
    }

    /**
     * Runs whether or not the log is active, so sessionFile must already be set by init. Each call
     * replaces the in-memory value but appends another object to the file.
     */
    public static synchronized void setSessionData(final JSONObject sessionData) {
        PTLogger.sessionData = sessionData;
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(sessionFile, true);
            OutputStreamWriter writer = new OutputStreamWriter(stream);
            writer.append(sessionData.toString());
            writer.close();
        } catch (Exception e) {
            Log.e("ZohoCliq", "PT log setsession failed - " + Log.getStackTraceString(e));
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * Stores one sample followed by a comma, so time 1500 and bandwidth 2.5 are written as
     * {"t":1500,"b":2.5}, and nothing is written unless both files were created.
     */
    public static synchronized void addBandwidth(final long time, final double bandwidth) {
        if (isLogFileInitiated && isBandwidthFileInitiated) {
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(bandwidthFile, true);
                OutputStreamWriter writer = new OutputStreamWriter(stream);
                writer.append("{\"t\":" + time + ",\"b\":" + bandwidth + "},");
                writer.close();
            } catch (Exception e) {
                Log.e("ZohoCliq", "PT add bandwidth failed - " + Log.getStackTraceString(e));
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                }
            }
        }
    }

    /**
     * With deleteLog the session is discarded: files are removed and all flags reset, so nothing
     * is uploaded. Otherwise sending moves to a timer thread, which runs at once when no session
     * data is set and after five seconds when it is.
     */
    public static synchronized void finishLogging(final CliqUser cliqUser, final boolean deleteLog) {
        if (deleteLog) {
            logFile.delete();
            bandwidthFile.delete();
            sessionFile.delete();
            deviceFile.delete();
            deviceData = null;
            sessionData = null;
            isLogFileInitiated = false;
            errorCount = 0;
            isBandwidthFileInitiated = false;
        } else {
            // Cancelling drops any earlier send that has not fired yet, so repeated calls within
            // the delay give one upload.
            if (logTimer != null) {
                logTimer.cancel();
                logTimer.purge();
            }

            logTimer = new Timer();
            logTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    prepareForSending(cliqUser);
                }
            }, sessionData == null ? 0 : 5000);
        }
    }

    /**
     * Turns the current text log into a finished upload by appending the bandwidth, device and
     * session records, renaming the log, and zipping and sending it when the session has a pt_id.
     * It is called from init for a leftover log and from the finishLogging timer.
     */
    private static synchronized void prepareForSending(final CliqUser cliqUser) {
        FileInputStream stream = null;

        try {
            isSending = true;
            // Forces the flag on so the d calls below can append the summary lines, even when
            // reached from init before a new log was created.
            isLogFileInitiated = true;
            boolean isSessionMissing = false;

            if (bandwidthFile.exists()) {
                try {
                    stream = new FileInputStream(bandwidthFile);

                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                    StringBuilder sb = new StringBuilder();
                    String line;

                    while ((line = reader.readLine()) != null)
                        sb.append(line);

                    reader.close();
                    // Dropping the last character removes the trailing comma before wrapping in
                    // brackets, so two samples become [{"t":1,"b":2.0},{"t":3,"b":4.0}].
                    d("#" + "BANDWIDTH : " + "[" + sb.toString().substring(0, sb.length() - 1) + "]");
                } catch (Exception e) {
                    Log.e("ZohoCliq", "Log reading bandwidth file failed - " + e.toString());
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Exception e) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                        }
                    }
                }
            }

            // The file is read only when memory lacks the data, as after a restart, and that sets
            // isSessionMissing so the upload subject reads ENDED WITH ERROR.
            if (deviceData == null && deviceFile.exists()) {
                try {
                    stream = new FileInputStream(deviceFile);

                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                    StringBuilder sb = new StringBuilder();
                    String line;

                    while ((line = reader.readLine()) != null)
                        sb.append(line);

                    reader.close();
                    deviceData = new JSONObject(sb.toString());
                    isSessionMissing = true;
                } catch (Exception e) {
                    Log.e("ZohoCliq", "Log reading device file failed - " + e.toString());
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Exception e) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                        }
                    }
                }
            }

            // The battery is read at this point, so initial_battery and final_battery bracket the
            // session, or span the restart for recovered data.
            if (deviceData != null) {
                final BatteryManager manager = (BatteryManager) CliqSdk.getAppContext().getSystemService(Context.BATTERY_SERVICE);
                final int batteryPercentage = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                deviceData.put("final_battery", batteryPercentage);
                d("#" + "DEVICE : " + deviceData.toString());
            }

            // Same recovery as for the device file; either recovered file sets isSessionMissing.
            if (sessionData == null && sessionFile.exists()) {
                try {
                    stream = new FileInputStream(sessionFile);

                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                    StringBuilder sb = new StringBuilder();
                    String line;

                    while ((line = reader.readLine()) != null)
                        sb.append(line);

                    reader.close();
                    sessionData = new JSONObject(sb.toString());
                    isSessionMissing = true;
                } catch (Exception e) {
                    Log.e("ZohoCliq", "Log reading session file failed - " + e.toString());
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Exception e) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                        }
                    }
                }
            }

            if (sessionData != null) {
                d("#" + "SESSION : " + sessionData.toString());
            }

            // Renaming frees ptlog.txt so the next init can create a new log.
            File finalFile = getNewFile(cliqUser);
            logFile.renameTo(finalFile);

            // Without a pt_id the renamed log stays a text file, and a later zip call bundles it
            // if its name is three digit runs joined by underscores.
            if (sessionData != null && sessionData.has("pt_id")) {
                File zipfile = zip(finalFile);
                // Passes this session's error count. The upload is asynchronous, so the archive
                // may still be unsent when this method returns.
                sendClientLog(cliqUser, sessionData.getString("pt_id"), zipfile, errorCount, isSessionMissing);
            }

            // The side files and cached data are cleared even when nothing was sent, so they are
            // never attached to the next log.
            bandwidthFile.delete();
            sessionFile.delete();
            deviceFile.delete();
            deviceData = null;
            sessionData = null;
        } catch (Exception e) {
            Log.e("ZohoCliq", "PT sending log failed - " + Log.getStackTraceString(e));
        }
        // Set outside the try so logging is off after any outcome until init runs again.
        isLogFileInitiated = false;
    }

    /**
     * Picks a name not yet used in the log directory. With a pt_id it is the first letter of
     * user_type, an underscore and the pt_id, plus the modification time when that letter is v;
     * pt_id 42 and time 1700 give v_42_1700.txt, then v_42_1700_1.txt and v_42_1700_2.txt on
     * clashes.
     */
    private static File getNewFile(final CliqUser cliqUser) {
        File destinationFile = null;
        try {
            if (sessionData != null && sessionData.has("pt_id")) {
                String prefix = String.valueOf(sessionData.getString("user_type").charAt(0));
                String fileName = prefix + "_" + sessionData.get("pt_id").toString() + (prefix.equalsIgnoreCase("v") ? "_" + logFile.lastModified() : "");

                int i = 1;
                destinationFile = new File(logDirectory, fileName + ".txt");
                while (destinationFile.exists()) {
                    destinationFile = new File(logDirectory, fileName + "_" + i + ".txt");
                    i++;
                }
            } else {
                // Without a pt_id the name is the user's zuid, the modification time and _1; on
                // clashes it moves to zuid_1.txt, zuid_2.txt and so on.
                String fileName = cliqUser.getZuid() + "_" + logFile.lastModified() + "_1.txt";

                int i = 1;
                destinationFile = new File(logDirectory, fileName);
                while (destinationFile.exists()) {
                    fileName = cliqUser.getZuid() + "_" + i + ".txt";
                    destinationFile = new File(logDirectory, fileName);
                    i++;
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", "Log renaming failed - " + e.toString());
        }

        return destinationFile;
    }

    /**
     * Writes the text log as the first entry of a zip beside it, then adds and deletes each
     * earlier log named as three digit runs joined by underscores, and finally deletes the text
     * file. It returns null if writing the archive fails.
     */
    private static File zip(final File txtFile) {
        File zipFilePath = null;
        FileInputStream stream = null;
        ZipEntry zipEntry = null;

        try {
            // For example, v_42_1700.txt becomes v_42_1700.zip, the name that sendOldLogs later
            // parses for the id.
            zipFilePath = new File(txtFile.getPath().replace(".txt", ".zip"));
            ZipOutputStream zipStream = new ZipOutputStream(new FileOutputStream(zipFilePath));

            zipEntry = new ZipEntry(txtFile.getName());
            zipStream.putNextEntry(zipEntry);

            stream = new FileInputStream(txtFile);

            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder sb = new StringBuilder();
            String line;

            // Lines are rejoined with \n, so each entry ends with a newline whatever the source's
            // line endings were.
            while ((line = reader.readLine()) != null)
                sb.append(line + "\n");

            reader.close();
            byte[] data = sb.toString().getBytes();
            zipStream.write(data, 0, data.length);
            zipStream.closeEntry();

            try {
                // These are logs renamed without a pt_id. Bundling them here is the only path in
                // this class that removes them, and their presence makes the description say the
                // archive contains previous logs.
                File[] previousFiles = logDirectory.listFiles((file, name) -> name.matches("^[\\d]+_[\\d]+_[\\d]+.txt$"));

                for (File file : previousFiles) {
                    zipEntry = new ZipEntry(file.getName());
                    zipStream.putNextEntry(zipEntry);

                    stream = new FileInputStream(file);

                    reader = new BufferedReader(new InputStreamReader(stream));
                    sb = new StringBuilder();

                    while ((line = reader.readLine()) != null)
                        sb.append(line + "\n");

                    reader.close();
                    data = sb.toString().getBytes();
                    zipStream.write(data, 0, data.length);
                    zipStream.closeEntry();
                    // Each source file is deleted only after its entry is closed, so a failure
                    // midway leaves the rest on disk for the next archive.
                    file.delete();
                }
            } catch (Exception e) {
                Log.e("ZohoCliq", "Log adding prev logs to zip failed - " + zipEntry.toString());
            }

            zipStream.close();

            // The text log is removed only after the archive is closed; on failure it stays and
            // the method returns null.
            txtFile.delete();
        } catch (Exception e) {
            Log.e("ZohoCliq", "Log zip failed - " + e.toString());
            zipFilePath = null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }
        }

        return zipFilePath;
    }

    /**
     * Fetches an auth token asynchronously, then on a new thread posts the archive as multipart
     * form data, with subject, description and logfile parts, to the clientlogs endpoint for the
     * given id. The archive is deleted only on a 204 response, and any other outcome leaves it for
     * sendOldLogs to retry at the next init.
     */
    private static void sendClientLog(final CliqUser cliqUser, final String ptid, final File zipfile, final int errorCount, final boolean isSessionMissing) {
        CliqSdk.getToken(cliqUser, new CliqInteralIAMTokenListener() {
            @Override
            public void onComplete(String token) {
                Thread mythread = new Thread(() -> {
                    HttpURLConnection conn = null;
                    DataOutputStream dos = null;
                    try (FileInputStream logFileInputStream = new FileInputStream(zipfile)) {

                        int sdkVersion = Build.VERSION.SDK_INT;
                        String mVersionNumber = Build.VERSION_CODES.class.getFields()[sdkVersion].getName();
                        String deviceInfo = Build.BRAND + " " + Build.MODEL + "; Android " + mVersionNumber + "(" + sdkVersion + ")";

                        String lineEnd = "\r\n";
                        String twoHyphens = "--";
                        String boundary = "*****";
                        String crlf = "\r\n";
                        int bytesRead = 0;

                        // The id fills the %1$s placeholder, so 42 gives
                        // api/v2/primetimes/42/clientlogs.
                        String endPoint = URLConstants.getResolvedUrl(cliqUser, "api/v2/primetimes/%1$s/clientlogs", ptid);
                        java.net.URL connectURL = new java.net.URL(endPoint);
                        conn = (HttpURLConnection) connectURL.openConnection();
                        conn.setDoInput(true);
                        conn.setDoOutput(true);
                        conn.setUseCaches(false);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("User-Agent", "ZohoChat/" + AppUtil.INSTANCE.getAppVersionName() + " (" + deviceInfo + ")");
                        conn.setRequestProperty("Connection", "Keep-Alive");
                        conn.setRequestProperty("ENCTYPE", "multipart/form-data");
                        // Each part below opens with two hyphens and this boundary, and the body
                        // ends with the boundary wrapped in two hyphens on both sides.
                        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                        conn.addRequestProperty("Authorization", ZCUtil.getOAuthTokenForHeader(token));

                        dos = new DataOutputStream(conn.getOutputStream());

                        //Subject
                        dos.writeBytes(twoHyphens + boundary + crlf);
                        dos.writeBytes("Content-Disposition: form-data; name=\"subject\"" + crlf + crlf);
                        // WITH ERROR is added when device or session data had to be read back from
                        // disk, which happens when the app stopped before a normal send.
                        dos.writeBytes("ENDED" + (isSessionMissing ? " WITH ERROR" : ""));
                        dos.writeBytes(lineEnd);

                        // description has error count and prev log exists
                        dos.writeBytes(twoHyphens + boundary + crlf);
                        dos.writeBytes("Content-Disposition: form-data; name=\"description\"" + crlf + crlf);
                        int entryCount;
                        // The archive is opened as a zip to count its entries, and more than one
                        // means earlier logs were bundled.
                        try (ZipFile archive = new ZipFile(zipfile)) {
                            entryCount = archive.size();
                        }
                        // Three errors and two entries give "3 Errors found, contains previous
                        // logs"; no errors and one entry give "No error found".
                        dos.writeBytes((errorCount > 0 ? errorCount + " Errors found" : "No error found") + (entryCount > 1 ? ", contains previous logs" : ""));
                        dos.writeBytes(lineEnd);

                        dos.writeBytes(twoHyphens + boundary + crlf);
                        String connstr = null;
                        connstr = "Content-Disposition: form-data; name=\"logfile\";filename=\"" + zipfile.getName() + "\"" + crlf;
                        dos.writeBytes(connstr + crlf);

                        // The archive is streamed in chunks of at most 3072 bytes, each sized by
                        // what available() reports.
                        int maxBufferSize = 3072;
                        int bytesAvailable = logFileInputStream.available();
                        int bufferSize = Math.min(bytesAvailable, maxBufferSize);
                        byte[] buffer = new byte[bufferSize];

                        // Read file
                        bytesRead = logFileInputStream.read(buffer, 0, bufferSize);
                        // A read of zero or minus one ends the loop; an exception breaks out of
                        // it, but the closing boundary is still written.
                        while (bytesRead > 0) {
                            try {
                                try {
                                    dos.write(buffer, 0, bufferSize);
                                } catch (OutOfMemoryError e) {
                                    Log.e("ZohoCliq", "Log send failed - " + e.toString());
                                }
                                bytesAvailable = logFileInputStream.available();
                                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                                bytesRead = logFileInputStream.read(buffer, 0, bufferSize);
                            } catch (Exception e) {
                                Log.e("ZohoCliq", "Log send failed - " + e.toString());
                                break;
                            }
                        }

                        // Send multipart form data necesssary after file data...
                        dos.writeBytes(lineEnd);
                        dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
                        // Reading the response code completes the request and waits for the
                        // server's reply.
                        int responseCode = conn.getResponseCode();
                        if (responseCode == HttpURLConnection.HTTP_NO_CONTENT)
                            zipfile.delete();

                        dos.flush();
                    } catch (Exception e) {
                        Log.e("ZohoCliq", "Log send failed - " + e.toString());
                    } finally {
                        if (dos != null) {
                            try {
                                dos.close();
                            } catch (Exception e) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            }
                        }
                        // Releases the connection on every path, including failures.
                        if (conn != null)
                            conn.disconnect();
                    }
                });
                mythread.start();
            }

            @Override
            public void onError() {
                // Nothing is retried here; the archive remains on disk for sendOldLogs to pick up
                // on a later init.
                Log.e("ZohoCliq", "Log send failed - Token fetch failed");
            }
        });
    }

}
