/*
 * Shares one stateless factory through create(), while each get() builds a new, empty
 * SequenceHttpRequestHandlerMapper, since its constructor needs nothing and no fields are
 * injected.
 */
package net.weldetra.webview.mapper;

import dagger.internal.Factory;

public final class SequenceHttpRequestHandlerMapper_Factory implements Factory<SequenceHttpRequestHandlerMapper> {
  private static final SequenceHttpRequestHandlerMapper_Factory INSTANCE = new SequenceHttpRequestHandlerMapper_Factory();

  @Override
  public SequenceHttpRequestHandlerMapper get() {
    return new SequenceHttpRequestHandlerMapper();
  }

  public static Factory<SequenceHttpRequestHandlerMapper> create() {
    return INSTANCE;
  }
}
