/*
 * Computes a RecyclerView diff between the agenda's current rows and a newly loaded event set
 * without blocking the UI thread. processDiff builds the new row list on the Default dispatcher,
 * runs DiffUtil with this object as its callback, then hands the diff result, the loaded data and
 * the new rows to the callback on the Main dispatcher. newList is assigned only inside
 * processDiff, so the size and comparison methods rely on that call having run first.
 */
package com.zoho.vtouch.calendar.agenda

import androidx.recyclerview.widget.DiffUtil
import com.zoho.vtouch.calendar.model.Event
import com.zoho.vtouch.calendar.model.LoadedEventList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AgendaEventProcessor(
    private val oldList: List<Event>,
    val newListData: LoadedEventList,
    val onCompleteCallBack: DiffCompleteCallback
) :
    DiffUtil.Callback() {

    lateinit var newList: List<Event>
    interface DiffCompleteCallback {
        fun onDiffComplete(processedDataResults: Triple<DiffUtil.DiffResult, LoadedEventList, List<Event>>)
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * Rows match only when both the event id and currentDateOfEvent agree, so one event shown on
     * several days counts as a separate row for each day.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].eventId == newList[newItemPosition].eventId
                && oldList[oldItemPosition].currentDateOfEvent == newList[newItemPosition].currentDateOfEvent
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] ==newList[newItemPosition]
    }

    fun processDiff(){
        CoroutineScope(Dispatchers.Default).launch {
            newList = AgendaUtil.addMissedDaysForMonth(newListData)
            val result = DiffUtil.calculateDiff(this@AgendaEventProcessor)
            // The callback runs on the main thread, so the receiver can dispatch the result to an
            // adapter directly.
            CoroutineScope(Dispatchers.Main).launch {
                onCompleteCallBack.onDiffComplete(Triple(result,newListData, newList))
            }
        }
    }

}
