/*
 * Shows the reactions to one message for a single reaction code, filtered by an optional search
 * key. onCreateView inflates the layout and reads the reaction code, message id and optional chat
 * id from the arguments. onViewCreated then fetches the reactions from the view model and attaches
 * the adapter, and queryData later refetches with a new key, swaps the adapter's data and toggles
 * the empty state.
 */
package com.zoho.cliq.chatclient.ui.view_reaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ReactionsListFragment : Hilt_ReactionsListFragment() {

	private var membersEmptyState: LinearLayout? = null
	private var membersListView: RecyclerView? = null
	private val viewModel by viewModels<ReactionListViewModel>()

	private val cliqUser: CliqUser
		get() = viewModel.cliqUser

	var reactionsListAdapter : ReactionsListAdapter? = null

	private var zomojiCode: String? = null
	private var msgUId: String? = null
	private var searchKey: String? = null
	private var chatId: String? = null
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val view = inflater.inflate(R.layout.fragment_reactionslist, container, false)

		membersListView = view.findViewById(R.id.members_recyclerview)
		membersEmptyState = view.findViewById(R.id.members_emptystate)
		arguments?.let{ bundle ->
			this.zomojiCode  = bundle.getString("type")
			this.msgUId = bundle.getString("msguid")
			// "chid" is optional; when absent, chatId stays null.
			if(bundle.containsKey("chid")) {
				this.chatId = bundle.getString("chid")
			}

		}
		return view
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setHasOptionsMenu(true)
		membersListView?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
		val cliqUser = cliqUser
		val viewModel = viewModel
		// Both "type" and "msguid" must be in the arguments, or this throws.
		val  zomojiCode = zomojiCode!!
		val msgUId = msgUId!!
		// searchKey is null here unless queryData ran first; onViewCreated never calls
		// checkEmptyState, so the first visibility comes from the layout.
		val reactions = viewModel.getReactions(zomojiCode, msgUId, searchKey)
		reactionsListAdapter = ReactionsListAdapter(
			cliqUser,
			reactions,
			requireActivity()
		)
		membersListView?.adapter = reactionsListAdapter
	}

	/**
	 * Before onViewCreated the adapter is null, so no data is swapped in and the empty state is
	 * shown.
	 */
	fun queryData(query: String?) {
		this.searchKey = query
		val viewModel = viewModel
		val  zomojiCode = zomojiCode!!
		val msgUId = msgUId!!
		val reactions = viewModel.getReactions(zomojiCode, msgUId, searchKey)
		reactionsListAdapter?.changeDataSet(reactions)
		checkEmptyState()
	}

	private fun checkEmptyState() {
		// A search that matches nothing gives zero items, which hides the list and shows the empty
		// state.
		if (reactionsListAdapter == null || reactionsListAdapter!!.getItemCount() <= 0) {
			membersEmptyState?.visibility = View.VISIBLE
			membersListView?.visibility = View.GONE
		} else {
			membersEmptyState?.visibility = View.GONE
			membersListView?.visibility = View.VISIBLE
		}
	}


}
