/*
 * Gives Dagger LFCardResultPresenter objects: create() returns a single shared factory, and each
 * get() builds a new presenter.
 */
package net.weldetra.face.service;

import dagger.internal.Factory;

public final class LFCardResultPresenter_Factory implements Factory<LFCardResultPresenter> {
  private static final LFCardResultPresenter_Factory INSTANCE = new LFCardResultPresenter_Factory();

  @Override
  public LFCardResultPresenter get() {
    return new LFCardResultPresenter();
  }

  public static Factory<LFCardResultPresenter> create() {
    return INSTANCE;
  }
}
