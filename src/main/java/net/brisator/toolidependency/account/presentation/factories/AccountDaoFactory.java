/*
 * Supplies an AccountHolder by taking a TooliDatabase from its provider and handing it to
 * AccountModule.provideAccountDao. Both get and the static provideAccountDao end in the same
 * module call.
 */
package net.brisator.toolidependency.account.presentation.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.brisator.toolidependency.account.data.dao.AccountHolder;
import net.brisator.toolidependency.core.db.TooliDatabase;

public final class AccountDaoFactory implements Factory<AccountHolder> {
  private final AccountModule module;

  private final javax.inject.Provider<TooliDatabase> databaseProvider;

  public AccountDaoFactory(AccountModule module,
      javax.inject.Provider<TooliDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AccountHolder get() {
    // The database is fetched from the provider on every call, and the module is asked again each
    // time.
    return provideAccountDao(module, databaseProvider.get());
  }

  public static AccountDaoFactory create(AccountModule module,
      javax.inject.Provider<TooliDatabase> databaseProvider) {
    return new AccountDaoFactory(module, databaseProvider);
  }

  public static AccountHolder provideAccountDao(AccountModule instance,
      TooliDatabase database) {
    // A null AccountHolder from the module makes this throw.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountDao(database));
  }
}
