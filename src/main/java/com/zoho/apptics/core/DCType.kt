package com.zoho.apptics.core

/** A data centre, named as the configuration registry names it. */
interface DCType {
    val dc: String
}
