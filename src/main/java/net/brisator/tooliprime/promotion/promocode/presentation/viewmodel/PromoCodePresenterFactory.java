/*
 * Supplies RedeemPromoCodeUiViewModel objects through Dagger's Factory contract. get() delegates
 * to resolvePresenter(), which calls createPresenter(), so every call builds a new view model,
 * while the factory itself is one shared instance.
 */
package net.brisator.tooliprime.promotion.promocode.presentation.viewmodel;

import dagger.internal.Factory;

public final class PromoCodePresenterFactory implements Factory {
  @Override
  public Object get() {
    return resolvePresenter();
  }
  
  public RedeemPromoCodeUiViewModel resolvePresenter() {
    return createPresenter();
  }
  
  public static PromoCodePresenterFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }
  
  public static RedeemPromoCodeUiViewModel createPresenter() {
    return new RedeemPromoCodeUiViewModel();
  }
  
  // Holds the shared factory instance, created on first access
  private static final class InstanceHolder {
    private static final PromoCodePresenterFactory INSTANCE = new PromoCodePresenterFactory();
  }
}
