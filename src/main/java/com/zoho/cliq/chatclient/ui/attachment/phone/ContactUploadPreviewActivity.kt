/*
 * Shows a preview of one device contact and, when the user confirms, posts it as a contact message
 * into a chat. onCreate reads the user, contact id, chat id and meta from the intent extras, and
 * getShareContactInfo loads the contact's name, photo, phone numbers, emails and birthday from the
 * Contacts provider into a ShareContact. The adapter lists those entries so the user can select
 * them. The send button calls shareContact, which serialises the name, photo and selected entries,
 * stores a local message in SENDING state and hands it to ChatRepository or UploadManager
 * depending on a sync flag. cliqUser must be resolved before theming or sending, because several
 * calls unwrap it.
 */
package com.zoho.cliq.chatclient.ui.attachment.phone

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.data.AttachmentInfo
import com.zoho.cliq.chatclient.chats.domain.getPrivateReplyDetails
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.CameraOptionType
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.repository.ChatRepository
import com.zoho.cliq.chatclient.ui.BaseThemeActivity
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.attachment.phone.adapter.ContactPreviewAdapter
import com.zoho.cliq.chatclient.ui.attachment.phone.model.ContactConstants
import com.zoho.cliq.chatclient.ui.attachment.phone.model.ContactType
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.util.BitmapUtil
import com.zoho.cliq.chatclient.ui.util.DecorViewUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper

import java.util.ArrayList
import java.util.Hashtable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContactUploadPreviewActivity : BaseThemeActivity() {
    /**
     * Resolved from the "currentuser" extra; setStatusBar and shareContact unwrap it with !!, so
     * the activity needs that extra to work.
     */
    var cliqUser: CliqUser? = null
    /**
     * Target chat id from the "chid" extra; for thread chats it also carries the parent message
     * uid that shareContact extracts.
     */
    var chatId: String? = null
    var contactImageView: ImageView? = null
    private var contactNameView: TextView? = null
    var contactRecyclerView: RecyclerView? = null
    var shareFab: ExtendedFloatingActionButton? = null
    /**
     * Optional extra map passed on unchanged, to getPrivateReplyDetails in the new sending flow or
     * inside AttachmentUploadInfo in the older one.
     */
    var meta: HashMap<String, Any>? = null
    var mToolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contactuploadpreview)
        mToolbar = findViewById(R.id.tool_bar)
        setSupportActionBar(mToolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(getDrawable(R.drawable.cliq_ic_back_color_primary1))
            setTitle(R.string.chat_actions_sharecontact_title)
        }
        contactImageView = findViewById(R.id.contact_dp)
        contactNameView = findViewById(R.id.contact_name)
        contactRecyclerView = findViewById(R.id.contact_recyclerview)
        // The whole setup runs inside this block, so an intent without extras stops the activity
        // with a NullPointerException.
        intent.extras!!.let { extras ->
            if (extras.containsKey("currentuser")) {
                cliqUser = CommonUtil.getCurrentUser(this, extras.getString("currentuser"))
            }
            val contactId = extras.getLong("id")
            chatId = extras.getString("chid")
            // Unchecked cast of the serialisable extra; it stays null when "meta" is absent.
            meta = extras.getSerializable("meta") as HashMap<String, Any>?
            setStatusBar()
            // Reads the Contacts provider on the calling thread. Without READ_CONTACTS the result
            // is an empty ShareContact, so the avatar falls back to "NA", the list is empty and
            // sending shows the error toast.
            val shareContact = getShareContactInfo(contactId)
            shareContact.contactPhoto?.let {
                // The stored photo is Base64 text produced in getShareContactInfo; it is turned
                // back into raw bytes here to build the bitmap.
                val bitmap = BitmapFactory.decodeByteArray(Base64.decode(it, Base64.DEFAULT), 0, Base64.decode(it, Base64.DEFAULT).size)
                if (contactImageView != null) {
                    contactImageView?.setImageBitmap(bitmap)
                }
            } ?: run {
                // contactName is only ever set to a non-blank value, so substring(0, 1) cannot hit
                // an empty string; for example "Alice" gives "A", and a missing name gives "NA".
                val sName = shareContact.contactName?.substring(0, 1) ?: "NA"
                val bitmap = BitmapUtil.getDefaultBitmap(
                    cliqUser, sName, 40.dp.intPx, 40.dp.intPx
                )
                if (contactImageView != null) {
                    contactImageView?.setImageBitmap(bitmap)
                }
            }

            contactNameView?.text = shareContact.contactName

            // The adapter gets the same extras list that shareContact later scans, so the
            // selections made in the list are what gets sent.
            val adapter = ContactPreviewAdapter(cliqUser, this, shareContact.extras)
            contactRecyclerView?.adapter = adapter
            contactRecyclerView?.layoutManager = LinearLayoutManager(this@ContactUploadPreviewActivity)
            contactRecyclerView?.setHasFixedSize(true)
            // Passing false applies the typeface and status bar without recreating the activity.
            refreshTheme(false)
            shareFab = findViewById(R.id.contact_send_button)
            // Tints the send button with the user's app colour, which is parsed as a colour
            // string.
            shareFab?.setBackgroundColor(Color.parseColor(getAppColor(cliqUser)))
            shareFab?.setOnClickListener {
                shareContact(shareContact)
            }
        }
    }

    /**
     * With isrecreate true the activity is rebuilt after the styling step. Any exception is logged
     * rather than rethrown.
     */
    override fun refreshTheme(isrecreate: Boolean) {
        try {
            ViewUtil.setTypeFace(cliqUser, mToolbar)
            setStatusBar()
            if (isrecreate) {
                recreate()
                return
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the system back button, which cancels the share.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // Marks the result as cancelled so the caller can tell a back press from a completed
        // share.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Builds the payload, writes the local message, then starts delivery. If no entry is selected,
     * only a toast is shown and the activity stays open. Any exception is logged and the screen
     * remains as it was.
     */
    private fun shareContact(sc: ShareContact) {
        try {
            // The acknowledgement key is the serialised map {"type": "share contact"}, and it is
            // started before the payload is checked.
            val ackKey = HttpDataWraper.getString(Hashtable<String?, Any?>().apply {
                put("type", "share contact")
            })
            AcknowledgementUtil(cliqUser, ackKey).start()
            val valueHashtable: Hashtable<String?, Any?> = Hashtable()

            // Trimming with it <= ' ' also removes control characters, so a name made only of
            // spaces or tabs is left out of the payload.
            if (!sc.contactName.isNullOrEmpty() && sc.contactName?.trim { it <= ' ' }?.isNotEmpty() == true) {
                valueHashtable["name"] = sc.contactName
            }

            if (!sc.contactPhoto.isNullOrEmpty() && sc.contactPhoto?.trim { it <= ' ' }?.isNotEmpty() == true) {
                valueHashtable["photo"] = sc.contactPhoto
            }

            // Only entries the user ticked are copied. Each becomes a map with the keys name,
            // value, type and typeid.
            val subList: ArrayList<Any?> = ArrayList()
            for (contact in sc.extras) {
                if (contact.isSelected) {
                    val subHashtable: Hashtable<String, Any?> = Hashtable()
                    subHashtable["name"] = contact.name
                    subHashtable["value"] = contact.value
                    subHashtable["type"] = contact.type
                    subHashtable["typeid"] = contact.typeId
                    subList.add(subHashtable)
                }
            }

            valueHashtable["extras"] = subList

            // The selected-entry list decides between sending and showing the error toast; an
            // unselected contact never creates a message.
            if (valueHashtable["extras"] != null && (valueHashtable["extras"] as ArrayList<*>).isNotEmpty()) {
                // The server time serves as the message timestamp and, through ZCUtil.getLong, as
                // the upload info's time value.
                val id = ChatConstants.getServerTime(cliqUser)
                // Inserts the message locally in SENDING state with the serialised payload as its
                // content and ATTCONTACT as its type.
                val messageId = ChatHistoryMessageQueries.insertHistoryChatMessage(
                    cliqUser, null, CliqSdk.appContext.contentResolver, ChatServiceUtil.isRevisionEnabled(), cliqUser!!.zuid
                    , chatId, ZCUtil.getDname(cliqUser!!), null, null, 0, HttpDataWraper.getString(valueHashtable)
                    , ZohoChatContract.MSGTYPE.ATTCONTACT, 0, id, ZohoChatContract.MSGSTATUS.SENDING, null, 0, 0)
                // The returned id is expected to have exactly two parts around "_". For example,
                // "abc_123" yields the temporary id "abc", and the row stored under "abc" is then
                // updated to hold the full id.
                val msgIdSplit = messageId?.split("_") ?: emptyList()
                // When the id is null or does not split into two parts, no delivery is started,
                // but the activity still finishes with RESULT_OK below.
                if (messageId != null && msgIdSplit.size == 2) {
                    val temporaryMessageId = msgIdSplit[0]
                    val contentValues = ContentValues()
                    contentValues.put("MSGID", messageId)
                    ChatHistoryMessageQueries.updateMessageById(cliqUser, contentValues, temporaryMessageId)
                    var threadId: String? = null
                    // Thread chat ids carry the parent message uid as their third path segment
                    chatId?.let {
                        if(it.contains("FT/")){
                            // For example, "p/FT/q" splits into ["p", "FT", "q"], so threadId
                            // becomes "q". Chat ids without "FT/" leave threadId null.
                            threadId = it.split("/")[2]
                        }
                    }
                    // The sync configuration picks the delivery path. The new flow sends through
                    // ChatRepository on a global IO coroutine that outlives this activity, and the
                    // other branch queues the upload with UploadManager.
                    if(ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.newMessageSendingFlowEnabled){
                        if (!messageId.isNullOrEmpty() && !chatId.isNullOrEmpty()) {
                            CliqSdk.globalScope.launch(Dispatchers.IO){
                                // Reply details are derived from meta inside the coroutine, and
                                // their chat id and message uid are passed on to the attachment's
                                // chat info.
                                val reply = getPrivateReplyDetails(meta)
                                val chat = AttachmentInfo.Chat(
                                    messageId, chatId!!,cliqUser!!.zuid,threadId,false,"contact",reply?.chatId, reply?.msgUId, null, null)
                                ChatRepository.getInstance(cliqUser!!).sendAttachment(cliqUser!!,chat,null,null,HttpDataWraper.getString(valueHashtable),false,false,false)
                            }
                        }
                    }else{
                        // The upload is keyed by the temporary message id and carries the full id,
                        // timestamp, meta, threadId and the "contact" type.
                        UploadManager.schedule(
                            cliqUser!!, temporaryMessageId, AttachmentUploadInfo(
                                temporaryMessageId, chatId, messageId, "contact", HttpDataWraper.getString(valueHashtable), null, null, ZCUtil.getLong(id), meta, false, threadId, CameraOptionType.NONE.type)
                        )
                    }

                }
                // Reached after any non-empty selection, so the caller sees success as soon as the
                // message is stored and its delivery is started or queued.
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                ViewUtil.showToastMessage(this, getString(R.string.chat_actions_sharecontact_error))
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Reads from the Contacts provider in three layers. The contact row gives the phone-number
     * flag and display name, the phone, email and birthday-event data rows give the list entries,
     * and the photo stream gives the avatar. Failures are logged and whatever was collected up to
     * that point is returned.
     */
    private fun getShareContactInfo(contactId: Long): ShareContact {
        val shareContact = ShareContact()
        var cursor: Cursor? = null
        var characterCursor: Cursor? = null
        var extrasCursor: Cursor? = null
        try {
            // The selection embeds the id as a quoted literal; the data-row queries below compare
            // it unquoted.
            val selection = "_id = '$contactId'"
            // Without the permission, no query runs and the empty ShareContact goes back to
            // onCreate.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                return shareContact
            }
            cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, selection, null, null)
            if (cursor!!.moveToFirst()) {
                // HAS_PHONE_NUMBER holds "1" when the contact has at least one number; the phone,
                // email and birthday queries all run only inside this branch.
                val hasNumber = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER)).equals("1", ignoreCase = true)
                if (hasNumber) {
                    characterCursor = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                        null,
                        null
                    )

                    while (characterCursor!!.moveToNext()) {
                        val phone = characterCursor.getString(characterCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        val type = characterCursor.getInt(characterCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE))
                        val label = characterCursor.getString(characterCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.LABEL))
                        // getTypeLabel turns the numeric type into a readable label and uses the
                        // custom LABEL column for custom types.
                        val nameLabel = ContactsContract.CommonDataKinds.Phone.getTypeLabel(resources, type, label)
                        if (phone != null && phone.trim { it <= ' ' }.isNotEmpty()) {
                            // The numeric phone type is kept as a string so that it can be sent
                            // later as the entry's "typeid".
                            shareContact.addExtras(ContactConstants(nameLabel.toString(), phone, type.toString(), ContactType.Phone))
                        }
                    }

                    extrasCursor = contentResolver.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId,
                        null,
                        null
                    )

                    while (extrasCursor!!.moveToNext()) {
                        val email = extrasCursor.getString(extrasCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.ADDRESS))
                        val type = extrasCursor.getInt(extrasCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.TYPE))
                        val label = extrasCursor.getString(extrasCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.LABEL))
                        val nameLabel = ContactsContract.CommonDataKinds.Email.getTypeLabel(resources, type, label)
                        if (email != null && email.trim { it <= ' ' }.isNotEmpty()) {
                            shareContact.addExtras(ContactConstants(nameLabel.toString(), email, "$type", ContactType.Email))
                        }
                    }

                    // Restricts the Data table to birthday events of this contact: the event type,
                    // the event MIME type and the contact id must all match.
                    val selectionOfBirthday = "${ContactsContract.CommonDataKinds.Event.TYPE}=${ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY} and ${ContactsContract.Data.MIMETYPE} = '${ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE}' and ${ContactsContract.Data.CONTACT_ID} = $contactId"

                    val eventsCursor = contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        null,
                        selectionOfBirthday,
                        null,
                        ContactsContract.Data.DISPLAY_NAME
                    )

                    while (eventsCursor!!.moveToNext()) {
                        val birthDay = eventsCursor.getString(eventsCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.START_DATE))
                        if (birthDay != null && birthDay.trim { it <= ' ' }.isNotEmpty()) {
                            // Birthdays get the localised birthday label and the fixed type id
                            // "-1", because they have no provider type to use.
                            shareContact.addExtras(ContactConstants(this@ContactUploadPreviewActivity.resources.getString(R.string.chat_actions_sharecontact_birthday), birthDay, "-1", ContactType.Birthday))
                        }
                    }
                    eventsCursor.close()
                }

                // The display name is read from the contact row whether or not the contact has
                // numbers; a blank name leaves contactName null.
                val name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))
                if (name != null && name.trim { it <= ' ' }.isNotEmpty()) {
                    shareContact.contactName = name
                }

                // Builds the contact's URI from its id so that the provider can open its photo
                // stream.
                val photoPath = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId.toString())

                try {
                    // A photo failure is caught here on its own, so the name and entries collected
                    // above are still returned.
                    val inputStream = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, photoPath)
                    inputStream?.use {
                        // Only small photos (under 20 KB) are attached
                        if (inputStream != null && inputStream.available() < 20480) {
                            // The stream is read through ChatServiceUtil.getBytesFromInputStream.
                            // onCreate later Base64-decodes the stored value, so it is expected to
                            // be Base64 text.
                            val imageString = ChatServiceUtil.getBytesFromInputStream(inputStream)
                            if (imageString != null && imageString.trim { it <= ' ' }.isNotEmpty()) {
                                shareContact.setPhoto(imageString)
                            }
                        }
                    }
                }catch (exception: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(exception))
                }
            }
        } catch (exception: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        } finally {
            // These cursors are closed whether the queries succeeded, threw or were skipped;
            // eventsCursor is closed on its own inside the branch.
            cursor?.close()
            characterCursor?.close()
            extrasCursor?.close()
        }

        return shareContact
    }

    private fun setStatusBar() {
        // The two branches differ only in the flag that tells DecorViewUtil whether the theme is
        // dark; both require a non-null cliqUser.
        if (ColorConstants.isDarkTheme(cliqUser)) {
            DecorViewUtil.setStatusBar(this, cliqUser!!, true, false)
        } else {
            DecorViewUtil.setStatusBar(this, cliqUser!!, false, false)
        }
    }
}
