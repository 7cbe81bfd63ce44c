/*
 * Shows a bottom sheet listing the users mentioned in a message. Tapping one opens a chat with
 * that user and carries the message map along as a private-reply payload. newInstance packs the
 * message map, chat title and mention list into the fragment arguments, and onViewCreated reads
 * them back. onCreateView loads the current user's theme settings into Compose state and inflates
 * the layout. Once the dialog shows, onCreateDialog installs a LocakableBottomSheetBehaviour and
 * publishes it through sheetBehaviorState, so MentionUsersList can switch dragging on and off as
 * its list scrolls.
 */
package com.zoho.cliq.chatclient.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.chatactivity.MentionData
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.composables.CliqM3Theme
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.MentionsBottomSheetBinding
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.util.LocakableBottomSheetBehaviour
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.ui.composables.UserProfileImage
import com.zoho.cliq.chatclient.ui.composables.cliqColors

class MentionUserBottomSheet : BottomSheetDialogFragment() {

    /**
     * Backing field for binding; it is null until onCreateView inflates the layout.
     */
    private var _binding: MentionsBottomSheetBinding? = null
    /**
     * These Compose state holders are read inside setContent, so values assigned in onCreateView
     * reach the theme without rebuilding the view.
     */
    private val isLightTheme = mutableStateOf(false)
    private val themeId = mutableIntStateOf(1)
    private val useAppFont = mutableStateOf(false)
    /**
     * Starting colour only; onCreateView always overwrites it, with null when the user has no
     * theme.
     */
    private val themeColor = mutableStateOf<Color?>(HexToJetpackColor.getColor(getAppColor(1)))
    /**
     * Stays null until the dialog's show listener installs the custom behavior, so the composable
     * receives null on its first composition.
     */
    private val sheetBehaviorState = mutableStateOf<LocakableBottomSheetBehaviour<*>?>(null)
    /**
     * Throws if read before onCreateView has assigned _binding, so use it only from onViewCreated
     * onward.
     */
    private val binding get() = _binding!!
    /**
     * Set in onCreateView; the Compose content in onViewCreated dereferences it with !!, which
     * depends on that order.
     */
    internal var cliqUser: CliqUser? = null
    var navigateBackListener: OnNavigateBackListener? = null

    companion object {
        const val TAG = "MentionUserBottomSheet"
        private const val ARG_MESSAGE_MAP = "arg_message_map"
        private const val ARG_MENTIONS = "arg_mentions"
        private const val CHAT_TITLE = "chat_title"

        /**
         * Copies mentionsList into an ArrayList because putParcelableArrayList accepts only an
         * ArrayList, and stores messageMap as a Serializable so onViewCreated can read both back
         * after the fragment is recreated.
         */
        fun newInstance(messageMap: HashMap<*, *>, chatTitle: String, mentionsList: List<MentionData>): MentionUserBottomSheet {
            val fragment = MentionUserBottomSheet()
            val args = Bundle()
            args.putSerializable(ARG_MESSAGE_MAP, messageMap)
            args.putString(CHAT_TITLE, chatTitle)
            args.putParcelableArrayList(ARG_MENTIONS, ArrayList(mentionsList))
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each time the view is created, all theme inputs are read again from the current user.
        cliqUser = CommonUtil.getCurrentUser(requireContext())
        themeId.value = ColorConstants.getThemeNo(cliqUser)
        isLightTheme.value = !ColorConstants.isDarkTheme(cliqUser)
        useAppFont.value = ThemeUtil.isAppFontEnabled(cliqUser)
        // A null colour is passed to CliqM3Theme when the user has no custom theme.
        themeColor.value = if (ThemeUtil.isThemeExist(cliqUser)) HexToJetpackColor.getColor(
            ThemeUtil.getThemeColor(cliqUser)) else null

        _binding = MentionsBottomSheetBinding.inflate(layoutInflater, container, false)
        return _binding?.root
    }

    /**
     * The custom behavior can only be attached after the dialog is shown, because
     * design_bottom_sheet is looked up inside the show listener.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setCancelable(true)
        dialog.setOnShowListener { dialogInterface ->
            try {
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                val bottomSheet =
                    bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.let {
                    val sheetBehavior =
                        LocakableBottomSheetBehaviour<FrameLayout>()
                    BottomSheetBehavior.from(it)
                    // Starts collapsed at the peek height rather than expanded, and collapsing
                    // stays allowed when the sheet is dismissed downward.
                    sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    sheetBehavior.skipCollapsed = false
                    // Peek height is half the screen height in pixels, truncated; for example, a
                    // 2001 px screen gives 1000.
                    sheetBehavior.peekHeight =
                        (resources.displayMetrics.heightPixels * 0.5).toInt()

                    val layoutParams = it.layoutParams as CoordinatorLayout.LayoutParams
                    // Replacing the behavior in the CoordinatorLayout params is what makes the
                    // sheet use the lockable behavior instead of the default one.
                    layoutParams.behavior = sheetBehavior // Apply custom behavior
                    it.layoutParams = layoutParams

                    val window = (bottomSheetDialog as Dialog).window
                    // Sets the navigation bar to the sheet's surface colour, resolved from the
                    // sheet's own themed context.
                    window?.let { safeWindow ->
                        safeWindow.navigationBarColor =
                            it.context.attributeColor(R.attr.cliq_surface_White3)
                    }
                    // Writing to this state recomposes the list with the live behavior, so the
                    // list can then lock or unlock dragging.
                    sheetBehaviorState.value = sheetBehavior
                }
            } catch (e: Exception) {
                // Any failure here is only logged, and the dialog keeps its default sheet
                // behavior.
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to an empty title and null map and list; a null list leaves
        // the Compose content empty.
        val chatTitle = arguments?.getString(CHAT_TITLE) ?: ""
        val messageMap: HashMap<Any, Any>? =
            arguments?.getSerializable(ARG_MESSAGE_MAP) as? HashMap<Any, Any>
        val mentionList: ArrayList<MentionData>? =
            arguments?.getParcelableArrayList<MentionData>(ARG_MENTIONS)

        // Notifies the listener, if one is set, before dismissing the sheet.
        binding.backIcon.setOnClickListener {
            navigateBackListener?.navigateBack()
            dismiss()
        }

        ViewUtil.setFont(
            CommonUtil.getCurrentUser(),
            binding.mentionTitle,
            FontUtil.getTypeface("Roboto-Medium")
        )

        binding.mentionList.setContent {
            CliqM3Theme(
                color = themeColor.value,
                themeId.value,
                isLightTheme = isLightTheme.value,
                useAppFont.value
            ) {
                mentionList?.let { mentionList ->
                    MentionUsersList(
                        Modifier.background(MaterialTheme.cliqColors.surface.white3),
                        cliqUser = cliqUser!!,
                        mentionList = mentionList,
                        { id, dname ->
                            try {
                                // Adds the chat title to the shared message map, so the map sent
                                // to the chat screen carries where the reply came from.
                                messageMap?.put("reply_private_chat_title", chatTitle)
                                val intent =
                                    Intent(activity, CliqSdk.getChatActivity());
                                val bundle = Bundle()
                                bundle.putSerializable("reply_private_map", messageMap);
                                val chatId = ChatServiceUtil.getChatIdForUser(cliqUser,id)
                                // The chat id is added only when one already exists for this user;
                                // otherwise the chat screen gets only the zuid and title.
                                if(!chatId.isNullOrBlank()){
                                    bundle.putString("chid",chatId)
                                }
                                bundle.putString("zuid", id);
                                bundle.putString("title", dname);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } catch (e: java.lang.Exception) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e))
                            }
                            // Runs even when starting the activity fails, so a tap always closes
                            // the sheet.
                            dismiss()
                        },
                        sheetBehaviorState.value
                    )
                }
            }
        }
    }
}

@Composable
fun MentionUsersList(
    modifier: Modifier = Modifier,
    cliqUser: CliqUser,
    mentionList: List<MentionData>,
    onClick: (String, String) -> Unit,
    sheetBehavior: LocakableBottomSheetBehaviour<*>?
) {
    // isAtTop is true only at item 0 with a zero offset; scrolling down by even one pixel makes it
    // false.
    val state = rememberLazyListState()
    val isAtTop by remember {
        derivedStateOf { state.firstVisibleItemIndex == 0 && state.firstVisibleItemScrollOffset == 0 }
    }
    // The sheet can only be dragged while the list is scrolled to its top
    LaunchedEffect(isAtTop) {
        // Runs again each time isAtTop changes; while sheetBehavior is still null the call does
        // nothing.
        sheetBehavior?.setDraggable(isAtTop)
    }
    LazyColumn(
        modifier = modifier.background(MaterialTheme.cliqColors.surface.white3),
        state = state
    ) {
        items(mentionList.size) {
            val data = mentionList[it]
            // Skips the current user's own mention. The slot still exists but draws nothing, and
            // other users keep their list positions.
            if (data.id != cliqUser.zuid)
                // The row shows data.name, but a tap passes data.id and data.dname, which become
                // the zuid and title of the opened chat.
                MentionUserItem(
                    cliqUser = cliqUser,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onClick(data.id, data.dname) },
                    profileName = data.name,
                    imageSize = 32.dp,
                    userId = data.id
                )
        }
    }
}

/**
 * Draws one mention row: an avatar of the given size, a 14 dp gap, and the name on a single line
 * cut with an ellipsis when too long.
 */
@Composable
fun MentionUserItem(
    cliqUser: CliqUser,
    modifier: Modifier = Modifier,
    profileName: String,
    imageSize: Dp,
    userId: String,
    padding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
) {
    Row(
        modifier = modifier.padding(padding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        UserProfileImage(
            cliqUser = cliqUser,
            userId = userId,
            profileName = profileName,
            size = imageSize
        )
        Spacer(modifier = Modifier.width(14.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = profileName,
                color = MaterialTheme.cliqColors.text.primary1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )

        }
    }
}
