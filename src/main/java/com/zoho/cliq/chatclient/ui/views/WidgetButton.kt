/*
 * Builds a rounded row with an 18dp icon slot followed by a single-line, end-ellipsized label, and
 * recolors it as its selection state changes. Assigning selectionState drives everything: it
 * rebuilds the ripple background, retints the icon through updateIcon, recolors the label and
 * swaps the icon for a spinner while loading. The icon and progress bar share one slot, and colors
 * are read when the state or icon is set, so assign them before the state.
 */
package com.zoho.cliq.chatclient.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.changeDrawableColor
import com.zoho.cliq.chatclient.ui.ktx.color
import com.zoho.cliq.chatclient.ui.util.createRippleDrawable
import com.zoho.cliq.chatclient.ui.util.getAlphaAppliedColor
import com.zoho.cliq.chatclient.ui.util.getColorGradientDrawable
import com.zoho.cliq.chatclient.utils.CommonUtil

class WidgetButton @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
	/**
	 * Background of the SELECTED state and the icon tint in NONE; stays 0 until a caller sets it.
	 */
	@ColorInt
	var selectedBackGroundColor = 0

	@ColorInt
	var defaultBackGroundColor: Int = context.attributeColor(R.attr.cliq_surface_WinterGrey)

	/**
	 * Assigning retints the icon at once; the default value does not run this setter.
	 */
	var iconResId: Int = R.drawable.cliq_check_circle
		set(value) {
			field = value
			updateIcon()
		}

	private val descriptionView: TitleTextView = TitleTextView(context).apply {
		id = generateViewId()
		textSize = 14f
		maxLines = 1
		ellipsize = TextUtils.TruncateAt.END
	}

	/**
	 * Color.parseColor throws IllegalArgumentException if the user's app color string cannot be
	 * parsed, which fails construction.
	 */
	private val themeColor = Color.parseColor(getAppColor(CommonUtil.getCurrentUser()))

	private val progressBar = ProgressBar(context).apply {
		id = generateViewId()
		visibility = View.INVISIBLE
	}

	private val iconView = @SuppressLint("ViewConstructor") object : AppCompatImageView(context) {

		val paint by lazy { Paint() }

		init {
			id = generateViewId()
		}

		// Draws a white circle behind the icon unless the button is selected or loading
		override fun onDraw(canvas: Canvas) {
			paint.color =
				if (selectionState == State.SELECTED || selectionState == State.LOADING) {
					Color.TRANSPARENT
				} else {
					context.color(R.color.cliq_surface_White1)
				}
			// Radius is 35% of the width: in the 18dp slot that is 6.3dp, a 12.6dp disc centred
			// under the drawable.
			canvas.drawCircle(
				measuredWidth / 2f,
				measuredHeight / 2f,
				measuredWidth * 0.35f,
				paint
			)
			super.onDraw(canvas)
		}
	}

	/**
	 * Every assignment, even of the same value, rebuilds the background and recolors the children;
	 * the initial NONE here is stored without running the setter.
	 */
	var selectionState: State = State.NONE
		set(value) {
			field = value
			when (value) {
				State.SELECTED -> {
					background = createRippleDrawable(
						getAlphaAppliedColor(
							context.attributeColor(androidx.appcompat.R.attr.colorControlHighlight),
							0.8f
						),
						getColorGradientDrawable(
							6.dp.floatPx,
							6.dp.floatPx,
							selectedBackGroundColor
						)
					)
					updateIcon()
					descriptionView.setTextColor(context.color(R.color.cliq_text_PrimaryWhite))
				}
				State.NONE -> {
					background = createRippleDrawable(
						context.attributeColor(androidx.appcompat.R.attr.colorControlHighlight),
						getColorGradientDrawable(
							6.dp.floatPx,
							6.dp.floatPx,
							defaultBackGroundColor
						)
					)
					updateIcon()
					descriptionView.setTextColor(context.attributeColor(R.attr.cliq_text_Tertiary))
				}
				State.LOADING -> {
					// Reapplies the theme tint to the spinner each time loading starts.
					progressBar.indeterminateDrawable.colorFilter =
						PorterDuffColorFilter(themeColor, PorterDuff.Mode.SRC_IN)
					background = createRippleDrawable(
						getAlphaAppliedColor(
							context.attributeColor(androidx.appcompat.R.attr.colorControlHighlight),
							0.8f
						),
						getColorGradientDrawable(
							6.dp.floatPx,
							6.dp.floatPx,
							defaultBackGroundColor
						)
					)
					descriptionView.setTextColor(context.attributeColor(R.attr.cliq_text_Tertiary))
				}
			}
			// Covers LOADING, whose branch does not retint the icon itself.
			updateIcon()
			// Clips the children and ripple to the background's 6dp rounded corners.
			outlineProvider = ViewOutlineProvider.BACKGROUND
			clipToOutline = true
			// INVISIBLE rather than GONE keeps both views laid out, so the icon stays anchored to
			// the progress bar.
			iconView.visibility = if (value != State.LOADING) View.VISIBLE else View.INVISIBLE
			progressBar.visibility = if (value != State.LOADING) View.INVISIBLE else View.VISIBLE
		}

	init {
		setPadding(10.dp.intPx, 8.dp.intPx, 10.dp.intPx, 8.dp.intPx)

		progressBar.layoutParams = LayoutParams(18.dp.intPx, 18.dp.intPx).apply {
			topToTop = descriptionView.id
			startToStart = id
			bottomToBottom = descriptionView.id
		}
		addView(progressBar)
		progressBar.indeterminateDrawable.colorFilter =
			PorterDuffColorFilter(themeColor, PorterDuff.Mode.SRC_IN)

		// Pinned to the progress bar's start, top and bottom, so both share one 18dp square.
		LayoutParams(18.dp.intPx, 18.dp.intPx).let {
			it.startToStart = progressBar.id
			it.topToTop = progressBar.id
			it.bottomToBottom = progressBar.id
			iconView.layoutParams = it
		}
		addView(iconView)

		// Width 0 stretches the label from 11dp past the icon to the parent end, where long text
		// is ellipsized.
		LayoutParams(0.dp.intPx, LayoutParams.WRAP_CONTENT).let {
			it.topToTop = this@WidgetButton.id
			it.bottomToBottom = this@WidgetButton.id
			it.startToEnd = iconView.id
			it.endToEnd = this@WidgetButton.id
			it.marginStart = 11.dp.intPx
			descriptionView.layoutParams = it
		}
		addView(descriptionView)

		// The finally recycles the TypedArray even if reading an attribute throws.
		context.theme.obtainStyledAttributes(
			attrs, R.styleable.CliqWidgetButton, 0, 0
		).apply {
			try {
				descriptionView.text =
					getString(R.styleable.CliqWidgetButton_android_text)
				// A dimension ("16sp"), read in pixels; without one the 14sp set above stays.
				descriptionView.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getDimension(R.styleable.CliqWidgetButton_android_textSize, descriptionView.textSize)
				)
				descriptionView.setTextColor(
					getColor(
						R.styleable.CliqWidgetButton_android_textColor,
						context.attributeColor(R.attr.cliq_text_Tertiary)
					)
				)
			} finally {
				recycle()
			}
		}
		// The setter builds the first background and icon; its NONE branch also sets the tertiary
		// text color over the one read above.
		selectionState = State.NONE
	}

	fun setDescriptionText(text: CharSequence) {
		descriptionView.text = text
	}

	/**
	 * White on the filled SELECTED and LOADING backgrounds; otherwise the icon takes
	 * selectedBackGroundColor.
	 */
	private fun updateIcon() {
		iconView.setImageDrawable(
			context.changeDrawableColor(
				iconResId, if (selectionState == State.SELECTED || selectionState == State.LOADING) {
					context.color(R.color.cliq_surface_White1)
				} else {
					selectedBackGroundColor
				}
			)
		)
	}

	enum class State {
		LOADING,
		SELECTED,
		NONE
	}
}
