/*
 * ButterKnife binds the views, and then every expense button recomputes the total from all three
 * expense fields, not only its own.
 */
package com.ixlevio.route.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.ixlevio.common.widget.SwipeRefreshBaseViewHolder;

import java.util.List;
import java.util.Locale;

/**
 * Route detail: the route's name, start, end and trip count, and its fuel, maintenance and food
 * expenses; each expense's button adds it to the shown total.
 */
public class RouteDetailViewHolder extends SwipeRefreshBaseViewHolder {
    @BindView(R.id.total)
    TextView totalAmount;
    @BindViews({R.id.name, R.id.start_point, R.id.end_point, R.id.trip_count})
    List<TextView> textViews;
    @BindViews({R.id.fuel, R.id.maintenance, R.id.food})
    List<EditText> editTextList;
    @BindViews({R.id.fuel_button, R.id.maintenance_button, R.id.food_button})
    List<Button> buttonList;

    public RouteDetailViewHolder(View rootView) {
        super(rootView);
        // Must come before the loop, because buttonList is only filled by bind.
        ButterKnife.bind(this, rootView);
        for (Button button : buttonList) {
            button.setOnClickListener(v -> updateTotal());
        }
    }

    /**
     * Sums every non-blank field; for example, 100, blank and 25.5 give 125.50. A field that does
     * not parse is marked with an error and left out, and the total still shows the rest.
     */
    void updateTotal() {
        double total = 0;
        for (EditText expense : editTextList) {
            String text = expense.getText().toString().trim();
            if (text.isEmpty()) continue;
            try {
                total += Double.parseDouble(text);
            } catch (NumberFormatException e) {
                expense.setError(expense.getContext().getString(R.string.invalid_amount));
            }
        }
        totalAmount.setText(String.format(Locale.getDefault(), "%.2f", total));
    }
}
