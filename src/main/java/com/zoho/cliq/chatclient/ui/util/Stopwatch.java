/*
 * Measures wall-clock time from System.currentTimeMillis. start, pause and resume shift startTime
 * so that running time leaves out paused spans. Every getter returns 0 while not running, and the
 * per-unit getters return clock-face parts that toString joins as MM:SS or HH:MM:SS.
 */
package com.zoho.cliq.chatclient.ui.util;

import com.zoho.cliq.chatclient.primetime.PTLogger;

public class Stopwatch {

    /**
     * startTime is the adjusted origin, and currentTime holds the elapsed milliseconds captured by
     * pause.
     */
    public long startTime = 0;
    public boolean running = false;
    public long currentTime = 0;


    public void start() {
        PTLogger.d("SACT STPW start");
        this.startTime = System.currentTimeMillis();
        this.running = true;
    }


    public void stop() {
        this.running = false;
        PTLogger.d("SACT STPW stop");
    }

    public void pause() {
        this.running = false;
        currentTime = System.currentTimeMillis() - startTime;
    }

    public void resume() {
        this.running = true;
        // Moves the origin forward by the paused gap: a stopwatch paused at 5000 ms elapsed and
        // resumed at time T gets startTime T-5000.
        startTime = System.currentTimeMillis() - currentTime;
    }


    //elapsed time in tenths of a second
    public long getElapsedTimeMili() {
        long elapsed = 0;
        if (running) {
            // Divides by 100 and wraps at 1000, so 123456 ms gives 1234 % 1000 = 234.
            elapsed = ((System.currentTimeMillis() - startTime) / 100) % 1000;
        }
        return elapsed;
    }

    //elapsed time in seconds
    public long getElapsedTimeSecs() {
        long elapsed = 0;
        if (running) {
            long endTime = System.currentTimeMillis();
            // 65000 ms gives 65 % 60 = 5; the minutes and hours getters carry the rest.
            elapsed = ((endTime - startTime) / 1000) % 60;
        }
        return elapsed;
    }


    //elapsed time in minutes
    public long getElapsedTimeMin() {
        long elapsed = 0;
        if (running) {
            long endTime = System.currentTimeMillis();
            elapsed = ((endTime - startTime) / 1000) / 60;
            elapsed = elapsed % 60;
        }
        return elapsed;
    }


    //elapsed time in hours
    public long getElapsedTimeHour() {
        long elapsed = 0;
        if (running) {
            long endTime = System.currentTimeMillis();
            // Hours are not wrapped, so 90000000 ms gives 25.
            elapsed = (((endTime - startTime) / 1000) / 60) / 60;
        }
        return elapsed;
    }


    //elapsed time in HH:MM:SS
    @Override
    public String toString() {
        // Each part is zero-padded to two digits, and the hour part appears only when it is above
        // 0. For example, 3725000 ms formats as 01:02:05 and 65000 ms as 01:05.
        String m = "" + getElapsedTimeMin();
        if (getElapsedTimeMin() <= 9) {
            m = "0" + getElapsedTimeMin();
        }

        String s = "" + getElapsedTimeSecs();
        if (getElapsedTimeSecs() <= 9) {
            s = "0" + getElapsedTimeSecs();
        }

        String h = "";
        if (getElapsedTimeHour() > 0) {
            h = "" + getElapsedTimeHour();
            if (getElapsedTimeHour() <= 9) {
                h = "0" + getElapsedTimeHour();
            }
            return h + ":" + m + ":" + s;
        }

        return m + ":" + s;
    }
}
