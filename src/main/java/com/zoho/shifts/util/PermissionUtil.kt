/*
 * Answers questions about what the signed-in user may do by checking whether a fixed permission
 * string appears in the current user's permission list held by AppDataManager. Every public
 * function here passes its own string to one private lookup. Nothing is cached, so each call reads
 * whatever userData holds at that moment.
 */
package com.zoho.shifts.util

import com.zoho.shifts.manager.AppDataManager

object PermissionUtil {

    fun editOwnAvailability(): Boolean { return checkPermission("edit_own_availability") }

    fun addeditOthersTimesheet(): Boolean { return checkPermission("addedit_others_timesheet")                }

    fun viewOthersTimesheet(): Boolean { return checkPermission("view_others_timesheet")                }

    fun viewOwnTimesheet(): Boolean { return checkPermission("view_own_timesheet")                }

    fun addOwnTimesheet(): Boolean { return checkPermission("add_own_timesheet")               }

    fun approveTimesheet(): Boolean { return checkPermission("approve_timesheet")               }

    /**
     * Approving one's own timesheet is checked against its own string, so holding
     * "approve_timesheet" alone makes this false.
     */
    fun approveOwnTimesheet(): Boolean { return checkPermission("approve_own_timesheet")                }

    fun viewEmployeeContact(): Boolean { return checkPermission("view_employee_contact")               }

    fun viewEmployeeProfile(): Boolean { return checkPermission("view_employee_profile")               }

    fun addEditEmployee(): Boolean { return checkPermission("addedit_employee")               }

    fun addEditOwnTimeoff(): Boolean { return checkPermission("addedit_own_timeoff")               }

    fun addeditTimeoff(): Boolean { return checkPermission("addedit_timeoff")               }

    fun approveTimeoff(): Boolean { return checkPermission("approve_timeoff")               }

    fun approveOwnTimeoff(): Boolean { return checkPermission("approve_own_timeoff")                }

    fun viewOthersTimeoff(): Boolean { return checkPermission("view_others_timeoff")                }

    fun approveSwapOffer(): Boolean { return checkPermission("approve_swap_offer")               }

    fun addeditShifts(): Boolean { return checkPermission("addedit_shifts")               }

    fun viewOrgSchedule(): Boolean { return checkPermission("view_org_schedule")                }

    fun viewOtherSchedule(): Boolean { return checkPermission("view_others_schedule")                }

    /**
     * Checks the "publish_schedule" string despite the spelling of the function name.
     */
    fun publishSchdeule(): Boolean { return checkPermission("publish_schedule")               }

    fun setupKiosk(): Boolean { return checkPermission("setup_kiosk")               }

    fun deleteShifts(): Boolean { return checkPermission("delete_shifts")               }

    fun sendDirectMessages(): Boolean { return checkPermission("send_direct_messages")               }

    private fun checkPermission(value : String): Boolean {
        // Looks for an exact, case-sensitive match. A null user data, current user or permission
        // list falls through to false, so every check denies when nobody is signed in.
        return AppDataManager.userData?.currentUser?.permissions?.any { it == value } ?: false    }

}
