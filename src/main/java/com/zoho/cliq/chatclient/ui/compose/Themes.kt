/*
 * Builds the app's colour palette and wraps Compose content in a theme that exposes it. CliqTheme
 * turns a theme id, a light/dark flag and an optional toolbar colour into a CliqColors value
 * through the private CliqColors builder, which relies on getThemeColor for the accent colour.
 * CliqTheme then provides that palette, a ripple indication and a default text style to its
 * content through composition locals. Descendants read the palette back through the two cliqColors
 * getters, which resolve LocalCliqColors at the call site.
 */
package com.zoho.cliq.chatclient.ui.compose

import androidx.compose.foundation.LocalIndication
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple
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
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Emote
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Others
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Surface
import com.zoho.cliq.chatclient.ui.compose.CliqColors.System
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Text
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.androidBlue
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.androidGreen
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.androidGreenDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.androidRed
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.androidRedDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.androidYellow
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.androidYellowDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.babyPinkDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.babyPinkLight
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.berry
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.blur1Dark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.blur1Light
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.blur2Dark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.blur2Light
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.blur3Dark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.blur3Light
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.blur4Dark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.blur4Light
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.capsicumDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.capsicumLight
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.charcoal
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.chillieDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.chillieLight
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.darkSky
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.deepPurple700
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.deepPurple700Dark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.dullBlack
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.dullWhite
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.greenA700
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.greenA700Dark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.greyDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.greyLight
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.honey
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.lightGreyDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.lightGreyLight
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.lineGreyDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.lineGreyLight
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.love
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.loveDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.modalDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.modalLight
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.muskmelonDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.muskmelonLight
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.nativeBlue
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.nativeBlueDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.oceanA
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.oceanADark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.oysterDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.oysterLight
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.paper
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.primary1Dark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.primary1Light
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.primary2Dark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.primary2Light
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.primaryBlackDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.primaryBlackLight
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.primaryWhiteDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.primaryWhiteLight
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.pumpkinDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.pumpkinLight
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.quaternaryDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.quaternaryLight
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.secondaryDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.secondaryLight
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.separatorGreyDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.separatorGreyLight
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.slateGreyDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.slateGreyLight
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.spaceA
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.spaceADark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.teal
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.tertiaryDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.tertiaryLight
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.theme2
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.theme3
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.theme4
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.theme5
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.theme6
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.theme7Dark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.themeGreyDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.themeGreyLight
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.toolBarColorDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.water
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.white1Dark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.white1Light
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.white2Dark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.white2Light
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.white3Dark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.white3Light
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.white4Dark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.white4Light
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.white5Dark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.white5Light
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.winterGreyDark
import com.zoho.cliq.chatclient.ui.compose.CliqColors.Companion.winterGreyLight

/**
 * Static local holding the palette; readers outside any CliqTheme get the light palette for theme
 * id 1. A new value provided here recomposes the whole provided subtree instead of tracking
 * individual readers.
 */
val LocalCliqColors: ProvidableCompositionLocal<CliqColors> = staticCompositionLocalOf {
    CliqColors(1, true)
}

/**
 * Root theme for Cliq screens; content sees the palette, ripple colour and text style chosen from
 * these arguments, while Material's own theme values stay at MaterialTheme defaults.
 */
@Composable
fun CliqTheme(
    color: Color? = null,
    themeId: Int = 1,
    isLightTheme: Boolean = true,
    useAppFont: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Keyed on all three inputs, so the palette is rebuilt only when the theme id, the mode or the
    // override colour changes, not on every recomposition.
    val colors = remember(themeId, isLightTheme, color) {
        CliqColors(
            themeId = themeId,
            isLightTheme = isLightTheme,
            toolBarPrimaryColor = color
        )
    }
    // The ripple and the text style read composition state, so they are built inside this
    // composable scope before being handed to the provider below.
    MaterialTheme {
        // Press feedback for clickable descendants is tinted with the mode's primary text colour,
        // so it follows the light or dark palette.
        val indication = ripple(
            color = colors.text.primary1
        )
        val context = LocalContext.current
        val textColor = colors.text.primary1
        // Rebuilt only when the font choice or the primary text colour changes; with useAppFont
        // true the family comes from getRobotoFontFamily using the current context, otherwise the
        // platform default family is used at 16sp normal weight.
        val textStyle = remember(useAppFont, textColor) {
            TextStyle(
                color = textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Normal,
                fontSynthesis = FontSynthesis.All,
                fontFamily = if (useAppFont) getRobotoFontFamily(context) else FontFamily.Default,
            )
        }
        // Provided inside MaterialTheme, so these values override the Material defaults for
        // LocalIndication and LocalTextStyle in the content below.
        CompositionLocalProvider(
            LocalCliqColors provides colors,
            LocalIndication provides indication,
            LocalTextStyle provides textStyle,
            content = content
        )
    }
}


/**
 * Lets callers write MaterialTheme.cliqColors; it returns the same value as the top-level
 * cliqColors.
 */
val MaterialTheme.cliqColors: CliqColors
    @Composable
    @ReadOnlyComposable
    get() = LocalCliqColors.current

/**
 * Nearest palette provided by an enclosing CliqTheme, or the default from LocalCliqColors when
 * there is none.
 */
val cliqColors: CliqColors
    @Composable
    @ReadOnlyComposable
    get() = LocalCliqColors.current

/**
 * Maps a theme id to its accent colour in light mode; ids outside 1 to 6 fall back to the same
 * colour as id 1. For example, (4, true) gives theme4 and (9, true) gives androidBlue.
 */
private fun getThemeColor(themeId: Int, isLightTheme: Boolean): Color {
    // Dark mode ignores the id entirely: (3, false) and (6, false) both return theme7Dark.
    if (!isLightTheme) return theme7Dark
    return when (themeId) {
        1 -> androidBlue
        2 -> theme2
        3 -> theme3
        4 -> theme4
        5 -> theme5
        6 -> theme6
        else -> androidBlue
    }
}

/**
 * Assembles the full palette; nearly every entry is a pick between a Light and a Dark constant by
 * isLightTheme, and the override colour only affects the two accent entries.
 */
private fun CliqColors(
    themeId: Int,
    isLightTheme: Boolean,
    toolBarPrimaryColor: Color? = null
): CliqColors {
    // The override wins only in light mode. A light theme with a given colour uses that colour; a
    // dark theme with the same colour ignores it and returns theme7Dark from getThemeColor.
    val primary = if (isLightTheme && toolBarPrimaryColor != null) toolBarPrimaryColor
    else getThemeColor(themeId, isLightTheme)
    // The toolbar follows the same light-mode rule as primary, but in dark mode it uses
    // toolBarColorDark rather than theme7Dark, so themeColor and toolBarColor can differ in dark
    // mode.
    val toolBarColor = if (isLightTheme) (toolBarPrimaryColor ?: getThemeColor(
        themeId,
        isLightTheme
    )) else toolBarColorDark

    // These system colours are identical in light and dark mode.
    val system = System(
        berry = berry,
        charcoal = charcoal,
        darkSky = darkSky,
        honey = honey,
        teal = teal,
        water = water,
        paper = paper
    )

    // Emote colours switch between their Light and Dark variants with the mode.
    val emote = Emote(
        capsicum = if (isLightTheme) capsicumLight else capsicumDark,
        chillie = if (isLightTheme) chillieLight else chillieDark,
        pumpkin = if (isLightTheme) pumpkinLight else pumpkinDark,
        muskmelon = if (isLightTheme) muskmelonLight else muskmelonDark,
        oyster = if (isLightTheme) oysterLight else oysterDark
    )

    // Surface, separator, modal and blur colours switch with the mode; only transparent is fixed.
    val surface = Surface(
        white1 = if (isLightTheme) white1Light else white1Dark,
        white2 = if (isLightTheme) white2Light else white2Dark,
        white3 = if (isLightTheme) white3Light else white3Dark,
        white4 = if (isLightTheme) white4Light else white4Dark,
        white5 = if (isLightTheme) white5Light else white5Dark,
        slateGrey = if (isLightTheme) slateGreyLight else slateGreyDark,
        separatorGrey = if (isLightTheme) separatorGreyLight else separatorGreyDark,
        lineGrey = if (isLightTheme) lineGreyLight else lineGreyDark,
        themeGrey = if (isLightTheme) themeGreyLight else themeGreyDark,
        grey = if (isLightTheme) greyLight else greyDark,
        winterGrey = if (isLightTheme) winterGreyLight else winterGreyDark,
        lightGrey = if (isLightTheme) lightGreyLight else lightGreyDark,
        modal = if (isLightTheme) modalLight else modalDark,
        blur1 = if (isLightTheme) blur1Light else blur1Dark,
        blur2 = if (isLightTheme) blur2Light else blur2Dark,
        blur3 = if (isLightTheme) blur3Light else blur3Dark,
        blur4 = if (isLightTheme) blur4Light else blur4Dark,
        transparent = Color.Transparent,
    )

    // dullWhite and dullBlack are the same in both modes; every other text colour switches with
    // it.
    val text = Text(
        primary1 = if (isLightTheme) primary1Light else primary1Dark,
        primary2 = if (isLightTheme) primary2Light else primary2Dark,
        secondary = if (isLightTheme) secondaryLight else secondaryDark,
        tertiary = if (isLightTheme) tertiaryLight else tertiaryDark,
        quaternary = if (isLightTheme) quaternaryLight else quaternaryDark,
        babyPink = if (isLightTheme) babyPinkLight else babyPinkDark,
        primaryWhite = if (isLightTheme) primaryWhiteLight else primaryWhiteDark,
        primaryBlack = if (isLightTheme) primaryBlackLight else primaryBlackDark,
        dullWhite = dullWhite,
        dullBlack = dullBlack
    )

    // Each of these status and accent colours has a dark variant used when isLightTheme is false.
    val others = Others(
        greenA700 = if (isLightTheme) greenA700 else greenA700Dark,
        androidRed = if (isLightTheme) androidRed else androidRedDark,
        androidYellow = if (isLightTheme) androidYellow else androidYellowDark,
        androidGreen = if (isLightTheme) androidGreen else androidGreenDark,
        deepPurple700 = if (isLightTheme) deepPurple700 else deepPurple700Dark,
        spaceA = if (isLightTheme) spaceA else spaceADark,
        oceanA = if (isLightTheme) oceanA else oceanADark,
        nativeBlue = if (isLightTheme) nativeBlue else nativeBlueDark,
        love = if (isLightTheme) love else loveDark
    )

    // isLightTheme is stored with the palette, so readers can branch on the mode without a
    // separate local.
    return CliqColors(
        themeColor = primary,
        toolBarColor = toolBarColor,
        system = system,
        emote = emote,
        surface = surface,
        text = text,
        others = others,
        isLightTheme = isLightTheme
    )
}
