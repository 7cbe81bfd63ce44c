/*
 * Collects the views of a chat screen into one holder: the constructor looks each one up once and
 * styles many of them with the user's app colour and theme attributes. Most lookups go through
 * findViewById, which searches the fragment view first and then the activity; the last group of
 * lookups in init uses only the activity. Optional sections sit behind ViewStubs and are inflated
 * on demand by the stub-inflating methods. Each of these methods is guarded by a nullable field,
 * so a repeated call does nothing, and the lateinit fields it assigns can be read only after that
 * call. The chatlet header is filled by setUpChatletInfo and then resized and recoloured as the
 * card collapses by updateChatletInfoAnimation. Both draw the header background through
 * animateBackgroundAndCornerRadius and the shared lerp and blendColors helpers.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.EntityChat
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.views.AttachmentUploadPager
import com.zoho.cliq.chatclient.ui.chat.ChatletTagUtil
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.forward.AdapterUtil
import com.zoho.cliq.chatclient.ui.interfaces.GuidedConversationUIEventsCallBack
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.util.openLink
import com.zoho.cliq.chatclient.ui.util.UiConfUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.ChatEditText
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.RoundedRelativeLayout
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView
import com.zoho.cliq.chatclient.ui.views.WaveformView
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.NotificationUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.EntityChatUtil
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable

/**
 * cliqUser may be null and selects the app colour, the theme check and the fonts. fragmentView,
 * when given, is searched before activity for every lookup made through findViewById. themeContext
 * supplies most of the attribute colours, and activity supplies a few others and serves as the
 * fallback container.
 */
class ChatViewHolder(
    cliqUser: CliqUser?,
    fragmentView: View?,
    themeContext: Context,
    activity: Activity
) {

    /**
     * Assigned in init, so these fields are usable as soon as the constructor returns, unlike the
     * lateinit fields that only the inflate methods fill.
     */
    lateinit var mToolbar : Toolbar
    lateinit var toolbarTitle: FontTextView
    lateinit var toolbarTitleIcon: ImageView
    lateinit var toolbarSubTitle: ComposeView
    lateinit var callBandCompsoe: ComposeView
    lateinit var toolbarparent: RelativeLayout
    /**
     * Parsed once in init from the user's app colour string. It is reused to tint the send button,
     * several progress spinners, the forward checkbox, the action button, the bot subscribe label
     * and the record cancel text.
     */
    private var appColor: Int = 0
    /**
     * Read only by inflatePinMessageParent, which uses it to pick the pinned bar's elevation.
     */
    private var isDarkTheme: Boolean = false

    lateinit var guestTextView: FontTextView
    lateinit var restrictedMessageBand: LinearLayout
    lateinit var restrictedMessageBandText: FontTextView
    lateinit var bottomSheetBg: View
    lateinit var parentview: RelativeLayout
    lateinit var msgEditText: ChatEditText
    lateinit var sendbutton: ImageView
    lateinit var chatbottomsendbutton: RoundedRelativeLayout
    lateinit var sendbuttonparent: RelativeLayout
    lateinit var sendingprogressbar: ProgressBar
    lateinit var chatBottomExpression: ImageButton
    lateinit var commandviewButtonparent: RelativeLayout
    lateinit var forward_notify_check_parent: LinearLayout
    lateinit var forward_notify_check: CheckBox
    lateinit var multiselectiontext: FontTextView
    lateinit var chatbottomleftlayout: LinearLayout
    lateinit var chatbottom_more: ImageButton
    lateinit var chatbottom_suggestion: ImageButton
    lateinit var scheduledMessageParent  : RelativeLayout
    lateinit var chatbottomrightlayout: RelativeLayout
    lateinit var bottomparentview: LinearLayout
    lateinit var chatbottomviewparent: RelativeLayout
    lateinit var chatsearchtoggleview: RelativeLayout
    lateinit var msgsrchtoggleup: ImageView
    lateinit var msgsrchtoggledown: ImageView
    lateinit var msgsrchtextview: FontTextView
    lateinit var emojiTempLayout: View
    lateinit var botTempLayout: View
    lateinit var botsubscribeview: FontTextView
    lateinit var botsubscribeprogress: ProgressBar
    /**
     * Stub for the input block. chatinputblockview stays null until inflateInputBlockView or
     * inflateInputBlockViewForGCBot inflates it, and whichever of the two runs first decides the
     * block's content.
     */
    lateinit var chatinputblockviewViewStub: ViewStub
    lateinit var chatinputcardview: FrameLayout
    lateinit var chatbottom_input_parent: RelativeLayout
    lateinit var chatbottom_record_parent_view_stub: ViewStub
    /**
     * Null until inflateChatRecordParent inflates its stub. This null is the check that stops a
     * second inflate, which a ViewStub does not allow once it has replaced itself in the layout.
     */
    var chatbottom_record_parent: FrameLayout? = null
    var chatbottom_record_topparent: CardView? = null
    /**
     * Like the other lateinit fields that live inside a stub, this one is set only by the matching
     * inflate method. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var recordlocktop: ImageView
    var previewDescriptionToolbar: Toolbar? = null
    lateinit var searchtoolbar : Toolbar
    lateinit var recordpauseicon: View
    var chatbottom_record_send_head: FrameLayout? = null
    lateinit var recorddeletefinal: RelativeLayout
    lateinit var recorddeletefinalicon: ImageView
    lateinit var recordPlay: RelativeLayout
    lateinit var recordplayicon: ImageView
    lateinit var audio_seekbar_play: SeekBar
    lateinit var chatRecordSend: ImageView
    lateinit var chatRecordSendParent: RelativeLayout
    lateinit var chatbottom_record_headViewStub: ViewStub
    var chatbottom_record_head: FrameLayout? = null
    lateinit var chatbottom_slash_loader: ImageView
    lateinit var chatbottom_record_send_head_view_stub: ViewStub
    lateinit var recorddeleteicon: ImageView
    lateinit var recordslidetocanceltext: FontTextView
    /**
     * Nullable, and set with the rest of the record head by inflateChatBtmRecordHead, which also
     * gives it the app colour and the cancel click listener.
     */
    var recordcanceltext: FontTextView? = null
    lateinit var recordtextarrow: ImageView
    lateinit var recordtext: FontTextView
    lateinit var recordedtext: FontTextView
    lateinit var recordlockarrowtop: ImageView
    lateinit var botactionsparent: RelativeLayout
    lateinit var botactionshsv: HorizontalScrollView
    lateinit var botactionsinnerLay: LinearLayout
    lateinit var attachmentuploadpager: AttachmentUploadPager
    lateinit var chatAttContentParent: LinearLayout
    lateinit var tabLayout: TabLayout
    lateinit var chatbottompopupparent: RelativeLayout
    lateinit var chatMainLayout: FrameLayout
    lateinit var chatbottom_suggestion_parent: RelativeLayout
    lateinit var chatAttachmentUploadParent: LinearLayout
    lateinit var chatAttachmentUploadCardView: CardView
    lateinit var bottomview_fab: FloatingActionButton
    lateinit var bottomview_selected: TextView
    lateinit var msgdropdownparentViewStub: ViewStub
    lateinit var msgdropdownbottomline: View
    lateinit var chatRecyclerView: RecyclerView
    lateinit var chatemptyparent: RelativeLayout
    lateinit var chatloadingparent: RelativeLayout
    lateinit var chatprogressbar: ProgressBar
    lateinit var chatemptylayout_viewstub: ViewStub
    lateinit var failureparentViewStub: ViewStub
    var chatbottom_record: ImageView? = null
    lateinit var failureimg: ImageView
    lateinit var failureview: FontTextView
    lateinit var floatingDateText: FontTextView
    lateinit var floatingResendImage: ImageView
    lateinit var floatingDateHolder: View
    lateinit var floatingHolderParent: View
    lateinit var scrollbottomparent: RelativeLayout
    lateinit var scrollbottom_button: FloatingActionButton
    lateinit var scrollthread_button: FloatingActionButton
    lateinit var unreadbadge: TextView
    lateinit var chatbottom_temp_parent: RelativeLayout
    lateinit var chatbottom_temp: ImageView
    lateinit var chatbottom_record_bottomparent: FrameLayout
    lateinit var waveFormView: WaveformView
    var chatemptylayout: RelativeLayout? = null
    lateinit var emptyuserdp1: ImageView
    lateinit var emptyuserdp2: ImageView
    lateinit var emptyuserdp3: ImageView
    lateinit var emptytitleview: FontTextView
    lateinit var emptysubtitleview: FontTextView
    lateinit var empty_hello_parent: LinearLayout
    lateinit var empty_hello_text: FontTextView
    var failureparent: RelativeLayout? = null
    /**
     * Holds the root returned by inflating the image preview stub. It is both the guard for
     * inflatePreviewImageHolder and the view the two preview fields are found in.
     */
    var previewimageholderInflated: View? = null
    lateinit var previewimageholderViewStub: ViewStub
    lateinit var previewimageholder: RelativeLayout
    lateinit var imagePreviewDescriptionToolbar: Toolbar
    lateinit var attachmentPreviewViewStub: ViewStub
    lateinit var attachmentPreviewParent: RelativeLayout
    var attachmentPreviewViewInflated: View? = null
    lateinit var msgOptionsViewStub: ViewStub
    var msgoptionslayout: FrameLayout? = null
    lateinit var toolbar_others_layout: LinearLayout
    lateinit var recordicon: View
    lateinit var thread_parent_chat: ImageView
    lateinit var pinned_message_parent_view_stub: ViewStub
    var pinned_message_parent: RelativeLayout? = null
    lateinit var pinned_message_compose_view: ComposeView
    lateinit var pinnedMessageDivider: View
    lateinit var topDivider: View
    lateinit var threadunreadbadge: TextView
    lateinit var chatlet_info_parent_view_stub: ViewStub
    var chatlet_info_parent: LinearLayout? = null
    var thread_msg_count : TextView? = null
    lateinit var thread_info_icons : LinearLayout
    lateinit var thread_permalink : ImageView
    lateinit var thread_more_info : ImageView
    /**
     * Unlike the other stubs this one is nullable. inflateThreadInfoParent dereferences it with
     * !!, so init must have found it before that call can work.
     */
    var thread_info_parent_view_stub  : ViewStub? = null
    var thread_info_parent  : RelativeLayout?= null
    lateinit var thread_pins_divider: View
    lateinit var scrollthreadparent: RelativeLayout
    lateinit var scrollReactionParentViewStub: ViewStub
    var scrollReactionParent: RelativeLayout? = null
    lateinit var scrollReactionClickable: View
    lateinit var closeScrollReactionClickable: View
    lateinit var reactionNotificationText: TextView
    lateinit var chatBottomBlockLineSeperator: View
    lateinit var follow_thread_btn: TextView
    lateinit var botAutoMessageParent: CardView
    lateinit var botAutoMessage: LinearLayout
    lateinit var botIcon: ImageView
    lateinit var botAutoMessageText: TextView
    lateinit var rejectBotAutoMsg: Button
    lateinit var acceptBotAutoMsg: Button
    lateinit var chatBottomProgressBar: ProgressBar
    lateinit var chatBottomSendAsFile : RelativeLayout
    lateinit var composerCharCount : FontTextView
    lateinit var search_menu: Menu
    lateinit var item_search: MenuItem
    /**
     * Nullable and looked up only in the activity. When it is null, inflateMultiSelectParent
     * leaves every multi-select field null, and the next call tries again.
     */
    var multiSelectViewStub: ViewStub? = null
    var multiSelectParent: ConstraintLayout? = null
    var multiSelectOptionDeleteParent: MaterialCardView? = null
    var multiSelectOptionActionsParent: MaterialCardView? = null
    var multiSelectOptionForwardParent: MaterialCardView? = null
    var chatinputblocktext: FontTextView? = null
    var chatinputblockview: LinearLayout? = null

    var msgdropdownparent: RoundedRelativeLayout? = null
    lateinit var msgdropdownrecyclerview: RecyclerView
    lateinit var msgdropdownloading: RelativeLayout
    var msgdropdownloadingprogress: ProgressBar? = null
    lateinit var urlunfurlpopup: FrameLayout

    init {
        // The toolbar lookups come before appColor is parsed; none of these views is tinted in
        // init.
        mToolbar = findViewById(fragmentView , activity, R.id.tool_bar)
        toolbarTitle = findViewById(fragmentView , activity, R.id.titleview)
        toolbarTitleIcon = findViewById(fragmentView , activity, R.id.title_icon)
        toolbarSubTitle = findViewById(fragmentView , activity, R.id.subTitleComposeView)
        callBandCompsoe = findViewById(fragmentView , activity, R.id.call_band_compose)
        toolbarparent = findViewById(fragmentView , activity, R.id.toolbarparent)

        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on anything else, so an unparseable app colour stops
        // construction here. The result is kept because many later steps and inflate methods tint
        // with it.
        appColor = Color.parseColor(getAppColor(cliqUser))
        isDarkTheme = ColorConstants.isDarkTheme(cliqUser)

        // The SubTitleTextView is hidden and the compose subtitle is made visible in its place, so
        // the toolbar shows one subtitle.
        val subTitleTextView = findViewById<SubTitleTextView>(fragmentView, activity, R.id.subtitleview)
        subTitleTextView.visibility = View.GONE

        toolbarSubTitle.visibility = View.VISIBLE

        guestTextView = findViewById(fragmentView , activity, R.id.guestdesc)
        ViewUtil.setFont(cliqUser, toolbarTitle, FontUtil.getTypeface("Roboto-Medium"))
        ViewUtil.setFont(cliqUser, guestTextView, FontUtil.getTypeface("Roboto-Medium"))

        restrictedMessageBand = findViewById(fragmentView,activity,R.id.restriction_band_layout)
        restrictedMessageBandText = findViewById(fragmentView, activity, R.id.band_msg_text)

        bottomSheetBg = findViewById(fragmentView , activity, R.id.bottom_sheet_bg)

        parentview = findViewById(fragmentView , activity, R.id.parentview)

        // The input is forced visible and given the app colour for its cursor, the primary text
        // colour from the theme, the hint colour and a regular font. It is drawn on a software
        // layer.
        msgEditText = findViewById(fragmentView , activity, R.id.msgeditText)
        msgEditText.visibility = View.VISIBLE
        ViewUtil.setCursorColor(msgEditText, appColor)
        msgEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        msgEditText.setTextColor(themeContext.attributeColor(R.attr.cliq_text_Primary1))
        msgEditText.setHintTextColor(msgEditText.context.getColor(R.color.cliq_hint_color))
        ViewUtil.setFont(cliqUser, msgEditText, FontUtil.getTypeface("Roboto-Regular"))

        sendbutton = findViewById(fragmentView , activity, R.id.chatbottom_send)
        // SRC_IN with a transparent colour clears the inner send background. The branch below then
        // puts both send backgrounds into their starting state.
        sendbutton.background.setColorFilter(PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN))

        chatbottomsendbutton = findViewById(fragmentView , activity, R.id.chatbottomsendbutton)
        // Without audio messages, the send icon is set and both backgrounds start in the circle
        // background colour through disableSendIcon. With audio messages, they start in the
        // app-coloured state from enableSendIcon.
        if (!UiConfUtil.isAudioMessageEnabled()) {
            sendbutton.setImageResource(R.drawable.cliq_vector_send)
            disableSendIcon(themeContext)
        } else {
            enableSendIcon()
        }
        sendbuttonparent = findViewById(fragmentView , activity, R.id.chatbottom_send_parent)

        sendingprogressbar = findViewById(fragmentView , activity, R.id.sendingprogressbar)
        // SRC_IN makes the indeterminate drawable keep its shape while taking flat white.
        sendingprogressbar.indeterminateDrawable.setColorFilter(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN))

        chatBottomExpression = findViewById(fragmentView , activity, R.id.chatbottom_keyboard)


        commandviewButtonparent = findViewById(fragmentView , activity, R.id.chatbottom_keyboard_parent)


        // The forward-notify row starts hidden. Its checkbox draws with a selector that
        // AdapterUtil.makeSelector builds from the app colour.
        forward_notify_check_parent = findViewById(fragmentView , activity, R.id.forward_notify_check_parent)
        forward_notify_check_parent.visibility = View.GONE
        forward_notify_check = findViewById(fragmentView , activity, R.id.forward_notify_check)
        forward_notify_check.setButtonDrawable(AdapterUtil.makeSelector(themeContext, appColor))

        multiselectiontext = findViewById(fragmentView , activity, R.id.multiselectiontext)
        multiselectiontext.visibility = View.GONE

        chatbottomleftlayout = findViewById(fragmentView , activity, R.id.chatbottom_left)

        chatbottom_more = findViewById(fragmentView , activity, R.id.chatbottom_more)
        // Each of the three round bottom-bar buttons is recoloured only when its background is a
        // GradientDrawable. Any other background type keeps its own colour.
        if (chatbottom_more.background != null && chatbottom_more.background is GradientDrawable) {
            (chatbottom_more.background as GradientDrawable).setColor(
                themeContext.attributeColor(R.attr.cliq_chat_drawable_circle_bg))}
        chatbottom_suggestion = findViewById(fragmentView , activity, R.id.chatbottom_suggestion)
        if (chatbottom_suggestion.background != null && chatbottom_suggestion.background is GradientDrawable) {
            (chatbottom_suggestion.background as GradientDrawable).setColor(
                themeContext.attributeColor(R.attr.cliq_chat_drawable_circle_bg))
        }
        if (chatBottomExpression.background != null && chatBottomExpression.background is GradientDrawable) {
            (chatBottomExpression.background as GradientDrawable).setColor(
                themeContext.attributeColor(R.attr.cliq_chat_drawable_circle_bg))
        }

        scheduledMessageParent = findViewById(fragmentView , activity, R.id.chatbottom_scheduled_message_parent)

        chatbottomrightlayout = findViewById(fragmentView , activity, R.id.chatbottom_right)

        bottomparentview = findViewById(fragmentView , activity, R.id.chatbottomview)

        chatbottomviewparent = findViewById(fragmentView , activity, R.id.chatbottomviewparent)

        chatsearchtoggleview = findViewById(fragmentView , activity, R.id.chatsearchtoggleview)

        msgsrchtoggleup = findViewById(fragmentView , activity, R.id.msgsrchtoggleup)
        msgsrchtoggledown = findViewById(fragmentView , activity, R.id.msgsrchtoggledown)

        // Both search arrows start at half opacity, and init does not change that value again.
        msgsrchtoggleup.alpha = 0.5f
        msgsrchtoggledown.alpha = 0.5f

        msgsrchtextview = findViewById(fragmentView , activity, R.id.msgsrchtextview)

        emojiTempLayout = findViewById(fragmentView , activity, R.id.emoji_temp_layout)

        botTempLayout = findViewById(fragmentView , activity, R.id.bot_temp_layout)
        botsubscribeview = findViewById(fragmentView , activity, R.id.bot_subscribe)

        botsubscribeprogress = findViewById(fragmentView , activity, R.id.bot_subscribe_progress)
        // The bot subscribe spinner and its label both take the app colour.
        botsubscribeprogress.indeterminateDrawable.setColorFilter(PorterDuffColorFilter(appColor, PorterDuff.Mode.SRC_IN))
        botsubscribeview.setTextColor(appColor)

        chatinputblockviewViewStub = findViewById(fragmentView , activity, R.id.chatbottom_input_block_view_view_stub)

        chatinputcardview = findViewById(fragmentView , activity, R.id.chatbottom_input_card)

        chatbottom_input_parent = findViewById(fragmentView , activity, R.id.chatbottom_input_parent)

        // Only the record stubs are stored here. The views inside them are found later by
        // inflateChatRecordParent, inflateChatBtmRecordHead and inflateChatBtmRecordSendHead.
        chatbottom_record_parent_view_stub = findViewById(fragmentView , activity, R.id.chatbottom_record_parent_view_stub)

        chatbottom_record_headViewStub = findViewById(
            fragmentView,
            activity,
            R.id.chatbottom_record_head_viewstub
        )

        chatbottom_slash_loader = findViewById(fragmentView, activity, R.id.chatbottom_slash_loader)

        chatbottom_record_send_head_view_stub = findViewById(
            fragmentView,
            activity,
            R.id.chatbottom_record_send_head_view_stub
        )

        botactionsparent = findViewById(fragmentView , activity, R.id.botactionsparent)

        botactionshsv = findViewById(fragmentView , activity, R.id.botactionshsv)

        botactionsinnerLay = findViewById(fragmentView , activity, R.id.botactionsinnerLay)

        attachmentuploadpager = findViewById(fragmentView , activity, R.id.moreviewpager)

        chatAttContentParent = findViewById(fragmentView , activity, R.id.chat_att_contentparent)

        tabLayout = findViewById(fragmentView , activity, R.id.sliding_tabs)

        chatbottompopupparent = findViewById(fragmentView , activity, R.id.chatbottompopup)
        // The bottom popup container starts hidden.
        chatbottompopupparent.visibility = View.GONE

        chatMainLayout = findViewById(fragmentView , activity, R.id.chatmainview)

        chatbottom_suggestion_parent = findViewById(fragmentView , activity, R.id.chatbottom_suggestion_parent)

        //bottom sheet for choose attachments
        chatAttachmentUploadParent = findViewById(fragmentView , activity, R.id.attachment_bottom_sheet)
        // The attachment bottom sheet container itself is made visible at construction.
        chatAttachmentUploadParent.visibility = View.VISIBLE
        chatAttachmentUploadCardView = findViewById(fragmentView , activity, R.id.chat_att_cardview)

        //bottom sheet for forward message and multiselection option
        bottomview_fab = findViewById(fragmentView , activity, R.id.bottomview_actionbutton)
        // The action button takes the app colour as its background tint. The selected-count label
        // gets the bottom sheet background tint with app-coloured text, and both start hidden.
        bottomview_fab.backgroundTintList = ColorStateList.valueOf(appColor)

        bottomview_selected = findViewById(fragmentView , activity, R.id.bottomview_selected)
        bottomview_selected.backgroundTintList = ColorStateList.valueOf(themeContext.attributeColor(R.attr.cliq_chat_attach_btmsheet_bg))
        bottomview_selected.setTextColor(appColor)
        // The font for this label is applied for the user that CommonUtil.getCurrentUser returns,
        // not for the constructor's cliqUser.
        ViewUtil.setFont(CommonUtil.getCurrentUser(),bottomview_selected,FontUtil.getTypeface("Roboto-Medium"))
        bottomview_fab.visibility = View.GONE
        bottomview_selected.visibility = View.GONE


        msgdropdownparentViewStub = findViewById(fragmentView , activity, R.id.msgdropdownparent_viewstub)

        msgdropdownbottomline = findViewById(fragmentView , activity, R.id.msgdropdownbottomline)


        chatRecyclerView = findViewById(fragmentView , activity, R.id.chatmessagesrecylerview)
        chatRecyclerView.visibility = View.VISIBLE

        chatemptyparent = findViewById(fragmentView , activity, R.id.chatemptyparent)
        chatloadingparent = findViewById(fragmentView , activity, R.id.chatloadinglayout)

        chatprogressbar = findViewById(fragmentView , activity, R.id.chatprogressbar)
        // MULTIPLY multiplies the spinner's own pixels by the app colour, so the result also
        // depends on the drawable's colours. The SRC_IN tints elsewhere do not depend on them.
        chatprogressbar.indeterminateDrawable.setColorFilter(PorterDuffColorFilter(appColor, PorterDuff.Mode.MULTIPLY))

        chatemptylayout_viewstub = findViewById(fragmentView , activity, R.id.chatemptylayout_viewstub)

        failureparentViewStub = findViewById(fragmentView , activity, R.id.failure_parent_view_stub)

        floatingDateText = findViewById(fragmentView , activity, R.id.floating_text_view)
        floatingResendImage = findViewById(fragmentView , activity, R.id.floating_resend_image)

        // The resend arrow is drawn in the quaternary text colour read from the activity's theme
        // rather than from themeContext.
        floatingResendImage.setImageDrawable(ViewUtil.changeDrawableColor(activity,R.drawable.cliq_ic_arrow_drop_down,activity.attributeColor(R.attr.cliq_text_Quaternary)))

        floatingDateHolder = findViewById(fragmentView , activity, R.id.floating_date_holder)

        floatingHolderParent = findViewById(fragmentView , activity, R.id.floating_holder_parent)

        scrollbottomparent = findViewById(fragmentView , activity, R.id.scrollbottomparent)

        scrollbottom_button = findViewById(fragmentView , activity, R.id.scrollbottom_button)

        // The scroll-to-bottom button gets a surface-colour background and a secondary-text-colour
        // arrow. It starts hidden through the action button's own hide, further down.
        scrollbottom_button.backgroundTintList = ColorStateList.valueOf(themeContext.attributeColor(R.attr.cliq_surface_White3))

        scrollbottom_button.setImageDrawable(ViewUtil.changeDrawableColor(themeContext,R.drawable.cliq_vector_arrow_down,
            activity.attributeColor(R.attr.cliq_text_Secondary)
        ))

        scrollthread_button = findViewById(fragmentView , activity, R.id.scrollthread_button)

        // The thread scroll button's charcoal background comes from the activity's theme.
        scrollthread_button.backgroundTintList = ColorStateList.valueOf(activity.attributeColor(R.attr.cliq_system_android_charcoal))


        scrollbottom_button.hide()

        unreadbadge = findViewById(fragmentView , activity, R.id.unreadbadge)
        // The unread badge, and below it the thread unread badge and the thread scroll container,
        // all start hidden.
        unreadbadge.visibility = View.GONE

        // These preview and options stubs are only stored here for their inflate methods.
        previewimageholderViewStub = findViewById(fragmentView,activity,R.id.image_preview_parent_view_stub)

        attachmentPreviewViewStub = findViewById(fragmentView,activity,R.id.attach_preview_parent_view_stub)

        msgOptionsViewStub = findViewById(fragmentView,activity,R.id.options_view_viewstub)

        // The multi-selection label's text is set to white, whatever the theme.
        multiselectiontext.setTextColor(Color.WHITE)

        toolbar_others_layout = findViewById(fragmentView, activity, R.id.toolbar_others_layout)

        pinned_message_parent_view_stub = findViewById(fragmentView, activity, R.id.pinned_message_parent_view_stub)

        topDivider = findViewById(fragmentView, activity, R.id.top_divider)

        threadunreadbadge = findViewById(fragmentView , activity, R.id.threadunreadbadge)
        threadunreadbadge.visibility = View.GONE

        chatlet_info_parent_view_stub = findViewById(fragmentView, activity, R.id.chatlet_info_parent_view_stub)

        thread_info_parent_view_stub = findViewById(fragmentView, activity, R.id.thread_info_parent_view_stub)

        scrollthreadparent = findViewById(fragmentView, activity, R.id.scrollthreadparent)
        scrollthreadparent.visibility = View.GONE

        // From here the lookups go straight to the activity and skip the fragment view.
        scrollReactionParentViewStub = activity.findViewById(R.id.scroll_to_reaction_parent_view_stub)

        // The !! on these lookups makes the constructor throw NullPointerException if the activity
        // lacks any of these ids.
        chatBottomBlockLineSeperator = activity.findViewById<View>(R.id.chatbottom_block_line_seperator)!!

        botAutoMessageParent = activity.findViewById<CardView>(R.id.bot_auto_message_parent)!!
        botAutoMessage = activity.findViewById<LinearLayout>(R.id.bot_auto_message)!!
        botIcon = activity.findViewById<ImageView>(R.id.bot_icon)!!
        botAutoMessageText = activity.findViewById<TextView>(R.id.bot_auto_message_text)!!
        rejectBotAutoMsg = activity.findViewById<Button>(R.id.reject_bot_auto_msg)!!
        acceptBotAutoMsg = activity.findViewById<Button>(R.id.accept_bot_auto_msg)!!
        // These last three lookups have no !!, and the multi-select stub is stored in a nullable
        // field.
        chatBottomSendAsFile = activity.findViewById(R.id.chatbottom_send_as_file_parent)

        composerCharCount = activity.findViewById(R.id.preview_character_count)

        multiSelectViewStub = activity.findViewById(R.id.multi_select_options_view_stub)
    }

    // Looks the view up in the fragment first and falls back to the activity
    fun <T : View> findViewById(
        fragmentView: View?,
        activity: Activity,
        viewId: Int
    ): T {
        // When the id is present, fragmentView.findViewById runs twice: once as the test and once
        // for the result. A null fragmentView or a missing id sends the search to the whole
        // activity window, which can also match views outside the fragment.
        return if (fragmentView != null &&
            fragmentView.findViewById<T>(viewId) != null
        ) {
            fragmentView.findViewById(viewId)
        } else {
            activity.findViewById(viewId)
        }
    }

    /**
     * Does nothing until the input block has been inflated. Showing the block sets the bottom
     * bar's padding to zero. Hiding it restores 5 dp left, 2 dp top, 5 dp right and 5 dp bottom.
     */
    fun updateBlockVisibilityAndPadding(visible: Boolean) {
        chatinputblockview?.let { blockView ->
            if (visible) {
                bottomparentview.setPadding(0, 0, 0, 0)
                blockView.visibility = View.VISIBLE
            } else {
                bottomparentview.setPadding(
                    5.dp.intPx,
                    2.dp.intPx,
                    5.dp.intPx,
                    5.dp.intPx
                )
                blockView.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the chatlet header: title and image come from the product code and link details, then
     * the tag row from chatletTags. It inflates the header stub itself when needed. Unlike
     * inflateChatletInfoParent, it sets no click listener, fonts or icon typeface, and a later
     * inflateChatletInfoParent call then does nothing because the parent is no longer null.
     */
    fun setUpChatletInfo(context: Context, cliqUser: CliqUser, chatData: EntityChat) {
        if (chatlet_info_parent == null) {
            val view = chatlet_info_parent_view_stub.inflate()
            chatlet_info_parent = view.findViewById(R.id.chatlet_info_parent)
        }
        // Non-null here when the inflated layout contains the chatlet_info_parent id, whether it
        // came from an earlier inflate or from the branch above.
        val mainView = chatlet_info_parent!!
        val chatletImage = mainView.findViewById<ImageView>(R.id.chatlet_image)
        val chatletTitle = mainView.findViewById<TextView>(R.id.chatlet_title)
        val tagContainer = mainView.findViewById<LinearLayout>(R.id.ll_tag_container)
        val progressBar = mainView.findViewById<CircularProgressIndicator>(R.id.tag_progress_bar)
        val tagTextViewIcon = mainView.findViewById<TextView>(R.id.tv_tag_icon)
        val tagTextViewText = mainView.findViewById<TextView>(R.id.tag_text)

        val entityId = chatData.entityId
        val productCode = chatData.productCode
        val chatletTagString = chatData.chatletTags

        // The header starts in its collapsed look: a 14 sp title, a 28 dp image and the progress-1
        // background. These match what updateChatletInfoAnimation applies at fraction 1, apart
        // from margins, which this method does not touch.
        chatletTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            14f
        )

        val chatLetImageWidth = ViewUtil.dpToPx(28)
        val imageParams = chatletImage.layoutParams as FrameLayout.LayoutParams
        imageParams.width = chatLetImageWidth
        imageParams.height = chatLetImageWidth
        chatletImage.layoutParams = imageParams

        animateBackgroundAndCornerRadius(mainView, 1.0f)

        // The title and image are updated only when a product code exists. Otherwise they keep
        // whatever they showed before.
        var titleString: String? = null
        if (productCode != null) {
            titleString = EntityChatUtil.getChatletNameFromProductCode(productCode)
            // An empty chatlet name is shown as "-", the same default that
            // updateChatletInfoAnimation uses for its title.
            if (titleString == "") {
                titleString = "-"
            }
            // With a product-type icon, the placeholder is drawn from that icon in the primary
            // white colour. Without one, a text placeholder is built from the title in the
            // notification app colour. The casts throw ClassCastException if getPlaceHolder
            // returns a drawable that is not a ShapeDrawable.
            val icon = CliqImageUtil.getChatLetIconByProductType(context, productCode)
            val placeholder = if (icon != null) {
                CliqImageUtil.getPlaceHolder(
                    icon,
                    24,
                    42,
                    ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryWhite),
                    false
                ) as ShapeDrawable
            } else {
                val color = NotificationUtil.getAppColor(cliqUser)
                CliqImageUtil.getPlaceHolder(titleString, 42, color) as ShapeDrawable
            }

            val linkDetails = chatData.getLinkDetails
            // A missing link map or faviconlink key becomes an empty string, so the check below
            // treats it like an empty link.
            val favIconLink = linkDetails?.get("faviconlink") ?: ""

            // A non-empty favicon link is loaded, with the placeholder shown meanwhile. Without
            // one, the icon placeholder is shown when a product icon exists; with neither, the
            // image view is hidden.
            if (favIconLink is String && favIconLink.isNotEmpty()) {
                CliqImageLoader.loadImage(chatletImage.context, cliqUser, chatletImage, favIconLink, placeholder, favIconLink, true)
            } else {
                if (icon != null) {
                    chatletImage.setImageDrawable(placeholder)
                } else {
                    chatletImage.visibility = View.GONE
                }
            }

            // A non-empty string title in the link details replaces the product name. Only in that
            // case is the title view's tag set to the product code.
            if (linkDetails != null && linkDetails.containsKey("title")) {
                val title = linkDetails.get("title")
                if (title is String && title.isNotEmpty()) {
                    titleString = linkDetails.get("title")?.toString() ?: ""
                    chatletTitle.tag = productCode
                }
            }

            chatletTitle.text = titleString
        }

        // chatletTags is turned into a map by HttpDataWraper.getObject. A null result leaves
        // color, text and icon_type null and percentage at -1. The tag then gets no text, icon or
        // progress ring, only the -1 background tint.
        if (chatletTagString != null) {
            val mChatletTag = HttpDataWraper.getObject(chatletTagString) as Hashtable<String, Any>?
            val color = mChatletTag?.get("color") as String?
            var text = mChatletTag?.get("text") as String?
            val type = mChatletTag?.get("type") as String?
            val percentage = ZCUtil.getInteger(mChatletTag?.get("percentage"), -1)
            val icon_type = mChatletTag?.get("icon_type") as String?

            // Initialize colors for bgColor and fgColor
            var fgColor: Int
            var bgColor: Int

            // The progress ring and the tag icon are hidden on every call. They return only when
            // the tag data asks for them.
            progressBar.visibility = View.GONE
            tagTextViewIcon.visibility = View.GONE

            // A named colour gives the foreground from variant 1 and the background from variant 4
            // of the same name. With no name, both stay -1, which as an ARGB int is opaque white.
            if (!color.isNullOrEmpty()) {
                fgColor = ChatletTagUtil.getChatletTagColorFromName(color, 1, context)
                bgColor = ChatletTagUtil.getChatletTagColorFromName(color, 4, context)
            } else {
                fgColor = -1
                bgColor = -1
            }

            // A percentage replaces the named colours with percentage-based ones and drives the
            // ring against a maximum of 100. For example, percentage 40 with text "Done" fills the
            // ring to 40 and shows "40% Done".
            if (percentage != -1) {
                fgColor = ChatletTagUtil.getChatletTagColorFromPercentage(percentage, 1, context)
                bgColor = ChatletTagUtil.getChatletTagColorFromPercentage(percentage, 4, context)

                progressBar.max = 100
                progressBar.progress = percentage
                progressBar.setIndicatorColor(fgColor)
                progressBar.visibility = View.VISIBLE
                text = "$percentage% $text"
            }

            //Set text if it is not null or empty
            if (!text.isNullOrEmpty()) {
                tagTextViewText.text = text
            }

            // The icon is shown only when its name maps to a code, and it is drawn in the
            // foreground colour.
            if (!icon_type.isNullOrEmpty()) {
                val iconCode = ChatletTagUtil.getIconCodeFromName(icon_type)
                if (iconCode != null) {
                    tagTextViewIcon.visibility = View.VISIBLE
                    tagTextViewIcon.text = iconCode
                    tagTextViewIcon.setTextColor(fgColor)
                }
            }

            // The container background is tinted with bgColor on every call that has tag data,
            // including the -1 case.
            tagContainer.background.setTint(bgColor)

            // When there is no image and the title is empty or "-", the title view is hidden so
            // the tag stands alone. This check runs only when tag data exists.
            if (chatletImage.visibility == View.GONE) {
                if (titleString.isNullOrEmpty() || titleString == "-") {
                    chatletTitle.visibility = View.GONE
                }
            }

        } else {
            // With no tag data the whole tag row is hidden. Nothing in this method sets it back to
            // visible.
            tagContainer.visibility = View.GONE
        }

    }

    // Blend the background colour and shrink the top corner radius based on progress
    private fun animateBackgroundAndCornerRadius(mainView: View, progress: Float) {
        // The radius is 16 dp scaled by 1 − progress: progress 0 gives 16 dp, 0.25 gives 12 dp and
        // 1 gives square corners.
        val startCornerRadius =
            ViewUtil.dpToPx(16f) * (1 - progress)
        val backgroundStartColor = ViewUtil.getAttributeColor(
            mainView.context,
            R.attr.cliq_surface_WinterGrey
        )
        val backgroundEndColor = ViewUtil.getAttributeColor(
            mainView.context,
            R.attr.cliq_surface_White2
        )
        // The colour runs from WinterGrey at progress 0 to White2 at progress 1, interpolated
        // channel by channel.
        val currentBackgroundColor =
            blendColors(backgroundStartColor, backgroundEndColor, progress)
        val newBackground = GradientDrawable()
        newBackground.setColor(currentBackgroundColor)
        // cornerRadii takes x and y radii for top-left, top-right, bottom-right and bottom-left in
        // that order. Only the two top corners are ever rounded; the bottom ones stay square.
        newBackground.cornerRadii =
            floatArrayOf(
                startCornerRadius,
                startCornerRadius,
                startCornerRadius,
                startCornerRadius,
                0f,
                0f,
                0f,
                0f
            )
        // The shape is wrapped in a RippleDrawable using the theme's highlight colour, so touches
        // still show feedback. With a null mask, the ripple is masked by the shape. A new drawable
        // is built on every call.
        val rippleDrawable = RippleDrawable(
            ColorStateList.valueOf(
                ViewUtil.getAttributeColor(
                    mainView.context, android.R.attr.colorControlHighlight
                )
            ),
            newBackground, null
        )
        ViewCompat.setBackground(mainView, rippleDrawable)
        mainView.requestLayout()
    }

    /**
     * Inflates the header and wires it up once. Later calls change nothing, so the click handler
     * keeps the entityChat and cliqUser from the first call.
     */
    fun inflateChatletInfoParent(entityChat: EntityChat, cliqUser: CliqUser) {
        if (chatlet_info_parent == null) {
            val view = chatlet_info_parent_view_stub.inflate()
            // The tag icon view gets the chatlet_icons typeface, so the icon code text that
            // setUpChatletInfo writes into it is drawn in that font.
            view.findViewById<TextView>(R.id.tv_tag_icon)?.apply {
                typeface = FontUtil.getTypeface("chatlet_icons")
            }
            chatlet_info_parent = view.findViewById<LinearLayout>(R.id.chatlet_info_parent)
            chatlet_info_parent?.apply {
                setOnClickListener {
                    // A tap opens the url from the link details through openLink, but only when it
                    // is a non-empty string; otherwise the tap does nothing.
                    entityChat.linkDetails?.let { linkDetails ->
                        val url = linkDetails["url"]
                        if (url is String && url.isNotEmpty()) {
                            openLink(cliqUser, url)
                        }
                    }
                }
                ViewUtil.setFont(cliqUser, findViewById<TextView>(R.id.chatlet_title), FontUtil.getTypeface("Roboto-Medium"))
                ViewUtil.setFont(cliqUser, findViewById<TextView>(R.id.tag_text), FontUtil.getTypeface("Roboto-Medium"))
            }
        }
    }

    /**
     * Maps how far the card has collapsed to a fraction from 0 to 1 and applies it to the header's
     * visibility, margins, background, title size, image size, separator and title text.
     * hiddenCardHeight and cardWidth are compared with pixel values from dpToPx. Every path except
     * hidePinnedHeader needs the header to have been inflated.
     */
    fun updateChatletInfoAnimation(
        hiddenCardHeight: Int,
        cardWidth: Int,
        hidePinnedHeader: Boolean,
        chatData: EntityChat?
    ) {
        // endCornerRadius (0.5) and startCornerRadius (50) serve here only as dp distances. The
        // fraction stays 0 up to about half a dp of hidden height and reaches 1 at 50 dp, and
        // margins shrink toward maxMarginSize.
        val maxMarginSize = 0
        val startCornerRadius = 50
        val endCornerRadius = 0.5f
        val verticalThreshold = ViewUtil.dpToPx(endCornerRadius)
        val maxCollapseDistance = ViewUtil.dpToPx(startCornerRadius)
        // The header width is 0 before the header is laid out or inflated.
        val pinnedHeaderWidth = chatlet_info_parent?.width ?: 0

        // hidePinnedHeader hides the header and returns before any sizing, so it is the only path
        // that works with no header inflated.
        if (hidePinnedHeader) {
            chatlet_info_parent?.visibility = View.GONE
            chatlet_info_parent?.alpha = 1.0f
            return
        } else if (hiddenCardHeight < verticalThreshold && cardWidth <= pinnedHeaderWidth) {
            chatlet_info_parent?.apply {
                if (cardWidth != 0) {
                    visibility = View.GONE
                    alpha = 1.0f
                } else {
                    alpha = 1.0f
                    visibility = View.VISIBLE
                }
            }
        } else {
            chatlet_info_parent?.alpha = 1.0f
            chatlet_info_parent?.visibility = View.VISIBLE
        }

        // Fraction based on vertical offset and threshold
        val verticalInterpolationFraction = when {
            // Cases are checked in order: both sizes 0 gives 1; at or below the threshold gives 0;
            // at or past the full distance gives 1; anything between is linear. If the threshold
            // comes to 1 px and the full distance to 100 px, a hidden height of 50 gives 49 / 99 ≈
            // 0.49.
            hiddenCardHeight == 0 && cardWidth == 0 -> 1f
            hiddenCardHeight <= verticalThreshold -> 0f
            hiddenCardHeight >= maxCollapseDistance -> 1f
            else -> {
                (hiddenCardHeight - verticalThreshold) / (maxCollapseDistance - verticalThreshold).toFloat()
            }
        }

        // A zero hidden height with zero card width or a header that has no width yet forces 1.
        // The header-width case is new here, since the when above maps it to 0.
        val interpolationFraction = if (hiddenCardHeight == 0 && (cardWidth == 0 || pinnedHeaderWidth == 0)) {
            1f
        } else {
            verticalInterpolationFraction
        }

        // Dynamic margins
        val marginSize = lerp(
            ViewUtil.dpToPx(15),
            ViewUtil.dpToPx(maxMarginSize),
            interpolationFraction
        )
        // Margins run from 15 dp at fraction 0 to maxMarginSize (0 dp) at fraction 1, truncated by
        // the Int lerp: 45 px at fraction 0.5 gives 22 px. The cast throws when the header has not
        // been inflated.
        val layoutParams =
            chatlet_info_parent?.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = marginSize
        layoutParams.marginEnd = marginSize
        chatlet_info_parent?.layoutParams = layoutParams

        val mainView = chatlet_info_parent!!
        animateBackgroundAndCornerRadius(mainView, interpolationFraction)

        val chatletImage = mainView.findViewById<ImageView>(R.id.chatlet_image)
        val chatletTitle = mainView.findViewById<TextView>(R.id.chatlet_title)
        val seperator = mainView.findViewById<View>(R.id.separator)

        // The title shrinks from 16 sp to 14 sp. The image, only while visible, shrinks from 48 dp
        // to 28 dp; a hidden image keeps its old size.
        val textSize =
            lerp(
                16f,
                14f,
                interpolationFraction.toFloat()
            )
        chatletTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            textSize
        )
        if (chatletImage.visibility == View.VISIBLE) {
            val imageSize = lerp(
                ViewUtil.dpToPx(48),
                ViewUtil.dpToPx(28),
                interpolationFraction.toFloat()
            )
            val imageParams =
                chatletImage.layoutParams as FrameLayout.LayoutParams
            imageParams.width = imageSize
            imageParams.height = imageSize
            chatletImage.layoutParams = imageParams
            chatletImage.requestLayout()
        }

        // The separator is invisible when the header is fully expanded and opaque when it is fully
        // collapsed.
        seperator.alpha = interpolationFraction.toFloat()

        // The title defaults to "-". Link details are read only at exactly fraction 1 with chat
        // data, and a non-empty string title there wins. If the link details have a title key
        // whose value is not a non-empty string, the title stays "-".
        var updateTitleString: String? = "-"
        val linkDetails: Map<*, *>? = if (interpolationFraction == 1.0f && chatData != null) chatData.linkDetails else null

        if ((linkDetails != null) && linkDetails.containsKey("title")) {
            val title = linkDetails.get("title")
            if (title != null && title is String && title.isNotEmpty()) {
                chatletTitle.alpha = interpolationFraction.toFloat()
                updateTitleString = title
            }
        } else {
            // Otherwise the product code's chatlet name is used. An empty name falls back to the
            // link details title, and only in that fallback does the title's alpha follow the
            // fraction. With no product code, the title shows "-".
            chatData?.productCode?.let {
                var titleStringTemp: Any? = EntityChatUtil.getChatletNameFromProductCode(it)
                if (titleStringTemp != "") {
                    updateTitleString = titleStringTemp as String?
                } else {
                    chatletTitle.alpha = interpolationFraction.toFloat()
                    val linkDetailsTemp = chatData.linkDetails
                    if (linkDetailsTemp != null) {
                        titleStringTemp = linkDetailsTemp["title"]
                        if (titleStringTemp != null && titleStringTemp is String && titleStringTemp.isNotEmpty()) {
                            updateTitleString = titleStringTemp
                        }
                    }
                }
            }
        }
        chatletTitle.text = updateTitleString
    }

    // Linear interpolation between two integer values
    private fun lerp(start: Int, end: Int, fraction: Float): Int {
        // The product is a Float, and toInt truncates toward zero, so lerp(45, 0, 0.5f) is 22, not
        // 23. There is no clamping.
        return (start + (end - start) * fraction).toInt()
    }

    // Linear interpolation between two float values
    private fun lerp(start: Float, end: Float, fraction: Float): Float {
        // There is no clamping, and fractions coming from updateChatletInfoAnimation already lie
        // between 0 and 1. At 0.5, lerp(16f, 14f, 0.5f) is 15.
        return start + (end - start) * fraction
    }

    // Blend between start and end colors based on progress
    private fun blendColors(startColor: Int, endColor: Int, fraction: Float): Int {
        // Each RGB channel is interpolated separately with the Int lerp, and alpha is dropped, so
        // Color.rgb always returns an opaque colour. A red channel of 200 blending toward 255 at
        // 0.5 gives 227.
        val startRed = Color.red(startColor)
        val startGreen = Color.green(startColor)
        val startBlue = Color.blue(startColor)

        val endRed = Color.red(endColor)
        val endGreen = Color.green(endColor)
        val endBlue = Color.blue(endColor)

        val red = lerp(startRed, endRed, fraction)
        val green = lerp(startGreen, endGreen, fraction)
        val blue = lerp(startBlue, endBlue, fraction)

        return Color.rgb(red, green, blue)
    }

    /**
     * Callers must invoke this before touching scrollReactionClickable,
     * closeScrollReactionClickable or reactionNotificationText, which are lateinit. Its stub was
     * looked up in the activity only.
     */
    fun inflateScrollToReaction() {
        if (scrollReactionParent == null) {
            val view = scrollReactionParentViewStub.inflate()
            scrollReactionParent = view.findViewById<View>(R.id.scroll_to_reaction_parent) as RelativeLayout
            scrollReactionClickable = view.findViewById<View>(R.id.scroll_reaction_clickable) as View
            closeScrollReactionClickable = view.findViewById<View>(R.id.close_scroll_reaction) as View
            reactionNotificationText = view.findViewById<View>(R.id.reaction_notification_text) as TextView
        }
    }

    /**
     * Creates the dropdown hidden, with 25 dp corners and an app-coloured spinner.
     * msgdropdownrecyclerview, msgdropdownloading and urlunfurlpopup exist only after this call.
     */
    fun inflateMsgDropDownParent() {
        if (msgdropdownparent == null) {
            val view = msgdropdownparentViewStub.inflate()
            msgdropdownparent = view.findViewById(R.id.msgdropdownparent)
            msgdropdownparent?.setCornerRadius(25.dp.intPx)
            msgdropdownparent?.visibility = View.GONE
            msgdropdownrecyclerview = view.findViewById(R.id.msgdropdownlist)
            msgdropdownloading = view.findViewById(R.id.msgdropdownloading)
            msgdropdownloadingprogress =
                view.findViewById(R.id.msgdropdownloadingprogress)
            msgdropdownloadingprogress?.indeterminateDrawable?.setColorFilter(
                PorterDuffColorFilter(appColor, PorterDuff.Mode.MULTIPLY)
            )
            urlunfurlpopup = view.findViewById(R.id.unfurlpopupparent)
        }
    }

    /**
     * Assigns the avatar, title, subtitle and greeting views together with chatemptylayout, so all
     * of them are readable once that field is non-null.
     */
    fun inflateChatEmptyView() {
        if (chatemptylayout == null) {
            val view = chatemptylayout_viewstub.inflate()
            chatemptylayout = view.findViewById(R.id.chatemptylayout)
            emptyuserdp1 = view.findViewById(R.id.empty_dp_1)
            emptyuserdp2 = view.findViewById(R.id.empty_dp_2)
            emptyuserdp3 = view.findViewById(R.id.empty_dp_3)
            emptytitleview = view.findViewById(R.id.empty_text_title)
            emptysubtitleview = view.findViewById(R.id.empty_text_subtitle)
            empty_hello_parent = view.findViewById(R.id.empty_hello_parent)
            empty_hello_text = view.findViewById(R.id.empty_hello_text)
        }
    }

    /**
     * msgoptionslayout is the guard and the only field this stub provides.
     */
    fun inflateMsgOptions() {
        if (msgoptionslayout == null) {
            val view = msgOptionsViewStub.inflate()
            msgoptionslayout = view.findViewById(R.id.options_view)
        }
    }

    /**
     * Shares its stub and null check with inflateInputBlockViewForGCBot, so whichever runs first
     * fills the block. Only this variant assigns chatBottomProgressBar, which it tints with the
     * app colour.
     */
    fun inflateInputBlockView(cliqUser: CliqUser) {
        if (chatinputblockview == null) {
            val view = chatinputblockviewViewStub.inflate()
            chatinputblockview = view.findViewById(R.id.chatbottom_input_block_view)
            chatinputblocktext = view.findViewById(R.id.chatbottom_input_block)
            ViewUtil.setFont(cliqUser, chatinputblocktext, FontUtil.getTypeface("Roboto-Medium"))

            chatBottomProgressBar = view.findViewById<View>(R.id.chat_bottom_progress_bar) as ProgressBar
            chatBottomProgressBar?.indeterminateDrawable?.setColorFilter(
                PorterDuffColorFilter(
                    appColor,
                    PorterDuff.Mode.MULTIPLY
                )
            )
        }
    }

    /**
     * The inner background is recoloured with SRC_IN and the outer rounded layout with SRC_ATOP,
     * both in the circle background colour. The send button then matches the other round
     * bottom-bar buttons.
     */
    fun disableSendIcon(context: Context) {
        sendbutton.background.setColorFilter(
            PorterDuffColorFilter(
                context.attributeColor(R.attr.cliq_chat_drawable_circle_bg),
                PorterDuff.Mode.SRC_IN
            )
        )
        chatbottomsendbutton.background.setColorFilter(
            PorterDuffColorFilter(
                context.attributeColor(
                    R.attr.cliq_chat_drawable_circle_bg
                ), PorterDuff.Mode.SRC_ATOP
            )
        )
    }

    /**
     * The inner fill is cleared with transparent SRC_IN, so the outer rounded layout shows alone
     * in the app colour.
     */
    fun enableSendIcon() {
        sendbutton.background.setColorFilter(PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN))
        chatbottomsendbutton.background.setColorFilter(
            PorterDuffColorFilter(
                appColor, PorterDuff.Mode.SRC_ATOP
            )
        )
    }

    /**
     * Turns the block into an exit control: the text is the gc_exit_flow string in the chillie
     * colour, and a tap calls exitGuidedConversationFlow. The separator line is shown on every
     * call, even when the block already existed, and chatBottomProgressBar is not assigned on this
     * path.
     */
    fun inflateInputBlockViewForGCBot(cliqUser: CliqUser, gcUiEvents: GuidedConversationUIEventsCallBack) {
        if (chatinputblockview == null) {
            val view = chatinputblockviewViewStub.inflate()
            chatinputblockview = view.findViewById(R.id.chatbottom_input_block_view)
            chatinputblocktext = view.findViewById(R.id.chatbottom_input_block)
            chatinputblocktext?.text = view.context.getString(R.string.gc_exit_flow)
            chatinputblocktext?.setTextColor(ViewUtil.getAttributeColor(view.context,R.attr.cliq_chillie))
            ViewUtil.setFont(cliqUser, chatinputblocktext, FontUtil.getTypeface("Roboto-Medium"))

            chatinputblockview?.setOnClickListener {
                gcUiEvents.exitGuidedConversationFlow()
            }
        }
        chatBottomBlockLineSeperator.visibility = View.VISIBLE
    }

    /**
     * Also assigns thread_parent_chat, a lateinit declared with the other fields. The permalink
     * icon is hidden when the user may not copy message URLs.
     */
    fun inflateThreadInfoParent(cliqUser: CliqUser) {
        if (thread_info_parent == null) {
            val view = thread_info_parent_view_stub!!.inflate()
            thread_info_parent = view.findViewById(R.id.thread_info_parent)
            thread_msg_count = view.findViewById(R.id.thread_msg_count)
            thread_info_icons = view.findViewById(R.id.thread_info_icons)
            thread_permalink = view.findViewById(R.id.thread_permalink)
            thread_parent_chat = view.findViewById(R.id.action_thread_parent_chat)
            thread_more_info = view.findViewById(R.id.thread_more_info)
            thread_pins_divider = view.findViewById(R.id.thread_pinned_message_divider)
            follow_thread_btn = view.findViewById(R.id.follow_thread_btn)
            ViewUtil.setFont(cliqUser, thread_msg_count, FontUtil.getTypeface("Roboto-Medium"))
            if (!UserPermissionUtils.isActionCopyMsgUrlEnabled(cliqUser)) {
                thread_permalink?.visibility = View.GONE
            }
        }
    }

    /**
     * The pinned bar sits higher in the dark theme, at 12 dp of elevation against 2 dp in the
     * light theme.
     */
    fun inflatePinMessageParent() {
        if (pinned_message_parent == null) {
            val view = pinned_message_parent_view_stub.inflate()
            pinned_message_parent = view.findViewById(R.id.pinned_message_parent)
            pinned_message_compose_view = view.findViewById(R.id.pinned_message_compose_view)

            if (isDarkTheme) {
                pinned_message_parent?.elevation = 12.dp.floatPx
            } else {
                pinned_message_parent?.elevation = 2.dp.floatPx
            }
        }
    }

    /**
     * The same listener handles taps on the record card and on the record icon. The other record
     * views are only stored.
     */
    fun inflateChatRecordParent(clickListener: View.OnClickListener) {
        if (chatbottom_record_parent == null) {
            val view = chatbottom_record_parent_view_stub.inflate()
            chatbottom_record_parent = view.findViewById(R.id.chatbottom_record_parent)
            chatbottom_record_topparent = view.findViewById(R.id.chatbottom_record_topparent)
            recordlocktop = view.findViewById(R.id.recordlocktop)
            recordpauseicon = view.findViewById(R.id.recordpauseicon)
            recordlockarrowtop = view.findViewById(R.id.recordlockarrowtop)
            chatbottom_record_bottomparent = view.findViewById(R.id.chatbottom_record_bottomparent)
            chatbottom_temp_parent = view.findViewById(R.id.chatbottom_temp_parent)
            chatbottom_temp = view.findViewById(R.id.chatbottom_temp)
            chatbottom_record = view.findViewById(R.id.chatbottom_record)

            chatbottom_record_topparent?.setOnClickListener(clickListener)
            chatbottom_record?.setOnClickListener(clickListener)
        }
    }

    /**
     * failureimg and failureview are lateinit and exist only after this call.
     */
    fun inflateFailureParent() {
        if (failureparent == null) {
            val view = failureparentViewStub!!.inflate()
            failureparent = view.findViewById(R.id.failureparent)
            failureimg = view.findViewById(R.id.failureimg)
            failureview = view.findViewById(R.id.failureview)
        }
    }

    /**
     * The send head starts hidden. This call assigns the delete, play, seek bar, waveform, send
     * and recorded-text views that later recording code reads.
     */
    fun inflateChatBtmRecordSendHead() {
        if (chatbottom_record_send_head == null) {
            val view = chatbottom_record_send_head_view_stub.inflate()
            chatbottom_record_send_head = view.findViewById(R.id.chatbottom_record_send_head)

            chatbottom_record_send_head?.visibility = View.GONE

            recorddeletefinal = view.findViewById(R.id.recorddeletefinal)
            recorddeletefinalicon = view.findViewById(R.id.recorddeletefinalicon)

            recordPlay = view.findViewById(R.id.record_play)
            recordplayicon = view.findViewById(R.id.recordplayicon)
            audio_seekbar_play = view.findViewById(R.id.audio_seekbar_play)
            waveFormView = view.findViewById(R.id.wave_form_seekbar)

            chatRecordSendParent = view.findViewById(R.id.chatrecord_send_parent)
            chatRecordSend = view.findViewById(R.id.chatrecord_send)

            recordedtext = view.findViewById(R.id.recordedtext)
        }
    }

    /**
     * The record head starts hidden. Its cancel text takes the app colour, a medium font and the
     * given click listener.
     */
    fun inflateChatBtmRecordHead(cliqUser: CliqUser, clickListener: View.OnClickListener) {
        if (chatbottom_record_head == null) {
            val view = chatbottom_record_headViewStub.inflate()
            chatbottom_record_head = view.findViewById(R.id.chatbottom_record_head)
            chatbottom_record_head?.visibility = View.GONE
            recordicon = view.findViewById(R.id.recordicon)
            recorddeleteicon = view.findViewById(R.id.recorddeleteicon)
            recordslidetocanceltext = view.findViewById(R.id.recordslidetocanceltext)
            recordcanceltext = view.findViewById(R.id.recordcanceltext)
            recordcanceltext?.setTextColor(appColor)
            ViewUtil.setFont(cliqUser, recordcanceltext, FontUtil.getTypeface("Roboto-Medium"))
            recordtextarrow = view.findViewById(R.id.recordtextarrow)
            recordtext = view.findViewById(R.id.recordtext)

            if (recordcanceltext != null) {
                recordcanceltext?.setOnClickListener(clickListener)
            }
        }
    }

    /**
     * The title toolbar of the image preview is stored separately from the one
     * inflateAttachmentPreview assigns to previewDescriptionToolbar, although both use the same id
     * inside their own stub.
     */
    fun inflatePreviewImageHolder() {
        if (previewimageholderInflated == null) {
            previewimageholderInflated = previewimageholderViewStub.inflate()
            previewimageholder = previewimageholderInflated!!.findViewById(R.id.image_preview_parent)
            imagePreviewDescriptionToolbar = previewimageholderInflated!!.findViewById(R.id.preview_description_tool_bar)
        }
    }

    /**
     * Applies a regular font to the preview toolbar title and a medium font to its subtitle. The
     * casts throw if those ids hold other view types.
     */
    fun inflateAttachmentPreview(cliqUser: CliqUser) {
        if (attachmentPreviewViewInflated == null) {
            attachmentPreviewViewInflated = attachmentPreviewViewStub.inflate()
            attachmentPreviewParent = attachmentPreviewViewInflated?.findViewById(R.id.attach_preview_parent)!!
            previewDescriptionToolbar = attachmentPreviewViewInflated?.findViewById<Toolbar>(R.id.preview_description_tool_bar)!!
            ViewUtil.setFont(cliqUser, previewDescriptionToolbar!!.findViewById<View>(R.id.titleview) as FontTextView, FontUtil.getTypeface("Roboto-Regular"))
            ViewUtil.setFont(cliqUser, previewDescriptionToolbar!!.findViewById<View>(R.id.subtitleview) as SubTitleTextView, FontUtil.getTypeface("Roboto-Medium"))
        }
    }

    /**
     * Bot actions are shown and hidden by height rather than visibility: WRAP_CONTENT with 5 dp
     * bottom padding here, and 0 height with no padding in hideBotActions. The layout params
     * object is changed in place, followed by invalidate.
     */
    fun showBotActions() {
        botactionsparent.layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
        botactionsparent.setPadding(0, 0, 0, 5.dp.intPx)
        botactionsparent.invalidate()
    }

    fun hideBotActions() {
        botactionsparent.layoutParams.height = 0
        botactionsparent.setPadding(0, 0, 0, 0)
        botactionsparent.invalidate()
    }

    /**
     * The actions option is hidden when platform actions are off, and the forward option when
     * forwarding is off for this user. The delete option is left as inflated.
     */
    fun inflateMultiSelectParent(cliqUser: CliqUser) {
        if (multiSelectParent == null) {
            val view = multiSelectViewStub?.inflate()
            multiSelectParent = view?.findViewById(R.id.multi_select_parent)
            multiSelectOptionDeleteParent =
                view?.findViewById<MaterialCardView>(R.id.item_multi_select_delete)
            multiSelectOptionActionsParent =
                view?.findViewById<MaterialCardView>(R.id.item_multi_select_actions)
            multiSelectOptionForwardParent =
                view?.findViewById<MaterialCardView>(R.id.item_multi_select_forward)
            if (!UserPermissionUtils.isPlatformActionsEnabled())
                multiSelectOptionActionsParent?.visibility = View.GONE
            if (!UserPermissionUtils.isForwardMessageEnabled(cliqUser))
                multiSelectOptionForwardParent?.visibility = View.GONE
        }
    }

    fun inflateForwardBtmView(context: Context) {
    }

}
