/*
 * Shows one full-width "update" button in CliqTheme for the file upload preview screen. Pressing
 * it sends the first attachment's URI back as the activity result with RESULT_OK and closes the
 * activity. The theme values come from the constructor, and the activity supplies the attachments
 * and takes the result.
 */
package com.zoho.cliq.chatclient.ui.fileupload

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.BottomBarActionButton
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.cliqColors

/**
 * The theme parameters go unchanged into CliqTheme, and the activity is read for attachments and
 * then finished.
 */
class FileUploadPreviewCliqThemeContent(
    private val themeColor: Color,
    private val themeId: Int,
    private val isLightTheme: Boolean,
    private val useAppFont: Boolean,
    private val activity: FileUploadPreviewActivity
) {

    @Composable
    fun Content() {
        // The button reads MaterialTheme.cliqColors, so it must sit inside this CliqTheme block to
        // get colors built from themeColor, themeId and isLightTheme.
        CliqTheme(
            color = themeColor,
            themeId = themeId,
            isLightTheme = isLightTheme,
            useAppFont = useAppFont
        ) {
            // onClick is remembered with activity as key, so the same callback is kept across
            // recompositions until the activity changes.
            BottomBarActionButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                backgroundColor = MaterialTheme.cliqColors.themeColor,
                elevation = 0.dp,
                cornerRadius = 14.dp,
                textSize = 16.sp,
                showLoader = false,
                buttonHeight = 44.dp,
                text = stringResource(id = R.string.gc_update),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 18.dp),
                textColor = MaterialTheme.cliqColors.text.primaryWhite,
                onClick = remember(activity) {
                    {
                        // With no attachments the click does nothing and the activity stays open;
                        // with several, only the first one is returned.
                        if (activity.attachments.isNotEmpty()) {
                            val intent = Intent()
                            // The URI string is parsed into the intent's data, so the caller reads
                            // it through getData on the returned intent.
                            intent.data = Uri.parse(activity.attachments[0].uri)
                            // The result is set before finish so it is delivered to the caller.
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }
                    }
                }
            )
        }
    }
}
