/*
 * Fills the dashboard's top-stories strip. The constructor starts a performance trace, binds the
 * list and root view with ButterKnife, injects the cache and API service, and then loads stories.
 * Loading first attaches a horizontal list whose adapter holds the shared stories list, and only
 * then asks the cache for articles. On success the root view is made visible and the list is
 * refilled in place, so the adapter sees the new items without being replaced.
 */
package com.ixlevio.landing.dashboard.controller.topstories;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.ixlevio.analytics3.ControllerNames;
import com.ixlevio.analytics3.PerformanceTrace;
import com.ixlevio.core.callback.ResultCallback2;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.fuel.widget.ArticleApiService;
import com.ixlevio.fuel.widget.model.Article;
import com.ixlevio.fuel.widgetcache.FuelWidgetCache;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TopStoryController {
    PerformanceTrace analytics;
    private Context context;

    @BindView(R.id.rv_stories)
    RecyclerView rvStories;

    @BindView(R.id.top_story_root)
    View topStoryRoot;

    @Inject
    FuelWidgetCache storyRepository;

    @Inject
    ArticleApiService widgetProvider;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled rather than reassigned.
     * A new list object would leave the adapter showing the old contents.
     */
    private List<Article> stories = new ArrayList<>();
    private StoriesAdapter storiesAdapter;

    public TopStoryController(View v) {
        // The trace is started before binding and injection, so its timing covers setup as well as
        // the fetch request.
        analytics = new PerformanceTrace(ControllerNames.INSTANCE.getTopStoryController());
        analytics.start();
        ButterKnife.bind(this, v);
        context = v.getContext();
        // Injection must come before loadStories, which calls storyRepository. Until this line
        // both injected fields are null.
        ComponentFactory.getInstance().getWidgetComponent().inject(this);
        loadStories();
    }

    private void loadStories() {
        // Runs before the fetch so that storiesAdapter already exists when onSuccess calls
        // notifyDataSetChanged.
        setupRecyclerView();
        storyRepository.fetchArticles(new ResultCallback2<List<Article>>() {
            @Override
            public void onSuccess(List<Article> result) {
                // The root is only made visible here, once a result has arrived.
                topStoryRoot.setVisibility(View.VISIBLE);
                stories.clear();
                stories.addAll(result);
                storiesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    private void setupRecyclerView() {
        // A horizontal, non-reversed layout makes the stories scroll sideways from the start of
        // the list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rvStories.setLayoutManager(linearLayoutManager);
        storiesAdapter = new StoriesAdapter(context, stories);
        rvStories.setAdapter(storiesAdapter);
    }
}
