/*
 * A Dagger factory that builds the client-manager repository from seven dependencies, each held as
 * a provider. Nothing is resolved when the factory is created; every get() resolves all seven
 * providers and passes the results to the module's provides method, whose result is checked for
 * null. The static create and providesClientManagerRepository methods expose those same two steps
 * to callers that hold no instance.
 */
package com.zoho.cliq.chatclient.clientmanager.di;

import com.zoho.cliq.chatclient.clientmanager.data.datasource.local.ClientManagerLocalDataSource;
import com.zoho.cliq.chatclient.clientmanager.data.datasource.remote.ClientManagerRemoteDataSource;
import com.zoho.cliq.chatclient.clientmanager.domain.ClientManagerRepository;
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource;
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ExternalUsersLocalDataSource;
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.ContactsRemoteDataSource;
import com.zoho.cliq.chatclient.contacts.domain.ExternalUsersRepository;
import com.zoho.cliq.chatclient.remote_work.data.datasources.local.RemoteWorkLocalDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The class keeps no cached repository, so each get() builds one through the module again; any
 * reuse has to come from scoping outside this class.
 */
public final class ClientManagerDataModule_ProvidesClientManagerRepositoryFactory implements Factory<ClientManagerRepository> {
  private final ClientManagerDataModule module;

  /**
   * The remote and local client-manager sources come first, and the field order mirrors the module
   * method's parameter order.
   */
  private final Provider<ClientManagerRemoteDataSource> clientManagerRemoteDataSourceProvider;

  private final Provider<ClientManagerLocalDataSource> clientManagerLocalDataSourceProvider;

  /**
   * It supplies a ContactLocalDataSource; positions, not names, tie it to the matching constructor
   * and module parameters.
   */
  private final Provider<ContactLocalDataSource> contactsLocalDataSourceProvider;

  private final Provider<ContactsRemoteDataSource> contactsRemoteDataSourceProvider;

  private final Provider<ExternalUsersLocalDataSource> externalUsersLocalDataSourceProvider;

  /**
   * Besides plain data sources, the repository takes another repository, ExternalUsersRepository,
   * resolved in the same get() as the rest.
   */
  private final Provider<ExternalUsersRepository> externalUserRepositoryProvider;

  private final Provider<RemoteWorkLocalDataSource> remoteWorkLocalDataSourceProvider;

  /**
   * Private: instances come only from create, which passes the module and the seven providers
   * straight through in the same order.
   */
  private ClientManagerDataModule_ProvidesClientManagerRepositoryFactory(ClientManagerDataModule module, Provider<ClientManagerRemoteDataSource> clientManagerRemoteDataSourceProvider, Provider<ClientManagerLocalDataSource> clientManagerLocalDataSourceProvider, Provider<ContactLocalDataSource> contactsLocalDataSourceProvider, Provider<ContactsRemoteDataSource> contactsRemoteDataSourceProvider, Provider<ExternalUsersLocalDataSource> externalUsersLocalDataSourceProvider, Provider<ExternalUsersRepository> externalUserRepositoryProvider, Provider<RemoteWorkLocalDataSource> remoteWorkLocalDataSourceProvider) {
    this.module = module;
    this.clientManagerRemoteDataSourceProvider = clientManagerRemoteDataSourceProvider;
    this.clientManagerLocalDataSourceProvider = clientManagerLocalDataSourceProvider;
    this.contactsLocalDataSourceProvider = contactsLocalDataSourceProvider;
    this.contactsRemoteDataSourceProvider = contactsRemoteDataSourceProvider;
    this.externalUsersLocalDataSourceProvider = externalUsersLocalDataSourceProvider;
    this.externalUserRepositoryProvider = externalUserRepositoryProvider;
    this.remoteWorkLocalDataSourceProvider = remoteWorkLocalDataSourceProvider;
  }

  @Override
  public ClientManagerRepository get() {
    // Providers are resolved left to right in parameter order, each once per call; if one of them
    // throws, no repository is built and the exception leaves get().
    return providesClientManagerRepository(module, clientManagerRemoteDataSourceProvider.get(), clientManagerLocalDataSourceProvider.get(), contactsLocalDataSourceProvider.get(), contactsRemoteDataSourceProvider.get(), externalUsersLocalDataSourceProvider.get(), externalUserRepositoryProvider.get(), remoteWorkLocalDataSourceProvider.get());
  }

  public static ClientManagerDataModule_ProvidesClientManagerRepositoryFactory create(ClientManagerDataModule module, Provider<ClientManagerRemoteDataSource> clientManagerRemoteDataSourceProvider, Provider<ClientManagerLocalDataSource> clientManagerLocalDataSourceProvider, Provider<ContactLocalDataSource> contactsLocalDataSourceProvider, Provider<ContactsRemoteDataSource> contactsRemoteDataSourceProvider, Provider<ExternalUsersLocalDataSource> externalUsersLocalDataSourceProvider, Provider<ExternalUsersRepository> externalUserRepositoryProvider, Provider<RemoteWorkLocalDataSource> remoteWorkLocalDataSourceProvider) {
    return new ClientManagerDataModule_ProvidesClientManagerRepositoryFactory(module, clientManagerRemoteDataSourceProvider, clientManagerLocalDataSourceProvider, contactsLocalDataSourceProvider, contactsRemoteDataSourceProvider, externalUsersLocalDataSourceProvider, externalUserRepositoryProvider, remoteWorkLocalDataSourceProvider);
  }

  /**
   * All seven parameter types are distinct, so arguments passed in the wrong order fail to compile
   * rather than mixing up dependencies; a null from the module raises NullPointerException.
   */
  public static ClientManagerRepository providesClientManagerRepository(ClientManagerDataModule instance, ClientManagerRemoteDataSource clientManagerRemoteDataSource, ClientManagerLocalDataSource clientManagerLocalDataSource, ContactLocalDataSource contactsLocalDataSource, ContactsRemoteDataSource contactsRemoteDataSource, ExternalUsersLocalDataSource externalUsersLocalDataSource, ExternalUsersRepository externalUserRepository, RemoteWorkLocalDataSource remoteWorkLocalDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.providesClientManagerRepository(clientManagerRemoteDataSource, clientManagerLocalDataSource, contactsLocalDataSource, contactsRemoteDataSource, externalUsersLocalDataSource, externalUserRepository, remoteWorkLocalDataSource));
  }
}
