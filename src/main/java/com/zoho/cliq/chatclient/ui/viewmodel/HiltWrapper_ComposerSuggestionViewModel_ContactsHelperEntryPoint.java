/*
 * Re-exports ComposerSuggestionViewModel.ContactsHelperEntryPoint as a top-level interface, adding
 * no members.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

public interface HiltWrapper_ComposerSuggestionViewModel_ContactsHelperEntryPoint extends ComposerSuggestionViewModel.ContactsHelperEntryPoint {
}
