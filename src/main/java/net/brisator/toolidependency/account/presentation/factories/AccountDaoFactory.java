package net.brisator.toolidependency.account.presentation.factories;

import c.b.c_2;
import c.b.f_2;

import net.brisator.toolidependency.account.data.dao.AccountHolder;
import net.brisator.toolidependency.core.db.TooliDatabase;

/**
 * Supplies the AccountHolder that AccountModule.provideAccountDao builds from the database
 * returned by databaseProvider.
 */
public final class AccountDaoFactory implements c_2<AccountHolder> {
  private final AccountModule module;

  private final javax.a.a_2<TooliDatabase> databaseProvider;

  public AccountDaoFactory(AccountModule module,
      javax.a.a_2<TooliDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AccountHolder get() {
    return provideAccountDao(module, databaseProvider.get());
  }

  public static AccountDaoFactory create(AccountModule module,
      javax.a.a_2<TooliDatabase> databaseProvider) {
    return new AccountDaoFactory(module, databaseProvider);
  }

  public static AccountHolder provideAccountDao(AccountModule instance,
      TooliDatabase database) {
    return f_2.b(instance.provideAccountDao(database));
  }
}
