/*
 * Builds a Cliq colour palette from a theme id, a light/dark flag and an optional override colour,
 * then makes it available to a Compose subtree alongside Material 3. CliqM3Theme builds the
 * palette with createCliqColors, which gets the accent colour from getThemeColor. It then wraps
 * the content in MaterialTheme and provides three composition locals: the palette, a ripple tinted
 * with the primary text colour, and a default text style. The two accessor properties read the
 * palette back from LocalM3CliqColors. Outside any CliqM3Theme they return the local's default,
 * the light palette for theme 1.
 */
package com.zoho.cliq.chatclient.ui.composables

import androidx.compose.foundation.LocalIndication
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.ui.compose.CliqColors
import com.zoho.cliq.chatclient.ui.compose.getRobotoFontFamily

/**
 * Material Design 3 theme for Cliq.
 * Provides [CliqColors] via LocalM3CliqColors. Access colors via MaterialTheme.cliqColors or cliqM3Colors.
 *
 * Usage:
 * ```
 * CliqM3Theme {
 *     val colors = MaterialTheme.cliqColors
 *     // or
 *     val colors = cliqM3Colors
 * }
 * ```
 */
val LocalM3CliqColors: ProvidableCompositionLocal<CliqColors> =
    staticCompositionLocalOf { createCliqColors(themeId = 1, isLightTheme = true) }

/**
 * Setting color replaces the accent only when isLightTheme is true, and useAppFont switches the
 * default text to the Roboto family.
 */
@Composable
fun CliqM3Theme(
    color: Color? = null,
    themeId: Int = 1,
    isLightTheme: Boolean = true,
    useAppFont: Boolean = false,
    content: @Composable () -> Unit
) {
    // Keyed on all three inputs, so the palette is rebuilt only when one of them changes, not on
    // every recomposition.
    val colors = remember(themeId, isLightTheme, color) {
        createCliqColors(themeId, isLightTheme, color)
    }
    // Only light or dark is chosen here, and the Material scheme keeps its library defaults. The
    // Cliq palette is not fed into it, so stock Material components keep Material colours.
    val colorScheme = if (isLightTheme) lightColorScheme() else darkColorScheme()
    MaterialTheme(colorScheme = colorScheme) {
        // Built inside MaterialTheme so the pressed feedback of clickable content is tinted with
        // the same primary text colour as the default text.
        val rippleIndication = ripple(
            color = colors.text.primary1
        )
        // Read outside remember, because remember's calculation lambda cannot make composable
        // calls such as reading LocalContext.current.
        val context = LocalContext.current
        val primaryColor = colors.text.primary1
        // Context is not a key, so a new context alone does not reload the font. The style is
        // rebuilt only when the font choice or the primary text colour changes.
        val defaultTextStyle = remember(useAppFont, primaryColor) {
            val fontFamily = if (useAppFont) {
                getRobotoFontFamily(context)
            } else {
                FontFamily.Default
            }
            // The base style is 16sp at normal weight. FontSynthesis.All lets bold or italic be
            // synthesized when the chosen family has no such face.
            TextStyle(
                color = primaryColor,
                fontSize = 16.sp,
                fontFamily = fontFamily,
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Normal,
                fontSynthesis = FontSynthesis.All,
            )
        }
        // Material 3 Text reads LocalTextStyle as its default, and clickable modifiers read
        // LocalIndication, so content inherits both without passing them explicitly.
        CompositionLocalProvider(
            LocalM3CliqColors provides colors,
            LocalIndication provides rippleIndication,
            LocalTextStyle provides defaultTextStyle
        ) {
            content()
        }
    }
}

/** Access CliqColors from within CliqM3Theme. */
val MaterialTheme.cliqColors: CliqColors
    @Composable
    @ReadOnlyComposable
    get() = LocalM3CliqColors.current

/** Access CliqColors from within CliqM3Theme (convenience alias). */
val cliqM3Colors: CliqColors
    @Composable
    @ReadOnlyComposable
    get() = LocalM3CliqColors.current

/**
 * In dark mode the result is always theme7Dark, whatever the id. In light mode ids 1 to 6 map to
 * their colours, and any other id, such as 0 or 9, falls back to androidBlue, the same as id 1.
 */
private fun getThemeColor(themeId: Int, isLightTheme: Boolean): Color {
    return when {
        !isLightTheme -> CliqColors.theme7Dark
        themeId == 1 -> CliqColors.androidBlue
        themeId == 2 -> CliqColors.theme2
        themeId == 3 -> CliqColors.theme3
        themeId == 4 -> CliqColors.theme4
        themeId == 5 -> CliqColors.theme5
        themeId == 6 -> CliqColors.theme6
        else -> CliqColors.androidBlue
    }
}

private fun createCliqColors(themeId: Int, isLightTheme: Boolean, themeColor: Color? = null): CliqColors {
    // The override wins only in light mode. For example, themeId 3 with a red override gives red
    // when light but theme7Dark when dark.
    val themeColorResolved = if (isLightTheme && themeColor != null) themeColor else getThemeColor(
        themeId,
        isLightTheme
    )
    // In light mode this resolves to the same value as themeColorResolved. In dark mode it uses
    // toolBarColorDark, which is separate from the dark theme colour theme7Dark.
    val toolBarColor = if (isLightTheme) {
        themeColor ?: getThemeColor(themeId, isLightTheme)
    } else {
        CliqColors.toolBarColorDark
    }

    // System colours are the same in both modes, unlike the groups below.
    val systemColors = CliqColors.System(
        berry = CliqColors.berry,
        charcoal = CliqColors.charcoal,
        darkSky = CliqColors.darkSky,
        honey = CliqColors.honey,
        teal = CliqColors.teal,
        water = CliqColors.water,
        paper = CliqColors.paper
    )

    // Each group from here on picks the Light or Dark constant for every entry based on
    // isLightTheme alone; themeId plays no part.
    val emoteColors = CliqColors.Emote(
        capsicum = if (isLightTheme) CliqColors.capsicumLight else CliqColors.capsicumDark,
        chillie = if (isLightTheme) CliqColors.chillieLight else CliqColors.chillieDark,
        pumpkin = if (isLightTheme) CliqColors.pumpkinLight else CliqColors.pumpkinDark,
        muskmelon = if (isLightTheme) CliqColors.muskmelonLight else CliqColors.muskmelonDark,
        oyster = if (isLightTheme) CliqColors.oysterLight else CliqColors.oysterDark
    )

    val surfaceColors = CliqColors.Surface(
        white1 = if (isLightTheme) CliqColors.white1Light else CliqColors.white1Dark,
        white2 = if (isLightTheme) CliqColors.white2Light else CliqColors.white2Dark,
        white3 = if (isLightTheme) CliqColors.white3Light else CliqColors.white3Dark,
        white4 = if (isLightTheme) CliqColors.white4Light else CliqColors.white4Dark,
        white5 = if (isLightTheme) CliqColors.white5Light else CliqColors.white5Dark,
        slateGrey = if (isLightTheme) CliqColors.slateGreyLight else CliqColors.slateGreyDark,
        separatorGrey = if (isLightTheme) CliqColors.separatorGreyLight else CliqColors.separatorGreyDark,
        lineGrey = if (isLightTheme) CliqColors.lineGreyLight else CliqColors.lineGreyDark,
        themeGrey = if (isLightTheme) CliqColors.themeGreyLight else CliqColors.themeGreyDark,
        grey = if (isLightTheme) CliqColors.greyLight else CliqColors.greyDark,
        winterGrey = if (isLightTheme) CliqColors.winterGreyLight else CliqColors.winterGreyDark,
        lightGrey = if (isLightTheme) CliqColors.lightGreyLight else CliqColors.lightGreyDark,
        modal = if (isLightTheme) CliqColors.modalLight else CliqColors.modalDark,
        blur1 = if (isLightTheme) CliqColors.blur1Light else CliqColors.blur1Dark,
        blur2 = if (isLightTheme) CliqColors.blur2Light else CliqColors.blur2Dark,
        blur3 = if (isLightTheme) CliqColors.blur3Light else CliqColors.blur3Dark,
        blur4 = if (isLightTheme) CliqColors.blur4Light else CliqColors.blur4Dark,
        transparent = Color.Transparent
    )

    // primary1 also tints the ripple and the default text style in CliqM3Theme. dullWhite and
    // dullBlack are shared by both modes.
    val textColors = CliqColors.Text(
        primary1 = if (isLightTheme) CliqColors.primary1Light else CliqColors.primary1Dark,
        primary2 = if (isLightTheme) CliqColors.primary2Light else CliqColors.primary2Dark,
        secondary = if (isLightTheme) CliqColors.secondaryLight else CliqColors.secondaryDark,
        tertiary = if (isLightTheme) CliqColors.tertiaryLight else CliqColors.tertiaryDark,
        quaternary = if (isLightTheme) CliqColors.quaternaryLight else CliqColors.quaternaryDark,
        babyPink = if (isLightTheme) CliqColors.babyPinkLight else CliqColors.babyPinkDark,
        primaryWhite = if (isLightTheme) CliqColors.primaryWhiteLight else CliqColors.primaryWhiteDark,
        primaryBlack = if (isLightTheme) CliqColors.primaryBlackLight else CliqColors.primaryBlackDark,
        dullWhite = CliqColors.dullWhite,
        dullBlack = CliqColors.dullBlack
    )

    val othersColors = CliqColors.Others(
        greenA700 = if (isLightTheme) CliqColors.greenA700 else CliqColors.greenA700Dark,
        androidRed = if (isLightTheme) CliqColors.androidRed else CliqColors.androidRedDark,
        androidYellow = if (isLightTheme) CliqColors.androidYellow else CliqColors.androidYellowDark,
        androidGreen = if (isLightTheme) CliqColors.androidGreen else CliqColors.androidGreenDark,
        deepPurple700 = if (isLightTheme) CliqColors.deepPurple700 else CliqColors.deepPurple700Dark,
        spaceA = if (isLightTheme) CliqColors.spaceA else CliqColors.spaceADark,
        oceanA = if (isLightTheme) CliqColors.oceanA else CliqColors.oceanADark,
        nativeBlue = if (isLightTheme) CliqColors.nativeBlue else CliqColors.nativeBlueDark,
        love = if (isLightTheme) CliqColors.love else CliqColors.loveDark
    )

    // isLightTheme is stored in the palette so consumers can branch on the mode without being
    // passed the flag separately.
    return CliqColors(
        themeColor = themeColorResolved,
        toolBarColor = toolBarColor,
        system = systemColors,
        emote = emoteColors,
        surface = surfaceColors,
        text = textColors,
        others = othersColors,
        isLightTheme = isLightTheme
    )
}
