/*
 * Models the nearby-places list as loading, no results, or a loaded list of places.
 */
package com.zoho.cliq.chatclient.ui.bottomsheet.gc_location

import com.zoho.cliq.chatclient.ui.attachment.model.Places

sealed class NearByListState {
    object Loading: NearByListState()
    object NoResultFound: NearByListState()
    data class NearByLocation(val places: List<Places>): NearByListState()
}
