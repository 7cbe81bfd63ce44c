/*
 * Implements CountryCodeDao on Room. Writes go through one insert adapter built in init or a
 * prepared DELETE, each run as a suspending write transaction. Reads return LiveData that Room's
 * invalidation tracker recomputes whenever country_codes changes. Every read ends in
 * readCountries; the two filtered reads first build an IN or NOT IN list sized to the given codes,
 * then bind them in queryWithCodes.
 */
package com.zoho.cliq.chatclient.form.country_code.data.local

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.form.country_code.data.local.entity.CountriesCodeEntity
import kotlin.reflect.KClass

/**
 * Reads and writes CountriesCodeEntity rows in the country_codes table that CliqDataBase_Impl
 * creates (columns _id, name, dial_code, iso3_code, iso2_code, icon_string).
 */
class CountryCodeDao_Impl(
  __db: RoomDatabase,
) : CountryCodeDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfCountriesCodeEntity: EntityInsertAdapter<CountriesCodeEntity>

  init {
    this.__db = __db
    // Created once and reused by every insertCountryCodes call; with OR REPLACE, inserting id 5
    // when row 5 exists overwrites that row.
    this.__insertAdapterOfCountriesCodeEntity = object : EntityInsertAdapter<CountriesCodeEntity>() {
      // nullif(?, 0) lets an id of 0 become NULL, so SQLite assigns the next _id.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `country_codes` (`_id`,`name`,`dial_code`,`iso3_code`,`iso2_code`,`icon_string`) VALUES (nullif(?, 0),?,?,?,?,?)"

      // Binds in the INSERT's column order, starting at index 1; id and dialCode are Ints widened
      // to Long.
      protected override fun bind(statement: SQLiteStatement, entity: CountriesCodeEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.dialCode.toLong())
        statement.bindText(4, entity.iso3Code)
        statement.bindText(5, entity.iso2Code)
        val _tmpIconString: String? = entity.iconString
        // Only iconString is nullable; it needs bindNull because bindText takes a non-null String.
        if (_tmpIconString == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpIconString)
        }
      }
    }
  }

  /**
   * The false/true arguments mean not read-only and inside a transaction, so a failure on any row
   * rolls back the whole batch; an empty list writes nothing.
   */
  public override suspend fun insertCountryCodes(countryCodes: List<CountriesCodeEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCountriesCodeEntity.insert(_connection, countryCodes)
  }

  /**
   * There is no ORDER BY, so row order is SQLite's. The query runs again whenever country_codes is
   * invalidated, for example after an insert or the bulk delete.
   */
  public override fun getAllCountries(): LiveData<List<CountriesCodeEntity>> {
    val _sql: String = "Select * from country_codes"
    return __db.invalidationTracker.createLiveData(arrayOf<String>("country_codes"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readCountries(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * appendPlaceholders writes one '?' per code joined by commas, so ["FR","US"] yields 'in (?,?)'.
   * An empty list gives 'in ()', which SQLite treats as matching nothing, so the result is empty.
   */
  public override fun getFilteredCountryCodes(filterCodes: List<String>): LiveData<List<CountriesCodeEntity>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("Select * from country_codes where iso2_code in (")
    appendPlaceholders(_stringBuilder, filterCodes.size)
    _stringBuilder.append(")")
    return queryWithCodes(_stringBuilder.toString(), filterCodes)
  }

  /**
   * Same SQL shape as the inclusive filter; with an empty list 'not in ()' matches every row, so
   * all countries are returned.
   */
  public override fun getFilteredOutCountryCodes(filterCodes: List<String>): LiveData<List<CountriesCodeEntity>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("Select * from country_codes where iso2_code not in (")
    appendPlaceholders(_stringBuilder, filterCodes.size)
    _stringBuilder.append(")")
    return queryWithCodes(_stringBuilder.toString(), filterCodes)
  }

  /**
   * Removes every row in one write transaction; step() executes the DELETE once, and the LiveData
   * reads then emit an empty list.
   */
  public override suspend fun deleteAllOldVersionCountryData() {
    val _sql: String = "DELETE from country_codes"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  // The codes are bound in list order from index 1, one per placeholder.
  private fun queryWithCodes(_sql: String, codes: List<String>): LiveData<List<CountriesCodeEntity>> =
      __db.invalidationTracker.createLiveData(arrayOf<String>("country_codes"), false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Binding happens inside the compute block, so each recompute prepares and binds a new
      // statement; both callers append exactly codes.size placeholders to match.
      var _argIndex: Int = 1
      for (_item: String in codes) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      readCountries(_stmt)
    } finally {
      _stmt.close()
    }
  }

  private fun readCountries(_stmt: SQLiteStatement): List<CountriesCodeEntity> {
    // Indices are resolved by name once before the loop; getColumnIndexOrThrow throws if a column
    // is absent, so a schema mismatch fails instead of reading wrong fields.
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfDialCode: Int = getColumnIndexOrThrow(_stmt, "dial_code")
    val _columnIndexOfIso3Code: Int = getColumnIndexOrThrow(_stmt, "iso3_code")
    val _columnIndexOfIso2Code: Int = getColumnIndexOrThrow(_stmt, "iso2_code")
    val _columnIndexOfIconString: Int = getColumnIndexOrThrow(_stmt, "icon_string")
    val _result: MutableList<CountriesCodeEntity> = mutableListOf()
    while (_stmt.step()) {
      val _tmpIconString: String?
      if (_stmt.isNull(_columnIndexOfIconString)) {
        _tmpIconString = null
      } else {
        _tmpIconString = _stmt.getText(_columnIndexOfIconString)
      }
      // Integer columns are read as Long and narrowed with toInt for the entity's Int fields,
      // mirroring the widening on insert.
      _result.add(CountriesCodeEntity(
        _stmt.getLong(_columnIndexOfId).toInt(),
        _stmt.getText(_columnIndexOfName),
        _stmt.getLong(_columnIndexOfDialCode).toInt(),
        _stmt.getText(_columnIndexOfIso3Code),
        _stmt.getText(_columnIndexOfIso2Code),
        _tmpIconString
      ))
    }
    // An empty table or no matching codes gives an empty list, never null.
    return _result
  }

  public companion object {
    /**
     * Empty because every column maps directly to an Int or a String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
