/*
 * Holds ObjResponseItem entries as a mutable ArrayList. Each override only calls the matching
 * ArrayList member, so lookups and removals compare items by data-class equality, just as a plain
 * ArrayList would.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

class ObjResponse: ArrayList<ObjResponseItem>(){
    override fun contains(element: ObjResponseItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: ObjResponseItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ObjResponseItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: ObjResponseItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): ObjResponseItem {
        return super.removeAt(index)
    }
}
