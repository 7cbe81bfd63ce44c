/*
 * Binds search history rows from a database cursor into a RecyclerView, showing each row either as
 * a chat row or as a quantifier row. getItemViewType picks the type from the cursor's TYPE column
 * and the quantifier field, onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder reads the row's columns to fill the title, description, selection check box and
 * photo. A ZUID-to-display-name map is filled at construction and by updateZuidToDNameMap, and is
 * passed to the description parser on every bind. The add, selection and clickable state set
 * through the setters is read only during binding, so only rows bound after a change show it.
 */
package com.zoho.cliq.chatclient.ui.adapter.search

import android.app.Activity
import android.database.Cursor
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zoho.cliq.chatclient.ThreadImageView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.adapter.CursorRecyclerViewAdapter
import com.zoho.cliq.chatclient.ui.chathistory.TitleParser
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.CustomCheckBox
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView
import com.zoho.cliq.chatclient.ui.views.TitleTextView
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.MultiSelectionObject
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.messenger.api.BaseChatAPI

/**
 * list is the long-click listener and clickListener the click listener; every row gets both when
 * its holder is created, with quantifier rows wired in onCreateViewHolder and chat rows in
 * ViewHolder's init.
 */
class SearchHistoryAdapter(private val cliqUser: CliqUser, private val cxt: Activity, c: Cursor?, zuidToDNameMap: Map<String, String>?, private val list: View.OnLongClickListener, private val clickListener: View.OnClickListener) : CursorRecyclerViewAdapter<RecyclerView.ViewHolder>(cxt, c, 0) {
  /**
   * When true, chat rows show a check box whose checked state comes from one of the selection
   * maps.
   */
  private var isAdd = false
  /**
   * Chooses selectionFormsObjectHashMap over selectionObjectHashMap when the check state is
   * decided.
   */
  private var isFromForm = false

  /**
   * Returned by getItemViewType; any other TYPE value is passed through as the view type, and
   * onCreateViewHolder inflates the quantifier layout for every type except TYPE_CHAT.
   */
  companion object {
    private const val TYPE_CHAT = 0
    private const val TYPE_QUANTIFIER = 1
  }

  /**
   * While non-null, every row is a quantifier row and this text is its title.
   */
  private var quantifier: String? = null

  /**
   * Loaded once per adapter and used by getFinalResolvedDName on every chat-row bind.
   */
  private val userNameConfig: UserNameConfig = ContactsDataHelper.getUserNameConfig(cliqUser)
  /**
   * The entries from the constructor map are copied in by putAll, so later changes to the caller's
   * map are not seen here; updateZuidToDNameMap adds to this map instead.
   */
  private val zuidToDNameMap = HashMap<String, String>() // <ZUID, DNAME>

  /**
   * Keyed by chat ID; a chat row's check box is checked only when its CHATID is a key.
   */
  private var selectionObjectHashMap = HashMap<String, MultiSelectionObject>()
  private var selectionFormsObjectHashMap = HashMap<String, MultiSelectionObject>()
  private var isClickable = true

  init {
    if (zuidToDNameMap != null) {
      this.zuidToDNameMap.putAll(zuidToDNameMap)
    }
  }

  /**
   * Keeps a reference to the caller's map rather than a copy, so keys the caller adds or removes
   * show on the next bind.
   */
  fun setIsAdd(isAdd: Boolean, selectionObjectHashMap: HashMap<String, MultiSelectionObject>) {
    this.isAdd = isAdd
    this.selectionObjectHashMap = selectionObjectHashMap
  }

  fun setClickable(isClickable: Boolean) {
    this.isClickable = isClickable;
  }

  override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
    val holder: RecyclerView.ViewHolder
    val view: View
    if (type == TYPE_CHAT) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.srchhistoryitem, parent, false)
      holder = ViewHolder(view)
    } else {
      // Here creating a layout for the quantifier
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_srchquantifier, parent, false)
      holder = QuantifierViewHolder(view)
      view.setOnClickListener(clickListener)
      view.setOnLongClickListener(list)
    }
    return holder
  }

  /**
   * The TYPE column is read even when quantifier is set. With no quantifier, TYPE 2 maps to
   * TYPE_CHAT, TYPE 1 stays 1, and TYPE 3 stays 3, which is then inflated as a quantifier row.
   */
  override fun getItemViewType(position: Int): Int {
    // A set quantifier shows every row as a quantifier row; types 0 and 2 are chat rows
    val item = getItem(position)
    val i = item.getInt(item.getColumnIndexOrThrow("TYPE"))
    return if (quantifier != null) {
      TYPE_QUANTIFIER
    } else {
      if (i == 0 || i == 2) TYPE_CHAT else i
    }
  }

  override fun onBindViewHolder(hold: RecyclerView.ViewHolder?, cursor: Cursor) {
    // The row's tag holds its cursor position, because the shared click listeners receive only the
    // view.
    hold?.itemView?.setTag(cursor.position)
    val type = getItemViewType(cursor.position)
    if (type == TYPE_CHAT) {
      val holder = hold as ViewHolder
      val chatId = cursor.getString(cursor.getColumnIndexOrThrow("CHATID"))
      val ctype = cursor.getInt(cursor.getColumnIndexOrThrow("CTYPE"))
      val actPartSenderId = cursor.getString(cursor.getColumnIndexOrThrow("ACTPARTSENDERID"))
      val iscustomgroup = cursor.getInt(cursor.getColumnIndexOrThrow("IS_CUSTOM_GROUP")) == 1
      val titleStr = cursor.getString(cursor.getColumnIndexOrThrow("TITLE"))
      var title = titleStr
      // Only one-to-one chats (CHAT type, not a custom group, with a participant ID) get a
      // resolved contact name. Each contact column is read with a null default, and an empty
      // resolved name keeps the TITLE value.
      if (ctype == BaseChatAPI.handlerType.CHAT.getNumericType() && !iscustomgroup && !actPartSenderId.isNullOrEmpty()) {
        val zohoDname = cursor.getStringOrDefault("zohocontacts_v2_DNAME", null)
        val displayNameFromWms = cursor.getStringOrDefault("zohocontacts_v2_DISPLAY_NAME_FROM_WMS", null)
        val firstName = cursor.getStringOrDefault("zohocontacts_v2_FIRST_NAME", null)
        val lastName = cursor.getStringOrDefault("zohocontacts_v2_LAST_NAME", null)
        val firstNameFromWms = cursor.getStringOrDefault("zohocontacts_v2_FIRST_NAME_FROM_WMS", null)
        val lastNameFromWms = cursor.getStringOrDefault("zohocontacts_v2_LAST_NAME_FROM_WMS", null)
        val fullName = cursor.getStringOrDefault("zohocontacts_v2_FULL_NAME", null)
        val nickName = cursor.getStringOrDefault("zohocontacts_v2_NICK_NAME", null)
        val displayName = getFinalResolvedDName(
            userNameConfig, firstNameFromWms, lastNameFromWms, displayNameFromWms, firstName, lastName, fullName, zohoDname, nickName, titleStr
        )
        if (displayName.isNotEmpty()) {
          title = displayName
        }
      }
      val participantsCount = cursor.getInt(cursor.getColumnIndexOrThrow("PARTICIPANTSCOUNT"))
      val lastMessageInfo = cursor.getString(cursor.getColumnIndexOrThrow("LMSGINFO"))
      val lastActivityTime = cursor.getLong(cursor.getColumnIndexOrThrow("LMTIME"))
      // Colours are set on every bind because holders are recycled between rows.
      holder.historyName.setTextColor(cxt.attributeColor(R.attr.cliq_chat_titletextview))
      holder.historyDescription.setTextColor(cxt.attributeColor(R.attr.cliq_chat_subtitletextview))
      //Selection for Adding
      if (isAdd) {
        holder.chatCheckBoxParent.visibility = View.VISIBLE

        if (isFromForm) {
          holder.chatCheckBox.isChecked = selectionFormsObjectHashMap.containsKey(chatId)
        } else {
          holder.chatCheckBox.isChecked = selectionObjectHashMap.containsKey(chatId)
        }
        // Redraws the check box so the new checked state shows at once.
        holder.chatCheckBox.invalidate()
      } else {
        // Hidden with GONE rather than INVISIBLE, so the check box takes no space outside add
        // mode.
        holder.chatCheckBoxParent.visibility = View.GONE
      }
      // Title of the chat, group or channel
      holder.historyName.text = TitleParser.parseTitle(cliqUser, chatId, title, ctype, actPartSenderId, participantsCount, null, iscustomgroup)
      var channelTeamName: String? = null
      if (ctype == BaseChatAPI.handlerType.CHANNEL.getNumericType()) {
        channelTeamName = ChannelServiceUtil.getORGChannelTeamName(cliqUser, chatId)
        // For example, a parsed title "#general" with team name "design" is shown as "#general :
        // @design".
        if (channelTeamName != null) {
          holder.historyName.text = holder.historyName.text.toString() + " : @" + channelTeamName
        }
      }
      // The description view gets the same position tag, which parseDescription receives along
      // with the view.
      holder.historyDescription.setTag(cursor.position)
      //Here parseDescription method to get the description of the item
      TitleParser.parseDescription(cliqUser, mContext, holder.historyDescription, chatId, title, lastActivityTime, lastMessageInfo, ctype, participantsCount, iscustomgroup, zuidToDNameMap)
      var photoUrl: String? = null
      var photoFile: String? = null
      // Bots carry a photo and a store app id, channels a photo id
      if (ctype == BaseChatAPI.handlerType.BOT.getNumericType()) {
        // first holds the bot photo and second the store app ID, which later becomes the
        // STORE_APP_ID header.
        val botImageVersionNumber = BotServiceUtil.getBotPhotoAndStoreAppIdFromBotId(cliqUser, chatId)
        photoUrl = botImageVersionNumber.first
        photoFile = botImageVersionNumber.second

      } else if (ctype == BaseChatAPI.handlerType.CHANNEL.getNumericType()) {
        photoFile = ChannelServiceUtil.getChannelPhotoid(cliqUser, chatId)
      }
      // Size passed to every placeholder built in this bind.
      val dimensionPixelSize = 42
      // Bot photo: store image for Zoho bots, fixed urls for the other bot types
      if (ctype == BaseChatAPI.handlerType.BOT.getNumericType()) {
        // A blank photo value counts as no photo, so the bot-type fallback below applies.
        if (photoUrl != null && photoUrl.trim { it <= ' ' }.isEmpty()) {
          photoUrl = null
        }
        // Stays the default bot URL when chatId is null or the bot type is not 0, 1 or 2.
        var url: String? = BotServiceUtil.getBotUrl(cliqUser)
        var isImageView = false
        if (chatId != null) {
          val botType = BotServiceUtil.getBotType(cliqUser, chatId)
          // Type 0 with a photo builds a URL carrying the STORE_APP_ID header and is the only bot
          // case loaded with isImageView true.
          if (botType == 0) {
            if (photoUrl != null) {
              isImageView = true
              val customHeader: MutableMap<String, String> = LinkedHashMap()
              if (photoFile != null) {
                customHeader["STORE_APP_ID"] = photoFile
              }
              url = CliqImageUrls.get(4, photoUrl, customHeader)
            }
          } else if (botType == 1) {
            url = BotServiceUtil.getTazUrl(cliqUser)
          } else if (botType == 2) {
            url = BotServiceUtil.getZProjectsBotUrl(cliqUser)
          }
        }
        // Without a photo, the chosen URL also serves as the second string argument of loadImage.
        if (photoUrl == null) {
          photoUrl = url
        }
        val image = CliqImageUtil.getPlaceHolder(title, dimensionPixelSize, getAppColor(cliqUser))
        CliqImageLoader.loadImage(cxt, cliqUser, holder.historyPhoto, url!!, image, photoUrl!!, isImageView)
      }
      // Channel photo, with the placeholder built from the name without '#'
      else if (ctype == BaseChatAPI.handlerType.CHANNEL.getNumericType()) {
        // A blank photo ID counts as none, so the placeholder branch below is taken.
        if (photoFile != null && photoFile.trim { it <= ' ' }.isEmpty()) {
          photoFile = null
        }
        // The placeholder is built from the name without the channel prefix: "#general" becomes
        // "general".
        if (title != null && title.startsWith("#")) {
          title = title.substring(1)
        }
        val image = CliqImageUtil.getPlaceHolder(title, dimensionPixelSize, getAppColor(cliqUser))
        if (photoFile != null) {
          val url = CliqImageUrls.get(5, photoFile)
          CliqImageLoader.loadImage(cxt, cliqUser, holder.historyPhoto, url, image, photoFile, true)

        } else {
          // Clearing Glide first stops a pending load from the row this recycled view showed
          // before from replacing the placeholder.
          Glide.with(holder.historyPhoto.context).clear(holder.historyPhoto)
          holder.historyPhoto.setImageDrawable(image)
        }
      }
      // Entity chats always show a placeholder
      else if (ctype == BaseChatAPI.handlerType.ENTITYCHAT.getNumericType()) {
        // Cleared the same way before the placeholder is set.
        val placeHolder = CliqImageUtil.getPlaceHolder(title, dimensionPixelSize, getAppColor(cliqUser))
        Glide.with(holder.historyPhoto.context).clear(holder.historyPhoto)
        holder.historyPhoto.setImageDrawable(placeHolder)
      }
      // Photo of the contact the chat is with
      else if (actPartSenderId != null && actPartSenderId.trim { it <= ' ' }.isNotEmpty()) {
        // The placeholder uses the name ZCUtil.getDname returns for this participant, with the
        // title passed as well.
        val dname = ZCUtil.getDname(cliqUser, actPartSenderId, title)
        val url: String = CliqImageUrls.get(1, actPartSenderId)
        val placeHolder = CliqImageUtil.getPlaceHolder(dname, dimensionPixelSize, getAppColor(cliqUser))
        CliqImageLoader.loadImage(cxt, cliqUser, holder.historyPhoto, url, placeHolder, actPartSenderId, true)

      }
      else {
        // Any other chat without a participant ID falls back to a cleared view and a title
        // placeholder.
        val placeHolder = CliqImageUtil.getPlaceHolder(title, dimensionPixelSize, getAppColor(cliqUser))
        Glide.with(holder.historyPhoto.context).clear(holder.historyPhoto)
        holder.historyPhoto.setImageDrawable(placeHolder)
      }
      // Thread chats show the thread icon and the parent title
      if (ctype == BaseChatAPI.handlerType.THREADCHAT.getNumericType()) {
        // Both views are set on every bind so a recycled thread row doesn't leave them visible on
        // other chats.
        holder.imageThread.visibility = View.VISIBLE
        holder.parentTitle.visibility = View.VISIBLE
      } else {
        holder.imageThread.visibility = View.GONE
        holder.parentTitle.visibility = View.GONE
      }
    } else {
      val quantifierHolder = hold as QuantifierViewHolder
      quantifierHolder.title.text = quantifier
      // TITLE must not be null here, or the !! throws.
      var displayName = cursor.getString(cursor.getColumnIndexOrThrow("TITLE"))!!
      val ctype = cursor.getInt(cursor.getColumnIndexOrThrow("CTYPE"))
      // Decodes HTML entities in the title before it is shown.
      displayName = Regex("&lt;").replace(displayName, "<")
      displayName = Regex("&gt;").replace(displayName, ">")
      displayName = Regex("&quot;").replace(displayName, "\"")
      displayName = Regex("&apos;").replace(displayName, "'")
      // "&amp;" is decoded last so that an escaped entity is not decoded twice. With this order
      // "&amp;lt;" becomes "&lt;" instead of "<".
      displayName = Regex("&amp;").replace(displayName, "&")
      // Also decodes the numeric apostrophe form.
      displayName = displayName.replace("&#39;", "'")
      var description = displayName
      // Channel names always get a single leading '#': "general" becomes "#general", and
      // "#general" stays as it is.
      if (ctype == BaseChatAPI.handlerType.CHANNEL.getNumericType()) {
        if (!description.startsWith("#")) {
          description = "#$description"
        }
      }
      quantifierHolder.description.text = description
    }
    // Non-clickable items are dimmed and disabled
    if(isClickable){
      hold?.itemView?.alpha = 1f
      hold?.itemView?.isEnabled = true
    } else{
      hold?.itemView?.alpha = .5f
      hold?.itemView?.isEnabled = false
    }

  }


  /**
   * Adds or overwrites entries; no entry is ever removed, and bound rows use the new names only
   * after they are rebound.
   */
  fun updateZuidToDNameMap(zuidToDNameMap: MutableMap<String, String>) {
    this.zuidToDNameMap.putAll(zuidToDNameMap)
  }

  override fun onContentChanged() {
    // Intentionally does nothing
  }

  /**
   * Listeners and thread-icon sizing are set once per holder, not on each bind.
   */
  inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var historyName: TitleTextView = view.findViewById(R.id.srchhistorytitle)

    var historyDescription: SubTitleTextView =  view.findViewById(R.id.srchhistorydescription)

    @JvmField
    var historyPhoto: ImageView =  view.findViewById(R.id.srchhistoryphoto)

    var parentTitle: FontTextView = view.findViewById(R.id.parenttitle)

    var imageThread:ThreadImageView  = view.findViewById(R.id.img_thread);

    var chatCheckBoxParent: RelativeLayout = view.findViewById(R.id.chatcheckboxparent)

    /**
     * Looked up inside its parent, which binding shows or hides as a whole.
     */
    var chatCheckBox: CustomCheckBox = chatCheckBoxParent.findViewById(R.id.chatcheckbox)

    var channelType: Int

    init {


      // Set once per holder, from the CHATID column of the adapter's cursor when the holder is
      // created.
      this.channelType = ChannelServiceUtil.getChannelType(cliqUser,cursor.getString(cursor.getColumnIndexOrThrow("CHATID")))
      // The thread icon is sized to 20dp square with a content size of 12.
      imageThread.getLayoutParams().width= ViewUtil.dpToPx(20f);
      imageThread.getLayoutParams().height=ViewUtil.dpToPx(20f);
      imageThread.setContentSize(12)
      view.setOnClickListener(clickListener)
      view.setOnLongClickListener(list)
    }
  }

  /**
   * Title colour (the app colour) and font (Roboto-Medium) are applied once at creation; click
   * listeners for this row are attached in onCreateViewHolder.
   */
  inner class QuantifierViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    var title: TextView = v.findViewById(R.id.srchquantitle)

    var description: TextView = v.findViewById(R.id.srchquandesc)

    init {
      // set color and font
      title.setTextColor(Color.parseColor(getAppColor(cliqUser)))
      ViewUtil.setFont(cliqUser,title, FontUtil.getTypeface("Roboto-Medium"))
    }
  }
}
