/*
 * Edits a color through three red, green and blue rows, each a gradient slider paired with a 0–255
 * number field, plus a six-digit hex field. A single colorState holds the working color, and every
 * slider move, number edit or complete hex entry writes a new Color into it before calling
 * changeColor, so the caller always receives the updated value. The hex text lives in its own
 * state, rebuilt from the color whenever the color changes. Each slider's gradient is derived from
 * the other two channels. Private helpers convert between a Color and a six-character uppercase
 * hex string.
 */
package velrenex.media.editor.components

import android.content.res.Configuration
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import velrenex.media.editor.LocalMediaEditorPreferences
import velrenex.media.editor.R

@Composable
fun RGBHexSliders(
    selectedColor: Color, foldAware: Boolean, modifier: Modifier = Modifier,
    changeColor: (Color) -> Unit,
) {
    // Get Media Editor preferences
    val mediaEditorColours = LocalMediaEditorPreferences.current.colors
    // Color States
    val colorState = remember { mutableStateOf(selectedColor) }
    // Keyed on colorState.value, so a fresh hex state is created whenever the color changes and
    // shows that color's code. Partial typing, such as "1A2", only updates this state and so
    // survives until a slider, number field or complete hex code changes the color.
    val hexCodeState = remember(colorState.value) { mutableStateOf(colorState.value.asHexColorCode()) }
    // Keyboard and focus state
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val interactionSource = remember { MutableInteractionSource() }
    // Screen Info
    val configuration = LocalConfiguration.current
    // Slider width
    val screenWidth = if (!foldAware && configuration.screenWidthDp < 800 &&
        configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) LocalConfiguration.current.screenWidthDp.dp else 360.dp
    // Matches the 64dp box that holds each row's number field in RGBSliderWithTextField.
    val textfieldWidth = 64.dp
    val widthPadding = 24.dp
    // The base width is the full screen width when the layout is not fold-aware, narrower than
    // 800dp and not in landscape, and 360dp otherwise. That width loses the column's 24dp padding
    // on both sides, the number field and a further 24dp gap, so 360dp leaves 360 - 48 - 64 - 24 =
    // 224dp for the slider.
    val sliderWidth = screenWidth - (widthPadding * 2) - textfieldWidth - widthPadding

    // Red slider gradient
    val rGradientColor = remember {
        // colorState is read inside derivedStateOf, so this remembered gradient recomputes when
        // green or blue change. It runs red from 0 to 255 while holding the current green and
        // blue, so (0.5, 0.2, 1.0) gives (0, 51, 255) to (255, 51, 255).
        derivedStateOf {
            listOf(
                Color(0, (colorState.value.green * 255).toInt(), (colorState.value.blue * 255).toInt()),
                Color(255, (colorState.value.green * 255).toInt(), (colorState.value.blue * 255).toInt())
            )
        }
    }

    // Green slider gradient
    val gGradientColor = remember {
        // Same pattern as the red gradient, with green swept from 0 to 255 and red and blue held.
        derivedStateOf {
            listOf(
                Color((colorState.value.red * 255).toInt(), 0, (colorState.value.blue * 255).toInt()),
                Color((colorState.value.red * 255).toInt(), 255, (colorState.value.blue * 255).toInt())
            )
        }
    }

    // Blue slider gradient
    val bGradientColor = remember {
        // Blue swept from 0 to 255, with red and green taken from the current color.
        derivedStateOf {
            listOf(
                Color((colorState.value.red * 255).toInt(), (colorState.value.green * 255).toInt(), 0),
                Color((colorState.value.red * 255).toInt(), (colorState.value.green * 255).toInt(), 255)
            )
        }
    }

    // Report the initial color once
    LaunchedEffect(Unit){
        // Keyed on Unit, so this runs once when the editor enters composition. colorState is
        // remembered without keys, so a later change to selectedColor does not reset it, and only
        // this first value is reported without an edit.
        changeColor(colorState.value)
    }

    // The whole area is clickable with no ripple, so tapping outside a field hides the keyboard
    // and forces focus off whichever text field holds it.
    Column (modifier = modifier
        .fillMaxSize()
        .padding(horizontal = 24.dp)
        .clickable(interactionSource = interactionSource, indication = null) {
            keyboardController?.hide()
            focusManager.clearFocus(true)
        })
    {
        //RED SLIDER
        RGBSliderWithTextField(
            primaryColor = colorState.value,
            sliderWidth = sliderWidth,
            sliderGradientColor = rGradientColor.value,
            colorName = stringResource(R.string.media_editor_colour_red),
            colorValue = "${(colorState.value.red * 255).toInt()}"
        ) { newValue ->
            val newValueInt = if (newValue.isEmpty()) 0f else newValue.toFloat()
            // An empty field counts as 0, and other text is divided by 255 into the 0–1 channel
            // range, so "128" becomes about 0.502. The field then shows the channel times 255
            // truncated, here "128" again. The state is written before changeColor so the callback
            // sees the new red.
            colorState.value = colorState.value.copy(red = newValueInt / 255)
            changeColor(colorState.value)
        }
        Spacer(modifier = Modifier.height(8.dp))
        //GREEN SLIDER
        RGBSliderWithTextField(
            primaryColor = colorState.value,
            sliderWidth = sliderWidth,
            sliderGradientColor = gGradientColor.value,
            colorName = stringResource(R.string.media_editor_colour_green),
            colorValue = "${(colorState.value.green * 255).toInt()}"
        ) { newValue ->
            val newValueInt = if (newValue.isEmpty()) 0f else newValue.toFloat()
            // Same conversion as red, applied to the green channel.
            colorState.value = colorState.value.copy(green = newValueInt / 255)
            changeColor(colorState.value)
        }
        Spacer(modifier = Modifier.height(8.dp))
        //BLUE SLIDER
        RGBSliderWithTextField(
            primaryColor = colorState.value,
            sliderWidth = sliderWidth,
            sliderGradientColor = bGradientColor.value,
            colorName = stringResource(R.string.media_editor_colour_blue),
            colorValue = "${(colorState.value.blue * 255).toInt()}"
        ) { newValue ->
            val newValueInt = if (newValue.isEmpty()) 0f else newValue.toFloat()
            // Same conversion, applied to the blue channel.
            colorState.value = colorState.value.copy(blue = newValueInt / 255)
            changeColor(colorState.value)
        }
        Spacer(modifier = Modifier.height(8.dp))
        // HEX CODE
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
            // The "#" sits in the label, so the field itself holds only the six hex digits.
            Text(text = "${stringResource(R.string.media_editor_hex_colour)}  #", color = Color.White, fontSize = 12.sp,
                fontWeight = FontWeight.Normal, textAlign = TextAlign.End)
            Spacer(modifier = Modifier.width(8.dp))
            // onHexChange only stores the typed text. onColorChange fires on a complete code and
            // writes colorState, which rebuilds hexCodeState from the new color.
            HexTextField(hexValue = hexCodeState.value, onHexChange = { newHexValue ->
                hexCodeState.value = newHexValue
            }, onColorChange = {
                colorState.value = it
                changeColor(colorState.value)
            })
        }
        Spacer(modifier = Modifier.height(20.dp))
        HorizontalDivider(color = mediaEditorColours.outlineVariant)
    }
}

/**
 * Lays out one channel row: a slider and a number field both report text through updateColorValue,
 * and the parent turns it into the channel. colorValue must parse with toFloat, because the slider
 * is driven from it.
 */
@Composable
fun RGBSliderWithTextField(
    modifier: Modifier = Modifier,
    primaryColor: Color,
    sliderWidth: Dp,
    sliderGradientColor: List<Color>,
    colorName: String,
    colorValue: String,
    updateColorValue: (String) -> Unit,
) {
    // Get Media Editor preferences
    val mediaEditorColours = LocalMediaEditorPreferences.current.colors

    // Transparent handles and selection background hide selection visuals inside the small field.
    val mediaEditorTextSelectionColors = TextSelectionColors(handleColor = Color.Transparent,
        backgroundColor = Color.Transparent)

    //User Focus
    val interactionSource = remember { MutableInteractionSource() }
    val focusRequester = remember { FocusRequester() }
    // The same interactionSource is given to the BasicTextField, so the border turns primary while
    // that field is focused.
    val isFocused by interactionSource.collectIsFocusedAsState()
    val focusColor = if (isFocused) mediaEditorColours.primary else mediaEditorColours.outlineVariant

    Column(modifier = modifier.height(72.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Both the live drag value and the final value go out as text through the same path as
            // typed input.
            RGBSlider(
                sliderWidth, primaryColor, sliderGradientColor, colorValue.toFloat(),
                onSlide = { newValue ->
                    updateColorValue(newValue.toString())
                },
                onSlideEnd = { newValue ->
                    updateColorValue(newValue.toString())
                }
            )
            Column(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .width(64.dp)
                    .height(32.dp)
                    .clip(shape = RoundedCornerShape(8.dp))
                    .background(mediaEditorColours.surfaceContainerHigh, RoundedCornerShape(8.dp))
                    .border(1.dp, focusColor, shape = RoundedCornerShape(8.dp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CompositionLocalProvider(LocalTextSelectionColors provides mediaEditorTextSelectionColors) {
                    // Empty text is passed on, and the parent treats it as 0. Text with any
                    // non-digit is dropped, so the field keeps its old value. Digits above 255, or
                    // too long for an Int (toIntOrNull gives null, read as 256), become "255", so
                    // "300" and "99999999999" both give "255". A value such as "007" passes
                    // through, and the parent turns it into 7.
                    BasicTextField(
                        value = colorValue,
                        onValueChange = { newValue ->
                            if (newValue.isEmpty()) {
                                updateColorValue(newValue)
                            } else if (TextUtils.isDigitsOnly(newValue)) {
                                when {
                                    (newValue.toIntOrNull() ?: 256) > 255 -> {
                                        updateColorValue("255")
                                    }

                                    newValue.toInt() < 0 -> {
                                        updateColorValue("0")
                                    }

                                    else -> {
                                        updateColorValue(newValue)
                                    }
                                }
                            }
                        },
                        modifier = Modifier.wrapContentSize(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        textStyle = TextStyle(color = Color.White, textAlign = TextAlign.Center),
                        singleLine = true,
                        cursorBrush = SolidColor(mediaEditorColours.primary),
                        interactionSource = interactionSource,
                        decorationBox = {
                            Box(modifier = Modifier.focusRequester(focusRequester)) {
                                it()
                            }
                        },
                    )
                }
            }
        }
        // The negative offset pulls the channel name up under the slider inside the fixed 72dp
        // row.
        Text(text = colorName, Modifier.offset(y = (-10).dp), color = Color.White, fontSize = 12.sp)
    }
}

/**
 * Holds up to six hex digits, keeping the text callback separate from the color callback so
 * partial codes can be shown without changing the color.
 */
@Composable
fun HexTextField(
    hexValue: String,
    modifier: Modifier = Modifier,
    onHexChange: (String) -> Unit,
    onColorChange: (Color) -> Unit,
) {
    // Get Media Editor preferences
    val mediaEditorColours = LocalMediaEditorPreferences.current.colors

    val mediaEditorTextSelectionColors = TextSelectionColors(
        handleColor = Color.Transparent,
        backgroundColor = Color.Transparent
    )

    //User Focus
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val focusColor = if (isFocused) mediaEditorColours.primary else mediaEditorColours.outlineVariant

    Column(
        modifier = modifier
            .width(78.dp)
            .height(32.dp)
            .clip(shape = RoundedCornerShape(8.dp))
            .background(mediaEditorColours.surfaceContainerHigh, RoundedCornerShape(8.dp))
            .border(1.dp, focusColor, shape = RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CompositionLocalProvider(LocalTextSelectionColors provides mediaEditorTextSelectionColors) {
            // Edits longer than six characters, or with any character outside 0–9, A–F and a–f,
            // are ignored, so the field keeps its previous text. For example, "1a2b3c" is stored
            // as "1A2B3C" and gives the color (26, 43, 60).
            BasicTextField(
                value = hexValue,
                onValueChange = { newHexValue ->
                    val hexRegex = Regex("[^0-9A-Fa-f]") // Regex matching any character that isn't a hex digit
                    if (newHexValue.length <= 6 && !newHexValue.contains(hexRegex)) {
                        val uppercaseHexValue = newHexValue.uppercase() // Convert to uppercase
                        onHexChange(uppercaseHexValue) // Update the hex value with uppercase characters
                        if (newHexValue.length == 6) {
                            // Trigger the function when the hex value reaches exactly 6 characters
                            onColorChange(newHexValue.toColor())
                        }
                    }
                },
                modifier = Modifier.wrapContentSize(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                textStyle = TextStyle(
                    color = Color.White, // Set the color of the text to white
                    textAlign = TextAlign.Center, // Center the text
                ),
                singleLine = true,
                cursorBrush = SolidColor(mediaEditorColours.primary), // Set the color of the text cursor
                interactionSource = interactionSource,
            )
        }
    }
}

// Utility function to convert a color to a hex code
private fun Color.asHexColorCode(): String {
    // Each 0–1 channel is scaled by 255 and truncated, so 0.5 becomes 127.
    val r = ((red * 255).toInt())
    val g = ((green * 255).toInt())
    val b = ((blue * 255).toInt())
    // %02X writes each channel as two uppercase hex digits with zero padding, so (255, 0, 16)
    // gives "FF0010".
    return String.format("%02X%02X%02X", r, g, b)
}

/**
 * Parses each two-character pair in base 16 into a 0–255 integer channel. The only caller in this
 * file checks for six hex digits first.
 */
private fun String.toColor(): Color {
    // A string of any other length makes require throw IllegalArgumentException.
    require(length == 6) { "Invalid hex color length" }

    val red = substring(0, 2).toInt(16)
    val green = substring(2, 4).toInt(16)
    val blue = substring(4, 6).toInt(16)

    return Color(red, green, blue)
}
