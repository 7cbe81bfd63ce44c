/*
 * Shows mention suggestions (people, channels, files, bots, special mentions and channel names) in
 * a RecyclerView, with an optional loader row after the last suggestion. Callers replace the list
 * with changeData and toggle the loader flag. getItemCount and getItemViewType then put the loader
 * at the index equal to the list size. onBindViewHolder fills each suggestion row by its numeric
 * type, choosing header, title, image, description and click action. For presence,
 * getPresenceRequiredZuids reports which rows need fresh temporary presence, and
 * notifyUserStatusChange later rebinds only the status icons through a payload.
 */
package com.zoho.cliq.chatclient.ui.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.chats.domain.MentionSuggestion
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.isExpired
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.ProgresslayoutBinding
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.color
import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.ktx.show
import com.zoho.cliq.chatclient.ui.status.util.setStatusIconWithBackground
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.viewholder.LoaderViewHolder
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.ZCUtil.substringOrNull
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import kotlin.math.max
import kotlin.math.min

/**
 * obtainTemporaryUserPresence is called with a zuid in two places: when deciding whether that user
 * needs a presence refresh, and when drawing a status icon whose cached status code is negative.
 * forceDarkTheme fixes colours and drawables for every row, whatever the app theme is.
 */
class UserSuggestionAdapter(
    private val cliqUser: CliqUser,
    private val obtainTemporaryUserPresence: (String) -> TemporaryUserPresence?,
    private val forceDarkTheme: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the adapter's own list object. changeData clears it and copies the new elements in,
     * so later changes to the caller's list object do not reach the rows until changeData is
     * called again.
     */
    private val suggestionsList: ArrayList<MentionSuggestion> = ArrayList()
    private var clickListener: OnItemClickListener? = null
    /**
     * When set, onBindViewHolder gives the row at position 0 a 4dp top padding. Every other row
     * gets zero padding.
     */
    private var isSpecialMentionEnabled: Boolean = false
    /**
     * Adds one row to getItemCount. At bind time the row at index suggestionsList.size shows or
     * hides its loader according to this flag.
     */
    private var loaderAtBottom = false

    /**
     * Only channel-name rows (type 8) read this. They colour the "#" plus the first query-length
     * characters of the name.
     */
    var searchQuery: String? = null
    /**
     * Read once, when the adapter is built. When true, a user or contact row with no department or
     * designation shows no email.
     */
    val restrictMail =
        !ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled()
    /**
     * Also read once at construction. It gates both the presence refresh requests and the
     * temporary-presence fallback used for status icons.
     */
    private val isOrgPresenceEnabled =
        ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPresenceEnabled

    /**
     * Header text for rows whose isParticipant is 0. It is a var, so callers can change the
     * wording; rows pick up the new text on their next bind.
     */
    var participantHeaderText: UiText =
        UiText.StringResource(R.string.chat_mentions_header_participant)

    /**
     * Only the flag is set and no notify call is made. RecyclerView sees the changed row count
     * only after a later notify, such as the one changeData makes.
     */
    fun showLoaderAtBottom(show: Boolean) {
        loaderAtBottom = show
    }

    /**
     * Setting this does not rebind any rows. The padding of the first row changes on its next
     * bind.
     */
    fun setSpecialMentionEnabled(isSpecialMentionEnabled: Boolean) {
        this.isSpecialMentionEnabled = isSpecialMentionEnabled
    }

    fun setClickListener(clickListener: OnItemClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Passing null leaves the list empty. notifyDataSetChanged then rebinds every row, the loader
     * row included.
     */
    fun changeData(newSuggestionList: List<MentionSuggestion>?) {
        suggestionsList.clear()
        if (newSuggestionList != null) {
            suggestionsList.addAll(newSuggestionList)
        }
        notifyDataSetChanged()
    }

    /**
     * TYPE_LOADER gets the progress layout wrapped in a LoaderViewHolder. Every other view type
     * inflates the suggestion row layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADER) {
            val binding = ProgresslayoutBinding.inflate(
                LayoutInflater.from(viewGroup.context), viewGroup, false
            )
            LoaderViewHolder(binding, forceDarkTheme, cliqUser)
        } else {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_usersuggestion, viewGroup, false)
            MyViewHolder(view)
        }
    }

    /**
     * Payload marker sent by notifyUserStatusChange so that a bind updates only the status icon.
     */
    enum class PayLoadTypes {
        UserStatusChange
    }

    /**
     * The range covers the suggestions only, never the loader row. The payload routes each row to
     * the partial bind, so names and images are not reloaded.
     */
    fun notifyUserStatusChange() {
        notifyItemRangeChanged(0, suggestionsList.size, PayLoadTypes.UserStatusChange)
    }

    /**
     * Returns null when org presence is off or the list is empty. Otherwise it returns the zuids
     * that need a presence refresh between startIndex and endIndex inclusive, after clamping both
     * ends. Example: list size 5, start -2, end 10 gives positions 0 to 5. Position 5 is the
     * loader index, so it is skipped and at most five suggestions are checked. Duplicate zuids
     * collapse in the HashSet.
     */
    fun getPresenceRequiredZuids(startIndex: Int, endIndex: Int): Set<String>? {
        if (!isOrgPresenceEnabled || suggestionsList.isEmpty()) return null
        val correctedStart = max(0, startIndex)
        val correctedEnd = min(suggestionsList.size, endIndex)
        return HashSet<String>().apply {
            for (position in correctedStart..correctedEnd) {
                if (getItemViewType(position) == TYPE_SUGGESTION && position < suggestionsList.size) {
                    val suggestion = suggestionsList[position]
                    getPresenceZuidIfNeeded(suggestion)?.let {
                        add(it)
                    }
                }
            }
        }
    }

    // Users without a known status code need their temporary presence refreshed once it has expired
    private fun getPresenceZuidIfNeeded(suggestion: MentionSuggestion): String? {
        val zuid = suggestion.zuid
        // shouldShow is true when the row does not take a status icon at all, or when a status
        // code of 0 or more is already cached. A row takes an icon if it is type 0, or type 1 with
        // a non-empty zuid. In either true case no refresh is needed.
        val shouldShow =
            ((zuid.isNullOrEmpty() || suggestion.type != 1) && (suggestion.type != 0)) ||
                    ChatServiceUtil.getSCodeForSender(cliqUser, zuid) >= 0
        if (shouldShow || !isOrgPresenceEnabled || zuid.isNullOrEmpty()) return null
        val temporaryUserPresence = obtainTemporaryUserPresence(zuid)
        // A zuid is requested only when its temporary presence reports as expired, so a recent
        // presence is not fetched again.
        return if (temporaryUserPresence.isExpired()) zuid else null
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads fall through to super, which runs the full two-argument bind. A
        // UserStatusChange payload on a suggestion row only redraws its status icon. Any other
        // payload, or the loader holder, leaves the row untouched.
        when {
            payloads.isEmpty() -> super.onBindViewHolder(holder, position, payloads)
            payloads[0] == PayLoadTypes.UserStatusChange && holder is MyViewHolder -> {
                val mentionSuggestion = suggestionsList[position]
                holder.updateStatusIcon(mentionSuggestion)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loader holder is recycled like any row, so each bind sets both its visibility and
        // its loader from the current flag.
        if (holder is LoaderViewHolder) {
            if (loaderAtBottom) {
                holder.showLoader()
                holder.itemView.visibility = View.VISIBLE
            } else {
                holder.itemView.visibility = View.GONE
                holder.hideLoader()
            }
            return
        }

        if (holder is MyViewHolder) {
            var emailString: String?
            val context = holder.itemView.context
            val suggestion = suggestionsList[position]
            val suggestionType = suggestion.type
            val currentParticipantType = suggestion.isParticipant

            // Decides whether the section header shows. At position 0, types 3, 6 and 7 hide it
            // and all other types show it. Later rows hide it when isParticipant is -1. Otherwise
            // they show it when isParticipant or type differs from the row above. Example: rows
            // contact(0), contact(0), channel(1) show the header on rows 0 and 2 but not on row 1.
            when (position) {
                0 -> {
                    when (suggestionType) {
                        3, 6, 7 -> holder.suggestionHeader.visibility =
                            View.GONE

                        else -> holder.suggestionHeader.visibility = View.VISIBLE
                    }
                }

                else -> {
                    val prevSuggestion = suggestionsList[position - 1]
                    val previousParticipantType = prevSuggestion.isParticipant
                    val previousSuggestionType = prevSuggestion.type

                    when {
                        currentParticipantType == -1 -> holder.suggestionHeader.visibility =
                            View.GONE

                        currentParticipantType != previousParticipantType -> holder.suggestionHeader.visibility =
                            View.VISIBLE

                        previousSuggestionType != suggestionType -> holder.suggestionHeader.visibility =
                            View.VISIBLE

                        else -> holder.suggestionHeader.visibility = View.GONE
                    }
                }
            }

            // isParticipant 0 takes priority over the type. Only types 0, 1, 2 and 4 assign a
            // header text here; for any other type the text view keeps whatever it last showed.
            if (currentParticipantType == 0) {
                holder.suggestionHeaderText.text = participantHeaderText.getStringValue(context)
            } else when (suggestionType) {
                0 -> holder.suggestionHeaderText.text =
                    context.resources.getString(R.string.chat_mentions_header_team)

                4 -> holder.suggestionHeaderText.text =
                    context.resources.getString(R.string.chat_mentions_header_bot)

                1 -> holder.suggestionHeaderText.text =
                    context.resources.getString(R.string.chat_mentions_header_contact)

                2 -> holder.suggestionHeaderText.text =
                    context.resources.getString(R.string.chat_mentions_header_group)
            }

            // Rows are reused across types, and type 8 hides the photo and check-in containers.
            // These resets restore the shared state before the type-specific branch runs.
            holder.suggestionStatus.visibility = View.GONE
            holder.contactPhotoParent.show()
            holder.profileCheckInParent.show()
            // Colour for the generated letter placeholders. It is a fixed dark colour under
            // forceDarkTheme, otherwise the app colour string parsed by Color.parseColor.
            val color = if (forceDarkTheme) {
                holder.itemView.context.getColor(R.color.cliq_seventh)
            } else {
                Color.parseColor(getAppColor(cliqUser))
            }

            when (suggestionType) {
                // Users and contacts
                0, 1 -> {
                    val contactName: String? = ZCUtil.unescapeHtml(suggestion.dName)
                    val zuid = suggestion.zuid
                    holder.contactName.text = contactName
                    // Guests and regular users use different CliqImageUrls kinds for the same
                    // zuid.
                    val imgUrl: String = if (suggestion.isGuest) {
                        CliqImageUrls.get(
                            3,
                            zuid
                        )
                    } else {
                        CliqImageUrls.get(
                            1,
                            zuid
                        )
                    }

                    holder.updateStatusIcon(suggestion)

                    // The placeholder is drawn from the name at size 40 and is shown while the
                    // image loads or when there is no URL.
                    val placeholder = CliqImageUtil.getPlaceHolder(
                        contactName, 40, color
                    )
                    // The zuid is the image key, falling back to the URL when the zuid is null.
                    if (imgUrl.isNotEmpty()) {
                        CliqImageLoader.loadImage(
                            context,
                            cliqUser,
                            holder.contactPhoto,
                            imgUrl,
                            placeholder,
                            zuid ?: imgUrl,
                            true
                        )
                    } else {
                        // With no URL, Glide is given an empty model so the placeholder is shown.
                        // This also replaces any photo left from the row's previous binding.
                        val imgResource = RequestOptions().placeholder(placeholder)
                        Glide.with(holder.contactPhoto).load("")
                            .apply(imgResource).into(holder.contactPhoto)
                    }

                    // Department and designation take precedence as the description. The email is
                    // only a fallback, and is dropped entirely when restrictMail is set.
                    val deptMDesg = ChatServiceUtil.getDepartmentAndDesignation(cliqUser, zuid)
                    emailString = deptMDesg
                    if (emailString.isNullOrEmpty()) {
                        emailString = if (restrictMail) {
                            null
                        } else {
                            suggestion.email
                        }
                    }
                    holder.profileCheckInParent.visibility = View.GONE
                    // The description may grow to the full device width. The title parent is then
                    // invalidated and re-laid out so it measures against the new width.
                    holder.contactEmail.maxWidth = DeviceConfig.deviceWidth
                    holder.deptMParent.invalidate()
                    holder.deptMParent.requestLayout()

                    // The click passes the unescaped display name, the zuid and type 0 or 1.
                    holder.itemView.setOnClickListener {
                        clickListener?.onClick(contactName, zuid, suggestionType)
                    }
                }

                // Channels
                2 -> {
                    // Channel rows never show a description.
                    emailString = null
                    val contactName: String? = ZCUtil.unescapeHtml(suggestion.dName)
                    // Despite its name, botId holds the channel's zuid; it is used for the image
                    // URL, the cache key and the click.
                    val botId: String? = suggestion.zuid

                    holder.contactName.text = contactName
                    holder.suggestionStatus.visibility = View.GONE
                    holder.profileCheckInParent.visibility = View.GONE
                    val contactImgUrl = CliqImageUrls.get(
                        6,
                        botId
                    )

                    val placeholder = CliqImageUtil.getPlaceHolder(
                        contactName, 40, color
                    )
                    if (contactImgUrl.isNotEmpty()) {
                        CliqImageLoader.loadImage(
                            context,
                            cliqUser,
                            holder.contactPhoto,
                            contactImgUrl,
                            placeholder,
                            botId ?: contactImgUrl,
                            true
                        )
                    } else {
                        val resource = RequestOptions().placeholder(placeholder)
                        Glide.with(holder.contactPhoto).load("")
                            .apply(resource).into(holder.contactPhoto)
                    }
                    // Hidden here as well. emailString is null, so the final visibility step would
                    // hide it anyway.
                    holder.contactEmail.visibility = View.GONE
                    holder.itemView.setOnClickListener {
                        clickListener?.onClick(contactName, botId, suggestionType)
                    }
                }

                // Files
                3 -> {
                    emailString = null
                    holder.suggestionStatus.visibility = View.GONE
                    holder.profileCheckInParent.visibility = View.GONE
                    holder.contactEmail.visibility = View.GONE
                    val sugDname: String? = ZCUtil.unescapeHtml(suggestion.name)
                    val photoId: String? = suggestion.photoId
                    val fileId: String? = suggestion.ocId
                    var zfsFileName: String? = sugDname

                    // Entities are decoded one after another, with "&amp;" handled after the
                    // others. So "&amp;lt;" becomes "&lt;" rather than "<". The if/else chain that
                    // follows always leaves exactly one leading "#" on a name that had none or
                    // one.
                    if (sugDname != null) {
                        zfsFileName = sugDname.replace("&lt;".toRegex(), "<")
                        zfsFileName = zfsFileName.replace("&gt;".toRegex(), ">")
                        zfsFileName = zfsFileName.replace("&quot;".toRegex(), "\"")
                        zfsFileName = zfsFileName.replace("&apos;".toRegex(), "\'")
                        zfsFileName = zfsFileName.replace("&amp;".toRegex(), "&")
                        zfsFileName = zfsFileName.replace("&#39;", "'")
                        zfsFileName = if (!zfsFileName.startsWith("#")) {
                            "#$zfsFileName"
                        } else if (zfsFileName.startsWith("#")) {
                            "#" + zfsFileName.substring(1)
                        } else {
                            zfsFileName
                        }
                    }

                    val contactName: String? = zfsFileName
                    holder.contactName.text = contactName

                    // A blank photo id counts as no photo
                    var zfsPhotoId: String? = photoId
                    if (photoId == null || photoId.trim { it <= ' ' }.length == 0) {
                        zfsPhotoId = null
                    }

                    // The "#" is removed again so the placeholder letter comes from the file name
                    // itself. Example: "#report.pdf" gives a placeholder built from "report.pdf".
                    if (zfsFileName != null && zfsFileName.startsWith("#")) {
                        zfsFileName = zfsFileName.substring(1)
                    }

                    // File placeholders take the app colour string directly, so they ignore the
                    // dark-theme colour used by the other types.
                    val zfsPlaceholder = CliqImageUtil.getPlaceHolder(
                        zfsFileName, 40, getAppColor(cliqUser)
                    )

                    val filePreviewImgUrl = CliqImageUrls.get(
                        5,
                        zfsPhotoId
                    )
                    // A preview is loaded only when both the photo id and the resulting URL are
                    // non-empty. The photo id doubles as the cache key.
                    if (!zfsPhotoId.isNullOrEmpty() && filePreviewImgUrl.isNotEmpty()) {
                        CliqImageLoader.loadImage(
                            context,
                            cliqUser,
                            holder.contactPhoto,
                            filePreviewImgUrl,
                            zfsPlaceholder,
                            zfsPhotoId,
                            true
                        )
                    } else {
                        val resource = RequestOptions().placeholder(zfsPlaceholder)
                        Glide.with(holder.contactPhoto).load("")
                            .apply(resource).into(holder.contactPhoto)
                    }

                    // The click passes the unescaped name without the added "#" and the file's
                    // ocId, not the displayed text.
                    holder.itemView.setOnClickListener {
                        clickListener?.onClick(sugDname, fileId, suggestionType)
                    }
                }

                // Bots
                4 -> {
                    // For bots the description starts as the suggestion's email and may be
                    // replaced by a profile description further down.
                    holder.contactEmail.visibility = View.VISIBLE
                    emailString = suggestion.email
                    val botName: String? = ZCUtil.unescapeHtml(suggestion.dName)
                    val botId: String? = suggestion.zuid
                    val botScode: String? = suggestion.scode
                    val botCHID: String? = suggestion.chid

                    holder.contactName.text = botName
                    holder.suggestionStatus.visibility = View.GONE
                    holder.profileCheckInParent.visibility = View.GONE

                    // A blank scode is treated as absent, so it neither selects the scode image
                    // nor becomes the image key.
                    val validScode: String? =
                        if (botScode == null || botScode.trim { it <= ' ' }.isEmpty()) null else botScode
                    // The generic bot URL is the default; the bot type looked up from botCHID may
                    // replace it.
                    var botUrl: String? = BotServiceUtil.getBotUrl(
                        cliqUser
                    )
                    var isScodeBot = false
                    // Bot type 0 uses its scode image, Taz (1) and Projects (2) bots have their own icons
                    if (botCHID != null) {
                        val botType = BotServiceUtil.getBotType(cliqUser, botCHID)
                        if (botType == 0 && validScode != null) {
                            botUrl = CliqImageUrls.get(
                                4,
                                validScode
                            )
                            isScodeBot = true
                        } else if (botType == 1) {
                            botUrl = BotServiceUtil.getTazUrl(
                                cliqUser
                            )
                        } else if (botType == 2) {
                            botUrl = BotServiceUtil.getZProjectsBotUrl(
                                cliqUser
                            )
                        }
                    }

                    // The image key prefers the scode, falling back to the chosen URL.
                    val botImageKey: String? = validScode ?: botUrl

                    val botPlaceholder = CliqImageUtil.getPlaceHolder(botName, 40, color)
                    // isScodeBot is true only when the image came from the scode URL. The other
                    // bot images pass false to the loader, while the other suggestion types always
                    // pass true.
                    if (!botUrl.isNullOrEmpty()) {
                        CliqImageLoader.loadImage(
                            context,
                            cliqUser,
                            holder.contactPhoto,
                            botUrl,
                            botPlaceholder,
                            botImageKey ?: botUrl,
                            isScodeBot
                        )
                    } else {
                        val botResource = RequestOptions().placeholder(botPlaceholder)
                        Glide.with(holder.contactPhoto).load("")
                            .apply(botResource).into(holder.contactPhoto)
                    }

                    // Type 2 and type 1 bots get a fixed profile description in place of the
                    // email. Other bot types keep suggestion.email.
                    if (botCHID != null) {
                        when (BotServiceUtil.getBotType(cliqUser, botCHID)) {
                            2 -> {
                                emailString = context
                                    .getString(R.string.chat_zprojectsbot_profile_description)
                            }

                            1 -> {
                                emailString =
                                    context.getString(R.string.chat_taz_profile_description)
                            }

                            else -> {}
                        }
                    }
                    // The click passes the unescaped bot name, the bot's zuid and type 4.
                    holder.itemView.setOnClickListener {
                        clickListener?.onClick(botName, botId, suggestionType)
                    }
                }

                // Special mention type 6 shows the theme-dependent special mention icon. Its
                // description comes from the client sync configuration, found through the unique
                // key registered for int key 6. With no such key the description is null and is
                // hidden.
                6 -> {
                    val specialMentionText: String? = ZCUtil.unescapeHtml(suggestion.dName)
                    // The zuid is HTML-unescaped as well, and this unescaped value is what the
                    // click passes on.
                    val specialMentionZuid: String? = ZCUtil.unescapeHtml(suggestion.zuid)

                    holder.contactName.text = specialMentionText
                    holder.suggestionStatus.visibility = View.GONE
                    holder.profileCheckInParent.visibility = View.GONE

                    Glide.with(context).load(ContextCompat.getDrawable(context, getSpecialMentionDrawable()))
                        .into(holder.contactPhoto)
                    holder.contactEmail.visibility = View.VISIBLE

                    val clientSyncConfiguration =
                        ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
                    val specialMentionUniqueKey =
                        clientSyncConfiguration.getSpecialMentionUniqueKeyByIntKey(6)
                    emailString = if (specialMentionUniqueKey != null) {
                        clientSyncConfiguration.getSpecialMentionDescription(specialMentionUniqueKey)
                    } else {
                        null
                    }
                    holder.itemView.setOnClickListener {
                        clickListener?.onClick(specialMentionText, specialMentionZuid, suggestionType)
                    }
                }

                // Type 7 works the same way as type 6, but looks up its description through int
                // key 7.
                7 -> {
                    val specialMentionText: String? = ZCUtil.unescapeHtml(suggestion.dName)
                    val specialMentionZuid: String? = ZCUtil.unescapeHtml(suggestion.zuid)

                    holder.contactName.text = specialMentionText
                    holder.suggestionStatus.visibility = View.GONE
                    holder.profileCheckInParent.visibility = View.GONE

                    Glide.with(context).load(ContextCompat.getDrawable(context, getSpecialMentionDrawable()))
                        .into(holder.contactPhoto)
                    holder.contactEmail.visibility = View.VISIBLE

                    val clientSyncConfiguration =
                        ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
                    val specialMentionUniqueKey =
                        clientSyncConfiguration.getSpecialMentionUniqueKeyByIntKey(7)
                    emailString = if (specialMentionUniqueKey != null) {
                        clientSyncConfiguration.getSpecialMentionDescription(specialMentionUniqueKey)
                    } else {
                        null
                    }
                    holder.itemView.setOnClickListener {
                        clickListener?.onClick(specialMentionText, specialMentionZuid, suggestionType)
                    }
                }

                // Channel name suggestions; zuid "0" offers creating a new channel
                8 -> {
                    // A null name becomes an empty string, so type 8 rows still render "#" alone.
                    var contactName: String = suggestion.name ?: ""
                    var temp: String? = null

                    // Channel-name rows have no header, photo or check-in area. This is why the
                    // common resets earlier must show the containers again for the other types.
                    holder.suggestionHeader.hide()
                    holder.contactPhotoParent.hide()
                    holder.profileCheckInParent.hide()

                    val ssb = SpannableStringBuilder()

                    // A zuid of "0" prefixes the create-channel text and a space, and adds a
                    // "visible to everyone" description in the tertiary colour. The divider shows
                    // only on that row.
                    if (suggestion.zuid == "0") {
                        ssb.append(holder.contactName.context.getString(R.string.chat_text_create_channel) + " ")
                        temp = holder.contactEmail.context.getString(R.string.visible_to_everyone)
                        holder.contactEmail.setTextColor(
                            holder.contactEmail.context.attributeColor(
                                R.attr.cliq_text_Tertiary
                            )
                        )

                        holder.divider.visibility = View.VISIBLE
                    } else {
                        holder.divider.visibility = View.GONE
                    }
                    // startIndex marks where the "#" begins, so the highlight covers "#" and the
                    // matched prefix but not the create text. Example: query "de", name "design",
                    // zuid "0" gives the create text followed by "#design", with only "#de"
                    // coloured.
                    val startIndex = ssb.length
                    ssb.append("#")

                    // With no query the whole name follows the "#" without colouring.
                    if (this.searchQuery.isNullOrEmpty()){
                        ssb.append(contactName)
                    } else {
                        val query = this.searchQuery
                        ssb.append(
                            contactName.substringOrNull(
                                0,
                                query?.length
                            ) ?: ""
                        )
                        ssb.setSpan(
                            ForegroundColorSpan(
                                holder.contactEmail.context.attributeColor(
                                    R.attr.cliq_capsicum
                                )
                            ), startIndex, ssb.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        // The rest of the name, from the query length onward, is appended
                        // uncoloured. A null result from substringOrNull adds nothing.
                        ssb.append(
                            contactName.substringOrNull(
                                this.searchQuery?.length ?: 0
                            ) ?: ""
                        )
                    }

                    holder.contactName.text = ssb

                    holder.itemView.setOnClickListener {
                        // The click passes the plain name without the "#" or the create text, plus
                        // the raw zuid, which is "0" for the create option.
                        clickListener?.onClick(contactName, suggestion.zuid, suggestionType)
                    }
                    // The description is non-null only for the create option.
                    emailString = temp
                }

                else -> {
                    // Unlisted types show no description and keep whatever title and image the
                    // reused row last had.
                    emailString = null
                }
            }

            // The extra top padding on the first row applies only while special mentions are
            // enabled; every other case resets the padding, which matters for reused rows.
            if (isSpecialMentionEnabled && position == 0) {
                holder.itemView.setPadding(
                    0, ViewUtil.dpToPx(4), 0, 0
                )
            } else {
                holder.itemView.setPadding(0, 0, 0, 0)
            }

            // This final step decides the description's visibility and overrides the VISIBLE and
            // GONE settings made in the type branches. It is shown only when the permission check
            // allows contact email and the text is non-empty.
            holder.contactEmail.text = emailString
            if (UserPermissionUtils.getCanShowContactEmail()) {
                holder.contactEmail.visibility =
                    if (emailString.isNullOrEmpty()) View.GONE else View.VISIBLE
            } else {
                holder.contactEmail.visibility = View.GONE
            }
        }
    }

    /**
     * Only the index equal to the list size is the loader. That index exists only while
     * loaderAtBottom adds the extra row.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == suggestionsList.size) return TYPE_LOADER
        return TYPE_SUGGESTION
    }

    /**
     * One extra row is counted when the loader flag is on, matching the index used by
     * getItemViewType.
     */
    override fun getItemCount(): Int {
        return suggestionsList.size + (if (loaderAtBottom) 1 else 0)
    }

    /**
     * What is passed differs by type. Files send their name and ocId, special mentions send an
     * unescaped zuid, and type 8 sends the bare channel name with zuid "0" for the create option.
     */
    interface OnItemClickListener {
        fun onClick(dName: String?, userid: String?, type: Int)
    }

    /**
     * Inner class, so it reads the adapter's cliqUser, forceDarkTheme, isOrgPresenceEnabled and
     * presence lookup.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var contactPhoto: ImageView = view.findViewById(R.id.suggestion_img)
        var contactPhotoParent: FrameLayout = view.findViewById(R.id.suggestion_img_parent)
        var contactName: TextView = view.findViewById(R.id.suggestion_title)
        var contactEmail: TextView = view.findViewById(R.id.suggestion_desc)
        var divider: View = view.findViewById(R.id.divider)
        var suggestionHeaderText: TextView = view.findViewById(R.id.suggestion_headertext)
        var profileCheckInParent: LinearLayout = view.findViewById(R.id.profilecheckinparent)
        var suggestionHeader: RelativeLayout = view.findViewById(R.id.suggestion_header)
        var suggestionStatus: ImageView = view.findViewById(R.id.suggestionstatus)
        private var deptMCheckIn: FontTextView = view.findViewById(R.id.profilecheckin)
        var deptMParent: RelativeLayout = view.findViewById(R.id.suggestion_title_parent)

        /**
         * Fonts and dark-theme text colours are applied once per holder when it is created, not on
         * every bind.
         */
        init {

            ViewUtil.setFont(
                cliqUser,
                FontUtil.getTypeface("Roboto-Medium"),
                contactName,
                deptMCheckIn,
                suggestionHeaderText
            )
            ViewUtil.setFont(cliqUser, contactEmail, FontUtil.getTypeface("Roboto-Regular"))

            if (forceDarkTheme) {
                suggestionHeaderText.setTextColor(view.context.color(R.color.cliq_text_PrimaryWhite))
                contactName.setTextColor(view.context.color(R.color.cliq_text_PrimaryWhite))
                contactEmail.setTextColor(view.context.color(R.color.cliq_text_Secondary_Dark))
            }
        }

        /**
         * Because && binds tighter than ||, this runs for type 1 with a non-empty zuid, or for any
         * type 0. The cached status code is used first. When that code is negative and org
         * presence is on, a temporary presence that has a status code replaces both code and type.
         * For other types the icon is untouched, and the full bind has already hidden it.
         */
        fun updateStatusIcon(mentionSuggestion: MentionSuggestion) {
            val zuid = mentionSuggestion.zuid
            if (!zuid.isNullOrEmpty() && mentionSuggestion.type == 1 || mentionSuggestion.type == 0) {

                var sCode: Int = ChatServiceUtil.getSCodeForSender(cliqUser, zuid)
                var sType: Int = ChatServiceUtil.getSTypeForSender(cliqUser, zuid)
                if (sCode < 0 && isOrgPresenceEnabled && !zuid.isNullOrEmpty()) {
                    val temporaryUserPresence = obtainTemporaryUserPresence(zuid)
                    if (temporaryUserPresence != null) {
                        if (temporaryUserPresence.sCode != null) {
                            sCode = temporaryUserPresence.sCode ?: -10
                            sType = temporaryUserPresence.sType
                        }
                    }
                }

                // Background colour passed to setStatusIconWithBackground for the icon.
                val defaultStatusColor = if (forceDarkTheme) {
                    itemView.context.color(R.color.cliq_surface_White2_Dark)
                } else {
                    itemView.context.attributeColor(R.attr.cliq_surface_White2)
                }
                // The icon is visible exactly when setStatusIconWithBackground returns true.
                suggestionStatus.visibility = if (suggestionStatus.setStatusIconWithBackground(
                        sCode, sType, defaultStatusColor, isOrgPresenceEnabled
                    )
                ) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Special mention rows of types 6 and 7 pick between the dark and light icon with this.
     */
    private fun getSpecialMentionDrawable(): Int {
        return if (forceDarkTheme) {
            R.drawable.cliq_ic_special_mention_dark
        } else {
            R.drawable.cliq_ic_special_mention
        }
    }

    /**
     * TYPE_LOADER is kept apart from TYPE_SUGGESTION so that onCreateViewHolder and
     * getPresenceRequiredZuids can tell the loader row apart.
     */
    companion object {
        const val TYPE_SUGGESTION: Int = 1
        const val TYPE_LOADER: Int = 999
    }
}
