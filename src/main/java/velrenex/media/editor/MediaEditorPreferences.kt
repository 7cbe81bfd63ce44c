package velrenex.media.editor

import velrenex.media.editor.theme.MediaEditorColors

/**
 * collection of preferences to customise ui of library.
 *
 * @param transition transition used while switching screens, may be null.
 */
data class MediaEditorPreferences(
    val colors: MediaEditorColors = MediaEditorColors.default,
    val transition: Transition? = null
)
