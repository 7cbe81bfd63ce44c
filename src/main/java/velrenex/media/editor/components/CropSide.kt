package velrenex.media.editor.components

/** Which side (or corner) of the crop area is being adjusted. */
enum class CropSide {
  /**
   * Ordinals follow declaration order: edges take 0–3, corners 4–7.
   */
  Top,
  Bottom,
  Left,
  Right,
  TopLeft,
  TopRight,
  BottomLeft,
  BottomRight,
}
