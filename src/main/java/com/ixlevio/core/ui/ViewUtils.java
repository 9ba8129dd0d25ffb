/*
 * Static helpers that switch views between VISIBLE and GONE: at once, by a fade, or by animating
 * the layout height. They also rotate a view and turn phrases of a TextView into clickable links.
 * Expand and collapse rewrite layoutParams.height on every frame and request a new layout.
 */
package com.ixlevio.core.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kotlin.Pair;

/**
 * Small view helpers: visibility, expand and collapse animations, and clickable links in text.
 */
public class ViewUtils {

    private static final long ANIMATION_DURATION = 300;

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Fades the view in or out, leaving it VISIBLE or GONE at the end.
     */
    public static void animateVisibility(View view, boolean visible) {
        // Stopping the running fade first also drops its end action, so a fade-out still in flight
        // cannot set the view GONE after it has been shown again.
        view.animate().cancel();
        if (visible) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            // A view's animator is the same object on every animate() call, so a listener left by
            // an earlier caller is cleared here.
            view.animate().alpha(1f).setDuration(ANIMATION_DURATION).setListener(null);
        } else {
            view.animate().alpha(0f).setDuration(ANIMATION_DURATION)
                    .withEndAction(() -> {
                        view.setVisibility(View.GONE);
                        // Opacity is restored once the view is hidden, so a later plain show()
                        // makes it fully visible.
                        view.setAlpha(1f);
                    });
        }
    }

    public static void rotate(View view, float fromDegrees, float toDegrees) {
        // Setting the start angle first makes every run begin at fromDegrees, even if a previous
        // rotation stopped half way.
        view.setRotation(fromDegrees);
        view.animate().rotation(toDegrees).setDuration(ANIMATION_DURATION);
    }

    /**
     * Grows the view from no height to its measured height, or shrinks it away to GONE.
     */
    public static void setExpanded(View view, boolean expanded) {
        view.clearAnimation();
        if (expanded) {
            // Measuring at the parent's exact width with unbounded height gives the height the
            // content wants at that width, so the parent must already have been laid out.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(
                    ((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
            view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int targetHeight = view.getMeasuredHeight();
            // Starting one pixel tall lets the view become visible without appearing at full size
            // before the first frame.
            view.getLayoutParams().height = 1;
            view.setVisibility(View.VISIBLE);
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // With targetHeight 200, halfway gives 100; the last frame sets WRAP_CONTENT,
                    // so the view can still resize when its content changes later.
                    view.getLayoutParams().height = interpolatedTime == 1
                            ? ViewGroup.LayoutParams.WRAP_CONTENT
                            : (int) (targetHeight * interpolatedTime);
                    view.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            animation.setDuration(ANIMATION_DURATION);
            view.startAnimation(animation);
        } else {
            // Collapse starts from the height found by the view's last measure.
            final int initialHeight = view.getMeasuredHeight();
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    if (interpolatedTime == 1) {
                        view.setVisibility(View.GONE);
                        // Height goes back to WRAP_CONTENT once the view is GONE, so a later
                        // show() without animation lays it out at full content height.
                        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        // With initialHeight 200, a quarter of the way through gives 200 - 50 =
                        // 150.
                        view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    }
                    view.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            animation.setDuration(ANIMATION_DURATION);
            view.startAnimation(animation);
        }
    }

    /**
     * Turns each given phrase of the text view's text into a link that runs its listener.
     */
    @SafeVarargs
    public static void makeLinks(TextView textView, Pair<String, View.OnClickListener>... links) {
        SpannableString spannableString = new SpannableString(textView.getText());
        String text = spannableString.toString();
        for (Pair<String, View.OnClickListener> link : links) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint textPaint) {
                    textPaint.setColor(textPaint.linkColor);
                    textPaint.setUnderlineText(true);
                }

                @Override
                public void onClick(@NonNull View view) {
                    textView.invalidate();
                    link.getSecond().onClick(view);
                }
            };
            // Only the first occurrence of each phrase is linked: in "Read the Terms", "Terms"
            // spans 9 to 14. A phrase that is not found is skipped.
            int startIndexOfLink = text.indexOf(link.getFirst());
            if (startIndexOfLink < 0) {
                continue;
            }
            spannableString.setSpan(clickableSpan, startIndexOfLink,
                    startIndexOfLink + link.getFirst().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod the spans are drawn as links, but taps never reach onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }
}
