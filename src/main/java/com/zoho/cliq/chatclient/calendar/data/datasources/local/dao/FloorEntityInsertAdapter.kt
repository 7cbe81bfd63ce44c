/*
 * Writes a FloorEntity into the floors table with INSERT OR REPLACE, so a conflicting row is
 * replaced. bind fills eight placeholders by 1-based index in the order of the column list.
 * Nullable fields become NULL, the three Boolean flags become 1 or 0, and floorOrder is widened to
 * Long.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.FloorEntity

class FloorEntityInsertAdapter : EntityInsertAdapter<FloorEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `floors` (`floorId`,`buildingId`,`branchId`,`floorName`,`floorOrder`,`floorMap`,`hasResource`,`hasResourceManager`) VALUES (?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: FloorEntity) {
    // floorId, buildingId and branchId are bound without null checks, so all three must be
    // non-null on the entity.
    statement.bindText(1, entity.floorId)
    statement.bindText(2, entity.buildingId)
    statement.bindText(3, entity.branchId)
    val _tmpFloorName: String? = entity.floorName
    if (_tmpFloorName == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpFloorName)
    }
    // floorOrder is widened to Long; for example 2 is bound as 2L, and null stays NULL.
    val _tmpFloorOrder: Int? = entity.floorOrder
    if (_tmpFloorOrder == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmpFloorOrder.toLong())
    }
    // floorMap is a nullable Boolean: true becomes 1, false 0 and null NULL.
    val _tmpFloorMap: Boolean? = entity.floorMap
    val _tmp: Int?
    _tmp = if (_tmpFloorMap == null) null else if (_tmpFloorMap) 1 else 0
    if (_tmp == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmp.toLong())
    }
    val _tmpHasResource: Boolean? = entity.hasResource
    val _tmp_1: Int?
    _tmp_1 = if (_tmpHasResource == null) null else if (_tmpHasResource) 1 else 0
    if (_tmp_1 == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmp_1.toLong())
    }
    // Index 8 is the last column and must stay matched to `hasResourceManager`.
    val _tmpHasResourceManager: Boolean? = entity.hasResourceManager
    val _tmp_2: Int?
    _tmp_2 = if (_tmpHasResourceManager == null) null else if (_tmpHasResourceManager) 1 else 0
    if (_tmp_2 == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, _tmp_2.toLong())
    }
  }
}
