/*
 * Closed set of image formats, JPEG, PNG and WEBP, plus AUTO.
 */
package velrenex.media.transformer

enum class Format {
    JPEG, PNG, WEBP, AUTO
}
