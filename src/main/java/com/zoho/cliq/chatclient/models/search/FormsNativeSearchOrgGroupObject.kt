/*
 * A global search result for an organisation group that is compared by value instead of by
 * identity.
 */
package com.zoho.cliq.chatclient.models.search

import com.zoho.cliq.chatclient.search.domain.entities.GlobalSearchObject

class FormsNativeSearchOrgGroupObject(gsType: Int, var orgGroupId: String?, var orgGroupName: String?, var orgGroupDesc: String?) : GlobalSearchObject(gsType) {

    override fun equals(other: Any?): Boolean {

        // The is check lets subclasses match too; all four fields and gsType must be equal.
        if (other is FormsNativeSearchOrgGroupObject) {
            return gsType == other.gsType && orgGroupId == other.orgGroupId && orgGroupName == other.orgGroupName
                    && orgGroupDesc == other.orgGroupDesc
        }
        return false
    }

    override fun hashCode(): Int {
        // Starts at 7 and folds each field in with a factor of 31, with null fields adding 0;
        // gsType 1 with all else null gives 6494438.
        var result = 7
        result = result * 31 + gsType.hashCode()
        result = result * 31 + (orgGroupId?.hashCode() ?: 0)
        result = result * 31 + (orgGroupName?.hashCode() ?: 0)
        result = result * 31 + (orgGroupDesc?.hashCode() ?: 0)
        return result
    }
}
