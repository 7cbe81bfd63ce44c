/*
 * Smiley-tab fragments add one duty: linking their own list to the categories RecyclerView passed
 * in.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.fragments

import androidx.recyclerview.widget.RecyclerView

abstract class BaseSmileyFragment : BaseExpressionsFragment() {

    abstract fun connectListWithCategoriesAdapter(categoriesListView: RecyclerView)
}
