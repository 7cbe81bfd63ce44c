package com.zoho.apptics.pns

/** Marks a DAO method whose caller runs it inside its own transaction. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
internal annotation class AppticsManualTransaction
