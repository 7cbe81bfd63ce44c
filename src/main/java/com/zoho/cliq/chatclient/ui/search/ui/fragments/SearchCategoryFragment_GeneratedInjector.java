/*
 * Dagger component contract whose one method injects dependencies into a SearchCategoryFragment.
 */
package com.zoho.cliq.chatclient.ui.search.ui.fragments;

public interface SearchCategoryFragment_GeneratedInjector {
  void injectSearchCategoryFragment(SearchCategoryFragment searchCategoryFragment);
}
