/*
 * Slides a view vertically out of and back into place. It can tie that to a RecyclerView's
 * scrolling, so the view hides while the list scrolls forward and returns otherwise.
 */
package com.ixlevio.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ViewAnimUtils {
    public static void slideOut(View view, boolean slideBelow) {
        long height = view.getHeight();
        if (slideBelow) {
            // The extra 200 pixels push the view further past its own height, e.g. 150 becomes
            // 350. The animation starts on its own on the next frame.
            height = height + 200;
        }
        view.animate().
                translationY(height).
                setDuration(600);
    }

    public static void slideIn(View view) {
        view.animate().
                translationY(0).
                setDuration(600);
    }

    public static void attachScrollSlide(View view, RecyclerView recyclerView) {
        attachScrollSlideAnimated(view, recyclerView, false);
    }

    public static void attachScrollSlideAnimated(View view, RecyclerView recyclerView, boolean slideBelow) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of zero also slides the view back in.
                if (dy > 0) {
                    ViewAnimUtils.slideOut(view, slideBelow);
                } else {
                    ViewAnimUtils.slideIn(view);
                }
            }
        });
    }
}
