package com.zoho.cliq.chatclient.ui.compose

import androidx.compose.ui.graphics.Color

/**
 * Holds one colour set for a single theme; the companion keeps the Light/Dark variants that fields
 * can be filled from, and isLightTheme records which theme this set is.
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
    class System(
        val berry: Color,
        val charcoal: Color,
        val darkSky: Color,
        val honey: Color,
        val teal:Color,
        val water:Color,
        val paper: Color
    )

    class Emote(
        val capsicum: Color,
        val chillie: Color,
        val pumpkin: Color,
        val muskmelon: Color,
        val oyster: Color
    )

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
    )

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

    )

    class Others(
        val greenA700: Color,
        val AndroidRed: Color,
        val AndroidYellow: Color,
        val AndroidGreen: Color,
        val deepPurple700: Color,
        val SpaceA: Color,
        val OceanA: Color,
        val NativeBlue: Color,
        val Love: Color
    )


    /**
     * Color(Long) literals are 0xAARRGGBB, so the first byte is alpha: 0xFF is opaque, and
     * anything lower blends with what lies beneath.
     */
    companion object {
        val AndroidBlue = Color(0xFF4A90E2)
        val AndroidBlueShade4 = Color(0xFFE6F0FA)
        val Theme2 = Color(0xFF5B55AF)
        val Theme3 = Color(0xFF009688)
        val Theme4 = Color(0xFFE04E7B)
        val Theme5 = Color(0xFF49A5AD)
        val Theme6 = Color(0xFF2C3E50)
        val Theme7Dark = Color(0xFF466A93)

        val Berry = Color(0xFF4C4EBB)
        val Charcoal = Color(0xFF2E3238)
        val DarkSky = Color(0xFF3A5886)

        val Honey = Color(0xFFF1BC37)
        val Teal = Color(0xFF38BAC2)
        val Water = Color(0xFF2AB3F3)
        val Paper = Color(0xFFFFFCD6)

        val CapsicumLight = Color(0xFF0A9C57)
        val CapsicumDark = Color(0xFF199158)


        val ChillieLight = Color(0xFFF66462)
        val ChillieDark = Color(0xFFB94B4A)


        val PumpkinLight = Color(0xFFFF8224)
        val PumpkinDark = Color(0xFFFF9A4D)


        val MuskmelonLight = Color(0xFFF9AF29)
        val MuskmelonDark = Color(0xFFFFC966)


        val OysterLight = Color(0xFFA1A2A3)
        val OysterDark = Color(0xFF9199A1)


        // All White*Light values are plain white; only the dark theme tells these layers apart,
        // rising from 0x0B0B0B to 0x383838, with White5Dark pure black.
        val White1Light = Color.White
        val White1Dark = Color(0xFF0B0B0B)

        val White2Light = Color.White
        val White2Dark = Color(0xFF1A1A1A)

        val White3Light = Color.White
        val White3Dark = Color(0xFF242424)

        val White4Light = Color.White
        val White4Dark = Color(0xFF383838)

        val White5Light = Color.White
        val White5Dark = Color.Black


        val SlateGreyLight = Color(0xFFBABFCA)
        val SlateGreyDark = Color(0xFF858585)

        val SeparatorGreyLight = Color(0xFFD8D8D8)
        val SeparatorGreyDark = Color(0xFF525252)

        val LineGreyLight = Color(0xFFEFEFEF)
        val LineGreyDark = Color(0xFF333333)

        val GreyLight = Color(0xFFF0F0F0)
        val GreyDark = Color(0xFF3D3D3D)

        val ThemeGreyLight = Color(0xFFECEFF2)
        val ThemeGreyDark = Color(0xFF282828)

        val WinterGreyLight = Color(0xFFF5F5F5)
        val WinterGreyDark = Color(0xFF121212)

        val LightGreyLight = Color(0xFFFAFAFA)
        val LightGreyDark = Color(0xFF292929)

        // 0xB3 = 179/255 ≈ 70% alpha over near-black, the same in both themes.
        val ModalLight = Color(0xB3010305)
        val ModalDark = Color(0xB3010305)

        // Each Blur*Dark is the same value as its Light twin, so both themes get one overlay and
        // editing the Light value changes the Dark one too. 0xCC = 80% alpha.
        val Blur1Light = Color(0xCC081524)
        val Blur1Dark =Blur1Light

        val Blur2Light = Color(0xCC212121)
        val Blur2Dark =Blur2Light

        // 0x80 = 128/255 ≈ 50% black; Blur4 below uses 0x5C ≈ 36%.
        val Blur3Light = Color(0x80000000)
        val Blur3Dark =Blur3Light

        val Blur4Light = Color(0x5C000000)
        val Blur4Dark =Blur4Light

        val Primary1Light = Color.Black
        val Primary1Dark = Color.White

        val Primary2Light = Color(0xFF333333)
        // Dark text is white with reduced alpha rather than a fixed grey: 0xDB ≈ 86%, 0x99 = 60%,
        // 0x75 ≈ 46%, 0x5C ≈ 36%, so the colour seen depends on the surface underneath.
        val Primary2Dark = Color(0xDBFFFFFF)

        val SecondaryLight = Color(0xFF545454)
        val SecondaryDark = Color(0x99FFFFFF)

        val TertiaryLight = Color(0xFF747474)
        val TertiaryDark = Color(0x75FFFFFF)


        val QuaternaryLight = Color(0xFF989898)
        val QuaternaryDark = Color(0x5CFFFFFF)

        val BabyPinkLight = Color(0xFFFF8A9C)
        val BabyPinkDark = Color(0xFFFF8A9C)

        val PrimaryWhiteLight = Color.White
        val PrimaryWhiteDark = Color.White

        val PrimaryBlackLight = Color.Black
        val PrimaryBlackDark = Color.Black

        // 0x99 = 60% alpha; these have no Light/Dark pair.
        val DullWhite = Color(0x99FFFFFF)
        val DullBlack = Color(0x99000000)

        val ToolBarColorDark = Color(0XFF121214)

        val GreenA700 = Color(0XFF00B96E)
        val GreenA700Dark = Color(0XFF148F5C)

        val AndroidRed = Color(0XFFF66462)
        val AndroidRedDark = Color(0XFFB94B4A)

        val AndroidYellow = Color(0XFFF9AF29)
        val AndroidYellowDark = Color(0XFFBB831F)

        val AndroidGreen = Color(0XFF00B774)
        val AndroidGreenDark = Color(0XFF148F5C)

        val DeepPurple700 = Color(0XFF554A5A)
        val DeepPurple700Dark = Color(0XFF665154)

        val OceanA = Color(0XFF0096E0)
        val OceanADark = Color(0XFF074268)

        val SpaceA = Color(0XFF226AB4)
        val SpaceADark = Color(0XFF1D5A98)

        val NativeBlue = Color(0XFF007AFF)
        val NativeBlueDark = Color(0XFF0A84FF)

        val Love = Color(0XFFF51863)
        val LoveDark = Color(0XFFCC215B)

        val Platinum = Color(0XFFE4E4E4)

        val Charade = Color(0XFF232326)

    }
}
