/*
 * Supplies a DepartmentService from a DepartmentDataModule instance and a Retrofit. get asks the
 * provider for a Retrofit on each call and hands both values to providesDepartmentService. The
 * module is kept for the factory's lifetime because its provides method is an instance method.
 */
package com.zoho.cliq.chatclient.department.di;

import com.zoho.cliq.chatclient.department.data.datasources.remote.service.DepartmentService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import retrofit2.Retrofit;

public final class DepartmentDataModule_ProvidesDepartmentServiceFactory implements Factory<DepartmentService> {
  private final DepartmentDataModule module;

  private final Provider<Retrofit> retrofitProvider;

  private DepartmentDataModule_ProvidesDepartmentServiceFactory(DepartmentDataModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DepartmentService get() {
    return providesDepartmentService(module, retrofitProvider.get());
  }

  public static DepartmentDataModule_ProvidesDepartmentServiceFactory create(DepartmentDataModule module, Provider<Retrofit> retrofitProvider) {
    return new DepartmentDataModule_ProvidesDepartmentServiceFactory(module, retrofitProvider);
  }

  /**
   * A null from the module method is turned into a NullPointerException here rather than reaching
   * the caller.
   */
  public static DepartmentService providesDepartmentService(DepartmentDataModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesDepartmentService(retrofit));
  }
}
