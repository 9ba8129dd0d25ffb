/*
 * Fills the two injected fields of a wallet card controller. injectMembers takes one value from
 * each provider and assigns it through the static helpers, which can reach the package-private
 * fields because they share the package. The base controller's constructor triggers this through
 * its component before it binds wallet data, which needs the date formatter.
 */
package com.ixlevio.landing.dashboard.wallet;

import com.ixlevio.dashboard.api.DashboardRepository;
import com.ixlevio.landing.util.time.TimeAgoFormatter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseWalletViewControllerMembersInjector implements MembersInjector<BaseWalletViewController> {
  private final Provider<DashboardRepository> walletPresenterProvider;
  private final Provider<TimeAgoFormatter> dateFormatterProvider;

  public BaseWalletViewControllerMembersInjector(
      Provider<DashboardRepository> walletPresenterProvider,
      Provider<TimeAgoFormatter> dateFormatterProvider) {
    this.walletPresenterProvider = walletPresenterProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  @Override
  public void injectMembers(BaseWalletViewController instance) {
    // Neither assignment depends on the other, so their order has no effect.
    injectWalletPresenter(instance, walletPresenterProvider.get());
    injectDateFormatter(instance, dateFormatterProvider.get());
  }

    public static void injectWalletPresenter(BaseWalletViewController instance, DashboardRepository walletPresenter) {
        instance.walletPresenter = walletPresenter;
    }

    public static void injectDateFormatter(BaseWalletViewController instance, TimeAgoFormatter dateFormatter) {
        instance.dateFormatter = dateFormatter;
    }
}
