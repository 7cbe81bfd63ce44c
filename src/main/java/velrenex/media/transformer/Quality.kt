package velrenex.media.transformer

/**
 * Custom(85) carries the same value as High but is not equal to it.
 */
sealed class Quality(internal val value: Int) {
    data object Low : Quality(50)  // Low quality
    data object Medium : Quality(65)  // Medium quality
    data object High : Quality(85)  // High quality
    data class Custom(internal val quality: Int) : Quality(quality)  // Custom quality
}
