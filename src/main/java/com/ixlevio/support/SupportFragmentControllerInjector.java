/*
 * Fills a SupportFragmentController with a SupportRequestSender and a Context. injectMembers reads
 * the two providers in that order and hands each value to its own static helper. The sender goes
 * into the field named supportHttpApiService through injectListener.
 */
package com.ixlevio.support;

import android.content.Context;

import com.ixlevio.support.network.SupportRequestSender;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SupportFragmentControllerInjector implements MembersInjector<SupportFragmentController> {
  /**
   * Holds a SupportRequestSender provider, whose value ends up in the controller's
   * supportHttpApiService field.
   */
  private final Provider<SupportRequestSender> supportHttpApiServiceProvider;
  private final Provider<Context> contextProvider;

  public SupportFragmentControllerInjector(Provider<SupportRequestSender> supportHttpApiServiceProvider,
      Provider<Context> contextProvider) {
    this.supportHttpApiServiceProvider = supportHttpApiServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(SupportFragmentController instance) {
    injectListener(instance, supportHttpApiServiceProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectListener(SupportFragmentController supportFragmentController,
      SupportRequestSender supportHttpApiService) {
    supportFragmentController.supportHttpApiService = supportHttpApiService;
  }

  public static void injectContext(SupportFragmentController supportFragmentController,
      Context context) {
    supportFragmentController.context = context;
  }
}
