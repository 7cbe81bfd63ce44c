/*
 * Draws the editor's top bar in one of two modes. The first mode is a discard/save bar with
 * optional undo/redo and a reset button. The second is an apply bar with clear/done and a shape
 * fill-type selector. TopActionBar picks the mode from showApplyActionBar and passes state and
 * callbacks down to AppBar or ClearDoneActionBar, and none of these composables keeps editor state
 * beyond reset visibility and press state. Most clicks fire haptic feedback through the context
 * before calling the caller's lambda, while reset calls onReset directly.
 */
package velrenex.media.editor.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import velrenex.media.editor.FillType
import velrenex.media.editor.LocalMediaEditorPreferences
import velrenex.media.editor.R
import velrenex.media.editor.utils.performClickHapticFeedback
import velrenex.media.editor.utils.ktx.dpToPx

/**
 * Whenever showApplyActionBar flips, the visible bar slides up out of view and the other slides in
 * from above. The lambda's showApply is the animated target, so both branches can be composed
 * during the transition. Reset is passed as enabled only while not saving, so the reset button
 * hides for the length of a save.
 */
@Composable
internal fun TopActionBar(
	undoEnabled: Boolean,
	redoEnabled: Boolean,
	resetEnabled: Boolean,
	showUndoRedo: Boolean,
	isSaving: Boolean,
	showApplyActionBar: Boolean,
	selectedFillType: FillType?,
	onUndo: () -> Unit,
	onRedo: () -> Unit,
	onDiscard: () -> Unit,
	onReset: () -> Unit,
	onSave: () -> Unit,
	onClear: () -> Unit,
	onDone: () -> Unit,
	onFillTypeChange: (FillType) -> Unit
) = AnimatedContent(
	targetState = showApplyActionBar,
	transitionSpec = {
		slideInVertically { -it } togetherWith slideOutVertically { -it }
	}
) { showApply ->
	if(showApply) {
		// In apply mode, ClearDoneActionBar and the fill-type selector are both emitted into
		// AnimatedContent's content, so they stack in the same space rather than sitting one after
		// the other.
		ClearDoneActionBar(
			onClear = onClear,
			onDone = onDone
		)
		
		// Visibility reads the outer selectedFillType parameter, not the animated state, so the
		// selector fades and scales in or out as soon as a fill type is chosen or cleared.
		AnimatedVisibility(
			visible = selectedFillType != null,
			enter = fadeIn() + scaleIn(),
			exit = fadeOut() + scaleOut()
		) {
			Box(Modifier.fillMaxWidth().height(48.dp), Alignment.Center) {
				// The Outline fallback gives the non-null parameter a value while the exit
				// animation is still drawing the selector after selectedFillType has become null.
				ShapeFillType(
					selectedFillType = selectedFillType ?: FillType.Outline,
					onFillTypeChange = onFillTypeChange
				)
			}
		}
		
	} else
		AppBar(
			undoEnabled = undoEnabled,
			redoEnabled = redoEnabled,
			resetEnabled = resetEnabled && !isSaving,
			showUndoRedo = showUndoRedo,
			isSaving = isSaving,
			onUndo = onUndo,
			onRedo = onRedo,
			onDiscard = onDiscard,
			onReset = onReset,
			onSave = onSave
		)
}

/**
 * Layers three children in one 48dp box, drawn in declaration order: discard/save at the edges, an
 * optional centered undo/redo row, and the reset button on top.
 */
@Composable
internal fun AppBar(
	undoEnabled: Boolean,
	redoEnabled: Boolean,
	resetEnabled: Boolean,
	showUndoRedo: Boolean,
	isSaving: Boolean,
	modifier: Modifier = Modifier,
	onUndo: () -> Unit,
	onRedo: () -> Unit,
	onDiscard: () -> Unit,
	onReset: () -> Unit,
	onSave: () -> Unit
) = Box(
	modifier = modifier
		.fillMaxWidth()
		.height(48.dp)
		.background(LocalMediaEditorPreferences.current.colors.surface),
	contentAlignment = Alignment.Center
) {
	// The context is captured once so every click lambda below can trigger haptic feedback.
	val context = LocalContext.current
	
	// Visibility starts false and is copied from resetEnabled by an effect. So on first
	// composition the button starts hidden and fades in if resetEnabled is already true, and later
	// changes animate the same way.
	val resetButtonVisibility = remember { mutableStateOf(false) }
	LaunchedEffect(resetEnabled) {
		resetButtonVisibility.value = resetEnabled
	}
	
	// SpaceBetween pins discard to the left edge and save to the right edge.
	Row(
		modifier = Modifier.fillMaxSize(),
		horizontalArrangement = Arrangement.SpaceBetween,
		verticalAlignment = Alignment.CenterVertically
	) {
		TextButton(
			text = stringResource(R.string.media_editor_app_bar_discard),
			onClick = {
				context.performClickHapticFeedback()
				onDiscard()
			}
		)
		
		// While isSaving, the label is replaced by a spinner. The button itself is not disabled,
		// so onSave can still be invoked during a save.
		TextButton(
			text = stringResource(R.string.media_editor_app_bar_save),
			isLoading = isSaving,
			onClick = {
				context.performClickHapticFeedback()
				onSave()
			}
		)
	}
	
	// This full-size centered row overlaps the discard/save row, which places undo and redo in the
	// middle of the bar without disturbing the edge buttons.
	if(showUndoRedo)
		Row(
			modifier = Modifier
				.fillMaxSize(),
			horizontalArrangement = Arrangement.Center,
			verticalAlignment = Alignment.CenterVertically
		) {
			IconButton(
				icon = painterResource(R.drawable.media_editor_undo),
				toolTipText = stringResource(R.string.media_editor_app_bar_undo),
				enabled = undoEnabled,
				onClick = {
					context.performClickHapticFeedback()
					onUndo()
				}
			)
			
			Spacer(Modifier.width(8.dp))
			
			IconButton(
				icon = painterResource(R.drawable.media_editor_redo),
				toolTipText = stringResource(R.string.media_editor_app_bar_redo),
				enabled = redoEnabled,
				onClick = {
					context.performClickHapticFeedback()
					onRedo()
				}
			)
		}
	
	// Shifts the reset button vertically while the undo/redo controls are shown
	val resetOffset = if(showUndoRedo) 38.dp.dpToPx().toInt() else 0
	// The offset lambda form applies resetOffset at placement time, so the shift does not change
	// the button's measured size.
	AnimatedVisibility(
		visible = resetButtonVisibility.value,
		enter = fadeIn(),
		exit = fadeOut()
	) {
		ResetButton(
			modifier = Modifier.offset { IntOffset(0, resetOffset) },
			onClick = onReset
		)
	}
}

/**
 * Apply-mode bar with clear on the left and done on the right, inset 4dp from the edges; each
 * fires haptic feedback before its callback.
 */
@Composable
internal fun ClearDoneActionBar(
	modifier: Modifier = Modifier,
	onClear: () -> Unit,
	onDone: () -> Unit
) = Row(
	modifier = modifier
		.background(LocalMediaEditorPreferences.current.colors.surface)
		.fillMaxWidth()
		.height(48.dp)
		.padding(horizontal = 4.dp),
	horizontalArrangement = Arrangement.SpaceBetween,
	verticalAlignment = Alignment.CenterVertically
) {
	val context = LocalContext.current
	TextButton(
		text = stringResource(R.string.media_editor_app_bar_clear),
		onClick = {
			context.performClickHapticFeedback()
			onClear()
		}
	)
	TextButton(
		text = stringResource(R.string.media_editor_app_bar_done),
		onClick = {
			context.performClickHapticFeedback()
			onDone()
		}
	)
}

/**
 * Builds one segmented button per FillType entry, in declaration order, inside a fixed 80dp by
 * 32dp row. With two entries, for example, each segment gets about 40dp.
 */
@Composable
internal fun ShapeFillType(
	modifier: Modifier = Modifier,
	selectedFillType: FillType,
	onFillTypeChange: (FillType) -> Unit
) = SingleChoiceSegmentedButtonRow(
	modifier = modifier
		.width(80.dp)
		.height(32.dp)
) {
	val context = LocalContext.current
	val colors = LocalMediaEditorPreferences.current.colors
	
	// A segment is selected when the index of selectedFillType equals the loop index. If
	// selectedFillType is the second entry, indexOf returns 1 and only the segment at index 1 is
	// marked.
	FillType.entries.forEachIndexed { index, fillType ->
		val selected = FillType.entries.indexOf(selectedFillType) == index
		
		// itemShape with index and count rounds only the outer corners of the first and last
		// segments. The click lambda is remembered per context, callback and fill type, so
		// recompositions reuse it until one of those changes.
		SegmentedButton(
			selected = selected,
			onClick = remember(context, onFillTypeChange, fillType) {{
				context.performClickHapticFeedback()
				onFillTypeChange(fillType)
			}},
			shape = SegmentedButtonDefaults.itemShape(index = index, count = FillType.entries.size),
			colors = SegmentedButtonDefaults.colors().copy(
				activeContainerColor = colors.surfaceContainerHigh,
				activeContentColor = colors.primary,
				inactiveContainerColor = colors.surfaceContainerLow,
				inactiveContentColor = colors.onPrimary
			),
			border = SegmentedButtonDefaults.borderStroke(
				color = colors.outlineVariant
			),
			icon = {},
			label = {
				Icon(
					painter = painterResource(fillType.icon),
					contentDescription = null,
					tint = if(selected) colors.primary else Color.White
				)
			}
		)
	}
}

/**
 * Wraps the material icon button in a 32dp circular background and a tooltip. A disabled icon is
 * tinted with onPrimary at half alpha instead of the default disabled color.
 */
@Composable
private fun IconButton(
	icon: Painter,
	toolTipText: String,
	enabled: Boolean,
	modifier: Modifier = Modifier,
	onClick: () -> Unit
) = Box(
	modifier = modifier
		.padding(horizontal = 4.dp, vertical = 8.dp)
		.size(32.dp)
		.aspectRatio(1f)
		.background(LocalMediaEditorPreferences.current.colors.surfaceContainerLowest, CircleShape),
	contentAlignment = Alignment.Center
) {
	Tooltip(
		text = toolTipText,
		spacingBetweenTooltipAndAnchor = (-70).dp
	) {
		androidx.compose.material3.IconButton(
			onClick = onClick,
			enabled = enabled
		) {
			Icon(
				painter = icon,
				contentDescription = null,
				tint = if(enabled) LocalMediaEditorPreferences.current.colors.onPrimary
				else LocalMediaEditorPreferences.current.colors.onPrimary.copy(alpha = 0.5f)
			)
		}
	}
}

/**
 * Text button with a transparent container that tints to onPrimary at 20% alpha only while
 * pressed. The press state comes from the button's own interaction source.
 */
@Composable
private fun TextButton(
	text: String,
	modifier: Modifier = Modifier,
	isLoading: Boolean = false,
	onClick: () -> Unit,
) {
	val colors = LocalMediaEditorPreferences.current.colors
	// Remembering the source keeps one instance across recompositions, so the button and
	// collectIsPressedAsState observe the same presses.
	val interactionSource = remember { MutableInteractionSource() }
	val isPressed by interactionSource.collectIsPressedAsState()
	
	androidx.compose.material3.TextButton(
		onClick = onClick,
		modifier = modifier,
		colors = ButtonDefaults.buttonColors(
			containerColor = if(isPressed) colors.onPrimary.copy(alpha = .2f) else Color.Transparent
		),
		contentPadding = PaddingValues(horizontal = 12.dp, vertical = 10.dp),
		interactionSource = interactionSource
	) {
		// The spinner replaces the label rather than sitting beside it, so the button's width can
		// change while loading.
		if(isLoading)
			CircularProgressIndicator(
				modifier = Modifier.size(15.dp),
				color = colors.onPrimary,
				strokeWidth = 2.dp,
				strokeCap = StrokeCap.Round
			)
		else
			BasicText(
				text,
				style = TextStyle(
					color = colors.onPrimary,
					fontSize = 14.sp,
					fontWeight = FontWeight(500),
					shadow = Shadow(
						color = Color.Black.copy(alpha = .4f),
						offset = Offset(0f, 2f),
						blurRadius = 4f
					)
				)
			)
	}
}
