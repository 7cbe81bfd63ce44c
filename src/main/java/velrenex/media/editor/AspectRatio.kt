/*
 * Lists the aspect ratios the editor offers, each a singleton with a string resource label and a
 * numerator/denominator pair. The companion's all list gives the order in which they are offered.
 * Freeform and Original carry 0/0, so code that divides these fields must treat those two first.
 */
package velrenex.media.editor

import androidx.annotation.StringRes

/**
 * The ratio is numerator divided by denominator, for example RatioSixteenNine gives 16/9 ≈ 1.78
 * and RatioNineSixteen gives 9/16 = 0.5625.
 */
sealed class AspectRatio(@StringRes val displayName: Int, val numerator: Int, val denominator: Int) {
    companion object {
        /**
         * A getter, so each access builds a new list; it holds ten entries.
         */
        val all: List<AspectRatio> get() {
            return listOf(
                Freeform,
                Original,
                Square,
                RatioFourThree,
                RatioThreeTwo,
                RatioSixteenNine,
                RatioFiveFour,
                RatioNineSixteen,
                RatioThreeOne,
                RatioTwoThree
            )
        }
    }

    /**
     * Both fields are 0 here and in Original, so the pair yields no usable ratio.
     */
    data object Freeform : AspectRatio(displayName = R.string.media_editor_freeform, numerator = 0, denominator = 0)
    data object Original : AspectRatio(displayName = R.string.media_editor_original, numerator = 0, denominator = 0)
    data object Square : AspectRatio(displayName = R.string.media_editor_square, numerator = 1, denominator = 1)
    data object RatioFourThree :
        AspectRatio(displayName = R.string.media_editor_ratio_4_3, numerator = 4, denominator = 3)

    data object RatioThreeTwo :
        AspectRatio(displayName = R.string.media_editor_ratio_3_2, numerator = 3, denominator = 2)

    data object RatioSixteenNine :
        AspectRatio(displayName = R.string.media_editor_ratio_16_9, numerator = 16, denominator = 9)

    data object RatioFiveFour :
        AspectRatio(displayName = R.string.media_editor_ratio_5_4, numerator = 5, denominator = 4)

    data object RatioNineSixteen :
        AspectRatio(displayName = R.string.media_editor_ratio_9_16, numerator = 9, denominator = 16)

    data object RatioThreeOne :
        AspectRatio(displayName = R.string.media_editor_ratio_3_1, numerator = 3, denominator = 1)

    data object RatioTwoThree :
        AspectRatio(displayName = R.string.media_editor_ratio_2_3, numerator = 2, denominator = 3)

    /**
     * Carries the same 1/1 pair as Square, but is left out of all.
     */
    data object Circle :
        AspectRatio(displayName = R.string.media_editor_circle, numerator = 1, denominator = 1)
}
