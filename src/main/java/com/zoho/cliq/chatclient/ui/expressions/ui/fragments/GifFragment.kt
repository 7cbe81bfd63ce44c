/*
 * Shows a searchable, paged grid of GIFs inside an expressions bottom sheet and hands the chosen
 * GIF to the activity-scoped ExpressionsDelegateViewModel. Typing in the search box resets paging
 * and, after a 300 ms pause, requests page 1 through GetGifTask. Scrolling to the last item
 * requests the next page while pageNo is below 11. Each reply is dropped if searchGeneration has
 * changed since its request, so only the latest search updates the adapter. The view switches
 * among a progress bar, the grid, an empty-state text and a Compose retry view, and fades the
 * search bar as the sheet slides across 0.85.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.fragments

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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.chats.handlers.GetGifsHandler
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.getGifServer
import com.zoho.cliq.chatclient.constants.GifObject
import com.zoho.cliq.chatclient.ktx.dp as numberDp
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.GetGifTask
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.CliqFragmentGifBinding
import com.zoho.cliq.chatclient.ui.expressions.ExpressionsBottomSheetHelperImpl
import com.zoho.cliq.chatclient.ui.expressions.adapter.GifAdapter
import com.zoho.cliq.chatclient.ui.expressions.ui.AnimatedVisibilityState
import com.zoho.cliq.chatclient.ui.expressions.ui.ScrollListener
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.ktx.hideKeyboard
import com.zoho.cliq.chatclient.ui.ktx.toastMessage
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.viewmodel.ExpressionsDelegateViewModel
import com.zoho.cliq.chatclient.utils.ColorConstants
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FileUtil
import com.zoho.cliq.chatclient.utils.chat.UrlImageUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import com.zoho.wms.common.HttpDataWraper
import dagger.hilt.android.AndroidEntryPoint
import java.util.Hashtable

/**
 * The search and paging fields below (searchKey, pageNo, prevTotalCount, searchGeneration) are
 * written by the text watcher, the scroll listener and the getGifs callback, so a change to one of
 * them affects all three paths.
 */
@AndroidEntryPoint
class GifFragment : Hilt_GifFragment() {

    var adapter: GifAdapter? = null
    private var binding: CliqFragmentGifBinding? = null
    var layoutManager: GridLayoutManager? = null
    /**
     * Item count recorded when the last next-page request was made. The scroll listener only
     * requests again once the adapter holds more items than this, so repeated scroll events at the
     * same bottom position do not send duplicate requests.
     */
    var prevTotalCount = 0
    var searchKey: String? = ""
    /**
     * The next page number to request. It is reset to 1 on every text change and advanced once for
     * each reply that belongs to the current search.
     */
    var pageNo = 1
    /**
     * Bumped on every text change and captured by each request. A reply whose captured value
     * differs is stale and is ignored, so results from an older query cannot overwrite newer ones.
     */
    private var searchGeneration = 0
    private val textChangeHandler = Handler()

    /**
     * Reads searchKey when it runs, not when it is posted, so only the text present after the last
     * keystroke is searched. It scrolls back to the top because the fresh result set replaces the
     * whole list.
     */
    private val textChangeRunnable = Runnable {
        binding?.gifView?.scrollToPosition(0)
        getGifs(searchKey, true)
    }

    var cliqUser: CliqUser? = null
    private var isVisibleToUser: Boolean = false

    private val activityViewModel: ExpressionsDelegateViewModel by activityViewModels()

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence, start: Int, count: Int, after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence, start: Int, before: Int, count: Int
        ) {
        }

        // Every keystroke resets paging state and restarts the 300 ms timer. Example: typing "cat"
        // quickly posts and cancels the runnable three times, so one request for "cat" goes out
        // 300 ms after the final key.
        override fun afterTextChanged(s: Editable) {
            val match = s.toString()
            // Trims every leading and trailing character whose code is at or below a space, so "
            // cats \n" becomes "cats" and a blank entry becomes the empty key.
            val str: String = match.trim { it <= ' ' }
            // The spinner is shown at once and the grid is hidden, even before the debounced
            // request starts.
            showProgress(true)
            if (str.isNotEmpty()) {
                binding?.gifSearch?.showClearSearchIcon()
            } else {
                binding?.gifSearch?.hideClearSearchIcon()
            }
            searchKey = str
            prevTotalCount = 0
            pageNo = 1
            searchGeneration++
            // Debounce the search until typing pauses
            textChangeHandler.removeCallbacks(textChangeRunnable)
            textChangeHandler.postDelayed(textChangeRunnable, 300L)
        }
    }

    /**
     * These are Compose states, so the retry view recomposes when onViewCreated assigns them. The
     * initial values only serve as defaults until then.
     */
    val themeId: MutableState<Int> = mutableStateOf(1)
    val isLightTheme: MutableState<Boolean> = mutableStateOf(true)
    val useAppFont: MutableState<Boolean> = mutableStateOf(false)
    val themeColor: MutableState<Color?> = mutableStateOf(
        HexToJetpackColor.getColor(getAppColor(1))
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflater is cloned with a context themed for the signed-in user, so the layout's
        // theme attributes resolve against that theme instead of the host activity's theme.
        val contextWrapper = UiSdk.wrapContextTheme(
            activity,
            ThemeUtil.getTheme(CliqSdk.getSignedInUser())
        )
        binding = CliqFragmentGifBinding.inflate(inflater.cloneInContext(contextWrapper), container, false)
        // The binding was assigned on the previous line, so the non-null assertion holds here.
        // Later code uses binding?. because binding is cleared in onDestroyView.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cliqUser = CommonUtil.getCurrentUser(activity)
        // getGifSearchHint asserts cliqUser is non-null, so it has to run after cliqUser is
        // assigned on the line above.
        binding?.gifSearch?.setInputHint(getGifSearchHint())
        // Tints the indeterminate spinner by multiplying it with the user's app colour, parsed
        // from its hex string.
        binding?.gifProgressBar?.indeterminateDrawable?.setColorFilter(
            PorterDuffColorFilter(
                android.graphics.Color.parseColor(getAppColor(cliqUser)),
                PorterDuff.Mode.MULTIPLY
            )
        )

        themeId.value = ColorConstants.getThemeNo(cliqUser)
        isLightTheme.value = !ColorConstants.isDarkTheme(cliqUser)
        useAppFont.value = ThemeUtil.isAppFontEnabled(cliqUser)
        themeColor.value = if (ThemeUtil.isThemeExist(cliqUser))
            HexToJetpackColor.getColor(ThemeUtil.getThemeColor(cliqUser))
        else null

        binding?.retryConnectionView?.apply {
            // Ties the composition's disposal to the view tree's lifecycle, so it is released
            // along with this fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CliqTheme(
                    themeColor = themeColor.value,
                    themeVariant = themeId.value,
                    isLightTheme = isLightTheme.value,
                    isAppFontEnabled = useAppFont.value
                ){
                    // Retry does nothing while the network is still unavailable. Otherwise it
                    // reruns a fresh request for the current key without resetting pageNo.
                    InternetConnectionUI(modifier = Modifier.padding(horizontal = 24.dp), onRetryClicked = {
                        if(ChatServiceUtil.isNetworkAvailable()) {
                            showProgress(true)
                            getGifs(searchKey, true)
                        }
                    })
                }
            }
        }

        // Resizes the spacer to the sheet's peek height. The layout params are assigned again so
        // the view takes the new height on the next layout pass.
        setOnPeekHeightChange { height ->
            binding?.peekHeightAdjustmentLayout?.layoutParams?.let { layoutParams ->
                layoutParams.height = height
                binding?.peekHeightAdjustmentLayout?.setLayoutParams(layoutParams)
            }
        }

        // Both click paths below share the same size guard. They look up the locally stored file
        // for the GIF's origurl, and if that file is larger than the configured upload limit they
        // show a toast and do not dispatch. Example: with a 10 MB limit, a 12 MB file is blocked.
        adapter = GifAdapter(cliqUser, requireActivity(), object : GifAdapter.OnGifClickListener {
            override fun onGifClick(gifObject: GifObject) {
                try {
                    var filename = UrlImageUtil.getInstance().getUrlFileName(gifObject.origurl)
                    val ufile = UrlImageUtil.getInstance().getFile(
                        cliqUser,
                        filename,
                        true,
                        false
                    )
                    val maxUploadFileSize = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.maxUploadFileSize
                    if(ufile != null) {
                        try {
                            // A length of 0 never blocks, so a file with no content yet is still
                            // dispatched. If reading the length throws, the error is logged and
                            // the GIF is dispatched anyway.
                            if(ufile.length() > 0 && ufile.length() > maxUploadFileSize) {
                                activity?.let {
                                    it.toastMessage(resources.getString(R.string.cliq_chat_share_file_maxfilesize, FileUtil.readableFileSize(maxUploadFileSize)))
                                }
                                return
                            }
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                    }

                    // Reached when there is no local file or the file is within the limit. An
                    // exception thrown earlier, such as a null cliqUser failing the assertion,
                    // skips the dispatch and is only logged.
                    activityViewModel.dispatchGIF(gifObject)
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }

            // Same guard as onGifClick, but a passing GIF goes to dispatchLongClickGIF instead.
            override fun onGifLongClick(gifObject: GifObject) {
                try {
                    var filename = UrlImageUtil.getInstance().getUrlFileName(gifObject.origurl)
                    val ufile = UrlImageUtil.getInstance().getFile(
                        cliqUser,
                        filename,
                        true,
                        false
                    )
                    val maxUploadFileSize = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.maxUploadFileSize
                    if(ufile != null) {
                        try {
                            if(ufile.length() > 0 && ufile.length() > maxUploadFileSize) {
                                activity?.let {
                                    it.toastMessage(resources.getString(R.string.cliq_chat_share_file_maxfilesize, FileUtil.readableFileSize(maxUploadFileSize)))
                                }
                                return
                            }
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                    }
                    activityViewModel.dispatchLongClickGIF(gifObject)
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
        })

        // Starts with 4 columns. The lookup below reads spanCount each time it is called, so
        // full-width rows follow any later change to the column count.
        layoutManager = GridLayoutManager(activity, 4)

        binding?.gifView?.setAdjustGridAdapterSpanCount(true)
        binding?.gifView?.setIndividualItemWidth(86.numberDp.floatPx)

        layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // View types 1 and 2 take the whole row and every other type takes one cell.
                // Example: with 4 columns, a type 1 item spans 4.
                return if (adapter!!.getItemViewType(position) == 2 || adapter!!.getItemViewType(position) == 1) {
                    layoutManager?.spanCount ?: 1
                } else 1
            }
        }

        binding?.gifView?.setLayoutManager(layoutManager)
        // The adapter was just created, so it is empty here and the spinner is shown.
        showProgress(adapter!!.itemCount == 0)

        // The first load uses an empty key as a fresh set, which fills the grid before the user
        // types anything.
        getGifs("", true)

        binding?.gifView?.setAdapter(adapter)

        binding?.gifSearch?.searchEdit?.addTextChangedListener(textWatcher)

        object : ScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val itemCount = layoutManager!!.itemCount
                // Load the next page once the last item is visible
                if (itemCount - 1 == layoutManager!!.findLastVisibleItemPosition() && pageNo < 11 && prevTotalCount < itemCount) {
                    prevTotalCount = itemCount
                    // Posting the request defers it until after the current scroll callback,
                    // rather than starting a load from inside it.
                    binding?.gifView?.post {
                        getGifs(searchKey)
                    }
                }
            }
        }.run {
            setScrollListenerCallback(object : ScrollListener.ScrollListenerCallback {
                override fun onScrolled(dx: Int, dy: Int) {
                    val firstVisibleItemPosition = layoutManager!!.findFirstCompletelyVisibleItemPosition()
                    // Forwards every scroll together with the first fully visible position to
                    // expressionsDelegate, if one is set.
                    expressionsDelegate?.onScrollChanged(dy, dx, firstVisibleItemPosition)
                }
            })
            binding?.gifView?.addOnScrollListener(this)
        }
    }

    /**
     * Fades the search bar out over 150 ms. The first listener marks it Animating as soon as it
     * starts, so onSlide ignores further calls until the end listener sets Hidden.
     */
    private fun hideSearchView() {
        val searchMorphAnimator = AnimatorSet()
        val fadeAnimator = ObjectAnimator.ofFloat(binding?.gifSearch, "alpha", 1f, 0f)
        searchMorphAnimator.play(fadeAnimator)
        val animationSet =  searchMorphAnimator as Animator
        animationSet.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
                searchBarState = AnimatedVisibilityState.Animating
            }

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animationSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                searchBarState = AnimatedVisibilityState.Hidden
                // The text is cleared only when it is non-empty. Clearing it fires the text
                // watcher, which resets paging and reloads with an empty key, so the guard avoids
                // a needless reload.
                binding?.gifSearch?.searchEdit?.text?.let {
                    if (it.isNotEmpty()) {
                        binding?.gifSearch?.searchEdit?.setText("")
                    }
                }
                binding?.gifSearch?.searchEdit?.clearFocus()
                // INVISIBLE rather than GONE keeps the bar's space, so the layout below does not
                // jump.
                binding?.gifSearch?.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {
            }
        })
        searchMorphAnimator.setDuration(150).start()
    }

    /**
     * Returns true only while the retry view is showing, which getGifs causes when a fresh load
     * starts with no network. The empty-results text does not count.
     */
    fun isEmptyState(): Boolean {
        return binding?.retryConnectionView?.visibility == View.VISIBLE
    }

    /**
     * Fades the bar back in over 150 ms. It is made visible at the start so the fade can be seen,
     * and it ends in the Shown state.
     */
    private fun showSearchView() {
        val searchMorphAnimator = AnimatorSet()
        val fadeAnimator = ObjectAnimator.ofFloat(binding?.gifSearch, "alpha", 0f, 1f)
        searchMorphAnimator.play(fadeAnimator)
        val animationSet =  (searchMorphAnimator as Animator)
        animationSet.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
                searchBarState = AnimatedVisibilityState.Animating
                binding?.gifSearch?.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animationSet.addListener(object : Animator.AnimatorListener{
            override fun onAnimationEnd(animation: Animator) {
                searchBarState = AnimatedVisibilityState.Shown
                binding?.gifSearch?.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
        searchMorphAnimator.setDuration(150).start()
    }

    override fun focusSearch() {
        binding?.gifSearch?.showKeyboard()
    }

    override fun getExpressionSheetCallBackListener(): ExpressionsBottomSheetHelperImpl.SheetCallbackListener {
        return object : ExpressionsBottomSheetHelperImpl.SheetCallbackListener{
            override fun onSlide(slideOffset: Float, centerHeight: Int) {
                // Example: a slide to 0.9 while Hidden shows the bar, and a slide back to 0.5
                // while Shown hides it. While a fade is running both branches are skipped, so
                // slide events during the 150 ms do not restart it.
                if (slideOffset >= 0.85 && searchBarState != AnimatedVisibilityState.Animating && searchBarState != AnimatedVisibilityState.Shown){
                    showSearchView()
                } else if (slideOffset < 0.85 && searchBarState != AnimatedVisibilityState.Animating && searchBarState != AnimatedVisibilityState.Hidden){
                    hideSearchView()
                }
            }

            override fun onStateChanged(newState: Int) {
                // hide keyboard when bottom sheet is collapsed
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    binding?.gifSearch?.searchEdit?.let {
                        it.hideKeyboard()
                    }
                }
            }
        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so with the grid installed this returns the
     * first fully visible position, which is -1 if no item is fully visible. It returns 0 when
     * there is no view or layout manager.
     */
    override fun getFirstVisibleItemPosition(): Int {
        val layoutManager = binding?.gifView?.layoutManager
        return if (layoutManager is LinearLayoutManager) {
            layoutManager.findFirstCompletelyVisibleItemPosition()
        } else {
            0
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The watcher is removed before the text is cleared, so clearing does not post a new
        // search. Setting binding to null turns later callbacks that use binding?. into no-ops.
        binding?.gifSearch?.searchEdit?.removeTextChangedListener(textWatcher)
        binding?.gifSearch?.searchEdit?.setText("")
        binding?.gifView?.setAdapter(null)
        binding = null
    }

    private fun getGifs(searchKey: String?) {
        getGifs(searchKey, false)
    }

    /**
     * isFreshSet replaces the adapter contents, and false appends a page. A fresh request with no
     * network shows the retry view and sends nothing. Each request asks for the current pageNo and
     * captures searchGeneration for the staleness checks below.
     */
    fun getGifs(searchKey: String?, isFreshSet: Boolean) {
        // The footer loader is turned on for every call. It is turned off only in the reply
        // handler, once a page comes back empty or pageNo reaches 11.
        adapter?.setLoaderVisibility(true)
        if(isFreshSet && !ChatServiceUtil.isNetworkAvailable()) {
            showRetry()
            return
        }
        val generation = searchGeneration
        CliqExecutor.execute(GetGifTask(cliqUser, searchKey, pageNo), object : CliqTask.Listener() {
            override fun completed(cliqUser: CliqUser, response: CliqResponse) {
                super.completed(cliqUser, response)
                try {
                    // This is incremented on the UI thread for every completed response of the
                    // current search, before parsing, so a reply
                    // that fails to parse still advances the page. Example: after the tenth
                    // response pageNo is 11, which hides the loader and stops further paging.
                    textChangeHandler.post { if (generation == searchGeneration) pageNo++ }
                    // The reply body is cast to a String and parsed into a Hashtable. A failed
                    // cast or parse lands in the outer catch and is only logged, so nothing on
                    // screen changes for that reply.
                    val data = response.data as String
                    val result = HttpDataWraper.getObject(data) as Hashtable<*, *>
                    val gifList = GetGifsHandler.parseResponse(result)
                    try {
                        activity?.runOnUiThread {
                            try {
                                if (generation != searchGeneration) return@runOnUiThread
                                showProgress(false)
                                if (isFreshSet) {
                                    // An empty first page shows the empty-state text instead of an
                                    // empty grid.
                                    if (gifList.size == 0) {
                                        showEmptyState()
                                    } else {
                                        adapter?.changeGifs(gifList)
                                    }
                                } else {
                                    adapter?.loadExtraGifs(gifList)
                                }
                                // pageNo is read here when this block runs, so the limit check
                                // uses whatever value the posted increment has left it at.
                                if (gifList.size == 0 || pageNo >= 11) {
                                    adapter?.setLoaderVisibility(false)
                                }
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
     * Showing hides the grid and the empty text. Hiding restores the grid but leaves the empty
     * text unchanged. Both branches hide the retry view.
     */
    fun showProgress(show: Boolean) {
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
     * Leaves only the retry view visible.
     */
    private fun showRetry() {
        binding?.retryConnectionView?.visibility = View.VISIBLE
        binding?.emptyText?.visibility = View.GONE
        binding?.gifProgressBar?.visibility = View.GONE
        binding?.gifView?.visibility = View.GONE
    }

    /**
     * Calls showProgress(false) to hide the spinner and retry view, then hides the grid again so
     * only the message shows. The message includes searchKey when it is non-null, and it goes
     * through addMessageSmileySpans before being set.
     */
    private fun showEmptyState() {
        showProgress(false)
        binding?.gifView?.visibility = View.GONE
        binding?.emptyText?.visibility = View.VISIBLE
        val emptyStateStr: String = if (searchKey != null) {
            resources.getString(R.string.cliq_chat_emptystate_with_param, searchKey)
        } else {
            resources.getString(R.string.cliq_chat_emptystate_without_param)
        }
        val spannable: Spannable = SmileyParser.getInstance().addMessageSmileySpans(
            binding!!.emptyText, emptyStateStr
        )
        binding?.emptyText?.setText(spannable)
    }

    /**
     * isVisibleToUser follows the resume state, true between onResume and onPause.
     */
    override fun onPause() {
        isVisibleToUser = false
        super.onPause()
    }

    override fun onResume() {
        isVisibleToUser = true
        super.onResume()
    }

    /**
     * Shows a centred message and a bordered Retry label. Clipping comes after the border so the
     * click feedback stays inside the rounded corners. Padding comes after clickable, so the
     * padded area is also part of the touch target.
     */
    @Composable
    fun InternetConnectionUI(
        modifier: Modifier = Modifier,
        onRetryClicked: () -> Unit
    ) {
        Column(modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){
            Text(
                text = stringResource(R.string.cliq_check_connection_and_retry),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = MaterialTheme.cliqColors.text.primary2,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.cliq_retry),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .border(1.dp,color= MaterialTheme.cliqColors.surface.separatorGrey,RoundedCornerShape(4.dp))
                    .clip(RoundedCornerShape(4.dp))
                    .clickable { onRetryClicked() }
                    .padding(horizontal = 16.dp,vertical = 5.dp),
                color = MaterialTheme.cliqColors.themeColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }

    /**
     * Chooses between two hint strings by the GIF server named in the client sync configuration.
     * Any value other than the one literal checked gets the second hint. It requires cliqUser to
     * be set.
     */
    private fun getGifSearchHint(): String {
        val configuration = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration
        val gifServer = getGifServer(configuration.moduleConfig)
        return if (gifServer == "giphy") {
            getString(R.string.cliq_search_for_gif_hint_giphy)
        } else {
            getString(R.string.cliq_search_for_gif_hint_tenor)
        }
    }

    /**
     * Preview of the retry UI with theme variant 1, the light theme and a click handler that does
     * nothing.
     */
    @Preview
    @Composable
    fun InternetConnectionUIPreview() {
        CliqTheme(
            themeVariant = 1,
            isLightTheme = true
        ) {
            InternetConnectionUI(
                onRetryClicked = {}
            )
        }
    }

}
