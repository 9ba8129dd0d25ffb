package com.ixlevio.landing.dashboard.controller.topstories;

import com.ixlevio.fuel.widget.ArticleApiService;
import com.ixlevio.fuel.widgetcache.FuelWidgetCache;

import dagger.MembersInjector;

/**
 * Static setters that place the injected story cache and article service into the controller
 * fields.
 */
public final class TopStoryControllerInjector implements MembersInjector<TopStoryController> {
  public static void injectWidgetProvider(TopStoryController instance,
      ArticleApiService widgetProvider) {
    instance.widgetProvider = widgetProvider;
  }

  public static void injectStoryRepository(TopStoryController instance,
      FuelWidgetCache storyRepository) {
    instance.storyRepository = storyRepository;
  }
}
