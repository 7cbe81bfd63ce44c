/*
 * Lets a mail-invite screen be opened in one of three modes, each carrying an optional set of
 * prefilled mails and, for the channel mode, an ocId. Each subclass writes itself to a Parcel by
 * hand and rebuilds itself through its own CREATOR, so the read order in createFromParcel must
 * match the write order in writeToParcel field for field. The mails go first, as a presence flag,
 * then a count, then each string; the channel mode appends ocId last.
 */
package com.zoho.cliq.chatclient.ui.contact.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The protected constructor on a sealed class means only the nested subclasses can be instances,
 * and each one overrides defaultMails and supplies the Parcelable methods itself.
 */
sealed class InviteMailScreenOptions protected constructor(open val defaultMails: Set<String>? = null) :
    Parcelable {

    class InvitedMailForChannel(
        override val defaultMails: Set<String>? = null,
        val ocId: String
    ) :
        InviteMailScreenOptions(defaultMails), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes 0 for a null set, or writes 1 followed by the size and then each mail in
         * iteration order. For example, {a, b} with ocId c becomes 1, 2, a, b, c.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (defaultMails == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(defaultMails.size)
                defaultMails.forEach {
                    parcel.writeString(it)
                }
            }
            // ocId is written after the mails, so the reader must consume the whole mail block
            // before it reads ocId.
            parcel.writeString(ocId)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where the Android framework
             * looks for it when unparcelling.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<InvitedMailForChannel> {
                override fun createFromParcel(parcel: Parcel): InvitedMailForChannel {
                    // The leading int chooses between null and a set, mirroring the flag written
                    // in writeToParcel; a 0 flag means no count or strings follow.
                    val defaultMails: Set<String>? = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The count tells how many strings to read, so the next readString after
                        // the loop lands on ocId.
                        val size = parcel.readInt()
                        // entries are kept exactly as read from the parcel
                        mutableSetOf<String?>().apply {
                            repeat(size) {
                                add(parcel.readString())
                            }
                        } as Set<String>
                    }
                    // The non-null assertion throws if the parcel holds no string here, which a
                    // parcel written by writeToParcel does not produce, since ocId is a non-null
                    // String.
                    val ocId: String = parcel.readString()!!
                    return InvitedMailForChannel(defaultMails, ocId)
                }

                override fun newArray(size: Int): Array<InvitedMailForChannel?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Uses the same layout as the channel mode minus the trailing ocId, so its parcels can't be
     * read by the InvitedMailForChannel CREATOR.
     */
    class InviteMailForDm(
        override val defaultMails: Set<String>? = null
    ) :
        InviteMailScreenOptions(defaultMails),
        Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (defaultMails == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(defaultMails.size)
                defaultMails.forEach {
                    parcel.writeString(it)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<InviteMailForDm> {
                override fun createFromParcel(parcel: Parcel): InviteMailForDm {
                    val defaultMails: Set<String>? = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        // entries are kept exactly as read from the parcel
                        mutableSetOf<String?>().apply {
                            repeat(size) {
                                add(parcel.readString())
                            }
                        } as Set<String>
                    }
                    return InviteMailForDm(defaultMails)
                }

                override fun newArray(size: Int): Array<InviteMailForDm?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Uses the same flag, count and strings layout as InviteMailForDm.
     */
    class ReturnEnteredUserMailIds(
       override val defaultMails: Set<String>? = null
    ) :
        InviteMailScreenOptions(defaultMails),
        Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (defaultMails == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(defaultMails.size)
                defaultMails.forEach {
                    parcel.writeString(it)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ReturnEnteredUserMailIds> {
                override fun createFromParcel(parcel: Parcel): ReturnEnteredUserMailIds {
                    val defaultMails: Set<String>? = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        // entries are kept exactly as read from the parcel
                        mutableSetOf<String?>().apply {
                            repeat(size) {
                                add(parcel.readString())
                            }
                        } as Set<String>
                    }
                    return ReturnEnteredUserMailIds(defaultMails)
                }

                override fun newArray(size: Int): Array<ReturnEnteredUserMailIds?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

}
