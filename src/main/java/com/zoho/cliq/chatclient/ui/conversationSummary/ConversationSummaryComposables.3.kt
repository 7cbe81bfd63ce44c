package com.zoho.cliq.chatclient.ui.conversationSummary

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.cliqColors

/**
 * Shows one of four summary states inside a rounded, bordered, translucent panel: loading, failed,
 * empty, or the bulleted summary. The chosen state is driven by the view model's state flags.
 */
@Composable
fun Summary(
    modifier: Modifier = Modifier,
    viewModel: ConversationSummaryViewModel,
    onCopy: () -> Unit,
    onRetry: () -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 12.dp, end = 12.dp, top = 4.dp, bottom = 12.dp)
            .background(color = MaterialTheme.cliqColors.surface.grey.copy(alpha = 0.6f), shape = RoundedCornerShape(8.dp))
            .border(width = 1.dp, color = MaterialTheme.cliqColors.surface.separatorGrey, shape = RoundedCornerShape(8.dp))
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth().padding(top = 18.dp, start = 6.dp, end = 12.dp, bottom = 8.dp),
        ) {
            val (loader, failed, noSummary, summary) = createRefs()

              // Each state flag is checked on its own, so more than one state can render at once.
              // The loader, failure card and empty message are all centred in the same parent.
              if (viewModel.doShowSummaryLoader.value) {
                  SummaryLoader(
                      modifier = Modifier.constrainAs(loader){
                          top.linkTo(parent.top)
                          bottom.linkTo(parent.bottom)
                          start.linkTo(parent.start)
                          end.linkTo(parent.end)
                      }
                  )
              }
              if (viewModel.doShowSummaryFailed.value){
                  SummaryFailed(
                      modifier = Modifier.constrainAs(failed){
                          top.linkTo(parent.top)
                          bottom.linkTo(parent.bottom)
                          start.linkTo(parent.start)
                          end.linkTo(parent.end)
                      },
                      retryText = LocalContext.current.getString(R.string.summary_generation_failed),
                      onRetry = onRetry
                  )
              }

            if (viewModel.showNoSummary.value){
                Text(
                    modifier = Modifier.wrapContentHeight()
                        .constrainAs(noSummary){
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .padding(horizontal = 12.dp),
                    text = LocalContext.current.getString(R.string.no_summary),
                    color = MaterialTheme.cliqColors.text.tertiary,
                    fontSize = 14.sp,
                    letterSpacing = 0.25.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
            }

              // Only the top, start and end are linked, with width set to fillToConstraints. The
              // list therefore spans the parent's full width and grows downward instead of being
              // centred vertically like the other states.
              if (viewModel.doShowSummary.value){
                  BulletedList(
                      modifier = Modifier.constrainAs(loader){
                          width = Dimension.fillToConstraints
                          top.linkTo(parent.top)
                          start.linkTo(parent.start)
                          end.linkTo(parent.end)
                      },
                      htmlString = viewModel.summaryString.value,
                      isSelectable = true,
                      onRetry = onRetry,
                      onCopy =  onCopy
                  )
              }

        }
    }
}

/**
 * A fixed 200x120dp rounded card with a spinner and a "generating" label. It is pushed to the end
 * of the available width.
 */
@Composable
fun SummaryLoader(modifier: Modifier = Modifier){
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        val width = maxWidth
        // Pushes the 200dp card to the end of the available width
        val startPadding = when(width){
            // Exactly 200dp needs no offset. Any other width is offset by the difference, so a
            // 360dp width gives 160dp of start padding and the 200dp card ends flush with the
            // right edge.
            200.dp -> 0.dp
            else ->width-200.dp
        }
        // The stored flag is collected with an initial value of false. The first frames use the
        // non-system colours until the datastore emits.
        val useValue = ThemesDatastore.getBooleanEntry(ThemesDatastore.USE_SYSTEM_BACKGROUND_COLOR,false).collectAsState(false)
        val indicatorCardColor =  when(useValue.value){
            false -> MaterialTheme.cliqColors.background.grey0b7
            else -> MaterialTheme.cliqColors.background.countBg
        }
        val indicatorColor = when(useValue.value){
            false -> MaterialTheme.cliqColors.surface.grey100d7
            else -> MaterialTheme.cliqColors.text.inverse0b2
        }
        Box(
            modifier = Modifier
                .padding(start = startPadding)
                .size(200.dp, 120.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(indicatorCardColor),
            contentAlignment = Alignment.Center
        ){
            Row {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = indicatorColor,
                    strokeWidth = 3.dp
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    modifier = Modifier.padding(end = 20.dp),
                    text = LocalContext.current.getString(R.string.generating_summary1),
                    color = indicatorColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.25.sp,
                    lineHeight = 20.sp
                )
            }
        }
    }
}

/**
 * A fixed-width failure card showing an icon, the given message and an outlined retry button that
 * calls onRetry.
 */
@Composable
fun SummaryFailed(modifier: Modifier, retryText: String, onRetry: () -> Unit){
    Card(
        modifier = modifier.wrapContentHeight().width(240.dp),
        shape = RoundedCornerShape(12.dp),
        border = BorderStroke(1.dp, MaterialTheme.cliqColors.surface.separatorGrey),
        backgroundColor = MaterialTheme.cliqColors.surface.grey
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier.size(20.dp),
                painter = painterResource(id = R.drawable.summary_failed),
                contentDescription = null,
                colorFilter = ColorFilter.tint(MaterialTheme.cliqColors.buttonColors.red.filled.shade0)
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The weight lets the message take the leftover width and wrap, which keeps the retry
            // button visible at the end of the fixed 240dp card.
            Text(
                modifier = Modifier.weight(1f),
                text = retryText,
                color = MaterialTheme.cliqColors.text.secondary,
                fontSize = 13.sp,
                lineHeight = 20.sp
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The whole outlined card is the tap target for retry, not just the text inside it.
            Card(
                modifier = Modifier.wrapContentSize().clickable { onRetry.invoke() },
                shape = RoundedCornerShape(6.dp),
                border = BorderStroke(width = 1.dp, color = MaterialTheme.cliqColors.button.outline.primary.default),
                backgroundColor = Color.Transparent
            ) {
                Text(
                    modifier = Modifier.padding(8.dp),
                    text = LocalContext.current.getString(R.string.retry),
                    color = MaterialTheme.cliqColors.button.outline.primary.default,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

/**
 * Renders the summary as a header with an AI badge and a help icon, followed by one dotted row per
 * item parsed from htmlString. A long press on any row calls onCopy.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BulletedList(
    modifier: Modifier = Modifier,
    htmlString: String,
    isSelectable: Boolean,
    onRetry: () -> Unit,
    onCopy: () -> Unit
) {

    // The view model is fetched separately from the one passed to Summary. Here it is used only to
    // reset its banner flag.
    val viewModel = viewModel<ConversationSummaryViewModel>()
    var isBannerShown: MutableState<Boolean> = remember { mutableStateOf(false) }
    // The local flag decides whether the disclaimer is shown. On every recomposition while it is
    // true, the view model's flag is reset to false. Closing the disclaimer clears only the local
    // flag.
    if (isBannerShown.value) {
        viewModel.isBannerShown.value = false
        SummaryDisclaimer(horizontalBias = 0f) {
            isBannerShown.value = false
        }
    }

    Column(modifier = modifier.padding(vertical = 8.dp)) {

        // Header with Icon and Title
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Default.AutoAwesome,
                contentDescription = "AI Badge",
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.cliqColors.text.secondary
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = stringResource(R.string.cliq_ai_summary),
                style = MaterialTheme.typography.body2.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.25.sp
                ),
                color = MaterialTheme.cliqColors.text.secondary
            )

            Spacer(Modifier.width(4.dp))

            // Tapping the help icon sets the local flag that opens the disclaimer above the list.
            Image(
                painter = painterResource(id = R.drawable.qus),
                modifier = Modifier.clip(CircleShape).size(14.dp)
                    .clickable { isBannerShown.value = true },
                colorFilter = ColorFilter.tint(MaterialTheme.cliqColors.text.tertiary),
                contentDescription = null
            )
        }

        Spacer(Modifier.height(2.dp))

        // HTML parsing
        val parsedList = remember(htmlString) { parseHtmlString(htmlString) }

        // Render Bulleted List
        parsedList.forEach { item ->
            Row(verticalAlignment = Alignment.Top) {
                // The 8dp top padding lowers the 6dp dot so it sits beside the first line of text
                // rather than at the row's top edge.
                Box(Modifier.padding(top = 8.dp)) {
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .background(MaterialTheme.cliqColors.text.tertiary, CircleShape)
                    )
                }
                Spacer(Modifier.width(8.dp))
                // Keyed per item, so each line's inline markup is converted once and reused across
                // recompositions.
                val annotatedText = remember(item) { parseInlineHtml(item) }
                // When selectable, the text sits in a SelectionContainer that takes the remaining
                // row width. Otherwise the weight goes directly on the ClickableText.
                if (isSelectable) {
                    val context = LocalContext.current
                    SelectionContainer(Modifier.weight(1f)){
                        // A tap looks for a "URL" annotation at exactly the tapped offset and
                        // opens only the first match. A tap on plain text does nothing.
                        ClickableText(
                            text = annotatedText,
                            modifier = Modifier
                            .combinedClickable(
                                onClick = {

                                },
                                onLongClick = {
                                    onCopy.invoke()
                                }
                            ),
                            onClick = { offset ->
                                annotatedText.getStringAnnotations(
                                    tag = "URL",
                                    start = offset,
                                    end = offset
                                )
                                    .firstOrNull()?.let {
                                        context.openSafeUrl(Uri.parse(it.item))
                                    }
                            })
                    }
                } else {
                    val context = LocalContext.current
                    ClickableText(
                        text = annotatedText,
                        modifier = Modifier.weight(1f).combinedClickable(
                            onClick = {},
                            onLongClick = {onCopy.invoke()}
                        ),
                        onClick = { offset ->
                            annotatedText.getStringAnnotations(
                                tag = "URL",
                                start = offset,
                                end = offset
                            )
                                .firstOrNull()?.let {
                                    context.openSafeUrl(Uri.parse(it.item))
                                }
                        })
                }


            }
        }


    }
}
