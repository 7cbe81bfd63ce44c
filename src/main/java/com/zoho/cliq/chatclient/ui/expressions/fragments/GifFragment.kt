/*
 * Shows a searchable, paged grid of GIFs inside the expressions bottom sheet and hands the chosen
 * GIF to a view model shared with the activity. Typing is trimmed and debounced for 300 ms, then
 * page 1 is fetched for the new key. Scrolling to the last item fetches the next page. pageNo,
 * prevTotalCount and searchKey are shared by the text watcher, the scroll listener and the network
 * callback, and a response is applied on the main thread only if its key is still current. The
 * search bar fades in or out as the sheet slides, and a Compose retry view replaces the grid when
 * a fresh load finds no network.
 */
package com.zoho.cliq.chatclient.ui.expressions.fragments

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.handlers.GetGifsHandler
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.getGifServer
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.constants.GifObject
import com.zoho.cliq.chatclient.ktx.dp as numberDp
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.GetGifTask
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.FragmentGifBinding
import com.zoho.cliq.chatclient.ui.expressions.AnimatedVisibilityState
import com.zoho.cliq.chatclient.ui.expressions.ExpressionsBottomSheetHelperImpl
import com.zoho.cliq.chatclient.ui.expressions.ScrollListener
import com.zoho.cliq.chatclient.ui.expressions.adapter.GifAdapter
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewActivity
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.ktx.hideKeyboard
import com.zoho.cliq.chatclient.ui.ktx.toastMessage
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.viewmodel.ExpressionsDelegateViewModel
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FileUtil
import com.zoho.cliq.chatclient.utils.chat.UrlImageUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import com.zoho.wms.common.HttpDataWraper
import dagger.hilt.android.AndroidEntryPoint
import java.util.Hashtable

/**
 * The view is valid only between onCreateView and onDestroyView. Every view access goes through
 * binding?. so late callbacks do nothing once the view is gone.
 */
@AndroidEntryPoint
class GifFragment : Hilt_GifFragment() {
    /**
     * Built in onViewCreated. The span lookup and the initial progress check dereference it with
     * !!, so both must run after it is assigned.
     */
    var adapter: GifAdapter? = null
    private var binding: FragmentGifBinding? = null
    var cliqUser: CliqUser? = null
    private var isVisibleToUser = false

    /**
     * Starts with 4 spans. gifView is told to adjust the span count from the item width, so 4 is
     * only the starting value.
     */
    var layoutManager: GridLayoutManager? = null

    /**
     * Holds the item count at which the last load-more was asked for. A new request is made only
     * after the list grows past it. A text change resets it to 0.
     */
    var prevTotalCount = 0
    /**
     * Holds the trimmed search text. A response is applied only while this still equals the key it
     * was requested with.
     */
    var searchKey: String? = ""
    /**
     * Page number sent with the next request. It starts at 1 and goes up by one for each accepted
     * response. Loading stops once it reaches 11, so pages 1 to 10 are the most that get fetched.
     */
    var pageNo = 1
    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment, and the
     * debounce runnable runs there.
     */
    private val textChangeHandler = Handler()
    /**
     * Reads searchKey when it fires, not when it was posted, so the key used is always the latest
     * edit.
     */
    private val textChangeRunnable = Runnable {
        binding?.gifView?.scrollToPosition(0)
        getGifs(searchKey, true)
    }
    private val activityViewModel: ExpressionsDelegateViewModel by activityViewModels()

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        // Trims the text, resets paging and debounces the fetch. Each edit cancels any pending
        // fetch and schedules a new one.
        override fun afterTextChanged(s: Editable) {
            var s = s.toString()

            // Start - trim input
            var len: Int = s.length
            var st: Int = 0
            var off: Int = 0
            var char_pad: Char = ' '

            // Trims from both ends any character whose code is at or below a space. While off is 0
            // it moves st forward from the left; after that it moves len back from the right. For
            // "  cat ", st stops at 2 and len drops from 6 to 5, so the output is "cat". Blank
            // input moves st up to len and gives an empty string.
            while (st <= len - 1) {
                val ch: Char = s[if (off == 0) st else len - 1]

                val haha: Boolean = ch <= char_pad
                if (off == 0) {
                    if (!haha) off = 1
                    else st++
                } else {
                    if ((!haha)) break
                    --len
                }
            }

            var output = s.subSequence(st, len)
            // End - trim input

            showProgress(true)

            if (output.length > 0) binding?.gifSearch?.showClearSearchIcon() else binding?.gifSearch?.hideClearSearchIcon()

            searchKey = output.toString()

            // Resetting both values lets the debounced fetch ask for page 1 and lets scroll
            // loading start again for the new key.
            prevTotalCount = 0
            pageNo = 1

            // Typing "dog" within 300 ms cancels the runnables for "d" and "do", so only one
            // request, for "dog", is sent.
            textChangeHandler.removeCallbacks(textChangeRunnable)

            textChangeHandler.postDelayed(textChangeRunnable, 300)
        }
    }

    /**
     * Compose state read by the retry view's CliqTheme. These defaults hold until onViewCreated
     * sets them from the current user.
     */
    val themeId = mutableStateOf(1)
    val isLightTheme = mutableStateOf(true)
    val useAppFont = mutableStateOf(false)
    val themeColor = mutableStateOf<Color?>(HexToJetpackColor.getColor(getAppColor(1)))


    /**
     * Inflates through a cloned inflater whose context is wrapped with the signed-in user's theme,
     * so the layout picks up that theme.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = UiSdk.wrapContextTheme(activity,
                ThemeUtil.getTheme(CliqSdk.getSignedInUser()))
        val swipeToRefreshInflater = inflater.cloneInContext(context)
        binding = FragmentGifBinding.inflate(swipeToRefreshInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come first: the hint lookup uses cliqUser!!, and the progress tint, theme values
        // and adapter all read it.
        cliqUser = CommonUtil.getCurrentUser(activity)
        binding?.gifSearch?.setInputHint(getGifSearchHint())
        // MULTIPLY tints the spinner with the user's app color.
        binding?.gifProgressBar?.indeterminateDrawable?.colorFilter = PorterDuffColorFilter(android.graphics.Color.parseColor(getAppColor(cliqUser)), PorterDuff.Mode.MULTIPLY)

        themeId.value = ColorConstants.getThemeNo(cliqUser)
        isLightTheme.value = !ColorConstants.isDarkTheme(cliqUser)
        useAppFont.value = ThemeUtil.isAppFontEnabled(cliqUser)
        // Null when the user has no theme, and CliqTheme receives that null.
        themeColor.value = if (ThemeUtil.isThemeExist(cliqUser))
            HexToJetpackColor.getColor(ThemeUtil.getThemeColor(cliqUser)) else null

        binding?.retryConnectionView?.let {
            // Ties disposal of the composition to the view tree's lifecycle, so it is released
            // when the fragment's view is destroyed.
            it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            it.setContent {
                CliqTheme(themeColor.value, themeId.value, isLightTheme.value, useAppFont.value) {
                    InternetConnectionUI(
                            modifier = Modifier.padding(horizontal = 24.dp),
                            onRetryClicked = {
                                if (ChatServiceUtil.isNetworkAvailable()) {
                                    showProgress(true)
                                    getGifs(searchKey, true)
                                }
                            }
                    )
                }
            }
        }

        // Sets the spacer layout to the given height, truncated to an Int. Reassigning
        // layoutParams makes the new height take effect. If the layout has no params yet, nothing
        // changes.
        onPeekHeightChange = { height ->
            binding?.peekHeightAdjustmentLayout?.let { layout ->
                val layoutParams = layout.layoutParams
                if (layoutParams != null) {
                    layoutParams.height = height.toInt()
                    binding?.peekHeightAdjustmentLayout?.layoutParams = layoutParams
                }
            }
        }

        adapter = GifAdapter(cliqUser, requireActivity(), object : GifAdapter.OnGifClickListener {
            // Both click paths check the size of the locally cached original file before
            // dispatching. If no cached file exists, the GIF is sent without a size check.
            override fun onGifClick(gifObject: GifObject) {
                try {
                    val origFileName = UrlImageUtil.instance.getUrlFileName(gifObject.origurl)
                    val manager = UrlImageUtil.instance
                    val file = manager.getFile(cliqUser, origFileName, true, false)

                    // If cliqUser is null, !! throws. The outer catch logs it and nothing is
                    // dispatched.
                    val maxMediaSize = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.maxUploadFileSize

                    if (file != null){
                        try {
                            // Rejects only a cached file that is non-empty and larger than the
                            // limit. With a 10 MB limit, a 12 MB file shows the toast and returns.
                            // A failure in this check is logged and the GIF is still dispatched.
                            if (file.length() > 0 && file.length() > maxMediaSize) {
                                activity?.toastMessage(resources.getString(R.string.chat_share_file_maxfilesize,
                                        FileUtil.readableFileSize(maxMediaSize)))
                                return
                            }
                        }catch (e: Exception){
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                    }



                    // The view model is scoped to the activity, so the hosting activity receives
                    // the GIF.
                    activityViewModel.dispatchGIF(gifObject)
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }

            // Uses the same size check as a tap, then calls the long-click dispatch.
            override fun onGifLongClick(gifObject: GifObject) {
                try {
                    val origFileName = UrlImageUtil.instance.getUrlFileName(gifObject.origurl)
                    val manager = UrlImageUtil.instance
                    val file = manager.getFile(cliqUser, origFileName, true, false)

                    val maxMediaSize = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.maxUploadFileSize

                    if (file != null){
                        try {
                            if (file.length() > 0 && file.length() > maxMediaSize) {
                                activity?.toastMessage(resources.getString(R.string.chat_share_file_maxfilesize,
                                        FileUtil.readableFileSize(maxMediaSize)))
                                return
                            }
                        }catch (e: Exception){
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                    }

                    activityViewModel.dispatchLongClickGIF(gifObject)
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }

        }, activity is FileUploadPreviewActivity)

        layoutManager = GridLayoutManager(activity, 4)
        val gifItemWidth = 86.numberDp.floatPx

        binding?.gifView?.setAdjustGridAdapterSpanCount(true)
        binding?.gifView?.setIndividualItemWidth(gifItemWidth)

        // View types 1 and 2 take a full row. Every other type takes one cell. If the layout
        // manager is gone, each item takes 1 span.
        layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter!!.getItemViewType(position)) {
                    2 -> layoutManager?.spanCount ?: 1
                    1 -> layoutManager?.spanCount ?: 1
                    else -> 1
                }
            }
        }

        binding?.gifView?.layoutManager = layoutManager
        // The spinner shows only while the adapter has no items.
        showProgress(adapter!!.itemCount == 0)

        // The first load asks for trending results with an empty key. The text watcher is attached
        // after this, so this load does not wait for the debounce.
        getGifs("", true)
        binding?.gifView?.adapter = adapter
        binding?.gifSearch?.searchEdit?.addTextChangedListener(textWatcher)

        val scrollListener: ScrollListener = object : ScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val totalItemCount = layoutManager!!.itemCount
                val lastVisibleItem = layoutManager!!.findLastVisibleItemPosition()

                // Fires when the last item is visible, fewer than 11 pages have been loaded, and
                // the list has grown since the last request. For example, with 40 items, the last
                // visible at 39 and prevTotalCount 0, it records 40 and asks for the next page.
                // Later scroll events do nothing until more items arrive.
                if (totalItemCount - 1 == lastVisibleItem && pageNo < 11 && prevTotalCount < totalItemCount) {
                    prevTotalCount = totalItemCount
                    // Posting moves the fetch out of the scroll callback into a later message on
                    // the view's queue.
                    binding?.gifView?.post {
                        getGifs(searchKey)
                    }
                }
            }
        }

        scrollListener.scrollListenerCallback = (object : ScrollListener.ScrollListenerCallback {
            // Passes dy before dx, along with the first fully visible item, to the expressions
            // delegate.
            override fun onScrolled(dx: Int, dy: Int) {
                val firstCompletelyVisibleItemPosition = layoutManager!!.findFirstCompletelyVisibleItemPosition()
                expressionsDelegate?.onScrollChanged(dy, dx, firstCompletelyVisibleItemPosition)
            }
        })
        binding?.gifView?.addOnScrollListener(scrollListener)
    }

    /**
     * Fades the search bar out over 150 ms. The first listener marks the state as Animating at the
     * start, and the second marks it Hidden at the end.
     */
    private fun hideSearchView() {
        val animator = AnimatorSet()
        animator.play(ObjectAnimator.ofFloat(binding?.gifSearch, "alpha", 1f, 0f))
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                searchBarState = AnimatedVisibilityState.Animating
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                searchBarState = AnimatedVisibilityState.Hidden
                // Clearing non-empty text sends the text watcher an empty key, which resets paging
                // and reloads trending GIFs. Text that is already empty is left alone, so no
                // reload happens. INVISIBLE keeps the bar's space in the layout.
                if (binding?.gifSearch?.searchEdit?.text.isNullOrEmpty().not())
                    binding?.gifSearch?.searchEdit?.setText("")
                binding?.gifSearch?.searchEdit?.clearFocus()
                binding?.gifSearch?.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.duration = 150
        animator.start()
    }

    fun isEmptyState(): Boolean {
        // Counts only the offline retry view as empty. The no-results text does not count.
        return binding?.retryConnectionView?.visibility == View.VISIBLE
    }

    private fun showSearchView() {
        val animator = AnimatorSet()
        animator.play(ObjectAnimator.ofFloat(binding?.gifSearch, "alpha", 0f, 1f))
        animator.addListener(object : Animator.AnimatorListener {
            // The bar is made visible at the start so the fade-in can be seen.
            override fun onAnimationStart(animation: Animator) {
                searchBarState = AnimatedVisibilityState.Animating
                binding?.gifSearch?.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                searchBarState = AnimatedVisibilityState.Shown
                binding?.gifSearch?.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.duration = 150
        animator.start()
    }

    override fun focusSearch() {
        binding?.gifSearch?.showKeyboard()
    }

    override fun getExpressionSheetCallBackListener(): ExpressionsBottomSheetHelperImpl.SheetCallbackListener {
        return object : ExpressionsBottomSheetHelperImpl.SheetCallbackListener {
            /**
             * Hides the keyboard when the sheet collapses.
             */
            override fun onStateChanged(newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED){
                    binding?.gifSearch?.searchEdit?.hideKeyboard()
                }
            }

            override fun onSlide(slideOffset: Float, centerHeight: Int) {
                // At a slide offset of 0.85 or more the bar is shown; below that it is hidden.
                // Nothing starts while an animation runs or when the bar is already in the target
                // state. So 0.9 while Hidden starts a fade-in, and 0.9 while Shown does nothing.
                if (slideOffset >= 0.85) {
                    if (searchBarState != AnimatedVisibilityState.Animating && searchBarState != AnimatedVisibilityState.Shown) showSearchView()
                } else {
                    if (searchBarState != AnimatedVisibilityState.Animating && searchBarState != AnimatedVisibilityState.Hidden) hideSearchView()
                }
            }
        }
    }

    override fun getFirstVisibleItemPosition(): Int {
            // GridLayoutManager is a LinearLayoutManager, so the cast works for this grid. Without
            // a layout manager the method returns 0.
            val layoutManager = binding?.gifView?.layoutManager as? LinearLayoutManager
            var lastCompleteVisibleItemPosition = 0
            layoutManager?.let {
                lastCompleteVisibleItemPosition = it.findFirstCompletelyVisibleItemPosition()
            }
            return lastCompleteVisibleItemPosition
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // The watcher is removed before the text is cleared, so clearing does not schedule a
        // fetch. After this, binding is null and later UI calls do nothing.
        binding?.gifSearch?.searchEdit?.removeTextChangedListener(textWatcher)
        binding?.gifSearch?.searchEdit?.setText("")
        binding?.gifView?.adapter = null
        binding = null
    }

    /**
     * Requests the next page and appends it rather than replacing the list.
     */
    private fun getGifs(searchKey: String?) {
        getGifs(searchKey, false)
    }

    /**
     * Fetches the page in pageNo for searchKey, where isFreshSet replaces the list instead of
     * appending to it. Only fresh loads check the network first; when offline they show the retry
     * view and send nothing. pageNo is read when the task is created, so a fresh load after an
     * edit asks for page 1.
     */
    private fun getGifs(searchKey: String?, isFreshSet: Boolean) {
        adapter?.setLoaderVisibility(true)

        if (isFreshSet && !ChatServiceUtil.isNetworkAvailable()) {
            showRetry()
            return
        }

        val cliqTask: CliqTask = GetGifTask(cliqUser, searchKey, pageNo)
        CliqExecutor.execute(cliqTask, object : CliqTask.Listener() {
            override fun completed(cliqUser: CliqUser, response: CliqResponse) {
                super.completed(cliqUser, response)
                try {
                    // response.data is treated as a String. A parse or cast failure is caught and
                    // logged, and the UI is left unchanged.
                    val data = HttpDataWraper.getObject(response.data as String) as Hashtable<*, *>
                    val gifs = GetGifsHandler.parseResponse(data)
                    try {
                        // If the fragment is no longer attached to an activity, the result is
                        // dropped.
                        activity?.runOnUiThread {
                            try {
                                // A response for a key that is no longer current is dropped. The
                                // page counter advances on the main thread for the current key, so
                                // the next scroll asks for the following page.
                                if (searchKey != this@GifFragment.searchKey) return@runOnUiThread
                                pageNo++
                                showProgress(false)
                                if (isFreshSet) {
                                    // An empty first page shows the no-results message instead of
                                    // replacing the grid.
                                    if (gifs.isEmpty()) {
                                        showEmptyState()
                                    }else{
                                        adapter?.changeGifs(gifs)
                                    }
                                } else {
                                    adapter?.loadExtraGifs(gifs)
                                }
                                // An empty page ends paging. So does the response that takes
                                // pageNo from 10 to 11, after which the scroll listener's check
                                // fails as well.
                                if (gifs.isEmpty() || pageNo >= 11) adapter?.setLoaderVisibility(false)
                            } catch (e: Exception) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e))
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
        })
    }

    /**
     * Both branches hide the retry view. Hiding the spinner does not touch the no-results text.
     */
    private fun showProgress(show: Boolean) {
        if (show) {
            binding?.gifView?.visibility = View.GONE
            binding?.emptyText?.visibility = View.GONE
            binding?.gifProgressBar?.visibility = View.VISIBLE
        } else {
            binding?.gifView?.visibility = View.VISIBLE
            binding?.gifProgressBar?.visibility = View.GONE
        }
        binding?.retryConnectionView?.visibility = View.GONE
    }

    /**
     * Shows only the retry view and hides the grid, spinner and message.
     */
    private fun showRetry() {
        binding?.retryConnectionView?.visibility = View.VISIBLE
        binding?.emptyText?.visibility = View.GONE
        binding?.gifProgressBar?.visibility = View.GONE
        binding?.gifView?.visibility = View.GONE
    }

    private fun showEmptyState() {
        // showProgress(false) hides the spinner and the retry view. The grid is then hidden again
        // so only the message shows.
        showProgress(false)
        binding?.gifView?.visibility = View.GONE
        binding?.emptyText?.visibility = View.VISIBLE

        // The message that names the key is used whenever searchKey is non-empty. After any edit,
        // searchKey holds the trimmed text.
        val emptyText: String = if (!searchKey.isNullOrEmpty()) {
            resources.getString(R.string.chat_emptystate_with_param, searchKey)
        } else {
            resources.getString(R.string.chat_emptystate_without_param)
        }
        // Applies smiley spans to the message before it is set on the view.
        val spannable: Spannable = SmileyParser.getInstance().addMessageSmileySpans(binding!!.emptyText, emptyText)
        binding?.emptyText?.text = spannable
    }

    override fun onPause() {
        isVisibleToUser = false
        super.onPause()
    }

    override fun onResume() {
        isVisibleToUser = true
        super.onResume()
    }

    /**
     * Shows a centered message, a 16 dp gap, then a bordered "retry" label. Clipping comes before
     * clickable so the touch feedback keeps the rounded corners. Padding comes after clickable so
     * the padded area is also tappable.
     */
    @Composable
    fun InternetConnectionUI(modifier: Modifier = Modifier, onRetryClicked: () -> Unit) {
        val colors = MaterialTheme.cliqColors
        Column(
                modifier = modifier.fillMaxWidth()
        ) {

            Text(
                    text = stringResource(id = R.string.check_connection_and_retry),
                    modifier = Modifier
                            .align(Alignment.CenterHorizontally),
                    color = colors.text.primary2,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                    text = stringResource(id = R.string.retry),
                    modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .border(1.dp, colors.surface.separatorGrey, RoundedCornerShape(4.dp))
                            .clip(RoundedCornerShape(4.dp))
                            .clickable { onRetryClicked() }
                            .padding(horizontal = 16.dp, vertical = 5.dp),
                    color = colors.themeColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
            )

        }
    }

    private fun getGifSearchHint(): String {
        // cliqUser!! requires onViewCreated to have assigned the user. A value of "giphy" picks
        // the Giphy hint; any other value gets the Tenor hint.
        val clientConfig = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration
        val currentGifIntegration = clientConfig.moduleConfig.getGifServer()
        return if (currentGifIntegration == "giphy")
            getString(R.string.search_for_gif_hint_giphy)
        else
            getString(R.string.search_for_gif_hint_tenor)
    }

    /**
     * Previews the retry UI with theme 1, light mode and a retry action that does nothing.
     */
    @Preview
    @Composable
    fun InternetConnectionUIPreview() {
        CliqTheme(themeId = 1, isLightTheme = true) {
            InternetConnectionUI(onRetryClicked = { })
        }
    }
}
