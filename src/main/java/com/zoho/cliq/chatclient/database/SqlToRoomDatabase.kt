package com.zoho.cliq.chatclient.database

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.MigrationHelper

/**
 * Runs no statements. Room still records newNumber as the version once migrate returns, then
 * checks the schema against the one it expects.
 */
private fun dummyMigration(oldNumber: Int, newNumber: Int) = object: Migration(oldNumber, newNumber){
    override fun migrate(db: SupportSQLiteDatabase) {

    }

}

/**
 * Each object covers exactly one version step. Room chains steps by their start and end numbers to
 * reach the target version, so a path needs one step for every version in between. The numbers
 * passed to Migration must match the MigrationHelper step it calls.
 */
val MIGRATION_87_88 = object : Migration(87, 88) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration87To88(db)
    }
}

val MIGRATION_89_90 = object : Migration(89, 90) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration89To90(db)
    }
}

val MIGRATION_90_91 = object : Migration(90, 91) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration90To91(db)
    }
}

val MIGRATION_91_92 = object : Migration(91, 92) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration91To92(db)
    }
}

val MIGRATION_92_93 = object : Migration(92, 93) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration92To93(db)
    }
}

val MIGRATION_93_94 = object : Migration(93, 94) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration93To94(db)
    }
}

val MIGRATION_94_95 = object : Migration(94, 95) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration94To95(db)
    }
}

val MIGRATION_95_96 = object : Migration(95, 96) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration95To96(db)
    }
}

val MIGRATION_96_97 = object : Migration(96, 97) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration96To97(db)
    }
}

val MIGRATION_97_98 = object : Migration(97, 98) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration97To98(db)
    }
}

val MIGRATION_98_99 = object : Migration(98, 99) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration98To99(db)
    }
}


val MIGRATION_100_101 = object : Migration(100, 101) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration100To101(db)
    }
}

val MIGRATION_102_103 = object : Migration(102, 103) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration102To103(db)
    }
}

val MIGRATION_103_104 = object : Migration(103, 104) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration103To104(db)
    }
}

val MIGRATION_104_105 = object : Migration(104, 105) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Any exception from this step is only logged. Room then treats 104 to 105 as done and
        // continues the chain, leaving whatever the helper did not finish as it is.
        try {
            MigrationHelper.handleMigration104To105(db)
        }catch (ex : Exception)
        {
            Log.e("ZohoCliq",Log.getStackTraceString(ex))
        }
    }
}

val MIGRATION_105_106 = object : Migration(105, 106) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration105To106(db)
    }
}

/**
 * This is a function rather than a shared val because the step needs this user's zuid. Each call
 * returns a new Migration bound to that user, so it must be built when that user's database is
 * opened.
 */
private fun getMigration106To107(cliqUser: CliqUser): Migration {
    return object : Migration(106, 107) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // The zuid is read when the migration runs, not when the object is created.
            MigrationHelper.handleMigration106To107(db, cliqUser.zuid)
        }
    }
}

val MIGRATION_107_108 = object : Migration(107, 108)
{
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration107To108(db)
    }
}

val MIGRATION_108_109 = object: Migration(108, 109)
{
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration108To109(db)
    }

}

val MIGRATION_109_110 = object: Migration(109, 110)
{
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration109To110(db)
    }
}


val MIGRATION_110_111 = object: Migration(110, 111)
{
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration110To111(db)
    }
}

val MIGRATION_111_112 = object: Migration(111, 112)
{
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration111To112(db)
    }
}

val MIGRATION_112_113 = object: Migration(112, 113)
{
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration112To113(db)
    }
}

val MIGRATION_113_114 = object: Migration(113, 114)
{
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration113To114(db)
    }
}

val MIGRATION_115_116 = object: Migration(115, 116)
{
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration115To116(db)
    }
}

val MIGRATION_116_117 = object: Migration(116, 117)
{
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration116To117(db)
    }
}

val MIGRATION_117_118 = object: Migration(117, 118)
{
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration117To118(db)
    }
}

val MIGRATION_119_120 = object: Migration(119, 120)
{
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration119To120(db)
    }
}

val MIGRATION_120_121 = object: Migration(120, 121)
{
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration120To121(db)
    }
}

val MIGRATION_121_122 = object: Migration(121, 122)
{
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration121To122(db)
    }
}

val MIGRATION_122_123 = object: Migration(122, 123)
{
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration122To123(db)
    }
}

val MIGRATION_124_125 = object: Migration(124, 125)
{
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration124To125(db)
    }
}

val MIGRATION_125_126 = object: Migration(125, 126)
{
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration125To126(db)
    }
}

val MIGRATION_127_128 = object: Migration(127, 128)
{
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration127To128(db)
    }
}

val MIGRATION_128_129 = object: Migration(128, 129)
{
    override fun migrate(db: SupportSQLiteDatabase) {
        MigrationHelper.handleMigration128To129(db)
    }
}
