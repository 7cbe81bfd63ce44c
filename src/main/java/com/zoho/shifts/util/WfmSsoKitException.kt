package com.zoho.shifts.util

import com.zoho.accounts.zohoaccounts.IAMErrorCodes

/*
 * Exception thrown when Zoho Accounts SSO Kit operations fail.
 *
 * This exception wraps SSO Kit error codes and provides access to the IAM error details.
 */
class WfmSsoKitException(val errorCode: IAMErrorCodes) : Exception()
