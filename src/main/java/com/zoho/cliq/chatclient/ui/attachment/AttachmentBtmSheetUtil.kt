/*
 * Finds the component of a FragmentActivity that implements BottomViewHandlerInterface or
 * BottomViewHandlerUIInterface. Both methods check in the same fixed order: the activity itself,
 * then the chat message fragment, then the kiosk and form fragments nested in the widget fragment,
 * then kiosk and form fragments attached directly to the activity. The first match wins, so this
 * order decides which component serves when several exist. The two methods differ only in the
 * interface they test.
 */
package com.zoho.cliq.chatclient.ui.attachment

import androidx.fragment.app.FragmentActivity
import com.zoho.cliq.chatclient.ui.chat.BottomViewHandlerInterface
import com.zoho.cliq.chatclient.ui.chat.BottomViewHandlerUIInterface
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment

object AttachmentBtmSheetUtil {
    @JvmStatic
    fun getBottomViewHandlerInterface(activity: FragmentActivity?): BottomViewHandlerInterface? {
        // A null activity returns null without searching.
        if(activity == null) return null
        (activity as? BottomViewHandlerInterface)?.let { return it }
        (activity.supportFragmentManager.findFragmentByTag(ChatMessageFragment.chat_message_fragment_tag)
            as? BottomViewHandlerInterface)
            ?.let { return it }
        // Only the widget fragment's direct child manager is searched. A nested kiosk fragment
        // that matches wins over a top-level one, and a nested kiosk fragment that does not
        // implement the interface falls through to the form check.
        activity.supportFragmentManager.findFragmentByTag("widget_fragment_tag")
            ?.let { fragment ->
               fragment.childFragmentManager.findFragmentByTag("applet_kiosk_view_fragment")
                   ?.let { kioskFragment ->
                         if(kioskFragment is BottomViewHandlerInterface) return kioskFragment
                     }

                fragment.childFragmentManager.findFragmentByTag("applet_form_view_fragment")
                    ?.let { kioskFragment ->
                        if(kioskFragment is BottomViewHandlerInterface) return kioskFragment
                    }

            }
        // These top-level lookups run only when the widget fragment is absent or none of its
        // children matched.
        activity.supportFragmentManager.findFragmentByTag("applet_kiosk_view_fragment")
            ?.let { kioskFragment ->
                if(kioskFragment is BottomViewHandlerInterface) return kioskFragment
            }

        activity.supportFragmentManager.findFragmentByTag("applet_form_view_fragment")
            ?.let { kioskFragment ->
                if(kioskFragment is BottomViewHandlerInterface) return kioskFragment
            }

        // Null when nothing matches, so callers must handle a missing handler.
        return null
    }

    /**
     * This lookup tests the UI interface, so a fragment implementing only one interface is
     * returned by one method and skipped by the other.
     */
    @JvmStatic
    fun getBottomViewUIInterface(activity: FragmentActivity?): BottomViewHandlerUIInterface? {
        if(activity == null) return null
        (activity as? BottomViewHandlerUIInterface)?.let { return it }
        (activity.supportFragmentManager.findFragmentByTag(ChatMessageFragment.chat_message_fragment_tag)
            as? BottomViewHandlerUIInterface)
            ?.let { return it }
        activity.supportFragmentManager.findFragmentByTag("widget_fragment_tag")
            ?.let { fragment ->
                fragment.childFragmentManager.findFragmentByTag("applet_kiosk_view_fragment")
                    ?.let { kioskFragment ->
                        if(kioskFragment is BottomViewHandlerUIInterface) return kioskFragment
                    }

                fragment.childFragmentManager.findFragmentByTag("applet_form_view_fragment")
                    ?.let { kioskFragment ->
                        if(kioskFragment is BottomViewHandlerUIInterface) return kioskFragment
                    }

            }
        activity.supportFragmentManager.findFragmentByTag("applet_kiosk_view_fragment")
            ?.let { kioskFragment ->
                if(kioskFragment is BottomViewHandlerUIInterface) return kioskFragment
            }

        activity.supportFragmentManager.findFragmentByTag("applet_form_view_fragment")
            ?.let { kioskFragment ->
                if(kioskFragment is BottomViewHandlerUIInterface) return kioskFragment
            }

        return null
    }
}
