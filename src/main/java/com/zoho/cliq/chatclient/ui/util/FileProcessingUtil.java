/*
 * Shows a delayed "scanning for virus" indicator on a file message while it is being processed. A
 * static table maps each message uid to a main-thread Handler holding that message's pending show.
 * A new call for the same uid cancels the earlier pending show first. removeProcessing cancels it
 * and drops the entry. The indicator appears only after 500 ms, so if removeProcessing runs sooner
 * it is never shown.
 */
package com.zoho.cliq.chatclient.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

import java.util.Hashtable;

public class FileProcessingUtil {

    /**
     * Shared by every view. An entry stays until removeProcessing is called for its uid. Hashtable
     * rejects null keys, so a null uid throws.
     */
    private static Hashtable<String, Handler> fileProcessingMap = new Hashtable<>();

    public static void showFileProcessing(String msgUId, ProgressBar progressInfect, ImageView imgInfect, FontTextView txtInfectTitle, View rootFileInfect) {

        // Hidden at once and shown again only when the delayed task runs.
        if (rootFileInfect != null) {
            rootFileInfect.setVisibility(View.GONE);
        }

        // Drops the show still pending for this uid, so rebinding the same message queues only one
        // show.
        if (fileProcessingMap.containsKey(msgUId)) {
            fileProcessingMap.get(msgUId).removeCallbacksAndMessages(null);
        }

        // Bound to the main looper so the delayed task changes views on the UI thread.
        Handler processingHandler = new Handler(Looper.getMainLooper());
        fileProcessingMap.put(msgUId, processingHandler);
        processingHandler.postDelayed(() -> {
            progressInfect.setVisibility(View.VISIBLE);
            imgInfect.setVisibility(View.GONE);
            txtInfectTitle.setText(R.string.cliq_txt_scanning_virus);

            if (rootFileInfect != null) {
                rootFileInfect.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    public static void showFileProcessingForAudio(String msgUId, ProgressBar progressInfect, ImageView imgInfect, FontTextView txtInfectTitle, View rootFileInfect, View txtAudioDuration) {
        if (rootFileInfect != null) {
            rootFileInfect.setVisibility(View.GONE);
        }

        if (fileProcessingMap.containsKey(msgUId)) {
            fileProcessingMap.get(msgUId).removeCallbacksAndMessages(null);
        }

        Handler processingHandler = new Handler(Looper.getMainLooper());
        fileProcessingMap.put(msgUId, processingHandler);
        processingHandler.postDelayed(() -> {
            // Unlike the plain variant, this also hides the audio duration while the scan
            // indicator is visible.
            txtAudioDuration.setVisibility(View.GONE);
            progressInfect.setVisibility(View.VISIBLE);
            imgInfect.setVisibility(View.GONE);
            txtInfectTitle.setText(R.string.cliq_txt_scanning_virus);

            if (rootFileInfect != null) {
                rootFileInfect.setVisibility(View.VISIBLE);
            }
        }, 500);

    }

    /**
     * Only cancels a pending show and forgets the handler. Views already made visible by a task
     * that has run are left as they are.
     */
    public static void removeProcessing(String msgId) {
        if (fileProcessingMap.containsKey(msgId)) {
            fileProcessingMap.get(msgId).removeCallbacksAndMessages(null);
            fileProcessingMap.remove(msgId);
        }
    }
}
