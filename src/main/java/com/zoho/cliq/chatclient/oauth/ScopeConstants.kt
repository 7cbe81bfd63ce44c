/*
 * Holds OAuth scope lists as single comma-separated strings. CLIQ_SDK_SCOPES is built by joining
 * an array when the object is first initialised, so it is a plain val. OAUTH_SCOPES is a
 * compile-time const assembled from literal pieces plus the private ENHANCE_V1 block, which only
 * it uses. The two public strings are independent sets: neither is built from the other, and they
 * differ in both content and size.
 */
package com.zoho.cliq.chatclient.oauth

/**
 * As a Kotlin object it has a single instance, so the joined CLIQ_SDK_SCOPES string is computed
 * once and then shared by every reader.
 */
object ScopeConstants {

    /**
     * joinToString(",") puts a comma only between items, none at either end, so these 20 entries
     * give one string with 19 commas. This cannot be const because the join is a runtime call.
     */
    val CLIQ_SDK_SCOPES = arrayOf(
        "ZohoChat.Channels.ALL", "ZohoChat.Messages.ALL", "ZohoChat.Chats.ALL",
        "ZohoChat.Storage.ALL", "ZohoChat.StorageData.ALL", "ZohoChat.Departments.ALL",
        "ZohoChat.Messageactions.ALL", "ZohoChat.profile.ALL",
        "ZohoChat.Attachments.CREATE", "ZohoChat.Attachments.READ", "ZohoChat.Attachments.UPDATE",
        "ZohoChat.webhooks.CREATE",
        "ZohoChat.Smileys.READ",
        "ZohoChat.Teams.READ",
        "ZohoChat.Users.READ",
        "ZohoChat.mobile.UPDATE",
        "ZohoFiles.files.CREATE", "ZohoFiles.files.READ",
        "ZohoChat.Chatlets.ALL",
        "ZohoChat.Buddies.ALL"
    ).joinToString(",")

    /**
     * Every piece but the last ends in a comma, so the pieces read as one list. The last has none
     * because this block is the tail of OAUTH_SCOPES. Being const, the whole concatenation is
     * folded at compile time.
     */
    private const val ENHANCE_V1 =
        "ZohoPeople.dashboard.READ," +
                "ZohoPeople.forms.READ," +
                "ZohoPeople.attendance.ALL," +
                "ZohoChat.Messageactions.CREATE," +
                "ZohoChat.Messageactions.DELETE," +
                "ZohoChat.Applications.ALL," +
                "ZohoChat.LiveMedia.ALL," +
                "ZohoChat.Users.READ," +
                "ZohoChat.Designations.READ," +
                "ZohoWriter.documenteditor.ALL," +
                "ZohoChat.Departments.ALL," +
                "ZohoChat.Messageactions.UPDATE," +
                "ZohoGadgets.translateSync.READ," +
                "ZohoChat.Chatlets.ALL," +
                "ZohoChat.Chats.DELETE," +
                "ZohoFiles.files.CREATE," +
                "ZohoFiles.files.READ," +
                "ZohoSheet.clientAPI.READ," +
                "ZohoSheet.clientAPI.UPDATE," +
                "ZohoSheet.dataAPI.READ," +
                "ZohoChat.Users.Update," +
                "ZohoProjects.chats.UPDATE," +
                "ZohoChat.zwafencryption.CREATE"

    /**
     * Built only from + between literals and a const, which keeps it a compile-time constant. The
     * piece just before ENHANCE_V1 ends with a comma, and that comma alone separates the two
     * blocks; without it two scope names would fuse into one. Nothing removes duplicates:
     * ZohoChat.Messageactions.UPDATE, for example, appears both here and in ENHANCE_V1.
     */
    const val OAUTH_SCOPES =
        "DRE.dreapi.CREATE,DRE.dreapi.DELETE,DRE.dreapi.READ,DRE.dreapi.UPDATE,VirtualOffice.organization.subscriptions.READ," +
                "ZohoCalendar.calendar.CREATE,ZohoCalendar.calendar.DELETE,ZohoCalendar.calendar.READ,ZohoCalendar.calendar.UPDATE," +
                "ZohoCalendar.event.CREATE,ZohoCalendar.event.DELETE,ZohoCalendar.event.READ,ZohoCalendar.event.UPDATE," +
                "ZohoChat.CalendarEvents.ALL,ZohoChat.Attachments.CREATE,ZohoChat.Attachments.READ,ZohoChat.Attachments.UPDATE," +
                "ZohoChat.Bots.CREATE,ZohoChat.Bots.DELETE,ZohoChat.Bots.READ,ZohoChat.Bots.UPDATE,ZohoChat.Buddies.CREATE," +
                "ZohoChat.Buddies.DELETE,ZohoChat.Buddies.READ,ZohoChat.Buddies.UPDATE,ZohoChat.Channels.CREATE,ZohoChat.Channels.DELETE," +
                "ZohoChat.Channels.READ,ZohoChat.Channels.UPDATE,ZohoChat.Chats.CREATE,ZohoChat.Chats.READ,ZohoChat.Chats.UPDATE," +
                "ZohoChat.Commands.READ,ZohoChat.Messageactions.READ,ZohoChat.Messageactions.UPDATE,ZohoChat.Messages.CREATE," +
                "ZohoChat.Messages.DELETE,ZohoChat.Messages.READ,ZohoChat.Messages.UPDATE,ZohoChat.Organisation.CREATE," +
                "ZohoChat.Organisation.READ,ZohoChat.Organisation.UPDATE,ZohoChat.Reminders.CREATE,ZohoChat.Reminders.READ," +
                "ZohoChat.Reminders.UPDATE,ZohoChat.Reminders.DELETE,ZohoChat.Smileys.READ,ZohoChat.Smileys.CREATE," +
                "ZohoChat.Storage.CREATE,ZohoChat.Storage.READ,ZohoChat.Storage.UPDATE,ZohoChat.Storage.DELETE," +
                "ZohoChat.StorageData.CREATE,ZohoChat.StorageData.READ,ZohoChat.StorageData.UPDATE,ZohoChat.StorageData.DELETE," +
                "ZohoChat.Teams.READ,ZohoChat.mobile.UPDATE,ZohoChat.profile.CREATE,ZohoChat.profile.READ,ZohoChat.profile.UPDATE," +
                "ZohoChat.profile.DELETE,ZohoChat.webhooks.CREATE,ZohoDirectory.orgsjoinrequest.CREATE,ZohoDirectory.orgsjoinrequest.DELETE," +
                "ZohoDirectory.orgsjoinrequest.READ,ZohoDirectory.users.CREATE,ZohoPC.files.READ,ZohoPeople.employee.READ,ZohoPulse.oembed.READ," +
                "ZohoSearch.securesearch.READ,ZohoProfile.userphoto.UPDATE,ZohoContacts.userphoto.READ," +

                "ZohoChat.MediaSession.READ,ZohoChat.SmartRooms.ALL,ZohoCalendar.branches.ALL,ZohoCalendar.resources.ALL,ZohoCalendar.features.ALL," +
                "WorkDrive.team.READ,WorkDrive.workspace.READ,WorkDrive.Files.CREATE,WorkDrive.Files.READ,WorkDrive.organization.READ,WorkDrive.teamfolders.READ," +
                "ZohoCliq.Approvals.CREATE,ZohoCliq.Approvals.UPDATE,ZohoCliq.Approvals.READ,ZohoGC.guides.ALL,ZohoGC.chats.ALL,ZohoCliq.Approvals.DELETE," +
                "ZohoCalendar.bookings.ALL,ZohoChat.LinkPreviews.READ,ZohoChat.LinkPreviews.UPDATE,ZohoChat.LinkPreviews.DELETE,Stratus.fileop.READ,ZohoCalendar.usersettings.READ," +
                "ZohoCalendar.orgsettings.READ,ZohoCalendar.settings.READ," +
                "Whiteboard.projects.ALL,Whiteboard.projects.READ,Whiteboard.projects.UPDATE,WhiteBoard.documents.ALL,WhiteBoard.wbview.READ,WhiteBoard.wbedit.READ,WhiteBoard.wbedit.UPDATE,Whiteboard.projects.CREATE,Whiteboard.projects.DELETE," +
                ENHANCE_V1
}
