/*
 * Requests the city-to-prices map when constructed and, on success, rebuilds the given layout's
 * children as a city title followed by one coloured text line per priced fuel. The injected
 * service must be in place before the request, so the constructor injects first; destroy cancels
 * the stored call.
 */
package com.ixlevio.fuel.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bharattrackingais.R;
import com.google.gson.internal.LinkedTreeMap;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.fuel.widget.price.FuelPriceItem;
import com.ixlevio.network.api.ApiCallback;
import com.ixlevio.network.api.IxlevioApiService;
import com.ixlevio.utils.CurrencyFormatter;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Dashboard widget with today's fuel prices: one line per fuel for the first city the server
 * lists. A failed load leaves the widget as it was.
 */
public class FuelWidgetController {

    @Inject
    IxlevioApiService apiService;

    private final LinearLayout fuelWidget;
    private Call<LinkedTreeMap<String, List<FuelPriceItem>>> pricesCall;

    public FuelWidgetController(View fuelWidget) {
        // The view must be a LinearLayout, or this cast throws ClassCastException.
        this.fuelWidget = (LinearLayout) fuelWidget;
        // Injection fills apiService, which loadPrices reads next; swapping these two lines would
        // leave it null.
        ComponentFactory.getInstance().getAppComponent().inject(this);
        loadPrices();
    }

    private void loadPrices() {
        pricesCall = apiService.getFuelPrices();
        pricesCall.enqueue(new ApiCallback<LinkedTreeMap<String, List<FuelPriceItem>>>() {
            @Override
            public void handleSuccess(Call<LinkedTreeMap<String, List<FuelPriceItem>>> call,
                                      Response<LinkedTreeMap<String, List<FuelPriceItem>>> response) {
                LinkedTreeMap<String, List<FuelPriceItem>> prices = response.body();
                if (prices != null && !prices.isEmpty()) {
                    // Gson's LinkedTreeMap keeps the JSON's key order, so the iterator's first
                    // entry is the first city in the reply. A null or empty map leaves the widget
                    // unchanged.
                    showPrices(prices.entrySet().iterator().next());
                }
            }

            @Override
            public void handleFailure(Call<LinkedTreeMap<String, List<FuelPriceItem>>> call, Throwable t) {
            }
        });
    }

    private void showPrices(Map.Entry<String, List<FuelPriceItem>> cityPrices) {
        Context context = fuelWidget.getContext();
        // Old lines are removed first, so a repeated call replaces the lines rather than adding to
        // them.
        fuelWidget.removeAllViews();
        TextView cityView = new TextView(context);
        cityView.setText(cityPrices.getKey());
        cityView.setTextColor(ContextCompat.getColor(context, R.color.listprimary_black));
        fuelWidget.addView(cityView);
        for (FuelPriceItem item : cityPrices.getValue()) {
            // A fuel without a price gets no line at all.
            if (item.getPrice() == null) {
                continue;
            }
            TextView priceView = new TextView(context);
            String text = String.format("%s  \u20B9 %s", item.getFuelType(), CurrencyFormatter.format(item.getPrice()));
            Double change = item.getChange();
            // A null or zero change adds nothing to the text and paints it grey. Example: a change
            // of 1.5 appends " (+" with the formatted 1.5 and turns the line red, while -1.5 gets
            // no plus, keeps the formatter's output, and turns green.
            if (change != null && change != 0) {
                text += String.format(" (%s%s)", change > 0 ? "+" : "", CurrencyFormatter.format(change));
                priceView.setTextColor(ContextCompat.getColor(context, change > 0 ? R.color.errortext_red : R.color.successtextgreen));
            } else {
                priceView.setTextColor(ContextCompat.getColor(context, R.color.smalltext_lightgrey));
            }
            priceView.setText(text);
            fuelWidget.addView(priceView);
        }
    }

    public void destroy() {
        if (pricesCall != null) {
            pricesCall.cancel();
        }
    }
}
