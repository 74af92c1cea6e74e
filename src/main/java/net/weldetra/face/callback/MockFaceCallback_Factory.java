/*
 * Dagger factory for MockFaceCallback: create hands out one shared factory, while each get call
 * builds a new callback.
 */
package net.weldetra.face.callback;

import dagger.internal.Factory;

public final class MockFaceCallback_Factory implements Factory<MockFaceCallback> {
  private static final MockFaceCallback_Factory INSTANCE = new MockFaceCallback_Factory();

  @Override
  public MockFaceCallback get() {  
    return new MockFaceCallback();
  }

  public static Factory<MockFaceCallback> create() {
    return INSTANCE;
  }
}
