package velrenex.media.editor.components

/**
 * Supported crop shapes for the editor.
 */
enum class CropShape {
  /**
   * Declaration order fixes ordinals; reordering changes ordinal and entries order.
   */
  Rectangle,
  Circle,
}
