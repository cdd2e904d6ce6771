/*
 * Assembles ProductsListInteractor objects from a ProductsListRepository provider and a
 * UserPreferences provider. On each call createInstance() reads both providers and passes the
 * values, repository first, to the static create, which constructs the interactor; nothing is kept
 * between calls.
 */
package net.brisator.toolidependency.wallet.products.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.wallet.products.repository.ProductsListRepository;

public final class ProductsRepositoryFactory implements Factory {
    /**
     * Supplies the ProductsListRepository that is handed to each interactor.
     */
    private final Provider<ProductsListRepository> productSourceProvider;
    private final Provider<UserPreferences> userProvider;


    public ProductsRepositoryFactory(Provider<ProductsListRepository> productSourceProvider, Provider<UserPreferences> userProvider) {
        this.productSourceProvider = productSourceProvider;
        this.userProvider = userProvider;
    }

    @Override
    public Object get() {
        return createInstance();
    }

    public ProductsListInteractor createInstance() {
        return create(productSourceProvider.get(), userProvider.get());
    }

    public static ProductsRepositoryFactory create(Provider<ProductsListRepository> productsRepository, Provider<UserPreferences> userProvider) {
        return new ProductsRepositoryFactory(productsRepository, userProvider);
    }

    /**
     * Overload that takes plain values; the two create methods differ only in whether they receive
     * providers or instances.
     */
    public static ProductsListInteractor create(ProductsListRepository productsRepository, UserPreferences userPreference) {
        return new ProductsListInteractor(productsRepository, userPreference);
    }
}
