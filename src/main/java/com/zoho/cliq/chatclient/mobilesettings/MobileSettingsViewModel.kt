/*
 * Keeps the auto-response settings screen's editable state as Compose state and syncs it with a
 * JSON string stored under "auto_response" in the user's shared preferences. The init block reads
 * that JSON once to fill in the message, duration, external flag, start and end dates, and
 * timezone; the screen then changes the state through the update methods.
 * updateAutoResponseDataInPref writes the current state back into the stored JSON object and keeps
 * any keys it does not set. checkIfDataEdited builds the same fields into a fresh object, compares
 * them with the stored JSON and sets isDataEdited. Dates are held as formatted strings and turned
 * into millis only when saving or comparing.
 */
package com.zoho.cliq.chatclient.mobilesettings

import android.text.Editable
import android.text.SpannableStringBuilder
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.timezone.data.TimeZoneDataSource
import com.zoho.cliq.chatclient.timezone.data.Timezone
import com.zoho.cliq.chatclient.utils.CommonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class MobileSettingsViewModel : ViewModel() {
    /**
     * Taken once when the view model is built; init reads preferences by this user's zuid, but the
     * save and compare methods use their own cliqUser parameter.
     */
    val cliqUser: CliqUser = CommonUtil.getCurrentUser()

    val repository = MobileSettingsRepository

    val openTimeZoneSelector: MutableState<Boolean> by lazy {
        mutableStateOf(false)
    }
    val responseMessage: MutableState<String> by lazy {
        mutableStateOf("")
    }

    /**
     * Set in init to a SpannableStringBuilder copy of responseMessage; the save and compare
     * methods take their text from an Editable parameter instead.
     */
    val responseMessageEdited : MutableState<SpannableStringBuilder> by lazy {
        mutableStateOf(SpannableStringBuilder(""))
    }

    val showEmojiKeyboard: MutableState<Boolean> by lazy {
        mutableStateOf(false)
    }

    /**
     * Holds a string from millisToDateString; an empty string means no start date is set, and init
     * leaves it empty when "from_time" is missing or blank.
     */
    private val _fromDate: MutableState<String> by lazy {
        mutableStateOf("")
    }
    val fromDate: State<String> get() = _fromDate

    private val _toDate: MutableState<String> by lazy {
        mutableStateOf("")
    }
    val toDate: State<String> get() = _toDate

    private val _includeExternal: MutableState<Boolean> by lazy {
        mutableStateOf(false)
    }

    val includeExternal: State<Boolean> get() =_includeExternal

    /**
     * Starts as the "forever" option until init reads a stored "time_range" or the user picks
     * another.
     */
    private val _selectedDurationRange: MutableState<AutoResponseDurationOption> by lazy {
        mutableStateOf(MobileSettingsUtil.getAutoResponseDurationFromType("forever"))
    }

    val selectedDurationRange: State<AutoResponseDurationOption> get() = _selectedDurationRange


    val timeZoneState: MutableState<Timezone> by lazy {
        // Starts as the user's default zone; init replaces it only when the stored JSON has a
        // "timezone" key.
        mutableStateOf(TimeZoneDataSource.getDefaultTimeZone(cliqUser))
    }

    private val _isDataEdited:MutableState<Boolean> by lazy {
        mutableStateOf(false)
    }

    val isDataEdited: State<Boolean> get() = _isDataEdited


    fun updateIncludeExternal(include:Boolean){
        _includeExternal.value = include
    }

    fun updateSelectedDurationRange(selectedRange:AutoResponseDurationOption){
        // Picking a preset recomputes both dates from the option, overwriting any custom dates
        // chosen earlier.
        _selectedDurationRange.value = selectedRange
        val data = MobileSettingsUtil.getFromToDateCompat(selectedRange)
        _fromDate.value = data.first
        _toDate.value = data.second
    }

    fun updateFromTime(time: Long){
        _fromDate.value = MobileSettingsUtil.millisToDateString(time)
        // Any manual start time switches the duration to the custom option.
        _selectedDurationRange.value = AutoResponseDurationOptionItems.custom
        // Keep the end after the start by moving it one hour past the new start
        if(_fromDate.value != "" && _toDate.value!="" && _fromDate.value>_toDate.value){
            _toDate.value = MobileSettingsUtil.millisToDateString(time + 60*60*1000)
        }
    }

    fun updateToTime(time: Long){
        // Unlike updateFromTime, this does not check that the end still follows the start.
        _toDate.value = MobileSettingsUtil.millisToDateString(time)
        _selectedDurationRange.value = AutoResponseDurationOptionItems.custom
    }

    /**
     * Any exception, such as bad JSON or a non-numeric time, is logged. Fields set before the
     * failure keep their loaded values, and later fields keep their defaults.
     */
    init {
        CommonUtil.getMySharedPreference(cliqUser.zuid).getString("auto_response", null)?.let {
            try {
                val jsonObject = JSONObject(it)
                if(jsonObject.has("response_in_general")){
                    responseMessage.value = jsonObject.getString("response_in_general")
                    responseMessageEdited.value = SpannableStringBuilder(responseMessage.value)
                }

                if(jsonObject.has("time_range")){
                    // Only the option is restored here; the dates come from the stored times below
                    // and are not recomputed from the range.
                    val tmpRange = MobileSettingsUtil.getAutoResponseDurationFromType(jsonObject.getString("time_range"))
                    _selectedDurationRange.value = tmpRange
                }
                if(jsonObject.has("is_same_reply_for_external_user")){
                    // The flag is stored as a string; toBoolean gives true only for "true",
                    // ignoring case, so any other text reads as false.
                    _includeExternal.value = jsonObject.getString("is_same_reply_for_external_user").toBoolean()
                }

                if(jsonObject.has("from_time")){
                    var temp = jsonObject.getString("from_time")
                    if(temp.isNotEmpty()){
                        val fDate = MobileSettingsUtil.millisToDateString(temp.toLong())
                        _fromDate.value = fDate
                    }
                }

                if(jsonObject.has("to_time")){
                    val temp = jsonObject.getString("to_time")
                    if(temp.isNotEmpty()){
                        val tDate = MobileSettingsUtil.millisToDateString(temp.toLong())
                        _toDate.value = tDate
                    }
                }

                if(jsonObject.has("timezone")) {
                    val tzId = jsonObject.getString("timezone")
                    // If the stored id does not resolve to a zone, the user's default zone is used
                    // instead.
                    val selectedTimezone = TimeZoneDataSource.getTimeZone(cliqUser, tzId)
                    selectedTimezone?.let {
                        timeZoneState.value = it
                    } ?: run {
                        timeZoneState.value = TimeZoneDataSource.getDefaultTimeZone(cliqUser)
                    }
                }

            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Changes the stored JSON in place, so keys this method does not write survive. A stored
     * string that will not parse is replaced by an empty object.
     */
    fun updateAutoResponseDataInPref(cliqUser: CliqUser?,responseMessageEdited : Editable?, override: Boolean){

        val fDate = MobileSettingsUtil.dateStringToMillis(fromDate.value)
        val tDate = MobileSettingsUtil.dateStringToMillis(toDate.value)
        val isSameReplyForExternal = includeExternal.value
        val durationConfig = MobileSettingsUtil.getDurationConfig(selectedDurationRange.value)
        val timeRange = selectedDurationRange.value.type
        val sharedPreference = CommonUtil.getMySharedPreference(cliqUser?.zuid)

        var jsonObject = try {
            JSONObject(sharedPreference.getString("auto_response"  , null) ?: "{}")
        }catch (e:JSONException){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            JSONObject()
        }

        // The text goes through MentionsParser before it is stored; a null or empty Editable
        // stores "".
        if(responseMessageEdited!=null && responseMessageEdited.isNotEmpty()){
            jsonObject.put("response_in_general", MentionsParser.processStringtoSend(cliqUser,
                SpannableStringBuilder(responseMessageEdited)))
        }else{
            jsonObject.put("response_in_general", "")
        }
        // Written as a string so that init's getString followed by toBoolean reads it back.
        jsonObject.put("is_same_reply_for_external_user", isSameReplyForExternal.toString())
        jsonObject.put("duration_config", durationConfig)
        jsonObject.put("from_time", fDate)
        jsonObject.put("to_time", tDate)
        jsonObject.put("time_range", timeRange)
        jsonObject.put("timezone", timeZoneState.value.id)

        // When override is false, any "status" already stored is left as it was.
        if(override){
            jsonObject.put("status", "1")
        }

        // apply updates the in-memory preferences at once and writes to disk in the background.
        sharedPreference.edit().putString("auto_response", jsonObject.toString()).apply()
    }

    fun checkIfDataEdited(cliqUser: CliqUser?,responseMessageEdited : Editable?){
        // Runs on the IO dispatcher so the preference read, JSON parsing and mention processing
        // stay off the main thread.
        viewModelScope.launch(Dispatchers.IO){
            val fDate = MobileSettingsUtil.dateStringToMillis(fromDate.value)
            val tDate = MobileSettingsUtil.dateStringToMillis(toDate.value)
            val isSameReplyForExternal = includeExternal.value
            val durationConfig = MobileSettingsUtil.getDurationConfig(selectedDurationRange.value)
            val timeRange = selectedDurationRange.value.type
            val sharedPreference = CommonUtil.getMySharedPreference(cliqUser?.zuid)

            val jsonData = try {
                JSONObject(sharedPreference.getString("auto_response"  , null) ?: "{}")
            }catch (e:JSONException){
                Log.e("ZohoCliq", Log.getStackTraceString(e))
                JSONObject()
            }
            // A fresh object holds only the current values, built as updateAutoResponseDataInPref
            // builds them, but without "status".
            val jsonTemp = JSONObject()

            val responseMsg = responseMessageEdited?.let {
                if (responseMessageEdited.isNotEmpty()) {
                    try {
                        MentionsParser.processStringtoSend(
                            cliqUser, SpannableStringBuilder(
                                responseMessageEdited
                            )
                        )
                    } catch (e: Exception) {
                        // If mention processing throws, the raw Editable is used, so the
                        // comparison still runs.
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                        responseMessageEdited
                    }
                } else ""
            } ?: ""

            jsonTemp.put("response_in_general", responseMsg)
            jsonTemp.put("is_same_reply_for_external_user", isSameReplyForExternal.toString())
            jsonTemp.put("duration_config", durationConfig)
            jsonTemp.put("from_time", fDate)
            jsonTemp.put("to_time", tDate)
            jsonTemp.put("time_range", timeRange)
            jsonTemp.put("timezone", timeZoneState.value.id)

            // Compare the current values with the saved ones, key by key
            val isEdited = listOf(
                "response_in_general",  "is_same_reply_for_external_user", "duration_config", "from_time",
                "to_time", "time_range", "timezone"
            ).any { jsonData.optString(it, "") != jsonTemp.optString(it, "") }

            // Because optString defaults to "", a key missing from the stored JSON matches an
            // empty current value. With nothing stored, jsonData is {}, so any non-empty current
            // value, such as a timezone id, sets the flag to true.
            if(isEdited){
                _isDataEdited.value = true
            }else{
                _isDataEdited.value = false
            }
        }
    }
}
