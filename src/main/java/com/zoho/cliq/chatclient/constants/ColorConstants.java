/*
 * Decides whether the chat UI should render dark, using the SDK-wide theme when one is set and
 * otherwise per-user shared preferences together with the system night-mode configuration. The
 * preferences it reads are the dark switch "isdark", the mode "nmtype" and the schedule times.
 * isDarkTheme(user) first fills in a missing SDK theme from AppCompat's default night mode for
 * services other than "ZohoChat". It then answers DARK, SYSTEM and other themes directly, and
 * falls back to the preference-based overload only when no SDK theme is available. getTime and
 * getModeType read the same preference keys to expose the schedule as "HH:mm" strings and the
 * effective mode number.
 */
package com.zoho.cliq.chatclient.constants;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqSdkTheme;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.utils.CommonUtil;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Objects;

public class ColorConstants {

    /**
     * Resolution order matters: the SDK theme is derived before the checks below, so for
     * non-"ZohoChat" services the preference fallback is reached only if a theme still cannot be
     * obtained.
     */
    public static boolean isDarkTheme(CliqUser currentuser) {
        if(!Objects.equals(CliqSdk.INSTANCE.getServiceName(),"ZohoChat") && CliqSdk.INSTANCE.getSdkTheme() == null){
            resolveCliqSdkTheme();
        }
          if(CliqSdk.INSTANCE.getSdkTheme() != null && CliqSdk.INSTANCE.getSdkTheme() == CliqSdkTheme.DARK){
        return true;
          }
          else if(CliqSdk.INSTANCE.getSdkTheme() != null && CliqSdk.INSTANCE.getSdkTheme() != CliqSdkTheme.SYSTEM){
              return false;
          }
          else if(CliqSdk.INSTANCE.getSdkTheme() != null && CliqSdk.INSTANCE.getSdkTheme() == CliqSdkTheme.SYSTEM) {
              return isSystemInDarkMode();
          }
          else
              return isDarkTheme(currentuser,true);
    }
    /**
     * Maps AppCompat's process-wide default night mode: MODE_NIGHT_NO to LIGHT, MODE_NIGHT_YES to
     * DARK, and every other value (follow-system, auto-battery, unspecified) to SYSTEM.
     */
    private static void resolveCliqSdkTheme(){
       int themeInt =  AppCompatDelegate.getDefaultNightMode();
       switch (themeInt){
           case AppCompatDelegate.MODE_NIGHT_NO :
               CliqSdk.INSTANCE.setSDKTheme(CliqSdkTheme.LIGHT);
               break;
           case AppCompatDelegate.MODE_NIGHT_YES:
               CliqSdk.INSTANCE.setSDKTheme(CliqSdkTheme.DARK);
               break;
           default:
               CliqSdk.INSTANCE.setSDKTheme(CliqSdkTheme.SYSTEM);
               break;
       }
    }


    /**
     * Returns false when the user's preferences are missing. "nmtype" defaults to 3 (follow
     * system). With the dark switch on, 0 means dark, 1 light, 2 scheduled and 3 system, and any
     * other value gives false.
     */
    public static boolean isDarkTheme(CliqUser currentuser,boolean ischeckrefresh) {
        SharedPreferences preferences = CommonUtil.getMySharedPreference(currentuser.getZuid());

        if(preferences == null){
            return false;
        }

        int type = preferences.getInt("nmtype",3);

        // With the switch off, only mode 3 can still turn dark, by following the system setting.
        if(!isDarkSwitchOn(currentuser)){
            if(type == 3 ){
            if (isSystemInDarkMode()) {
                return true;
            }
        }
        return false;
        }

        if(type == 0){
            return true;
        }
        else if(type == 1){
            return false;
        }
        else if(type == 2){
            // Scheduled mode: dark from the "from" time until the "to" time
            Calendar fromCalendar, calendarTo, currentCalendar;
            currentCalendar = Calendar.getInstance();
            // Defaults of 6:00 AM for "to" and 8:00 PM for "from" on today's date apply only when
            // those keys were never stored.
            calendarTo = Calendar.getInstance();fromCalendar = Calendar.getInstance();
            calendarTo.set(Calendar.HOUR,6);
            calendarTo.set(Calendar.MINUTE,0);
            calendarTo.set(Calendar.AM_PM,Calendar.AM);
            long time = preferences.getLong("to",calendarTo.getTimeInMillis());
            fromCalendar.set(Calendar.HOUR,8);
            fromCalendar.set(Calendar.MINUTE,0);
            fromCalendar.set(Calendar.AM_PM,Calendar.PM);
            long timeFrom =  preferences.getLong("from",fromCalendar.getTimeInMillis());
            // Location-based scheduling replaces the stored times with the saved sunrise and
            // sunset, each defaulting to 0 when absent.
            if(preferences.contains("isdarklocation") && preferences.getBoolean("isdarklocation",false)){
                time =  preferences.getLong("sunrise",0);
                timeFrom =  preferences.getLong("sunset",0);
            }
            // Calendar.HOUR runs 0-11, so adding 12 for PM turns each hour into a 0-23 value for
            // comparison.
            int currenthour = currentCalendar.get(Calendar.HOUR);
            int currentminute = currentCalendar.get(Calendar.MINUTE);
            if(currentCalendar.get(Calendar.AM_PM) == Calendar.PM)
                currenthour = currenthour + 12;
            calendarTo.setTimeInMillis(time);
            fromCalendar.setTimeInMillis(timeFrom);
            int tohour = calendarTo.get(Calendar.HOUR);
            int tominute = calendarTo.get(Calendar.MINUTE);
            if(calendarTo.get(Calendar.AM_PM) == Calendar.PM)
                tohour = tohour + 12;
            int fromhour = fromCalendar.get(Calendar.HOUR);
            int fromminute = fromCalendar.get(Calendar.MINUTE);
            if(fromCalendar.get(Calendar.AM_PM) == Calendar.PM)
                fromhour = fromhour + 12;

            // Trace with from 20:00 and to 06:00: at 22:15, 22 > 20 gives dark; at 05:30, 5 < 6
            // gives dark; at 06:00 the minute test 0 < 0 fails, giving light; at 12:00 neither
            // half matches, giving light.
            if(currenthour > fromhour){
                return true;
            }else if(currenthour == fromhour && currentminute >= fromminute){
                // If the current hour equals both the from-hour and the to-hour, the decision
                // falls through to the to-minute check below.
                if (currenthour != tohour)
                    return true;
            }
            if(currenthour < tohour){
                return true;
            }else if(currenthour == tohour && currentminute < tominute){
                return true;
            }
        }

        else if(type == 3 ){
            if (isSystemInDarkMode()) {
            return true;
            }
        }
        return  false;

    }



    public static boolean isDarkSwitchOn(CliqUser currentuser) {
        SharedPreferences preferences = CommonUtil.getMySharedPreference(currentuser.getZuid());
        // Missing key reads as off.
        return  preferences.getBoolean("isdark",false);
    }
    public static boolean isSystemInDarkMode() {
        // Masks the app context's uiMode down to its night bits and compares them with
        // UI_MODE_NIGHT_YES.
        int currentNightMode =  CliqSdk.getAppContext().getResources().getConfiguration().uiMode &  Configuration.UI_MODE_NIGHT_MASK;
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES;

    }

    /**
     * Returns null unless the effective mode is 2 (switch on and scheduled), or if an exception is
     * thrown. Otherwise "from" and "to" hold zero-padded "HH:mm" strings, for example "20:00" and
     * "06:00" with the defaults.
     */
    public static Hashtable<String,String> getTime(CliqUser currentuser) {
        SharedPreferences preferences = CommonUtil.getMySharedPreference(currentuser.getZuid());
        Hashtable<String, String> timing = null;
        try {
            if(getModeType(currentuser) == 2){
                Calendar fromCalendar, calendarTo;
                calendarTo = Calendar.getInstance();fromCalendar = Calendar.getInstance();
                calendarTo.set(Calendar.HOUR,6);
                calendarTo.set(Calendar.MINUTE,0);
                calendarTo.set(Calendar.AM_PM,Calendar.AM);
                long time = preferences.getLong("to",calendarTo.getTimeInMillis());
                fromCalendar.set(Calendar.HOUR,8);
                fromCalendar.set(Calendar.MINUTE,0);
                fromCalendar.set(Calendar.AM_PM,Calendar.PM);
                long timeFrom =  preferences.getLong("from",fromCalendar.getTimeInMillis());
                if(preferences.contains("isdarklocation") && preferences.getBoolean("isdarklocation",false)){
                    time =  preferences.getLong("sunrise",0);
                    timeFrom =  preferences.getLong("sunset",0);
                }
                calendarTo.setTimeInMillis(time);
                fromCalendar.setTimeInMillis(timeFrom);
                timing = new Hashtable<String,String>();
                int fromhour = fromCalendar.get(Calendar.HOUR);
                int tohour = calendarTo.get(Calendar.HOUR);
                if(fromCalendar.get(Calendar.AM_PM) == Calendar.PM)
                    fromhour = fromhour + 12;
                if(calendarTo.get(Calendar.AM_PM) == Calendar.PM)
                    tohour = tohour + 12;
                // Pads single digits, so an hour of 6 becomes "06".
                String tohours = "" + tohour;
                if (tohours.length() == 1)
                    tohours = "0" + tohours;
                String fromhours = "" + fromhour;
                if (fromhours.length() == 1)
                    fromhours = "0" + fromhours;
                int fromminuteint = fromCalendar.get(Calendar.MINUTE);
                String tominute = "" + calendarTo.get(Calendar.MINUTE);
                if (tominute.length() == 1)
                    tominute = "0" + tominute;
                String fromminute = "" + fromminuteint;
                if (fromminute.length() == 1)
                    fromminute = "0" + fromminute;
                timing.put("from", fromhours + ":" + fromminute);
                timing.put("to", tohours + ":" + tominute);
            }
        }catch (Exception e){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return timing;
    }


    /**
     * Returns 4 as a marker for the switch being off, outside the 0-3 range of stored "nmtype"
     * values. Otherwise it returns the stored type, defaulting to 3.
     */
    public static int getModeType(CliqUser currentuser) {
        SharedPreferences preferences = CommonUtil.getMySharedPreference(currentuser.getZuid());
        int type = preferences.getInt("nmtype",3);
        if(!isDarkSwitchOn(currentuser))
            return 4;
        return type;
    }
    /**
     * Falls back to theme 1 when preferences are null or "themenum" was never stored.
     */
    public static int getThemeNo(CliqUser currentuser) {
        SharedPreferences preferences = CommonUtil.getMySharedPreference(currentuser.getZuid());
        if(preferences != null){
            return preferences.getInt("themenum",1);
        }
        return 1;
}

    /**
     * Keeps the low 24 RGB bits and puts opacity into the top alpha byte. For example, 0xFF123456
     * with opacity 0x80 gives 0x80123456. Opacity is expected to be 0-255, because higher bits are
     * shifted out.
     */
    public static int getOverlayColor(int color, int opacity) {
        return (color & 0xFFFFFF) | (opacity << 24);
    }
}
