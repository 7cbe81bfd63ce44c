/*
 * Holds the app's Compose colour palette, grouped into nested sets (System, Emote, Surface, Text,
 * Others) alongside a theme colour, a toolbar colour and a light/dark flag. The companion object
 * supplies the raw constants, mostly as Light/Dark pairs, from which callers build a CliqColors
 * for one theme. Background and Icon are role-named views that read through to the Surface and
 * Text sets given at construction. All fields are read-only vals, and the role getters resolve
 * again on each access.
 */
package com.zoho.cliq.chatclient.ui.compose

import androidx.compose.ui.graphics.Color

/**
 * Every colour is fixed once constructed. Nothing in this class reads isLightTheme, so choosing
 * light or dark values is left to whoever builds the instance.
 */
class CliqColors(
    val themeColor: Color,
    val toolBarColor: Color,
    val system: System,
    val emote: Emote,
    val surface: Surface,
    val text: Text,
    val others: Others,
    val isLightTheme: Boolean
) {
    /**
     * The companion has only one constant per System colour, with no Light/Dark pair, so these
     * look the same in either theme unless a caller passes something else.
     */
    class System(
        val berry: Color,
        val charcoal: Color,
        val darkSky: Color,
        val honey: Color,
        val teal:Color,
        val water:Color,
        val paper: Color
    )

    /**
     * Each Emote colour has a Light and a Dark constant in the companion; the instance holds
     * whichever one the caller chose.
     */
    class Emote(
        val capsicum: Color,
        val chillie: Color,
        val pumpkin: Color,
        val muskmelon: Color,
        val oyster: Color
    )

    /**
     * Besides its eighteen stored colours, Surface exposes two computed aliases. They return
     * stored fields, so changing lineGrey or themeGrey changes them too.
     */
    class Surface(
        val white1: Color,
        val white2: Color,
        val white3: Color,
        val white4: Color,
        val white5: Color,
        val slateGrey: Color,
        val separatorGrey: Color,
        val lineGrey: Color,
        val themeGrey: Color,
        val grey: Color,
        val winterGrey: Color,
        val lightGrey: Color,
        val modal: Color,
        val blur1: Color,
        val blur2: Color,
        val blur3: Color,
        val blur4: Color,
        val transparent: Color
    ) {
        /** The border lines' colour: the set's line grey. */
        val borderPrimary: Color get() = lineGrey

        /** A theme-tinted background: the set's theme grey. */
        val themeBackground: Color get() = themeGrey
    }

    /** Backgrounds by role, as newer screens name them: each one of the set's surface colours. */
    val background: Background get() = Background(surface)

    /**
     * Background keeps the Surface it was given and reads through to it on each access. Because
     * the getter above builds a new Background every call, its values always match this instance's
     * surface.
     */
    class Background(private val surface: Surface) {
        /** A selected item's background: the set's white 3. */
        val itemSelected: Color get() = surface.white3

        /** A secondary element's background (a small button's chip): the set's slate grey. */
        val elementSecondary: Color get() = surface.slateGrey
    }

    /** Icon tints by role, as newer screens name them: each one of the set's text colours. */
    val icon: Icon get() = Icon(text)

    /**
     * Like Background, Icon reads straight from the Text set it wraps, so icon.primary equals
     * text.primary1 for the same instance.
     */
    class Icon(private val text: Text) {
        /** A primary icon's tint: the set's primary text colour. */
        val primary: Color get() = text.primary1
    }

    /**
     * The trailing comma after dullBlack is allowed by Kotlin and adds no parameter.
     */
    class Text(
        val primary1: Color,
        val primary2: Color,
        val secondary: Color,
        val tertiary: Color,
        val quaternary: Color,
        val babyPink: Color,
        val primaryWhite: Color,
        val primaryBlack: Color,
        val dullWhite: Color,
        val dullBlack: Color,

    ) {
        /** A placeholder's tint: the set's tertiary text colour. */
        val tint: Color get() = tertiary
    }

    /**
     * The companion gives each of these a plain constant (light) and one with a Dark suffix.
     */
    class Others(
        val greenA700: Color,
        val androidRed: Color,
        val androidYellow: Color,
        val androidGreen: Color,
        val deepPurple700: Color,
        val spaceA: Color,
        val oceanA: Color,
        val nativeBlue: Color,
        val love: Color
    )


    /**
     * Companion constants are shared by every instance. Most follow a Light/Dark naming pair; some
     * have only one value.
     */
    companion object {
        /**
         * These blue and numbered theme colours are not referenced by any field of this class;
         * they are candidates for themeColor.
         */
        val androidBlue = Color(0xFF4A90E2)
        val androidBlueShade4 = Color(0xFFE6F0FA)
        val theme2 = Color(0xFF5B55AF)
        val theme3 = Color(0xFF009688)
        val theme4 = Color(0xFFE04E7B)
        val theme5 = Color(0xFF49A5AD)
        val theme6 = Color(0xFF2C3E50)
        val theme7Dark = Color(0xFF466A93)

        val berry = Color(0xFF4C4EBB)
        val charcoal = Color(0xFF2E3238)
        val darkSky = Color(0xFF3A5886)

        val honey = Color(0xFFF1BC37)
        val teal = Color(0xFF38BAC2)
        val water = Color(0xFF2AB3F3)
        val paper = Color(0xFFFFFCD6)

        /**
         * Each Emote pair sits together: the Light value first, then the Dark one.
         */
        val capsicumLight = Color(0xFF0A9C57)
        val capsicumDark = Color(0xFF199158)


        val chillieLight = Color(0xFFF66462)
        val chillieDark = Color(0xFFB94B4A)


        val pumpkinLight = Color(0xFFFF8224)
        val pumpkinDark = Color(0xFFFF9A4D)


        val muskmelonLight = Color(0xFFF9AF29)
        val muskmelonDark = Color(0xFFFFC966)


        val oysterLight = Color(0xFFA1A2A3)
        val oysterDark = Color(0xFF9199A1)


        // All White*Light values are plain white; only the dark theme tells these layers apart,
        // rising from 0x0B0B0B to 0x383838, with white5Dark pure black.
        val white1Light = Color.White
        val white1Dark = Color(0xFF0B0B0B)

        val white2Light = Color.White
        val white2Dark = Color(0xFF1A1A1A)

        val white3Light = Color.White
        val white3Dark = Color(0xFF242424)

        val white4Light = Color.White
        val white4Dark = Color(0xFF383838)

        val white5Light = Color.White
        val white5Dark = Color.Black


        val slateGreyLight = Color(0xFFBABFCA)
        val slateGreyDark = Color(0xFF858585)

        val separatorGreyLight = Color(0xFFD8D8D8)
        val separatorGreyDark = Color(0xFF525252)

        val lineGreyLight = Color(0xFFEFEFEF)
        val lineGreyDark = Color(0xFF333333)

        val greyLight = Color(0xFFF0F0F0)
        val greyDark = Color(0xFF3D3D3D)

        val themeGreyLight = Color(0xFFECEFF2)
        val themeGreyDark = Color(0xFF282828)

        val winterGreyLight = Color(0xFFF5F5F5)
        val winterGreyDark = Color(0xFF121212)

        val lightGreyLight = Color(0xFFFAFAFA)
        val lightGreyDark = Color(0xFF292929)

        /**
         * Both modal values are the same Color, so the modal overlay does not change with theme.
         */
        val modalLight = Color(0xB3010305)
        val modalDark = Color(0xB3010305)

        val blur1Light = Color(0xCC081524)
        /**
         * Each blurNDark is the very same value as the blurNLight declared just above it, so the
         * four blur layers look identical in both themes.
         */
        val blur1Dark =blur1Light

        val blur2Light = Color(0xCC212121)
        val blur2Dark =blur2Light

        val blur3Light = Color(0x80000000)
        val blur3Dark =blur3Light

        val blur4Light = Color(0x5C000000)
        val blur4Dark =blur4Light

        /**
         * In Compose's 0xAARRGGBB form, the dark text variants from primary2 to quaternary keep
         * white's RGB and change only the alpha byte, which falls from 0xDB to 0x5C. The light
         * variants are opaque greys.
         */
        val primary1Light = Color.Black
        val primary1Dark = Color.White

        val primary2Light = Color(0xFF333333)
        val primary2Dark = Color(0xDBFFFFFF)

        val secondaryLight = Color(0xFF545454)
        val secondaryDark = Color(0x99FFFFFF)

        val tertiaryLight = Color(0xFF747474)
        val tertiaryDark = Color(0x75FFFFFF)


        val quaternaryLight = Color(0xFF989898)
        val quaternaryDark = Color(0x5CFFFFFF)

        /**
         * babyPink, primaryWhite and primaryBlack share one value across both themes.
         */
        val babyPinkLight = Color(0xFFFF8A9C)
        val babyPinkDark = Color(0xFFFF8A9C)

        val primaryWhiteLight = Color.White
        val primaryWhiteDark = Color.White

        val primaryBlackLight = Color.Black
        val primaryBlackDark = Color.Black

        /**
         * dullWhite and dullBlack have no Light/Dark split; the same constant fills Text.dullWhite
         * and Text.dullBlack for either theme.
         */
        val dullWhite = Color(0x99FFFFFF)
        val dullBlack = Color(0x99000000)

        /**
         * Only a dark toolbar constant exists here; a light toolbar colour must come from
         * elsewhere, such as a theme colour.
         */
        val toolBarColorDark = Color(0XFF121214)

        /**
         * From here the plain name is the light variant and the Dark suffix its dark counterpart.
         */
        val greenA700 = Color(0XFF00B96E)
        val greenA700Dark = Color(0XFF148F5C)

        val androidRed = Color(0XFFF66462)
        val androidRedDark = Color(0XFFB94B4A)

        val androidYellow = Color(0XFFF9AF29)
        val androidYellowDark = Color(0XFFBB831F)

        val androidGreen = Color(0XFF00B774)
        val androidGreenDark = Color(0XFF148F5C)

        val deepPurple700 = Color(0XFF554A5A)
        val deepPurple700Dark = Color(0XFF665154)

        val oceanA = Color(0XFF0096E0)
        val oceanADark = Color(0XFF074268)

        val spaceA = Color(0XFF226AB4)
        val spaceADark = Color(0XFF1D5A98)

        val nativeBlue = Color(0XFF007AFF)
        val nativeBlueDark = Color(0XFF0A84FF)

        val love = Color(0XFFF51863)
        val loveDark = Color(0XFFCC215B)

        /**
         * platinum and charade have no paired variant, and no field of this class refers to them.
         */
        val platinum = Color(0XFFE4E4E4)

        val charade = Color(0XFF232326)

    }
}
