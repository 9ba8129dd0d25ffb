/*
 * Bottom sheet that estimates savings from an amount typed by the user. configureDialog binds the
 * views, and initViews then wires them. The calculate button checks the text, shows the computed
 * saving in the result panel on a blue background and hides the input. Recalculate switches back
 * to an empty input on white. A text watcher keeps the calculate button disabled while the field
 * is empty, and hiding, calculating and recalculating are each reported to AnalyticsTracker.
 */
package com.ixlevio.dashboard.savings.calculator;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bharattrackingais.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlevio.common.widget.ThemedBottomSheetFragment;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.utils.CurrencyFormatter;
import com.ixlevio.utils.KeyboardUtils;
import com.ixlevio.utils.RefIdGenerator;
import com.ixlevio.utils.ViewColorUtils;

public class SavingCalculatorDialog extends ThemedBottomSheetFragment {
    @BindView(R.id.amount)
    EditText principle;
    @BindView(R.id.recalculate)
    TextView recalculate;
    @BindView(R.id.input_layout)
    ConstraintLayout inputLayout;
    @BindView(R.id.result)
    ConstraintLayout resultLayout;
    @BindView(R.id.fab_cal_discount)
    FloatingActionButton calculateDiscount;
    @BindView(R.id.result_amount)
    TextView resultAmount;
    @BindView(R.id.view)
    View view;

    private Unbinder unbinder;


    /**
     * Does nothing before the fragment's view exists, since getView() is null then.
     */
    private void setBackgroundDrawableRes(int layoutResId) {
        if (getView() != null) {
            getView().setBackground(getResources().getDrawable(layoutResId));
        }
    }

    private void disableCalculateButton() {
        calculateDiscount.setEnabled(false);
        calculateDiscount.setAlpha(0.3f);
    }

    private void enableCalculateButton() {
        calculateDiscount.setEnabled(true);
        calculateDiscount.setAlpha(1f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_savings_calculator;
    }


    @Override
    public void configureDialog() {
        // Keeps the Unbinder so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, getView());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView. A second call would throw, as the binding allows only
        // one unbind.
        unbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        AnalyticsTracker.trackEvent("Dash_Savings_Calculator_Hide");
    }


    @Override
    public void initViews() {
        KeyboardUtils.setAdjustResize(getDialog().getWindow());
        setBackgroundDrawableRes(R.drawable.bg_savings_calculator_white);
        // Deferred until after initViews returns; the null check covers the views having been
        // unbound before the posted task runs. The posted setText("") reaches the text watcher
        // added further down, so the calculate button starts disabled.
        principle.post(() -> {
            if (principle != null) {
                principle.requestFocus();
                principle.setText("");
            }
        });

        calculateDiscount.setOnClickListener(view -> {
            String principleText = principle.getText().toString();
            AnalyticsTracker.trackEvent("Savings_Calculator_Calculate");
            // Only text accepted by RefIdGenerator.isValid is parsed; anything else keeps the
            // input shown and puts an error on the field.
            if (RefIdGenerator.isValid(principleText)) {
                setBackgroundDrawableRes(R.drawable.bg_savings_calculator_blue);
                ViewColorUtils.circularReveal(resultLayout);
                // Savings are estimated at 3% of the entered amount.
                double discount = 3 * Double.parseDouble(principleText) / 100;
                // For example, an input of "2000" gives 3 * 2000 / 100 = 60.0, which
                // CurrencyFormatter formats and the rupee sign prefixes.
                resultAmount.setText("₹ " + CurrencyFormatter.formatAmount(discount));
                KeyboardUtils.hideKeyboard(principle,getContext());
                inputLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
            } else {
                principle.requestFocus();
                principle.setError(getString(R.string.please_enter_a_valid_amount));
            }
        });

        recalculate.setOnClickListener(view -> {
            AnalyticsTracker.trackEvent("Savings_Calculator_Recalculate");
            setBackgroundDrawableRes(R.drawable.bg_savings_calculator_white);
            resultLayout.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
            principle.requestFocus();
            // Clearing the text passes through the watcher, so the calculate button is disabled
            // again until a new amount is typed.
            principle.setText("");
            ViewColorUtils.circularReveal(inputLayout);
        });


        principle.setOnFocusChangeListener((view, focused) -> {
            if (focused) {
                // The underline view turns blue while the amount field has focus and goes back to
                // the border colour when focus leaves.
                this.view.setBackgroundColor(getResources().getColor(R.color.textlink_blue));
            } else {
                this.view.setBackgroundColor(getResources().getColor(R.color.border));
            }
        });


        principle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() == 0) {
                    disableCalculateButton();
                } else if (s.length() > 0 && !calculateDiscount.isEnabled()) {
                    enableCalculateButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
}
