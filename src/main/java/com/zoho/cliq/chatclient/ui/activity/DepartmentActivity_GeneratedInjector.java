/*
 * Declares the member-injection method that Hilt_DepartmentActivity calls on its component.
 */
package com.zoho.cliq.chatclient.ui.activity;

public interface DepartmentActivity_GeneratedInjector {
  void injectDepartmentActivity(DepartmentActivity departmentActivity);
}
