/*
 * Decides from per-user shared preferences whether the dark theme applies, and exposes the same
 * settings for display. The boolean "isdark" switch gates everything: when it is off, dark applies
 * only if "nmtype" is 3 and the system night flag is set. When it is on, "nmtype" picks always
 * dark (0), never dark (1), a daily window (2) or system-following (3). The window comes from
 * "from"/"to", or from "sunset"/"sunrise" when "isdarklocation" is true. getTime formats that
 * window as HH:mm text, getModeType reports the mode with 4 for switch off, and getOverlayColor
 * swaps a colour's alpha byte.
 */
package com.zoho.cliq.chatclient.utils;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;

import java.util.Calendar;
import java.util.Hashtable;

public class ColorConstants {

    public static boolean isDarkTheme(CliqUser cliqUser) {
        return isDarkTheme(cliqUser, true);
    }

    /**
     * Returns false outright when no preference store exists for the user's zuid; an unset
     * "nmtype" counts as 3 (follow the system).
     */
    public static boolean isDarkTheme(CliqUser cliqUser, boolean ischeckrefresh){
        SharedPreferences prefMode = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        if (prefMode == null) {
            return false;
        }
        int modeTypeNm = prefMode.getInt("nmtype", 3);
        boolean isDark = isDarkSwitchOn(cliqUser);
        // With the switch off, a stored mode of 0 or 2 still gives light; only mode 3 with the
        // system night bit set gives dark.
        if (!isDark) {
            //default or unspecified
            return (modeTypeNm == 3) && (CliqSdk.getAppContext().getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES;
        }
        if (modeTypeNm == 0) {
            return true;
        } else if (modeTypeNm == 1) {
            return false;
        } else if (modeTypeNm == 2) {
            // The 8 PM and 6 AM instants built on today's date are only defaults, used when "from"
            // or "to" has never been stored.
            Calendar calendar = Calendar.getInstance();
            Calendar fromTime = Calendar.getInstance();
            Calendar toTime = Calendar.getInstance();
            fromTime.set(Calendar.HOUR, 8);//8pm
            fromTime.set(Calendar.MINUTE, 0);
            fromTime.set(Calendar.AM_PM, Calendar.PM);
            long from = prefMode.getLong("from", fromTime.getTimeInMillis());
            toTime.set(Calendar.HOUR, 6);//6am
            toTime.set(Calendar.MINUTE, 0);
            toTime.set(Calendar.AM_PM, Calendar.AM);
            long to = prefMode.getLong("to", toTime.getTimeInMillis());
            // Location-based scheduling replaces the stored window with sunset and sunrise;
            // missing sunrise/sunset keys fall back to epoch 0.
            if (prefMode.contains("isdarklocation")) {
                if (prefMode.getBoolean("isdarklocation", false)) {
                    to = prefMode.getLong("sunrise", 0);
                    from = prefMode.getLong("sunset", 0);
                }
            }
            // Converts the 12-hour HOUR plus AM_PM into a 0–23 hour, e.g. 3 PM gives 3 + 12 = 15;
            // the same is done for the to and from times below.
            int currentHour = calendar.get(Calendar.HOUR);
            int currentMi = calendar.get(Calendar.MINUTE);
            if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
                currentHour = currentHour + 12;
            }
            toTime.setTimeInMillis(to);
            fromTime.setTimeInMillis(from);
            int toHour = toTime.get(Calendar.HOUR);
            int toMinute = toTime.get(Calendar.MINUTE);
            if (toTime.get(Calendar.AM_PM) == Calendar.PM) {
                toHour = toHour + 12;
            }
            int fromHour = fromTime.get(Calendar.HOUR);
            int fromMinute = fromTime.get(Calendar.MINUTE);
            if (fromTime.get(Calendar.AM_PM) == Calendar.PM) {
                fromHour = fromHour + 12;
            }
            // dark from the "from" time until midnight, and from midnight until the "to" time
            if (currentHour > fromHour) {
                return true;
            } else if (currentHour == fromHour) {
                if (currentMi >= fromMinute) {
                    // When from and to share an hour, reaching the from minute alone is not
                    // enough: with from 06:30 and to 06:45, 06:35 passes via 35 < 45 below, but
                    // 06:50 falls through to false.
                    if (currentHour != toHour) {
                        return true;
                    }
                }
            }
            if (currentHour < toHour) {
                return true;
            } else if (currentHour == toHour) {
                if (currentMi < toMinute) {
                    return true;
                }
            }
            return false;
        } else {
            //default or unspecified
            return (modeTypeNm == 3) && (CliqSdk.getAppContext().getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES;
        }
    }


    /**
     * False both when the user has no preference store and when "isdark" was never written.
     */
    public static boolean isDarkSwitchOn(CliqUser cliqUser){
        SharedPreferences prefMode = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        return prefMode != null && prefMode.getBoolean("isdark", false);
    }

    /**
     * Returns {"from": "HH:mm", "to": "HH:mm"} in 24-hour form, using the same defaults and
     * sunset/sunrise override as isDarkTheme. For example, a sunset at 7:05 PM gives "19:05". It
     * returns null unless the mode is 2 with the switch on.
     */
    public static Hashtable<String, String> getTime(CliqUser cliqUser) {
        SharedPreferences prefMode = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        try{
            if (getModeType(cliqUser) == 2) {
                Calendar fromTime = Calendar.getInstance();
                Calendar toTime = Calendar.getInstance();
                fromTime.set(Calendar.HOUR, 8);//8pm
                fromTime.set(Calendar.MINUTE, 0);
                fromTime.set(Calendar.AM_PM, Calendar.PM);
                long from = prefMode.getLong("from", fromTime.getTimeInMillis());
                toTime.set(Calendar.HOUR, 6);//6am
                toTime.set(Calendar.MINUTE, 0);
                toTime.set(Calendar.AM_PM, Calendar.AM);
                long to = prefMode.getLong("to", toTime.getTimeInMillis());
                if (prefMode.contains("isdarklocation")) {
                    if (prefMode.getBoolean("isdarklocation", false)) {
                        to = prefMode.getLong("sunrise", 0);
                        from = prefMode.getLong("sunset", 0);
                    }
                }
                toTime.setTimeInMillis(to);
                fromTime.setTimeInMillis(from);
                Hashtable<String, String> times = new Hashtable<>();
                int fromHour = fromTime.get(Calendar.HOUR);
                int toHour = toTime.get(Calendar.HOUR);
                if (fromTime.get(Calendar.AM_PM) == Calendar.PM) {
                    fromHour = fromHour + 12;
                }
                String toHourS = "";
                if (toTime.get(Calendar.AM_PM) == Calendar.PM) {
                    toHour = toHour + 12;
                }
                toHourS = toHourS + toHour;
                String fromHourS = fromHour + "";

                // Pads single digits to two, so hour 6 becomes "06"; minutes are padded the same
                // way below.
                if (fromHourS.length() == 1) {
                    fromHourS = "0" + fromHourS;
                }

                if (toHourS.length() == 1) {
                    toHourS = "0" + toHourS;
                }
                int fromMinute = fromTime.get(Calendar.MINUTE);
                String toMin = toTime.get(Calendar.MINUTE) + "";
                String fromMin = fromMinute + "";
                if (toMin.length() == 1) {
                    toMin = "0" + toMin;
                }
                if (fromMin.length() == 1) {
                    fromMin = "0" + fromMin;
                }
                times.put("from", fromHourS + ":" + fromMin);
                times.put("to", toHourS + ":" + toMin);
                return times;
            }
        }catch (Exception e){
            // Any exception is logged and the method falls through to return null.
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Returns 4 whenever the switch is off, whatever "nmtype" holds; otherwise it returns the
     * stored mode, defaulting to 3.
     */
    public static int getModeType(CliqUser cliqUser) {
        SharedPreferences prefMode = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        int modeTypeNm = prefMode != null ? prefMode.getInt("nmtype", 3) : 3;
        boolean isDark = isDarkSwitchOn(cliqUser);
        if (!isDark) {
            return 4;//dark switch off
        }
        return modeTypeNm;
    }


    /**
     * Theme number defaults to 1 both when no store exists and when "themenum" is unset.
     */
    public static int getThemeNo(CliqUser cliqUser) {
        SharedPreferences prefMode = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        if (prefMode != null) {
            return prefMode.getInt("themenum", 1);
        } else {
            return 1;
        }
    }

   /**
    * Keeps the low 24 RGB bits and puts opacity in the top byte, e.g. color 0xFF336699 with
    * opacity 0x80 gives 0x80336699. Opacity is meant to be 0–255; any higher bits are shifted out
    * of the int.
    */
   public static int getOverlayColor(int color, int opacity){
       color = color & 0x00ffffff; // Mask the first byte of the color integer;
       color = color | (opacity << 24); // Add the alpha byte
       return color;
   }
}
