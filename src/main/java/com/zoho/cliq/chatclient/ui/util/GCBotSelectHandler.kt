/*
 * Binds guided-conversation select cards, with single-choice and multi-choice variants, to their
 * option rows, submit button and skip button. Each handler first resets an UPDATED card to NORMAL
 * and refreshes the holder. It then reads the current input from the BotChat, inflates one row per
 * option and tints the submit button by whether any option is stored as selected. A row tap builds
 * a new option list, writes it back to the BotChat and reports it through
 * updateBotChatGCFlowState. Submit later re-reads that stored list through getSubmitSelectInput
 * and sends only the selected values, while skip sends a skip action.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.BotChat
import com.zoho.cliq.chatclient.guidedConversations.domain.GCBotInputData.GCBotMultiSelectInput
import com.zoho.cliq.chatclient.guidedConversations.domain.GCBotInputData.GCBotSingleSelectInput
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputBlockActionModel
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputCardState
import com.zoho.cliq.chatclient.guidedConversations.domain.GCSelectOption
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.GCActions
import com.zoho.cliq.chatclient.ui.interfaces.GuidedConversationUIEventsCallBack
import com.zoho.cliq.chatclient.ui.viewholder.GCBotSelectInputItemViewHolder
import com.zoho.cliq.chatclient.ui.views.CustomCheckBox
import com.zoho.cliq.chatclient.utils.ViewUtil

/**
 * Stateless helper. Everything a tap changes lives on the BotChat and in the holder's views, so
 * the listeners set during one bind keep working against whatever the BotChat holds when they
 * fire.
 */
object GCBotSelectHandler {
    /**
     * Does nothing beyond the card reset unless the BotChat's input is a GCBotSingleSelectInput.
     * At most one option ends up selected after any tap.
     */
    fun handleGCBotSingleSelectInputItem(
        holder: GCBotSelectInputItemViewHolder,
        botChat: BotChat,
        msgUid: String,
        gcUiEvents: GuidedConversationUIEventsCallBack,
        activity: Activity,
        cliqUser: CliqUser,
        itemPosition: Int
    ) {
        // The reset happens before the input data is read, so the rows below are built from the
        // BotChat after setGCFlowExistData has been applied with NORMAL and two nulls.
        if (botChat.getGCInputCardState() == GCInputCardState.UPDATED) {
            /**
             * Resetting the card state and refreshing the view
             */
            botChat.setGCFlowExistData(
                null,
                GCInputCardState.NORMAL,
                null
            )
            holder.refresh()
        }
        val gcBotMessageInputType = botChat.getGcBotMessageInputType()
        // Resolved once per bind and captured by every row listener. Color.parseColor throws
        // IllegalArgumentException if the callback's string is not a parseable colour.
        val appThemeColor: Int =
            Color.parseColor(CliqSdk.chatSDKCallback.getAppThemeColor(cliqUser));
        // If the input is null or of another type, nothing below runs, so the container and the
        // button listeners keep whatever an earlier bind left on this holder.
        gcBotMessageInputType?.let { botMessageInputType ->
            if (botMessageInputType is GCBotSingleSelectInput) {
                val options = botMessageInputType.options
                // Needed because the holder is reused. Without it rows would pile up, and the
                // click handler's getChildAt(index2) relies on child i being the row for option i.
                holder.buttonContainer.removeAllViews()
                // Flag to track if any option is selected
                var isAnySelected = false
                // Add each option to the buttonContainer
                options.forEachIndexed { index, option ->
                    val optionBinding = LayoutInflater.from(holder.itemView.context)
                        .inflate(R.layout.gc_bot_select, holder.buttonContainer, false)
                    // Add a divider after each option except the last one
                    if (index < options.size - 1) {
                        // Only rows before the last get the separator drawable. With three
                        // options, indices 0 and 1 get a divider and index 2 does not.
                        optionBinding.background =
                            activity.getDrawable(R.drawable.cliq_gc_select_bottom_line_separator)
                        optionBinding.setPadding(
                            0,
                            0,
                            0,
                            ViewUtil.dpToPx(1)
                        ) // Adjust padding as needed
                    }
                    // Replaces whatever params inflation produced, so each row spans the
                    // container's width and takes its content's height.
                    val layoutParam = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    optionBinding.layoutParams = layoutParam
                    // Applied to every row, so rows with and without the divider end up with the
                    // same 1dp bottom padding.
                    optionBinding.setPadding(0, 0, 0, ViewUtil.dpToPx(1))
                    // Set the option text
                    val textView = optionBinding.findViewById<TextView>(R.id.tv_option_title)
                    val customCheckBoxView =
                        optionBinding.findViewById<CustomCheckBox>(R.id.cb_select)
                    textView.text = option.label
                    // The checkbox starts from the stored isSelected flag, not from any earlier
                    // view state of a recycled row.
                    customCheckBoxView.isChecked = option.isSelected
                    // Update the flag if any option is selected
                    if (!isAnySelected && option.isSelected) {
                        // This bind-time flag only drives the initial submit styling. The click
                        // listener declares its own variable of the same name.
                        isAnySelected = true
                    }
                    // The lambda captures this row's index and compares it with each option's
                    // position. It re-reads the options from the BotChat so that it toggles
                    // against the latest stored selection.
                    optionBinding.setOnClickListener {
                        // Update the state of checkboxes when clicked
                        val selectedOptions = ArrayList<GCSelectOption>()
                        // Whether an option is selected after this click
                        var isAnySelected = false
                        (botChat.getGcBotMessageInputType() as? GCBotSingleSelectInput)?.options?.forEachIndexed { index2, selectOption ->
                            // Get the checkbox inside the clicked view and update its state
                            val checkBox = holder.buttonContainer.getChildAt(index2)
                                .findViewById<AppCompatCheckBox>(R.id.cb_select)
                            // Only the tapped row can come out selected. Example: with A selected,
                            // tapping C stores [A false, B false, C true]; tapping C again stores
                            // all three as false.
                            if (index2 == index) {
                                // For the clicked checkbox, toggle its selection
                                selectedOptions.add(
                                    GCSelectOption(
                                        selectOption.label,
                                        selectOption.value,
                                        !selectOption.isSelected
                                    )
                                )
                                // Read from the view before the toggle on the next line. An
                                // unchecked box that is now being checked gives true, and a
                                // checked box being cleared gives false.
                                isAnySelected = !checkBox.isChecked
                                checkBox.isChecked =
                                    !checkBox.isChecked  // Toggle the checkbox state
                            } else {
                                // For other checkboxes, set them as not selected
                                selectedOptions.add(
                                    GCSelectOption(
                                        selectOption.label,
                                        selectOption.value,
                                        false
                                    )
                                )
                                // Every row other than the tapped one is cleared in the view,
                                // matching the false written into selectedOptions.
                                checkBox.isChecked = false
                            }
                            // Refresh the checkbox to reflect the updated state
                            checkBox?.invalidate()
                        }
                        /**
                         * Saving selects data into database and updating view
                         */
                        botChat.setGCFlowExistData(
                            null, null, GCBotSingleSelectInput(
                                botMessageInputType.name,
                                botMessageInputType.msgUid,
                                selectedOptions,
                                botMessageInputType.optional,
                                null
                            )
                        )
                        // The same new input, built again from the bind-time name, msgUid and
                        // optional plus the fresh option list, is passed to the callback with
                        // updateData = true. Visibility, card state and flow exit are left null.
                        gcUiEvents.updateBotChatGCFlowState(
                            gcInputCardVisibilityState = null,
                            gcInputCardState = null,
                            gcBotInputData = GCBotSingleSelectInput(
                                botMessageInputType.name,
                                botMessageInputType.msgUid,
                                selectedOptions,
                                botMessageInputType.optional,
                                null
                            ),
                            gCInputFlowExit = null,
                            updateData = true
                        )
                        // Restyles the submit button from this tap's result, using the same
                        // colours as the bind-time styling below.
                        if (isAnySelected) {
                            // Theme colour with white text marks the button as ready.
                            holder.submitButtonContainer.setCardBackgroundColor(appThemeColor)
                            holder.submitButtonText.setTextColor(
                                ViewUtil.getAttributeColor(
                                    activity,
                                    R.attr.cliq_text_PrimaryWhite
                                )
                            )
                        } else {
                            // Grey surface with tertiary text is the look used when nothing is
                            // selected.
                            holder.submitButtonContainer.setCardBackgroundColor(
                                ViewUtil.getAttributeColor(
                                    activity,
                                    R.attr.cliq_surface_Grey
                                )
                            )
                            holder.submitButtonText.setTextColor(
                                ViewUtil.getAttributeColor(
                                    activity,
                                    R.attr.cliq_text_Tertiary
                                )
                            )
                        }
                    }
                    // Add the optionBinding view to the buttonContainer
                    holder.buttonContainer.addView(optionBinding)
                }
                // Set the initial look of the submit button
                if (isAnySelected) {
                    // At least one option is selected
                    holder.submitButtonContainer.setCardBackgroundColor(appThemeColor)
                    holder.submitButtonText.setTextColor(
                        ViewUtil.getAttributeColor(
                            activity,
                            R.attr.cliq_text_PrimaryWhite
                        )
                    )
                } else {
                    // None of the options are selected
                    holder.submitButtonContainer.setCardBackgroundColor(
                        ViewUtil.getAttributeColor(
                            activity,
                            R.attr.cliq_surface_Grey
                        )
                    )
                    holder.submitButtonText.setTextColor(
                        ViewUtil.getAttributeColor(
                            activity,
                            R.attr.cliq_text_Tertiary
                        )
                    )
                }
                // Reads the BotChat only when tapped, so it sees the selections that row taps have
                // stored since this bind.
                holder.submitButtonContainer.setOnClickListener {
                    // Returns null when the stored input is neither select type, and the let below
                    // then does nothing.
                    val selectedInput = getSubmitSelectInput(gcBotChat = botChat, msgUid = msgUid)
                    selectedInput?.let {
                        // A null or empty selection list sends nothing, so the button stays inert
                        // even though it is still clickable. The bot name falls back to an empty
                        // string when getUn() returns null.
                        if (it.selections?.isNotEmpty() == true) {
                            /**
                             * Triggering callback with the selected values
                             */
                            gcUiEvents.guidedConversationBlockAction(
                                gcSubmitActionModel = it,
                                botUniqueName = botChat.getUn() ?: "",
                                itemPosition = itemPosition
                            )
                        }
                    }
                }
                // Skip fires regardless of the current selection or the input's optional flag.
                holder.skipButtonContainer.setOnClickListener {
                    // Carries only the SKIP action and the msgUid passed into this handler, not
                    // any option data.
                    val skipAction = GCInputBlockActionModel.SkipInputBlock(
                        action = GCActions.SKIP.action,
                        msguid = msgUid
                    )
                    /**
                     * Triggering callback to skip the current input
                     */
                    gcUiEvents.guidedConversationBlockAction(
                        gcSubmitActionModel = skipAction,
                        botUniqueName = botChat.getUn() ?: "",
                        itemPosition = itemPosition
                    )
                }
            }
        }
    }

    /**
     * Same binding steps as the single-select handler, except that a tap toggles only the tapped
     * option and keeps every other option as stored. Any number of options may be selected.
     */
    fun handleGCBotMultiSelectInputItem(
        holder: GCBotSelectInputItemViewHolder,
        botChat: BotChat,
        msgUid: String,
        gcUiEvents: GuidedConversationUIEventsCallBack,
        activity: Activity,
        cliqUser: CliqUser,
        itemPosition: Int
    ) {
        // Identical reset as in the single-select handler: an UPDATED card is set back to NORMAL
        // and refreshed before its data is read.
        if (botChat.getGCInputCardState() == GCInputCardState.UPDATED) {
            /**
             * Resetting the card state and refreshing the view
             */
            botChat.setGCFlowExistData(
                null,
                GCInputCardState.NORMAL,
                null
            )
            holder.refresh()
        }
        val gcBotMessageInputType = botChat.getGcBotMessageInputType()
        // Parsed once per bind and captured by the row and button listeners below.
        val appThemeColor: Int =
            Color.parseColor(CliqSdk.chatSDKCallback.getAppThemeColor(cliqUser));
        // Only a GCBotMultiSelectInput is bound here. Any other type leaves the holder untouched.
        gcBotMessageInputType?.let { botMessageInputType ->
            if (botMessageInputType is GCBotMultiSelectInput) {
                val options = botMessageInputType.options
                // Clearing keeps child positions aligned with option positions, which the tap
                // handler's getChildAt lookup depends on.
                holder.buttonContainer.removeAllViews()
                // Flag to track if any option is selected
                var isAnySelected = false
                // Add each option to the buttonContainer
                options.forEachIndexed { index, option ->
                    val optionBinding = LayoutInflater.from(holder.itemView.context)
                        .inflate(R.layout.gc_bot_select, holder.buttonContainer, false)
                    // Add a divider after each option except the last one
                    if (index < options.size - 1) {
                        // Divider on every row except the last one, as in the single-select
                        // layout.
                        optionBinding.background =
                            activity.getDrawable(R.drawable.cliq_gc_select_bottom_line_separator)
                        optionBinding.setPadding(
                            0,
                            0,
                            0,
                            ViewUtil.dpToPx(1)
                        ) // Adjust padding as needed
                    }
                    val layoutParam = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Full width and content height for each row, overriding the inflated params.
                    optionBinding.layoutParams = layoutParam
                    optionBinding.setPadding(0, 0, 0, ViewUtil.dpToPx(1))
                    // Set the option text
                    val textView = optionBinding.findViewById<TextView>(R.id.tv_option_title)
                    val customCheckBoxView =
                        optionBinding.findViewById<CustomCheckBox>(R.id.cb_select)
                    textView.text = option.label
                    // Initial check state comes from the stored option.
                    customCheckBoxView.isChecked = option.isSelected
                    // Update the flag if any option is selected
                    if (!isAnySelected && option.isSelected) {
                        isAnySelected = true
                    }
                    // Rebuilds the whole option list on each tap from the BotChat's current data,
                    // so earlier taps on other rows are kept.
                    optionBinding.setOnClickListener {
                        // Update the state of checkboxes when clicked
                        val selectedOptions = ArrayList<GCSelectOption>()
                        // Whether any option is selected after this click
                        var isAnySelected = false
                        (botChat.getGcBotMessageInputType() as? GCBotMultiSelectInput)?.options?.forEachIndexed { index2, selectOption ->
                            // Get the checkbox inside the clicked view and update its state
                            val checkBox = holder.buttonContainer.getChildAt(index2)
                                .findViewById<AppCompatCheckBox>(R.id.cb_select)
                            // The tapped option is stored with its isSelected flag flipped, while
                            // its checkbox is flipped in the view.
                            if (index2 == index) {
                                selectedOptions.add(
                                    GCSelectOption(
                                        selectOption.label,
                                        selectOption.value,
                                        !selectOption.isSelected
                                    )
                                )
                                // When no earlier option counted and the tapped box is currently
                                // checked, the tap is a deselect and leaves the flag false.
                                // Otherwise it becomes true. Example: A unselected and B checked,
                                // tap B, gives false; A selected, tap B, gives true.
                                if (!isAnySelected && checkBox.isChecked) {
                                    isAnySelected = false
                                } else {
                                    isAnySelected = true
                                }
                                // The view is toggled after the flag is computed, so the check
                                // above reads the state from before the tap.
                                checkBox.isChecked =
                                    !checkBox.isChecked  // Toggle the checkbox state
                            } else {
                                // For other checkboxes, maintain their state as before
                                if (!isAnySelected && selectOption.isSelected) {
                                    // Any untouched option that is already selected counts, so
                                    // options after the tapped row can still turn the flag true.
                                    isAnySelected = true
                                }
                                // Untouched options are added unchanged from the stored list
                                // rather than rebuilt.
                                selectedOptions.add(selectOption)
                            }
                            // Refresh the checkbox to reflect the updated state
                            checkBox?.invalidate()
                        }
                        /**
                         * Saving selects data into database and updating view
                         */
                        botChat.setGCFlowExistData(
                            gcInputCardVisibilityState = null,
                            gcInputCardState = null,
                            gcBotInputData = GCBotMultiSelectInput(
                                botMessageInputType.name,
                                botMessageInputType.msgUid,
                                selectedOptions,
                                botMessageInputType.optional,
                                null
                            )
                        )
                        // The callback receives the same new input that was just stored on the
                        // BotChat, with updateData = true and the other arguments null.
                        gcUiEvents.updateBotChatGCFlowState(
                            gcInputCardVisibilityState = null,
                            gcInputCardState = null,
                            gcBotInputData = GCBotMultiSelectInput(
                                botMessageInputType.name,
                                botMessageInputType.msgUid,
                                selectedOptions,
                                botMessageInputType.optional,
                                null
                            ),
                            gCInputFlowExit = null,
                            updateData = true
                        )
                        // Tints submit as active when any option, tapped or untouched, is selected
                        // after this tap.
                        if (isAnySelected) {
                            holder.submitButtonContainer.setCardBackgroundColor(appThemeColor)
                            holder.submitButtonText.setTextColor(
                                ViewUtil.getAttributeColor(
                                    activity,
                                    R.attr.cliq_text_PrimaryWhite
                                )
                            )
                        } else {
                            holder.submitButtonContainer.setCardBackgroundColor(
                                ViewUtil.getAttributeColor(
                                    activity,
                                    R.attr.cliq_surface_Grey
                                )
                            )
                            holder.submitButtonText.setTextColor(
                                ViewUtil.getAttributeColor(
                                    activity,
                                    R.attr.cliq_text_Tertiary
                                )
                            )
                        }
                    }
                    // Add the optionBinding view to the buttonContainer
                    holder.buttonContainer.addView(optionBinding)
                }
                // Set the initial look of the submit button
                if (isAnySelected) {
                    // At least one option is selected
                    holder.submitButtonContainer.setCardBackgroundColor(appThemeColor)
                    holder.submitButtonText.setTextColor(
                        ViewUtil.getAttributeColor(
                            activity,
                            R.attr.cliq_text_PrimaryWhite
                        )
                    )
                } else {
                    // None of the options are selected
                    holder.submitButtonContainer.setCardBackgroundColor(
                        ViewUtil.getAttributeColor(
                            activity,
                            R.attr.cliq_surface_Grey
                        )
                    )
                    holder.submitButtonText.setTextColor(
                        ViewUtil.getAttributeColor(
                            activity,
                            R.attr.cliq_text_Tertiary
                        )
                    )
                }
                // Submit reads the stored options at tap time through getSubmitSelectInput, the
                // same path the single-select card uses.
                holder.submitButtonContainer.setOnClickListener {
                    val selectedInput = getSubmitSelectInput(gcBotChat = botChat, msgUid = msgUid)
                    selectedInput?.let {
                        // Nothing is sent when no option is stored as selected.
                        if (it.selections?.isNotEmpty() == true) {
                            /**
                             * Triggering callback with the selected values
                             */
                            gcUiEvents.guidedConversationBlockAction(
                                gcSubmitActionModel = it,
                                botUniqueName = botChat.getUn() ?: "",
                                itemPosition = itemPosition
                            )
                        }
                    }
                }
                // Skip sends the SKIP action for this msgUid whatever the selection.
                holder.skipButtonContainer.setOnClickListener {
                    val skipAction = GCInputBlockActionModel.SkipInputBlock(
                        action = GCActions.SKIP.action,
                        msguid = msgUid
                    )
                    /**
                     * Triggering callback to skip the current input
                     */
                    gcUiEvents.guidedConversationBlockAction(
                        gcSubmitActionModel = skipAction,
                        botUniqueName = botChat.getUn() ?: "",
                        itemPosition = itemPosition
                    )
                }
            }
        }
    }

    /**
     * Builds the submit payload from the BotChat's stored input. It returns null for any input
     * that is neither a single-select nor a multi-select input.
     */
    private fun getSubmitSelectInput(
        gcBotChat: BotChat,
        msgUid: String
    ): GCInputBlockActionModel.SelectInput? {
        // Each branch casts a fresh read of the input type to reach its options list. Both select
        // types expose options the same way.
        val options = when (gcBotChat.getGcBotMessageInputType()) {
            is GCBotSingleSelectInput -> (gcBotChat.getGcBotMessageInputType() as GCBotSingleSelectInput).options
            is GCBotMultiSelectInput -> (gcBotChat.getGcBotMessageInputType() as GCBotMultiSelectInput).options
            else -> {
                // Non-select inputs produce no payload, so the callers' let blocks skip the
                // callback.
                return null
            }
        }
        // Keeps the selected options in their original order.
        val selectedOptions = options.filter { it.isSelected }
        // Only values are sent, not labels. Example: [(Red, r, true), (Blue, b, false), (Green, g,
        // true)] gives [r, g], and with nothing selected the list is empty.
        val selection = selectedOptions.map { it.value }.toList()
        // The list may be empty here, so the callers check isNotEmpty before sending.
        return GCInputBlockActionModel.SelectInput(
            selections = selection,
            action = GCActions.SUBMIT.action,
            msguid = msgUid
        )
    }
}
