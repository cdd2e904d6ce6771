/*
 * Supplies DeepLinkHandler objects, which need no dependencies, through one shared factory. Every
 * get() call still builds a new handler.
 */
package net.brisator.toolidependency.deeplink.handler;

import dagger.internal.Factory;

public final class SingletonProviderFactory implements Factory<DeepLinkHandler> {
  @Override
  public DeepLinkHandler get() {
    return createInstance();
  }

  public static SingletonProviderFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static DeepLinkHandler createInstance() {
    return new DeepLinkHandler();
  }

  /**
   * The holder class defers creating INSTANCE until getInstance() first touches it. JVM class
   * initialization runs only once, so concurrent first calls still see the same instance.
   */
  private static final class InstanceHolder {
    private static final SingletonProviderFactory INSTANCE = new SingletonProviderFactory();
  }
}
