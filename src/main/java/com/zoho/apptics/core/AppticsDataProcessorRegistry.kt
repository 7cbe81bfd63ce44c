package com.zoho.apptics.core

/** The configurations of every data centre the app is set up for, by data centre name. */
interface AppticsDataProcessorRegistry {
    fun getAllProcessors(): Map<String, AppticsDataProcessor>
    fun getProcessor(dcName: String): AppticsDataProcessor?
    fun getDefaultDC(): String
}
