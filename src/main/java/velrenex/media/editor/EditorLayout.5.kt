package velrenex.media.editor

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import velrenex.media.editor.components.BasicTextFieldWithCursorAtEnd
import velrenex.media.editor.utils.DisplayMode

// Overlay shown while text edit mode is on with the text tool. The layout depends on the
// screen height.
@Composable
fun TextToolsWithEditTextOverlay(
    mediaEditorState: MediaEditorState,
    annotateTools: @Composable (annotateToolsDisplayMode: DisplayMode?) -> Unit,
) {
    val preferences = LocalMediaEditorPreferences.current
    val context = LocalContext.current
    val focusRequester = remember { FocusRequester() }
    val textMeasurer = rememberTextMeasurer()

    val keyboardController = LocalSoftwareKeyboardController.current
    val imeState = WindowInsets.ime
    val density = LocalDensity.current
    // The keyboard counts as open once its bottom inset exceeds 400 px.
    val isKeyboardOpenedCopy = imeState.getBottom(density) > 400
    val configuration = LocalConfiguration.current
    if (mediaEditorState.textEditMode && mediaEditorState.toolMode == ToolMode.Text) {
        // Back first closes an open keyboard, and only clears the text once the keyboard is
        // already closed. The handler is keyed on the keyboard flag so it always sees the current
        // open state.
        BackHandler(
            onBack = remember(isKeyboardOpenedCopy, keyboardController, mediaEditorState) {
                {
                    if (isKeyboardOpenedCopy) {
                        keyboardController?.hide()
                    } else {
                        mediaEditorState.clearText()
                    }
                }
            })
        // Screens taller than 600 dp get the stacked column layout. Shorter screens get a single
        // row with the text field and the Done button side by side.
        if (configuration.screenHeightDp > 600) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Empty 48 dp strip that keeps the text area off the top edge.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                )
                // weight(1f) gives this area all the height the spacer and tools leave. Because
                // the column has imePadding, it shrinks as the keyboard opens.
                ShrinkingLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .background(preferences.colors.surface.copy(alpha = 0.3f))
                        .padding(horizontal = 28.dp, vertical = 4.dp)
                        .pointerInput(Unit) {
                            // Tapping the text area brings the keyboard back only when it is
                            // closed. Taps while it is open do nothing.
                            detectTapGestures(onTap = {
                                if (!isKeyboardOpenedCopy) {
                                    keyboardController?.show()
                                }
                            })
                        },
                    content = {
                        TextToolsWithEditTextOverlayLambda2(
                            this@Column,
                            mediaEditorState,
                            context,
                            focusRequester,
                            keyboardController,
                            textMeasurer
                        )
                    },
                )
                // The annotate tools appear in their horizontal form only while the keyboard is
                // open.
                if (isKeyboardOpenedCopy) {
                    annotateTools(DisplayMode.Horizontal)
                }
            }
        } else {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .background(preferences.colors.surface)
                    .padding(horizontal = 20.dp, vertical = 8.dp)
                    .imePadding(),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f) lets the text field take all the row width the Done button does not
                // use.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {

                    // Nothing is drawn in this box when no text is selected.
                    mediaEditorState.selectedTextState?.let { textActive ->
                        val textFocusRequester = remember { FocusRequester() }
                        val textKeyboardController = LocalSoftwareKeyboardController.current
                        // Runs once when this branch enters composition, not on every text change.
                        // It moves focus into the field, and the focus listener below then opens
                        // the keyboard.
                        LaunchedEffect(Unit) {
                            textFocusRequester.requestFocus()
                        }
                        // Placeholder sits in the same box under the field, so it shows only while
                        // the text is empty.
                        if (textActive.text.isEmpty()) {
                            Text("Add Text", color = Color.White.copy(alpha = 0.5f))
                        }
                        BasicTextFieldWithCursorAtEnd(
                            value = textActive.text,
                            onValueChange = {
                                mediaEditorState.setText(it)
                            },
                            textStyle = TextStyle(color = Color.White),
                            cursorBrush = SolidColor(Color.White),
                            modifier = Modifier
                                .fillMaxSize()
                                .focusRequester(textFocusRequester)
                                .onFocusChanged {
                                    if (it.isFocused) {
                                        textKeyboardController?.show()
                                    }
                                }
                        )
                    }
                }

                // Remembered so the button keeps the same callback across recompositions. It hides
                // the keyboard before applying the text.
                val onClick = remember(keyboardController, mediaEditorState) {
                    {
                        keyboardController?.hide()
                        mediaEditorState.applyText()
                    }
                }

                Button(
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Gray, contentColor = Color.Black
                    ),
                    onClick = onClick,
                    content = {
                        Text(
                            text = EditorStrings.done,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 15.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    })
            }
        }
    }
}
