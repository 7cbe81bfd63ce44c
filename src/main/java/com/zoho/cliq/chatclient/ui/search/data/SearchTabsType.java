/*
 * A fixed set of search tabs, each pairing a numeric id with its label held as a UiText. The
 * constructor is private, so the eight constants declared here are the only instances.
 */
package com.zoho.cliq.chatclient.ui.search.data;

import com.zoho.cliq.chatclient.UiText;
import com.zoho.cliq.chatclient.ui.R;

/**
 * The tabs of the search screen; a tab's id keys its results.
 */
public final class SearchTabsType {
    /**
     * Ids run 0 to 7 in declaration order. Each id is distinct, so it can key one tab's results.
     */
    public static final SearchTabsType All = new SearchTabsType(0, R.string.cliq_all);
    public static final SearchTabsType Users = new SearchTabsType(1, R.string.search_tab_users);
    public static final SearchTabsType Channels = new SearchTabsType(2, R.string.channels);
    public static final SearchTabsType Chats = new SearchTabsType(3, R.string.chats);
    public static final SearchTabsType Bots = new SearchTabsType(4, R.string.search_tab_bots);
    public static final SearchTabsType Departments = new SearchTabsType(5, R.string.search_tab_departments);
    public static final SearchTabsType Threads = new SearchTabsType(6, R.string.threads);
    public static final SearchTabsType Messages = new SearchTabsType(7, R.string.search_tab_messages);

    private final int id;
    private final UiText tabName;

    private SearchTabsType(int id, int nameResId) {
        this.id = id;
        // The resource id is wrapped in a UiText rather than resolved here, so the label is stored
        // without any context.
        this.tabName = new UiText.StringResource(nameResId);
    }

    public int getId() {
        return id;
    }

    public UiText getTabName() {
        return tabName;
    }
}
