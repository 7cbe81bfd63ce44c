/*
 * invoke builds a fresh instance through create and runs its only step at once, so nothing
 * suspends and Unit is returned. All the view work sits in one try block: an exception is reported
 * to CliqSdk as non-fatal and logged, and any step after the failing one is not run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.zoho.cliq.chatclient.ui.handlers

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.ui.chat.AttachmentPreview
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

// Shows the pinned message previews and moves the pager to the message with the given uid
internal class PinnedMessagePreviewCoroutine(
    private val previewer: MediaPreviewer,
    private val list: MutableList<AttachmentPreview>,
    private val msgUid: String?,
    c: Continuation<Any?>?
) : SuspendLambda(2, c), Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    /**
     * The state-machine step counter is never changed, because the body has no suspension point;
     * any value other than 0 means a resume came before invoke.
     */
    var label = 0

    public override fun invokeSuspend(obj: Result<Any?>): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Rethrows a failure carried in by the resume value before any view is touched.
        obj.getOrThrow()
        val iPos: Int
        try {
            // The adapter gets the list before the lookup; if there is no adapter, the list is not
            // shown but the pager is still moved.
            previewer.mediaPreviewAdapter?.updatePreviews(list)
            val iterator = list.iterator()
            var index = 0
            var index2 = -1
            // Position of the first preview with the given uid, -1 if none matches
            while (true) {
                if (iterator.hasNext()) {
                    if (iterator.next().msgUID == msgUid) {
                        index2 = index
                        break
                    }
                    index++
                } else {
                    break
                }
            }
            // Example: uids [a, b, c] with msgUid b give 1. With msgUid d the loop ends at -1, and
            // that -1 goes unchanged to onPageSelected and setCurrentItem. A null msgUid matches
            // the first preview whose msgUID is null.
            iPos = index2
            previewer.viewPagerCallback?.onPageSelected(iPos)
            previewer.attachmentPager.setCurrentItem(iPos, false)
            // The full refresh comes after the pager has moved, so the pages rebind against the
            // new list.
            previewer.mediaPreviewAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            CliqSdk.setNonFatalException(e)
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Copies the captured previewer, list and uid into a new instance bound to the given
        // completion; the scope argument is not used.
        return PinnedMessagePreviewCoroutine(previewer, list, msgUid, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<in Unit>): Any? {
        return (create(p1, p2) as PinnedMessagePreviewCoroutine).invokeSuspend(Result.success(Unit))
    }
}
