/*
 * Builds MediaPreviewViewModel instances for Dagger; the view model takes no arguments, so one
 * shared factory object serves every request.
 */
package com.zoho.cliq.chatclient.ui.media.viewmodel;

import dagger.internal.Factory;

public final class MediaPreviewViewModel_Factory implements Factory<MediaPreviewViewModel> {
  @Override
  public MediaPreviewViewModel get() {
    return newInstance();
  }

  public static MediaPreviewViewModel_Factory create() {
    // Holder idiom: the single instance is created on the first create() call, and class
    // initialization makes that thread safe.
    return InstanceHolder.INSTANCE;
  }

  public static MediaPreviewViewModel newInstance() {
    return new MediaPreviewViewModel();
  }

  private static final class InstanceHolder {
    static final MediaPreviewViewModel_Factory INSTANCE = new MediaPreviewViewModel_Factory();
  }
}
