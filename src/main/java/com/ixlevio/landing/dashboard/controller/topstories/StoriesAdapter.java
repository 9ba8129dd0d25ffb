/*
 * Adapter over a list its caller owns. Each Article row shows a title, a source and an image
 * loaded by Glide. A tap logs an analytics event and opens the article's url through
 * ActivityNavigator. The adapter only reads the list, so once notified it shows whatever the
 * caller last put there.
 */
package com.ixlevio.landing.dashboard.controller.topstories;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.bumptech.glide.Glide;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.fuel.widget.model.Article;

import java.util.List;

/**
 * The top stories carousel of the dashboard; a tap opens the story's page.
 */
class StoriesAdapter extends RecyclerView.Adapter<StoriesAdapter.StoryHolder> {

    private final Context context;
    private final List<Article> stories;
    /**
     * One navigator shared by every row.
     */
    private final ActivityNavigator navigator = new ActivityNavigator();

    /**
     * Keeps the caller's list, so the caller refills it and calls notifyDataSetChanged.
     */
    StoriesAdapter(Context context, List<Article> stories) {
        this.context = context;
        this.stories = stories;
    }

    @Override
    public StoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        return new StoryHolder(LayoutInflater.from(context).inflate(R.layout.item_top_story, parent, false));
    }

    @Override
    public void onBindViewHolder(StoryHolder holder, int position) {
        Article story = stories.get(position);
        holder.title.setText(story.getTitle());
        holder.source.setText(story.getSource());
        // Without an image url the image is cleared, so a recycled holder never keeps the previous
        // story's picture.
        if (!TextUtils.isEmpty(story.getImageUrl())) {
            Glide.with(context).load(story.getImageUrl()).into(holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(view -> {
            // Stories without a url ignore taps and log nothing.
            if (!TextUtils.isEmpty(story.getUrl())) {
                AnalyticsTracker.logEvent("Dash_Top_Story_Click");
                navigator.openWebPage(context, story.getUrl(), story.getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size live. If the list changes without a notify call, positions
        // and this count can disagree.
        return stories.size();
    }

    static class StoryHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView source;

        StoryHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.story_image);
            title = itemView.findViewById(R.id.story_title);
            source = itemView.findViewById(R.id.story_source);
        }
    }
}
