package com.zoho.shifts;

/**
 * The component implements this to fill the application's injected members.
 */
public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
