/*
 * Binds one row of the pin bottom sheet list, which is either the pin or unpin row, an existing
 * pin category, or a row that creates a new folder. bindData picks the row kind from the adapter
 * position and the category list, fills in the title and either an icon or an emoji, and then
 * calls setOnClickListener. That handler passes an action string, a category id and a folder name
 * to the PinBottomSheetListener. The four views are looked up once in init and reused on every
 * rebind, so each branch sets the visibility of both the icon and the emoji itself.
 */
package com.zoho.cliq.chatclient.ui.pin.ui.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.local.entities.pin.PinCategory
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.interfaces.PinBottomSheetListener
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.animojiutil.EmojiUniCodes
import com.zoho.cliq.chatclient.utils.parser.SmileyParser

/**
 * isPin decides whether row 0 offers unpinning or pinning to the general tab.
 */
class PinBottomSheetViewHolder(itemView: View, private val pinBottomSheetListener: PinBottomSheetListener, private val isPin: Boolean) :
    RecyclerView.ViewHolder(itemView) {

    private var titleText: FontTextView
    private var pinIcon: ImageView
    private var pinEmoji: FontTextView
    private var progressBar: ProgressBar

    init {
        titleText = itemView.findViewById(R.id.btm_sheet_text)
        pinIcon = itemView.findViewById(R.id.btm_sheet_icon)
        pinEmoji = itemView.findViewById(R.id.pin_emoji)
        progressBar = itemView.findViewById(R.id.btm_add_to_folder_progress)
    }

    /**
     * Position 0 is the pin or unpin row, and position size + 2 is the add-folder row. Other
     * positions map to category index itemPosition - 2, so with three categories, positions 2 to 4
     * show categories 0 to 2 and position 5 shows add-new-folder. With an empty list, every
     * non-zero position shows the add-folder row.
     */
    fun bindData(pinTitleList: List<PinCategory>, itemPosition: Int) {

        val title: String

        if(itemPosition == 0) {
            pinEmoji.visibility = View.GONE
            pinIcon.visibility = View.VISIBLE
            // When the item is already pinned, the row sends "remove_pin" with category "default"
            // and no folder name. Otherwise it sends "default" with the localized pinned-tab title
            // as the folder name.
            title = if (isPin) {
                pinIcon.setImageResource(R.drawable.cliq_ic_unpin)
                setOnClickListener("remove_pin", "default", null)
                itemView.context.getString(R.string.chat_actions_btmsheet_unpin)

            } else {
                pinIcon.setImageResource(R.drawable.cliq_ic_push_pin)
                val pinToGeneral = itemView.context.getString(R.string.chat_title_tab_pinnedactivity)
                setOnClickListener("default", "default", pinToGeneral)
                pinToGeneral
            }
            titleText.text = title
        }
        else if(itemPosition == pinTitleList.size + 2){
            addToNewFolder()
        }
        else {
            if(pinTitleList.isEmpty()) {
               addToNewFolder()
            }
            else {
                val index = itemPosition - 2
                val emoji = pinTitleList[index].symbol
                titleText.text = pinTitleList[index].title

                if (emoji != null) {
                    pinIcon.visibility = View.GONE
                    pinEmoji.visibility = View.VISIBLE
                    try {
                        // For symbols that contain "/#", the text after the last ":" with "/#"
                        // stripped is either a multi-part code parsed by the adapter or a single
                        // number that Integer.decode reads after "0" is prefixed.
                        if (emoji.contains("/#")) {
                            val splitEmoji = emoji.substringAfterLast(":")
                            val emojiText = splitEmoji.removePrefix("/#")
                            if (PinBottomSheetAdapter.isMultiPartEmoji(emojiText)) {
                                pinEmoji.text = PinBottomSheetAdapter.parseEmojiCode(emojiText)
                            } else {
                                val x = "0$emojiText"
                                pinEmoji.text = EmojiUniCodes.getEmojiByUnicode(Integer.decode(x))
                            }
                        } else {
                            // Any other symbol is rendered through SmileyParser, using the current
                            // user's app account id.
                            pinEmoji.text = SmileyParser.getInstance().addSmileySpans(
                                pinEmoji, emoji, 0, ClientSyncManager.getInstance(CommonUtil.getCurrentUser()).clientSyncConfiguration.appAccountId?:"")
                        }
                    } catch (e: Exception) {
                        // On a parse failure, the error is reported as non-fatal and logged, and
                        // binding goes on: the title is still set and the click handler is still
                        // installed below.
                        CliqSdk.setNonFatalException(e)
                        Log.e("ZohoCliq", "bindData: ", e)
                    }
                }
                else {
                    pinEmoji.visibility = View.GONE
                    pinIcon.visibility = View.VISIBLE
                    pinIcon.setImageResource(R.drawable.cliq_ic_folder_black_24dp)
                }
                // Hides a spinner that may still be showing from a recycled add-folder row that
                // was clicked.
                progressBar.visibility = View.GONE
                titleText.text = pinTitleList[index].title
                setOnClickListener(
                    "custom", pinTitleList[index].id,
                    pinTitleList[index].title
                )
            }
        }
    }

    /**
     * Replaces any earlier listener on the recycled itemView. Only the "new" action shows the
     * progress bar before the listener is notified.
     */
    private fun setOnClickListener(action: String, categoryID: String, folderName: String?) {

        itemView.setOnClickListener {
            if(action == "new"){
                progressBar.visibility = View.VISIBLE
            }
            pinBottomSheetListener.onCategorySelected(categoryID, action, folderName)
        }
    }

    private fun addToNewFolder() {
        titleText.text = itemView.context.getString(R.string.pins_bottom_sheet_add_new_folder)
        val createFolderIcon = ContextCompat.getDrawable(itemView.context,
            R.drawable.cliq_ic_create_new_folder_white_24dp)
        // mutate keeps the tint below from changing other users of the same cached drawable.
        createFolderIcon?.mutate()
        val color = ViewUtil.getAttributeColor(
            itemView.context,
            R.attr.cliq_text_Tertiary
        )
        pinEmoji.visibility = View.GONE
        pinIcon.visibility = View.VISIBLE
        pinIcon.setImageDrawable(ViewUtil.changeDrawableColor(createFolderIcon, color))
        // Category id "-1" with no folder name marks the create-folder action.
        setOnClickListener("new", "-1", null)
    }


}
