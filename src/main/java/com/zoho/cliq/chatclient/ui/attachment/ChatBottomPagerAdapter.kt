/*
 * Builds the pages of the chat attachment sheet's pager. The gallery and files pages are always
 * present, and contacts and location pages are added when the chat, flavor, permissions and sync
 * configuration allow. The init block fills al once in a fixed order, and getItem, getCount and
 * getPageTitle all read from that list, so a page's position is its insertion index. The setters
 * write into the pages' arguments, and every page holds the same Bundle instance, so a value
 * written through one page is seen by all.
 */
package com.zoho.cliq.chatclient.ui.attachment

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.ui.FlavorConfigUtil
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.attachment.fragments.BaseBottomFragment
import com.zoho.cliq.chatclient.ui.attachment.fragments.FolderFragment
import com.zoho.cliq.chatclient.ui.attachment.fragments.GalleryFragment
import com.zoho.cliq.chatclient.ui.attachment.fragments.LocationFragment
import com.zoho.cliq.chatclient.ui.attachment.fragments.PhoneContactsFragment
import com.zoho.cliq.chatclient.ui.chat.BottomViewHandlerInterface
import com.zoho.cliq.chatclient.ui.chat.handler.BottomViewHandler
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

class ChatBottomPagerAdapter(
    cliqUser: CliqUser, fm: FragmentManager?,
    bottomViewHandler: BottomViewHandler,
    chatId: String?,
    bottomViewHandlerInterface: BottomViewHandlerInterface?,
    isScheduleMessageAct: Boolean
) : FragmentStatePagerAdapter(fm!!) {
    /**
     * Assigned from the constructor parameter in the init block; no other member here reads it.
     */
    var bottomViewHandler: BottomViewHandler

    /**
     * Pages in display order, filled only by init, holding two to four entries.
     */
    var al = ArrayList<BaseBottomFragment>()
    /**
     * Kept beside al so the setters can reach specific pages; contacts and location stay null when
     * their pages are not created.
     */
    private var galleryFragment: GalleryFragment? = null
    private var folderFragment: FolderFragment? = null
    private var phoneContactsFragment: PhoneContactsFragment? = null
    private var locationFragment: LocationFragment? = null

    /**
     * All pages share one Bundle, so these calls store the same key into that single bundle; null
     * pages are skipped and exceptions are logged, not rethrown.
     */
    fun setArgument(key: String?, value: String?) {
        try {
            if (galleryFragment != null && galleryFragment!!.arguments != null) {
                galleryFragment!!.arguments!!.putString(key, value)
            }
            if (phoneContactsFragment != null && phoneContactsFragment!!.arguments != null) {
                phoneContactsFragment!!.arguments!!.putString(key, value)
            }
            if (locationFragment != null && locationFragment!!.arguments != null) {
                locationFragment!!.arguments!!.putString(key, value)
            }
            if (folderFragment != null && folderFragment!!.arguments != null) {
                folderFragment!!.arguments!!.putString(key, value)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * False removes "iscommand" rather than storing false, so readers see the flag as absent;
     * through the shared bundle, contacts and location see it too.
     */
    fun setIsCommand(isCommand: Boolean) {
        try {
            if (isCommand) {
                if (galleryFragment != null && galleryFragment!!.arguments != null) {
                    galleryFragment!!.arguments!!.putBoolean("iscommand", true)
                }
                if (folderFragment != null && folderFragment!!.arguments != null) {
                    folderFragment!!.arguments!!.putBoolean("iscommand", true)
                }
            } else {
                if (galleryFragment != null && galleryFragment!!.arguments != null) {
                    galleryFragment!!.arguments!!.remove("iscommand")
                }
                if (folderFragment != null && folderFragment!!.arguments != null) {
                    folderFragment!!.arguments!!.remove("iscommand")
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Positions 0 to 5 index al directly; any other position returns the first page, the gallery.
     */
    override fun getItem(position: Int): BaseBottomFragment {
        return when (position) {
            0 -> al[0]
            1 -> al[1]
            2 -> al[2]
            3 -> al[3]
            4 -> al[4]
            5 -> al[5]
            else -> al[0]
        }
    }

    /**
     * Two fixed pages plus up to two optional ones, so between 2 and 4.
     */
    override fun getCount(): Int {
        return al.size
    }

    /** The page's name, which its tab in the sheet shows (TabLayout.setupWithViewPager reads it). */
    override fun getPageTitle(position: Int): CharSequence = CliqSdk.appContext.getString(
        when (getItem(position)) {
            is FolderFragment -> R.string.attachment_tab_files
            is PhoneContactsFragment -> R.string.attachment_tab_contacts
            is LocationFragment -> R.string.attachment_tab_location
            else -> R.string.attachment_tab_gallery
        }
    )

    /**
     * Only the gallery page keeps a selection here; a null gallery is skipped.
     */
    fun clearImagesSelection() {
        if (galleryFragment != null) {
            galleryFragment!!.clearSelection()
        }
    }

    /**
     * Runs after the property initializers above it, so al and the fragment fields already exist;
     * moving it above them would use uninitialized properties.
     */
    init {
        this.bottomViewHandler = bottomViewHandler
        // One arguments bundle is shared by all fragments
        val galleryArguments = Bundle()
        galleryArguments.putString("currentuser", cliqUser.zuid)
        galleryArguments.putString("chid", chatId)
        galleryFragment = GalleryFragment()
        galleryFragment!!.arguments = galleryArguments
        folderFragment = FolderFragment()
        folderFragment!!.arguments = galleryArguments
        al.add(galleryFragment!!)
        al.add(folderFragment!!)
        // Contacts and location need a bottom view handler interface and are left out of the
        // scheduled message screen. Example: contacts allowed but location restricted gives three
        // pages: gallery, files, contacts.
        if (bottomViewHandlerInterface != null && !isScheduleMessageAct) {
            if (!FlavorConfigUtil.isNicWhiteLabelled() && com.zoho.cliq.chatclient.utils.UserPermissionUtils.canShowContactAtt()) {
                phoneContactsFragment = PhoneContactsFragment()
                phoneContactsFragment!!.arguments = galleryArguments
                al.add(phoneContactsFragment!!)
            }
            if (!FlavorConfigUtil.isNicWhiteLabelled() && com.zoho.cliq.chatclient.utils.UserPermissionUtils.canShowLocationAtt()) {
                // Location also requires the user's client sync configuration not to restrict
                // location features.
                val clientSyncConfiguration = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
                if (!clientSyncConfiguration.isRestrictedFeaturesOfLocation) {
                    locationFragment = LocationFragment()
                    locationFragment!!.arguments = galleryArguments
                    al.add(locationFragment!!)
                }
            }
        }
    }

    fun setMeta(meta: Hashtable<*, *>?) {
        // Meta is round-tripped through a string into a HashMap that can be stored as
        // Serializable; this conversion is outside the try, so its exceptions reach the caller.
        val map = HttpDataWraper.getMap(HttpDataWraper.getString(meta)) as HashMap<*, *>
        try {
            if (galleryFragment != null && galleryFragment!!.arguments != null) {
                galleryFragment!!.arguments!!.putSerializable("meta", map)
            }
            if (phoneContactsFragment != null && phoneContactsFragment!!.arguments != null) {
                phoneContactsFragment!!.arguments!!.putSerializable("meta", map)
            }
            if (locationFragment != null && locationFragment!!.arguments != null) {
                locationFragment!!.arguments!!.putSerializable("meta", map)
            }
            if (folderFragment != null && folderFragment!!.arguments != null) {
                folderFragment!!.arguments!!.putSerializable("meta", map)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
