/*
 * Lists the drawable shapes, pairing each with an icon drawable and a string resource for its
 * label.
 */
package velrenex.media.editor

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The annotations let lint flag an id of the wrong resource kind passed to either parameter.
 */
enum class ShapeType(@DrawableRes val icon: Int, @StringRes val displayName: Int) {
    /**
     * Declaration order sets each ordinal and the order of entries, which any list built from this
     * enum follows.
     */
    Rectangle(R.drawable.media_editor_rectangle, R.string.media_editor_rectangle),
    Circle(R.drawable.media_editor_circle, R.string.media_editor_circle),
    Triangle(R.drawable.media_editor_triangle, R.string.media_editor_triangle),
    Star(R.drawable.media_editor_star, R.string.media_editor_star),
    SingleHeadArrow(R.drawable.media_editor_single_head_arrow, R.string.media_editor_single_head_arrow),
    DoubleHeadArrow(R.drawable.media_editor_double_head_arrow, R.string.media_editor_double_head_arrow),
    MessageBubble(R.drawable.media_editor_message_bubble, R.string.media_editor_message_bubble),
    StarBurst(R.drawable.media_editor_star_burst, R.string.media_editor_star_burst);
}
