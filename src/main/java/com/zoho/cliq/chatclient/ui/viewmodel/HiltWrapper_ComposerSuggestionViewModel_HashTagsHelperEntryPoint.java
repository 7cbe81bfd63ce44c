/*
 * Re-exports ComposerSuggestionViewModel.HashTagsHelperEntryPoint as a top-level interface, adding
 * no members.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

public interface HiltWrapper_ComposerSuggestionViewModel_HashTagsHelperEntryPoint extends ComposerSuggestionViewModel.HashTagsHelperEntryPoint {
}
