/*
 * Three colour spectrum kinds as plain enum constants with no extra data.
 */
package velrenex.media.editor.components.bottomsheet

enum class ColorSpectrumType {
    Grid, Spectrum, Slider
}
