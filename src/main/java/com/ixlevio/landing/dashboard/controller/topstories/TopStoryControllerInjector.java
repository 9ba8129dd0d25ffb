/*
 * Dagger members injector for TopStoryController. Each injectMembers call takes one instance from
 * each of the two providers and writes it into the matching @Inject field. Whether those instances
 * are shared depends on the providers.
 */
package com.ixlevio.landing.dashboard.controller.topstories;

import com.ixlevio.fuel.widget.ArticleApiService;
import com.ixlevio.fuel.widgetcache.FuelWidgetCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TopStoryControllerInjector implements MembersInjector<TopStoryController> {
  private final Provider<ArticleApiService> widgetProviderProvider;
  private final Provider<FuelWidgetCache> storyRepositoryProvider;

  public TopStoryControllerInjector(
      Provider<ArticleApiService> widgetProviderProvider,
      Provider<FuelWidgetCache> storyRepositoryProvider) {
    this.widgetProviderProvider = widgetProviderProvider;
    this.storyRepositoryProvider = storyRepositoryProvider;
  }

  @Override
  public void injectMembers(TopStoryController instance) {
    // The fields are package-visible, which lets these static setters in the same package assign
    // them directly. The two setters write independent fields, so their order does not matter.
    injectWidgetProvider(instance, widgetProviderProvider.get());
    injectStoryRepository(instance, storyRepositoryProvider.get());
  }

  public static void injectWidgetProvider(TopStoryController instance,
      ArticleApiService widgetProvider) {
    instance.widgetProvider = widgetProvider;
  }

  public static void injectStoryRepository(TopStoryController instance,
      FuelWidgetCache storyRepository) {
    instance.storyRepository = storyRepository;
  }
}
