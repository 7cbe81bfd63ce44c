/*
 * Flattens the nested branch, building and floor tree from the API into three flat entity lists
 * for local storage. Each child copies its parent ids as keys: a building gets branchId, and a
 * floor gets both buildingId and branchId. The input is walked three separate times, once per
 * level. Order is preserved: branches in input order, then buildings within each branch, then
 * floors within each building. Null entries at any level produce nothing, and a null child list
 * counts as empty.
 */
package com.zoho.cliq.chatclient.calendar.data.mappers

import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.BranchEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.BuildingEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.FloorEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.BranchResponse
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.BuildingResponse
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.FloorResponse

internal fun convertResponseToEntities(
    apiBranchResponses: List<BranchResponse>
): Triple<List<BranchEntity>, List<BuildingEntity>, List<FloorEntity>> {

    // One BranchEntity per non-null branch, with its fields copied one to one and its buildings
    // ignored here.
    val branches = apiBranchResponses.mapNotNull { branchResponse ->
        branchResponse?.let {
            BranchEntity(
                id = it.id,
                name = it.name,
                hasResource = it.hasResource,
                hasResourceManager = it.hasResourceManager,
                isAnyDay = it.isAnyDay,
                notifyEmail = it.notifyEmail,
                timeZone = it.timeZone,
                workEndDay = it.workEndDay,
                workEndHour = it.workEndHour,
                workStartDay = it.workStartDay,
                workStartHour = it.workStartHour
            )
        }
    }

    // branchId is taken from the enclosing branch, which is what links buildings back to branches.
    // A branch with null buildings adds nothing.
    val buildings = apiBranchResponses.flatMap { branchResponse ->
        branchResponse?.buildings.orEmpty().mapNotNull { buildingResponse ->
            buildingResponse?.let {
                BuildingEntity(
                    buildingId = it.buildingId,
                    branchId = branchResponse.id,
                    buildingName = it.buildingName,
                    description = it.description,
                    floorCount = it.floorCount,
                    hasResource = it.hasResource,
                    hasResourceManager = it.hasResourceManager,
                    serviceName = it.serviceName
                )
            }
        }
    }

    // Each floor needs both of its ancestors' ids, so this pass nests two flatMaps. For example,
    // one branch with two buildings holding 3 and 1 floors yields 1 branch, 2 buildings and 4
    // floors.
    val floors = apiBranchResponses.flatMap { branchResponse ->
        branchResponse?.buildings.orEmpty().flatMap { buildingResponse ->
            buildingResponse?.floors.orEmpty().mapNotNull { floorResponse ->
                floorResponse?.let {
                    FloorEntity(
                        floorId = it.floorId,
                        buildingId = buildingResponse.buildingId,
                        branchId = branchResponse.id,
                        floorName = it.floorName,
                        floorOrder = it.floorOrder,
                        floorMap = it.floorMap,
                        hasResource = it.hasResource,
                        hasResourceManager = it.hasResourceManager
                    )
                }
            }
        }
    }

    // Callers must destructure the result in this order: branches, then buildings, then floors.
    return Triple(branches, buildings, floors)
}
