package com.zoho.cliq.chatclient.remote.pin;

public interface HiltWrapper_PinRepository_ContactsHelperEntryPoint extends PinRepository.ContactsHelperEntryPoint {
}
