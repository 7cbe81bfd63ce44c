/*
 * Declares three enum constants with no fields or behaviour of their own.
 */
package velrenex.media.editor.utils.ktx

enum class Transformations {
    Flipped, Rotated, ReverseRotated
}
