/*
 * Defines an exception that carries only a string code.
 */
package com.zoho.shifts.util

class WfmException(val code: String) : Exception()
