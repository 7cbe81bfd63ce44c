package com.zoho.cliq.chatclient.ui.stickyheader;

import android.view.View;

/**
 * Defines which positions in the data set are sticky headers. A {@link RecyclerView.ViewHolder}
 * of a sticky header positions would be sticked at the top of the recycler view.
 */
public interface StickyHeaders {
    /**
     * Asked for each adapter position. Returning true makes that item's view holder stick to the
     * top of the list when it is scrolled past.
     */
    boolean isStickyHeader(int position);

    interface ViewSetup {
        /**
         * Called when a new header is sticked to the top of the recycler view.
         */
        void setupStickyHeaderView(View stickyHeader);

        /**
         * Called before the current sticked header is unsticked from the top.
         */
        void teardownStickyHeaderView(View stickyHeader);
    }
}
