/*
 * Default CliqFilePreviewer that opens links, conference bridges and downloaded files with plain
 * Android means. Every URL and conference method hands its string to
 * ChatMessageAdapterUtil.openUrl and reports true. openFilePath gets a content URI for the file
 * through the app's FileProvider and, for an .apk, shows a warning dialog instead of opening it.
 * Otherwise it prefers a local copy when ImageUtils finds one and starts an ACTION_VIEW intent,
 * retrying with a type guessed from the extension if nothing handles the given MIME type.
 * Exceptions caught in openFilePath end in an error toast.
 */
package com.zoho.cliq.chatclient.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.ui.api.CliqFilePreviewer;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.handlers.MediaPreviewAnimation;
import com.zoho.cliq.chatclient.spotlighttracking.SpotLightTracker;
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil;
import com.zoho.cliq.chatclient.ui.util.ThemeUtil;
import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.utils.FontUtil;
import com.zoho.cliq.chatclient.utils.ImageUtils;

import java.io.File;

public class DefaultCliqFilePreviewer extends CliqFilePreviewer {

   @Override
   public boolean openUrl(Activity activity, String url) {
      // The activity is unused, and the link is opened for the signed-in user taken from CliqSdk.
      ChatMessageAdapterUtil.openUrl(CliqSdk.INSTANCE.getSignedInUser(), url);
      return true;
   }

   @Override
   public boolean openUrlWithWorkDrive(Activity activity, CliqUser user, String url) {
      // Opened for the given user, unlike openUrl, which uses the signed-in user.
      ChatMessageAdapterUtil.openUrl(user, url);
      return true;
   }

   /**
    * No conference engine stands behind the default: the meeting link is opened like any link.
    */
   @Override
   public boolean joinConference(CliqUser user, Context theme, String bridgeName) {
      ChatMessageAdapterUtil.openUrl(user, bridgeName);
      return true;
   }

   @Override
   public boolean joinConferenceStreaming(CliqUser user, Context contextThemeWrapper, String bridgeName) {
      // Same path as joinConference: the bridge name is opened as a URL.
      ChatMessageAdapterUtil.openUrl(user, bridgeName);
      return true;
   }

   /**
    * Returns true on every path, including when an exception is caught and a toast is shown.
    */
   public boolean openFilePath(Activity context, CliqUser cliqUser, File downloadFile,String attachmentName, String attachmentUrl, String mimeType, String tempchatId) {
      try {
         String appColor = ColorConstantsKt.getAppColor(cliqUser);
         Intent intent = new Intent(Intent.ACTION_VIEW);
         // The read grant lets the receiving app open the content URI.
         intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
         // The authority must match this app's declared FileProvider. Otherwise getUriForFile
         // throws, and the outer catch logs it and shows an error message.
         Uri uri = FileProvider.getUriForFile(context, CliqSdk.INSTANCE.applicationId() +
                 "." + CliqSdk.INSTANCE.getFileProviderSuffix(), downloadFile);
         String extension = ImageUtils.INSTANCE.getFileExtension(attachmentName);
         MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
         // contentType is used only by the fallback intent, when the caller's mimeType finds no
         // handler.
         String contentType = mimeTypeMap.getMimeTypeFromExtension(extension);
         // An .apk is never launched: the user gets a dialog to save it or cancel, and the method
         // returns early. The match is case-sensitive, so only a lowercase "apk" takes this
         // branch.
         if (extension != null && extension.equals("apk")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorConstantsKt.getTheme(cliqUser));
            builder.setTitle(context.getString(R.string.cliq_apk_alert_title));
            SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.cliq_apk_alert_desc));
            // Underline and click span cover characters 0 to 38 of the description. A shorter
            // string makes setSpan throw, and the outer catch then shows the error toast.
            spannableString.setSpan(new UnderlineSpan(), 0, 39, 0);
            spannableString.setSpan(new ClickableSpan() {
               @Override
               public void onClick(View widget) {
                  String url = context.getString(R.string.cliq_install_policy);
                  ChatMessageAdapterUtil.openUrl(cliqUser, url);
               }


            }, 0, 39, 0);

            TextView textView = new TextView(context);
            // Needed for the ClickableSpan to receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setPadding(ViewUtil.dpToPx(24), ViewUtil.dpToPx(14), ViewUtil.dpToPx(24), 0);
            textView.setTextSize(16f);
            ViewUtil.setFont(cliqUser, textView, FontUtil.getTypeface("Roboto-Regular"));
            textView.setText(spannableString);
            builder.setView(textView)
                    .setPositiveButton(context.getResources().getString(R.string.cliq_apk_alert_download), (dialog, which) -> {
                       // Saving prefers the copy found by getPaliFilePathifExists, named through
                       // getPaliFileName; otherwise downloadFile is saved under the attachment
                       // name.
                       if (ImageUtils.INSTANCE.getPaliFilePathifExists(cliqUser, tempchatId, attachmentUrl, attachmentName) != null) {
                          MediaPreviewAnimation.saveFiletoDownload(cliqUser, context, ImageUtils.INSTANCE.getPaliFilePathifExists(cliqUser, tempchatId, attachmentUrl, attachmentName), ImageUtils.INSTANCE.getPaliFileName(attachmentName));
                       } else {
                          MediaPreviewAnimation.saveFiletoDownload(cliqUser, context, downloadFile, attachmentName);
                       }

                    }).setNegativeButton(context.getString(R.string.cliq_apk_alert_cancel), (dialog, which) -> {
                       dialog.dismiss();
                    })
                    .create();
            AlertDialog apkAlertDialog = builder.create();
            apkAlertDialog.show();
            // Dialog buttons exist only after show(), so colours are set after it.
            apkAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor(appColor));
            apkAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor(appColor));
            ThemeUtil.setFont(cliqUser, apkAlertDialog);
            return true;
         }
         // When a local copy exists, the URI is rebuilt for that file so the viewer opens it
         // instead of downloadFile.
         if (ImageUtils.INSTANCE.getPaliFilePathifExists(cliqUser, tempchatId, attachmentUrl, attachmentName) != null) {
            File pickedFile = ImageUtils.INSTANCE.getPaliFilePathifExists(cliqUser, tempchatId, attachmentUrl, attachmentName);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, CliqSdk.INSTANCE.applicationId() + "." + CliqSdk.INSTANCE.getFileProviderSuffix(), pickedFile);
         }
         try {
            // First attempt uses the caller's mimeType.
            intent.setDataAndType(uri, mimeType);
            SpotLightTracker.sourceTypeMainAction(cliqUser, "Chat window", "Chat message", "File");
            context.startActivity(intent);
         } catch (ActivityNotFoundException exp) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, contentType != null ? contentType : "*/*");
            SpotLightTracker.sourceTypeMainAction(cliqUser, "Chat window", "Chat message", "File");
            context.startActivity(intent);
         }

      }catch (Resources.NotFoundException e) {
         // A missing resource shows the error toast without logging.
         ViewUtil.showToastMessage(context,context.getString(R.string.cliq_chat_file_error));
      } catch (Exception exp) {
         Log.e("ZohoCliq", Log.getStackTraceString(exp));
         ViewUtil.showToastMessage(context,context.getString(R.string.cliq_chat_file_error));
      }
      return true;
   }

   /**
    * Does nothing and reports true.
    */
   public boolean openSheetDocument(Activity context, CliqUser cliqUser, String url) {

      return true;
   }
}
