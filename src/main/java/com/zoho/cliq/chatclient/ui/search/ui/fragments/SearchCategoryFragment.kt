/*
 * Shows one search-results tab as a Compose screen. newInstance stores the tab id in the fragment
 * arguments. onCreateView then reads that id, works out the theme from the shared view model's
 * user, and hosts ComposeTabContent in a ComposeView. ComposeTabContent maps the id to the
 * matching result screen. Each screen gets the same activity-scoped view model, so all tabs draw
 * from one search state.
 */
package com.zoho.cliq.chatclient.ui.search.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.search.data.SearchTabsType
import com.zoho.cliq.chatclient.ui.search.ui.composables.screen.AllSearchResultScreen
import com.zoho.cliq.chatclient.ui.search.ui.composables.screen.BotSearchResultScreen
import com.zoho.cliq.chatclient.ui.search.ui.composables.screen.ChannelSearchResultScreen
import com.zoho.cliq.chatclient.ui.search.ui.composables.screen.ChatsSearchResultScreen
import com.zoho.cliq.chatclient.ui.search.ui.composables.screen.DepartmentSearchResultScreen
import com.zoho.cliq.chatclient.ui.search.ui.composables.screen.EmptyScreen
import com.zoho.cliq.chatclient.ui.search.ui.composables.screen.MessageSearchResultScreen
import com.zoho.cliq.chatclient.ui.search.ui.composables.screen.ThreadsSearchResultScreen
import com.zoho.cliq.chatclient.ui.search.ui.composables.screen.UserSearchResultScreen
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SearchCategoryFragment : Fragment() {

    companion object{

        private const val TAB_ID = "tab_id"

        /**
         * Keeping the id in the arguments bundle, not in a field, lets it survive when the system
         * recreates the fragment.
         */
        fun newInstance(tabType : Int): SearchCategoryFragment{
            val fragment = SearchCategoryFragment()
            fragment.arguments = Bundle().apply {
                putInt(TAB_ID, tabType)
            }
            return fragment

        }

    }

    // Scoped to the host activity so all tabs share one search state
    private val searchViewModel: SearchViewModel by viewModels(ownerProducer = { requireActivity() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The theme is read once per view creation and captured by the composition, so a theme
        // change shows only after the view is rebuilt.
        val isLightTheme = !ColorConstants.isDarkTheme(searchViewModel.cliqUser)

        return ComposeView(requireContext()).apply {
            this.setContent {
                // The All fallback applies only when the arguments bundle is null; a bundle
                // without the key gives 0 from getInt.
                val tabType = arguments?.getInt(TAB_ID) ?: SearchTabsType.All.id
                ComposeTabContent(isLightTheme,tabType,searchViewModel)
            }
        }
    }

    @Composable
    fun ComposeTabContent(isLightTheme: Boolean, tabType: Int, searchViewModel: SearchViewModel) {
        // The id is checked against each SearchTabsType id in order. Any id that matches none of
        // them, such as 0 when no tab has that id, shows EmptyScreen with a no-op action.
        when(tabType) {
            SearchTabsType.All.id -> AllSearchResultScreen(isLightTheme, searchViewModel)
            SearchTabsType.Users.id -> UserSearchResultScreen(isLightTheme, searchViewModel)
            SearchTabsType.Channels.id -> ChannelSearchResultScreen(isLightTheme, searchViewModel)
            SearchTabsType.Chats.id -> ChatsSearchResultScreen(isLightTheme, searchViewModel)
            SearchTabsType.Bots.id -> BotSearchResultScreen(isLightTheme, searchViewModel)
            SearchTabsType.Departments.id -> DepartmentSearchResultScreen(isLightTheme, searchViewModel)
            SearchTabsType.Threads.id -> ThreadsSearchResultScreen(isLightTheme, searchViewModel)
            SearchTabsType.Messages.id -> MessageSearchResultScreen(isLightTheme, searchViewModel)
            else -> EmptyScreen(isLightTheme) {}
        }
    }

}
