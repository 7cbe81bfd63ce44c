/*
 * Fills ReminderAssigneesActivity's channelLocalDataSource field from a provider. create() wraps
 * the provider. injectMembers() takes one value from the provider on each call and writes it
 * through the static injectChannelLocalDataSource(), which callers can also use to set the field
 * directly.
 */
package com.zoho.cliq.chatclient.ui.activity;

import com.zoho.cliq.chatclient.channel.data.datasources.local.ChannelLocalDataSource;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ReminderAssigneesActivity_MembersInjector implements MembersInjector<ReminderAssigneesActivity> {
  private final Provider<ChannelLocalDataSource> channelLocalDataSourceProvider;

  private ReminderAssigneesActivity_MembersInjector(
      Provider<ChannelLocalDataSource> channelLocalDataSourceProvider) {
    this.channelLocalDataSourceProvider = channelLocalDataSourceProvider;
  }

  @Override
  public void injectMembers(ReminderAssigneesActivity instance) {
    injectChannelLocalDataSource(instance, channelLocalDataSourceProvider.get());
  }

  public static MembersInjector<ReminderAssigneesActivity> create(
      Provider<ChannelLocalDataSource> channelLocalDataSourceProvider) {
    return new ReminderAssigneesActivity_MembersInjector(channelLocalDataSourceProvider);
  }

  /**
   * Injects the given value to the {@code channelLocalDataSource} property.
   */
  public static void injectChannelLocalDataSource(ReminderAssigneesActivity instance,
      ChannelLocalDataSource channelLocalDataSource) {
    // The field is assigned directly, so it must stay accessible from this package and cannot be
    // private.
    instance.channelLocalDataSource = channelLocalDataSource;
  }
}
