/*
 * Adds a hook for linking a categories RecyclerView to this fragment's list.
 */
package com.zoho.cliq.chatclient.ui.expressions.fragments

import androidx.recyclerview.widget.RecyclerView

abstract class BaseSmileyFragment : BaseExpressionsFragment() {

    abstract fun connectListWithCategoriesAdapter(categoriesListView: RecyclerView)

}
