/*
 * Writes a BuildingEntity into the buildings table with INSERT OR REPLACE, so a conflicting
 * existing row is replaced by the new one. bind fills the eight placeholders by 1-based index in
 * the order of the query's column list. Nullable fields become NULL, Booleans 1 or 0, and the
 * floor count is widened to Long.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.BuildingEntity

class BuildingEntityInsertAdapter : EntityInsertAdapter<BuildingEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `buildings` (`buildingId`,`branchId`,`buildingName`,`description`,`floorCount`,`hasResource`,`hasResourceManager`,`serviceName`) VALUES (?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: BuildingEntity) {
    // buildingId and branchId are bound without null checks, so both must be non-null on the
    // entity.
    statement.bindText(1, entity.buildingId)
    statement.bindText(2, entity.branchId)
    // Optional text fields bind NULL when absent.
    val _tmpBuildingName: String? = entity.buildingName
    if (_tmpBuildingName == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpBuildingName)
    }
    val _tmpDescription: String? = entity.description
    if (_tmpDescription == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpDescription)
    }
    // floorCount is widened to Long; for example 3 is bound as 3L.
    val _tmpFloorCount: Int? = entity.floorCount
    if (_tmpFloorCount == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmpFloorCount.toLong())
    }
    // true becomes 1, false 0 and null NULL, keeping an unknown flag distinct from false.
    val _tmpHasResource: Boolean? = entity.hasResource
    val _tmp: Int?
    _tmp = if (_tmpHasResource == null) null else if (_tmpHasResource) 1 else 0
    if (_tmp == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmp.toLong())
    }
    val _tmpHasResourceManager: Boolean? = entity.hasResourceManager
    val _tmp_1: Int?
    _tmp_1 = if (_tmpHasResourceManager == null) null else if (_tmpHasResourceManager) 1 else 0
    if (_tmp_1 == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmp_1.toLong())
    }
    // Index 8 is the last column, `serviceName`.
    val _tmpServiceName: String? = entity.serviceName
    if (_tmpServiceName == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpServiceName)
    }
  }
}
