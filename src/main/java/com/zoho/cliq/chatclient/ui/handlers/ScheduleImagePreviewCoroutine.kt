/*
 * invoke builds a fresh instance through create and runs its only step straight away, so nothing
 * suspends and Unit is returned. The step picks the matching preview and sets the video controller
 * to suit its type. It then moves the pager and starts the open animation, whose completion hides
 * the controller again for non-video items. An exception in that sequence is reported to CliqSdk
 * as non-fatal and logged, and the steps after it are not run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.zoho.cliq.chatclient.ui.handlers

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.ui.activity.FragmentVideoView
import com.zoho.cliq.chatclient.ui.chat.AttachmentPreview
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

// Shows the scheduled message previews, selects the given one and runs the open animation
internal class ScheduleImagePreviewCoroutine(
    private val previewer: MediaPreviewer,
    private val list: MutableList<AttachmentPreview>,
    private val isAnimate: Boolean,
    private val pkId: String?,
    c: Continuation<Any?>?
) : SuspendLambda(2, c), Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    var label = 0

    public override fun invokeSuspend(obj: Result<Any?>): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        obj.getOrThrow()
        val iPos: Int
        try {
            previewer.mediaPreviewAdapter?.updatePreviews(list)
            val iterator = list.iterator()
            var index = 0
            var i = -1
            while (true) {
                if (iterator.hasNext()) {
                    if (iterator.next().pkId == pkId) {
                        i = index
                        break
                    }
                    index++
                } else {
                    break
                }
            }
            // Clamping turns a missing pkId into the first page: pkIds [p, q] with pkId q give 1,
            // and with pkId r give 0. An empty list still fails at list[0] and ends in the catch.
            iPos = i.coerceAtLeast(0)
            if (list[iPos].isVideoMsg) {
                FragmentVideoView.showVideoController()
            } else {
                FragmentVideoView.hideVideoController()
            }
            previewer.viewPagerCallback?.onPageSelected(iPos)
            previewer.attachmentPager.setCurrentItem(iPos, false)
            // Stops any running animator before the new open animation starts, so the two do not
            // drive the same views at once.
            previewer.mCurrentAnimator?.cancel()
            previewer.onOpenAnimate(isAnimate, false) {
                // Runs when the animation completes; for a non-video item the controller is hidden
                // a second time.
                if (!list[iPos].isVideoMsg) {
                    FragmentVideoView.hideVideoController()
                }
            }
        } catch (e: Exception) {
            CliqSdk.setNonFatalException(e)
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ScheduleImagePreviewCoroutine(previewer, list, isAnimate, pkId, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<in Unit>): Any? {
        return (create(p1, p2) as ScheduleImagePreviewCoroutine).invokeSuspend(Result.success(Unit))
    }
}
