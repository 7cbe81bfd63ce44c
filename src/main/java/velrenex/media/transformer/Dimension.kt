/*
 * Closed set of size choices: preset singleton objects, or Custom holding an explicit width and
 * height.
 */
package velrenex.media.transformer

sealed class Dimension {
    data object Original : Dimension()
    data object Max2K : Dimension()
    data object Max1080 : Dimension()
    data object Max720 : Dimension()
    data object Max480 : Dimension()
    class Custom(internal val width: Int, internal val height: Int) : Dimension()
}
