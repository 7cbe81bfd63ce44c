/*
 * Converts stored branch, building and floor rows into domain objects, one per row; each list
 * variant keeps the order and length of its input.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.BranchEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.BuildingEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.FloorEntity

fun List<BranchEntity>.toBranches(): List<Branch> {
    return this.map {
        it.toBranches()
    }
}

fun BranchEntity.toBranches(): Branch {
    // Arguments are passed by position, so they must follow Branch's constructor parameter order;
    // swapping two fields of the same type would still compile.
    return Branch(id, name, hasResource, hasResourceManager, isAnyDay, notifyEmail, timeZone, workEndDay, workEndHour, workStartDay, workStartHour)
}

fun List<BuildingEntity>.toBuildings(): List<Building> {
    return this.map {
        it.toBuildings()
    }
}

fun BuildingEntity.toBuildings(): Building {
    // The same positional rule applies here, so the arguments must match Building's constructor
    // parameter order.
    return Building(buildingId, branchId, buildingName, description, floorCount, hasResource, hasResourceManager, serviceName)
}

fun List<FloorEntity>.toFloors() : List<Floor> {
    return this.map {
        it.toFloors()
    }
}

fun FloorEntity.toFloors() : Floor {
    return Floor(floorId, buildingId, branchId, floorName, floorOrder, floorMap, hasResource, hasResourceManager)
}
