package net.brisator.toolidependency.vod.mainvod.viewmodel;

import net.brisator.toolidependency.vod.mainvod.factory.VodFetchUseCase;

/**
 * Takes the same VodFetchUseCase type as FifthProductFactory but builds a
 * CollectionTitlesViewModel, a new one per call.
 */
public final class FourthProductFactory implements c.b.c_2 {
  private final javax.a.a_2<VodFetchUseCase> provider;

  public FourthProductFactory(javax.a.a_2<VodFetchUseCase> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public CollectionTitlesViewModel provide() {
    return newInstance(provider.get());
  }

  public static FourthProductFactory create(javax.a.a_2<VodFetchUseCase> provider) {
    return new FourthProductFactory(provider);
  }

  public static CollectionTitlesViewModel newInstance(VodFetchUseCase useCase) {
    return new CollectionTitlesViewModel(useCase);
  }
}
