/*
 * Renders a strip of editor-switching buttons, laid out as a narrow vertical column or a
 * full-width horizontal row depending on the display mode and the device posture. BottomTab picks
 * the orientation and the container background from the shared preferences, then hands the list to
 * BottomTabIcons. BottomTabIcons emits one button for each Crop or Annotate entry, in list order.
 * A tap plays click haptics and passes a freshly built editor type to the caller's onChange.
 */
package velrenex.media.editor.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import velrenex.media.editor.EditorType
import velrenex.media.editor.R
import velrenex.media.editor.isFoldedTableTopMode
import velrenex.media.editor.isLandscape
import velrenex.media.editor.LocalMediaEditorPreferences
import velrenex.media.editor.utils.DisplayMode
import velrenex.media.editor.utils.performClickHapticFeedback

@Composable
fun BottomTab(
  selectedEditorType: EditorType,
  editorTypes: List<EditorType>,
  modifier: Modifier = Modifier,
  displayMode: DisplayMode = DisplayMode.Auto,
  onChange: (type: EditorType) -> Unit
) {
  val preferences = LocalMediaEditorPreferences.current
  val colors = preferences.colors

  // True selects the vertical Column. Vertical forces it, Horizontal forces the Row, and Auto
  // picks the Column only in landscape when not folded in tabletop posture; for example, a
  // landscape foldable in tabletop posture still gets the 56dp-high row.
  val disableVerticalMode = when (displayMode) {
    DisplayMode.Vertical -> true
    DisplayMode.Horizontal -> false
    DisplayMode.Auto -> isLandscape() && !isFoldedTableTopMode().value
  }

  if (disableVerticalMode) {
    // A 56dp-wide, full-height bar whose icons sit 48dp apart and are centred together along the
    // height.
    Column(
      modifier = modifier
        .width(56.dp)
        .fillMaxHeight()
        .background(colors.surfaceContainerLowest),
      verticalArrangement = Arrangement.spacedBy(48.dp, Alignment.CenterVertically),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      BottomTabIcons(
        editorTypes = editorTypes,
        selectedEditorType = selectedEditorType,
        changeEditor = onChange
      )
    }
  } else {
    // The same bar turned sideways: 56dp high, full width, icons 48dp apart and centred along the
    // width.
    Row(
      modifier = modifier
        .height(56.dp)
        .fillMaxWidth()
        .background(colors.surfaceContainerLowest),
      horizontalArrangement = Arrangement.spacedBy(48.dp, Alignment.CenterHorizontally),
      verticalAlignment = Alignment.CenterVertically
    ) {
      BottomTabIcons(
        editorTypes = editorTypes,
        selectedEditorType = selectedEditorType,
        changeEditor = onChange
      )
    }
  }
}

@Composable
private fun BottomTabIcons(
  editorTypes: List<EditorType>,
  selectedEditorType: EditorType,
  changeEditor: (EditorType) -> Unit,
) {
  val context = LocalContext.current
  val preferences = LocalMediaEditorPreferences.current
  val colors = preferences.colors
  // Buttons follow list order, so a duplicate entry produces a duplicate button.
  for (it in editorTypes) {
    when (it) {
      is EditorType.Crop -> {
        // The click lambda is remembered against context and changeEditor, so it is rebuilt only
        // when one of them changes. The icon tint tests the selected type with an is-check, so any
        // Crop instance counts as selected.
        IconButton(
          true,
          tooltipValue = stringResource(R.string.media_editor_crop_and_rotate),
          onClick = remember(context, changeEditor) {
            {
              context.performClickHapticFeedback()
              // A new Crop is built here instead of passing the list entry on.
              changeEditor(EditorType.Crop())
            }
          },
          content = {
            Icon(
              painter = painterResource(R.drawable.media_editor_crop),
              contentDescription = null,
              tint = if (selectedEditorType is EditorType.Crop) colors.primary else colors.onPrimary
            )
          }
        )
      }

      is EditorType.Annotate -> {
        IconButton(
          true,
          tooltipValue = stringResource(R.string.media_editor_annotations),
          onClick = remember(context, changeEditor) {
            {
              context.performClickHapticFeedback()
              // As with Crop, a new Annotate is sent rather than the list entry.
              changeEditor(EditorType.Annotate())
            }
          },
          content = {
            Icon(
              painter = painterResource(R.drawable.media_editor_annotation),
              contentDescription = null,
              tint = if (selectedEditorType is EditorType.Annotate) colors.primary else colors.onPrimary
            )
          }
        )
      }
    }
  }
}
