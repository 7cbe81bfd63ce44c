/*
 * An injector component implements this to fill MainActivity's injected members.
 */
package com.zoho.shifts;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
