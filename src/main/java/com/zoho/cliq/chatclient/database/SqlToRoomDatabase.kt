/*
 * Defines the per-user Room database and the logic that opens and caches it. getDatabase keeps one
 * instance per user zuid and reuses it only while the application context and the encryption flag
 * still match; otherwise it closes the old instance and builds a new one, with SQLCipher when
 * encryption applies. The builder chains the migration objects declared in this file, where each
 * step delegates to MigrationHelper and some capture the user. If no chain applies, it falls back
 * to destructive migration, whose callback resets the user's preferences and sends an
 * acknowledgement. An invalidation observer and the notify methods turn table changes into counter
 * flows for collectors.
 */
package com.zoho.cliq.chatclient.database

import android.annotation.SuppressLint
import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Entity
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.zoho.cliq.chatclient.calls.data.repository.mapper.BotActionsConverter
import com.zoho.cliq.chatclient.search.data.datasources.local.converteres.TagsEntityConverter
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.bots.data.datasources.local.dao.BotDao
import com.zoho.cliq.chatclient.calls.data.local.dao.CallsDao
import com.zoho.cliq.chatclient.calls.data.local.dao.ParticipantsDao
import com.zoho.cliq.chatclient.chatsearchhistory.data.daos.ChatSearchHistoryDao
import com.zoho.cliq.chatclient.contacts.data.datasources.local.dao.ContactDao
import com.zoho.cliq.chatclient.contacts.data.datasources.local.dao.DepartmentMembersDao
import com.zoho.cliq.chatclient.contacts.data.datasources.local.dao.UserPresenceDao
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.database.dao.ChannelDao
import com.zoho.cliq.chatclient.database.dao.ChatHistoryDao
import com.zoho.cliq.chatclient.database.dao.ChatHistoryMessageDao
import com.zoho.cliq.chatclient.database.dao.ChatMemberDao
import com.zoho.cliq.chatclient.database.dao.CommonDao
import com.zoho.cliq.chatclient.database.dao.MentionsDao
import com.zoho.cliq.chatclient.database.dao.MessageSyncDao
import com.zoho.cliq.chatclient.database.dao.MessageVersionDao
import com.zoho.cliq.chatclient.database.dao.StarsDao
import com.zoho.cliq.chatclient.department.data.datasources.local.dao.DepartmentDao
import com.zoho.cliq.chatclient.guidedConversations.data.local.GCFileUploadDao
import com.zoho.cliq.chatclient.local.DbEncryptionHelper
import com.zoho.cliq.chatclient.local.daos.PinDao
import com.zoho.cliq.chatclient.local.daos.ThreadDataDao
import com.zoho.cliq.chatclient.local.daos.ThreadFollowersDataDao
import com.zoho.cliq.chatclient.local.provider.DBHelper
import com.zoho.cliq.chatclient.local.provider.MigrationHelper
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessage
import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.dao.PinnedMessageDao
import com.zoho.cliq.chatclient.search.data.datasources.local.dao.RecentSearchDao
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.PinDataHelper
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/**
 * Its migrate body is empty, so Room only advances the stored version without touching tables. The
 * builder uses it for each step from 74 up to 87.
 */
private fun dummyMigration(oldNumber: Int, newNumber: Int) = object: Migration(oldNumber, newNumber){
    override fun migrate(db: SupportSQLiteDatabase) {

    }

}

/**
 * Each top-level migration delegates its step to the matching MigrationHelper method. Room runs
 * the steps in version order, so every step works on the schema left by the one before it.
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
        // Unlike its neighbours, this step catches and logs any exception from
        // handleMigration104To105, so Room treats the step as done and moves on to 105 and beyond.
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
 * Built per call because the step needs the user's zuid, which a top-level constant cannot
 * capture; getDatabase passes the user it is opening for.
 */
private fun getMigration106To107(cliqUser: CliqUser): Migration {
    return object : Migration(106, 107) {
        override fun migrate(db: SupportSQLiteDatabase) {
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


@Entity(primaryKeys = ["chid"])
class ZohoChatMessage

/**
 * Room validates and manages the tables of these entities, and the version comes from MetaHandler.
 * Only 147 to 148 and 148 to 149 are generated by Room; every earlier step comes from the manual
 * migrations passed to the builder.
 */
@SuppressLint("RestrictedApi")
@Database(
    entities = [
        ZohoChatHistory::class,
        ZohoChatContact::class,
        ZohoUserProfile::class,
        ZohoChatMember::class,
        ZohoChannelData::class,
        ZohoThreadData::class,
        ZohoChatPreviewData::class,
        ZohoChatMessage::class,
        ZohoMessageData::class,
        ZohoThreadFollowersData::class,
        CliqStarredZUID::class,
        CliqFileAction::class,
        ZohoChatMention::class,
        CliqPinZuid::class,
        CliqRecentSearch::class,
        ZohoMessageWithVersion::class,
        ZohoMessageVersionData::class,
        PendingAcksReactionData::class,
        PinnedMessage::class,
        CliqCall::class,
        CliqParticipant::class,
        CliqDepartment::class,
        CliqDepartmentMember::class,
        CliqBot::class,
        MessageSync::class,
        ChatSearchHistory::class,
        CliqGCFileUpload::class
    ],
    version = MetaHandler.DATABASE_VERSION,
    autoMigrations = [
        AutoMigration (from = 147, to = 148),
        AutoMigration (from = 148, to = 149),
    ]
)
/**
 * Declared at database level, so both converters are available to every entity and DAO of this
 * database.
 */
@TypeConverters(TagsEntityConverter::class, BotActionsConverter::class)
abstract class  SqlToRoomDatabase : RoomDatabase() {

    // Change counters: each notify bumps the value so collectors see a new emission
    private val _threadChangeFlow = MutableStateFlow(1L)
    val threadChangeFlow = _threadChangeFlow.asStateFlow()
    /**
     * Invoked by the invalidation observer set up in getDatabase whenever thread_data changes.
     */
    fun notifyThreadChange() { _threadChangeFlow.value = _threadChangeFlow.value + 1 }

    private val _historyChangeFlow = MutableStateFlow(1L)
    val historyChangeFlow = _historyChangeFlow.asStateFlow()
    /**
     * Invoked by the same observer whenever zohochathistory changes.
     */
    fun notifyHistoryChange() { _historyChangeFlow.value = _historyChangeFlow.value + 1 }

    /**
     * The Int counters wrap to a negative value after Int.MAX_VALUE but still differ from the
     * previous value, so collectors keep receiving emissions.
     */
    private val _messageChangeFlow = MutableStateFlow(1)
    val messageChangeFlow = _messageChangeFlow.asStateFlow()
    fun notifyMessageChange() { _messageChangeFlow.value = _messageChangeFlow.value + 1 }

    private val _contactChangeFlow = MutableStateFlow(1)
    val contactChangeFlow = _contactChangeFlow.asStateFlow()
    fun notifyContactChange() { _contactChangeFlow.value = _contactChangeFlow.value + 1 }

    private val _pinChangeFlow = MutableStateFlow(1)
    val pinChangeFlow = _pinChangeFlow.asStateFlow()
    fun notifyPinChange() { _pinChangeFlow.value = _pinChangeFlow.value + 1 }

    /**
     * Room generates the body of every DAO getter. This one is internal, so only this module can
     * reach it.
     */
    internal abstract fun userPresenceDao(): UserPresenceDao

    abstract fun recentSearchDao(): RecentSearchDao

    abstract fun roomContactsDao(): ContactDao

    abstract fun roomChatHistoryDao(): ChatHistoryDao

    abstract fun roomMentionsDao(): MentionsDao

    abstract fun roomChatMemberDao(): ChatMemberDao

    abstract fun roomBotDao(): BotDao

    abstract fun roomCommonDao(): CommonDao

    abstract fun roomChannelDao(): ChannelDao

    abstract fun threadDataDao(): ThreadDataDao

    abstract fun threadFollowersDataDao(): ThreadFollowersDataDao

    abstract fun roomStarsDao(): StarsDao

    abstract fun pinDao(): PinDao

    abstract fun roomMessageVersionDao(): MessageVersionDao

    abstract fun pinnedMessageDao(): PinnedMessageDao

    abstract fun callsDao(): CallsDao

    abstract fun callsParticipantsDao(): ParticipantsDao

    abstract fun departmentDao(): DepartmentDao

    abstract fun departmentMembersDao(): DepartmentMembersDao

    abstract fun roomMessageSyncDao(): MessageSyncDao

    abstract fun roomChatHistoryMessageDao(): ChatHistoryMessageDao

    abstract fun roomChatSearchHistoryDao(): ChatSearchHistoryDao

    abstract fun gcFileUploadDao(): GCFileUploadDao

    companion object {
        /**
         * Per-zuid cache pairing each instance with the encryption flag it was built with.
         * Hashtable rejects null keys, so a null zuid throws on lookup.
         */
        private val DB_MAP = Hashtable<String?, Pair<SqlToRoomDatabase, Boolean>>()
        /**
         * Stores the application context each cached instance was built with; the next call
         * compares against it to detect a changed context.
         */
        private val ZUID_TO_CONTEXT_MAP = Hashtable<String?, Context>()

        /**
         * Returns the cached instance for the user's zuid or builds a new one. cliqUser must be
         * non-null, because the map lookup and the later !! both throw on null.
         */
        fun getDatabase(context: Context, cliqUser: CliqUser?): SqlToRoomDatabase {
            synchronized(this) {
                // Compared with the flag stored beside the cached instance. For example, an
                // instance cached with false is dropped once this returns true, and the rebuilt
                // database opens the secure_-prefixed file.
                val isEncryptionEnabled = EncryptionHelper.isDataEncrypted((cliqUser?.zuid ?: ""))
                // With no cache entry, both parts are null, so the code falls through to building.
                val (dbCached, encryptionStatus) = DB_MAP[cliqUser?.zuid] ?: Pair(null, null)

                if (dbCached != null) {

                    val cachedContext = ZUID_TO_CONTEXT_MAP[cliqUser?.zuid]
                    val currentContext = context.applicationContext

                    // On a mismatch the event is logged, the cached instance is closed and a new
                    // instance replaces it in both maps.
                    if (cachedContext == currentContext && encryptionStatus == isEncryptionEnabled)
                        return dbCached

                    PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.DB, LogPurposes.SQL_TO_ROOM_DATABASE)) {

                        it.addCustomId(dbCached.isOpen.toString(), (cachedContext?.hashCode() ?: 0).toString(),
                            currentContext.hashCode().toString(), isEncryptionEnabled.toString())
                    }
                    // Closing the old instance releases its connection before a new one is opened
                    // on the same file or on a renamed one.
                    dbCached.close()
                }
                // Re-entering the same companion lock is allowed, so the build adds no further
                // exclusion; the whole method already runs under the outer lock.
                synchronized(this) {

                    val applicationContext = context.applicationContext
                    // The context is recorded before the build, so it stays in the map even if
                    // building throws.
                    ZUID_TO_CONTEXT_MAP[cliqUser?.zuid] = applicationContext

                    // The cipher factory is chosen when encryption is on by default or for this
                    // user, but the file name depends only on the user flag. With default
                    // encryption and isEncryptionEnabled false, the plain zuid file is opened
                    // through SQLCipher.
                    val isSupported = EncryptionHelper.isEncryptedByDefault() || isEncryptionEnabled
                    val factory: SupportSQLiteOpenHelper.Factory? = if (isSupported) {

                        // The stored password is Base64 text; decoding it gives the raw passphrase
                        // bytes handed to the factory.
                        val passphrase = Base64.decode(DbEncryptionHelper.databasePassword, Base64.NO_WRAP)

                        // The native library must be loaded before the SQLCipher factory is used,
                        // and DbUtil loads it only once per process.
                        DbUtil.loadSqlCipherLib()
                        SupportOpenHelperFactory(passphrase, DbEncryptionHelper.getDatabaseHook(),true)
                    } else {
                        // A null factory makes Room use its default, unencrypted open helper.
                        null
                    }

                    // For example, zuid 123 with encryption enabled opens secure_123, and the same
                    // user without encryption opens 123.
                    val name = getDbName(cliqUser!!.zuid,isEncryptionEnabled)

                    Log.d("JNI"," | SqlToRoomDb | beforeDb creation | isEncryptionEnabled: $isEncryptionEnabled | user: ${cliqUser.zuid} | name: $name")

                    val startTime = System.currentTimeMillis()

                    // allowMainThreadQueries lets DAO calls run on the calling thread, and WAL
                    // journaling lets readers proceed while a write is in progress.
                    val db = Room.databaseBuilder(applicationContext, SqlToRoomDatabase::class.java, name)
                        .allowMainThreadQueries()
                        .setJournalMode(JournalMode.WRITE_AHEAD_LOGGING)
                        .addMigrations(
                            dummyMigration(74, 75),
                            dummyMigration(75, 76),
                            dummyMigration(76, 77),
                            dummyMigration(77, 78),
                            dummyMigration(78, 79),
                            dummyMigration(79, 80),
                            dummyMigration(80, 81),
                            dummyMigration(81, 82),
                            dummyMigration(82, 83),
                            dummyMigration(83, 84),
                            dummyMigration(84, 85),
                            dummyMigration(85, 86),
                            dummyMigration(86, 87),
                            MIGRATION_87_88,
                            object : Migration(88, 89) {
                                override fun migrate(db: SupportSQLiteDatabase) {
                                    MigrationHelper.handleMigration88To89(db)
                                }
                            },
                            MIGRATION_89_90,
                            MIGRATION_90_91,
                            MIGRATION_91_92,
                            MIGRATION_92_93,
                            MIGRATION_93_94,
                            MIGRATION_94_95,
                            MIGRATION_95_96,
                            MIGRATION_96_97,
                            MIGRATION_97_98,
                            MIGRATION_98_99,
                            object : Migration(99, 100) {
                                override fun migrate(db: SupportSQLiteDatabase) {
                                    // Defined inline because the step needs the CliqUser from this
                                    // call. The steps 101 to 102, 114 to 115, 118 to 119, 123 to
                                    // 124 and 126 to 127 are built the same way.
                                    MigrationHelper.handleMigration99To100(db,cliqUser)
                                }
                            },MIGRATION_100_101,
                            object : Migration(101, 102) {
                                override fun migrate(db: SupportSQLiteDatabase) {
                                    // This step receives only the user and not the database
                                    // handle.
                                    MigrationHelper.handleMigration101To102(cliqUser)
                                }
                            },
                            MIGRATION_102_103,
                            MIGRATION_103_104,
                            MIGRATION_104_105,
                            MIGRATION_105_106,
                            getMigration106To107(cliqUser),
                            MIGRATION_107_108,
                            MIGRATION_108_109,
                            MIGRATION_109_110,
                            MIGRATION_110_111,
                            MIGRATION_111_112,
                            MIGRATION_112_113,
                            MIGRATION_113_114,
                            object : Migration(114, 115) {
                                override fun migrate(db: SupportSQLiteDatabase) {
                                    MigrationHelper.handleMigration114To115(db,cliqUser)
                                }
                            },
                            MIGRATION_115_116,
                            MIGRATION_116_117,
                            MIGRATION_117_118,
                            object : Migration(118, 119) {
                                override fun migrate(db: SupportSQLiteDatabase) {
                                    MigrationHelper.handleMigration118To119(db,cliqUser)
                                }
                            },
                            MIGRATION_119_120,
                            MIGRATION_120_121,
                            MIGRATION_121_122,
                            MIGRATION_122_123,
                            object : Migration(123, 124) {
                                override fun migrate(db: SupportSQLiteDatabase) {
                                    MigrationHelper.handleMigration123To124(cliqUser ,db)
                                }
                            },
                            MIGRATION_124_125,
                            MIGRATION_125_126,
                            object : Migration(126, 127) {
                                override fun migrate(db: SupportSQLiteDatabase) {
                                    MigrationHelper.handleMigration126To127(cliqUser, db)
                                }
                            },
                            MIGRATION_127_128,
                            MIGRATION_128_129
                            )
                        .addCallback(object : Callback() {
                            // Room calls this on every open, after any migration has finished.
                            override fun onOpen(database: SupportSQLiteDatabase) {

                                super.onOpen(database)

                                // SQLite leaves foreign key enforcement off per connection. It is
                                // switched on here only when encryption is supported for the user
                                // and the connection is writable.
                                if (EncryptionHelper.isEncryptionSupported(cliqUser) && !database.isReadOnly) {
                                    database.query("PRAGMA foreign_keys=ON;").close()
                                }

                                if (!database.isReadOnly) {
                                    database.query("PRAGMA wal_autocheckpoint=100;").close();
                                }
                                // Runs asynchronously and returns early unless level-4 logs are
                                // enabled, so opening the database does not wait on it.
                                DbUtil.printAllTableCounts(cliqUser,database)
                            }

                            // Room calls this only for a fresh file, after it has created its
                            // entity tables. The DBHelper statements then add more tables and
                            // indexes, with tables first because each index needs its table to
                            // exist.
                            override fun onCreate(database: SupportSQLiteDatabase) {
                                super.onCreate(database)
                                val queries = DBHelper.allTableCreateQueries

                                for(query in queries) {
                                    database.execSQL(query)
                                }

                                val indexQueries = DBHelper.createIndexQueries

                                for(query in indexQueries) {
                                    database.execSQL(query)
                                }
                            }

                            // Room calls this after it has dropped all tables because no migration
                            // chain applied. The callback clears the user's preferences, stores
                            // the personal info again and sends an acknowledgement on its own
                            // thread.
                            override fun onDestructiveMigration(dbBefore: SupportSQLiteDatabase) {

                                super.onDestructiveMigration(dbBefore)

                                // The !! throws if no preference store exists for this zuid, which
                                // stops the rest of the callback.
                                val prefdb = CommonUtil.getMySharedPreference(cliqUser.zuid)!!
                                val mEditor = prefdb.edit()
                                mEditor.clear()
                                mEditor.apply()
                                CliqSdk.storePersonalInfoFromIamData(cliqUser)

                                val headerHashTable = Hashtable<String, String>()
                                headerHashTable["type"] = "destructive migration"
                                // Holds the schema version read before the tables were dropped, so
                                // the acknowledgement reports which version could not be migrated.
                                headerHashTable["version"] = dbBefore.version.toString()
                                val body = HttpDataWraper.getString(headerHashTable)
                                val ackThread = AcknowledgementUtil(cliqUser, body)
                                ackThread.start()
                            }
                    }).openHelperFactory(factory)
                        .fallbackToDestructiveMigration().build()

                    // Room opens the file lazily on first access, so this measures builder setup
                    // and not migration or opening.
                    val endTime = System.currentTimeMillis() - startTime

                    Log.d("JNI","xSqlToRoomDb | afterDb creation | timeTaken: $endTime")

                    // Only the two tables named in the observer reach onInvalidated. Each one
                    // bumps its own counter, so a write touching both emits on both flows.
                    db.invalidationTracker.addObserver(
                        object : InvalidationTracker.Observer("zohochathistory", "thread_data") {
                            override fun onInvalidated(tables: Set<String>) {
                                if (tables.contains("zohochathistory"))
                                    db.notifyHistoryChange()
                                if (tables.contains("thread_data"))
                                    db.notifyThreadChange()
                            }
                        }
                    )

                    // Cached with the flag used for this build, so the next call compares against
                    // it.
                    DB_MAP[cliqUser.zuid] = Pair(db, isEncryptionEnabled)

                    return db
                }
            }
        }

        /**
         * Adds the secure_ prefix for encrypted databases; getDatabase and deleteDb must pass the
         * same flag to address the same file.
         */
        private fun getDbName(zuid: String, encrypted : Boolean) = if(encrypted) "secure_" + zuid else zuid

        /**
         * Drops both cache entries without closing the instance, so the next getDatabase call
         * builds a new one.
         */
        internal fun clearDBInstance(zuId: String) {
            DB_MAP.remove(zuId)
            ZUID_TO_CONTEXT_MAP.remove(zuId)
        }

        /**
         * Empties and closes the user's database, then deletes the file named from isEncryptedDb
         * and returns the result of deleteDatabase. The file name comes from the argument, so a
         * flag that differs from the open database's targets the other file.
         */
        fun deleteDb(cliqUser : CliqUser, isEncryptedDb : Boolean) : Boolean {

            // Pin jobs are cancelled first so that none of them writes while the tables are being
            // cleared.
            PinDataHelper.cancelAllJobs()

            // This may build and open a fresh instance only so that it can be cleared.
            val sqlToRoomDatabase = getDatabase(CliqSdk.getAppContext(), cliqUser)

            sqlToRoomDatabase.clearAllTables()
            // The closed instance stays in DB_MAP until clearDBInstance removes it.
            sqlToRoomDatabase.close()

            return  CliqSdk.getAppContext().deleteDatabase(getDbName(cliqUser.zuid,isEncryptedDb))
        }


    }
}
