/*
 * Two build variants as enum constants: GENERAL and NIC.
 */
package com.zoho.cliq.chatclient

enum class BuildType {
    GENERAL,
    NIC
}
