/*
 * Asks for a new document category name in a non-cancelable, title-less dialog sized to full width
 * and three tenths of the screen height. On Add with a non-empty name it posts a DocumentEvent
 * "send_category_add_request" carrying the typed text on the default EventBus and dismisses;
 * Cancel only dismisses. The keyboard is requested twice, once while the view is created and again
 * 300 ms after each resume.
 */
package com.ixlevio.document.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.common.base.AppDialogFragment;
import com.ixlevio.utils.KeyboardUtils;
import com.ixlevio.utils.ToastUtils;
import com.ixlevio.document.event.DocumentEvent;

import org.greenrobot.eventbus.EventBus;

public class DocumentCategoryDialog extends AppDialogFragment {

  @BindView(R.id.category_name) EditText categoryName;

  @BindView(R.id.button_cancel_tv) TextView cancelButtonTv;
  @BindView(R.id.button_cancel_ll) LinearLayout cancelButtonLayout;

  @BindView(R.id.button_add_money_tv) TextView addMoneyButtonTv;
  @BindView(R.id.button_add_money_ll) LinearLayout addMoneyButtonLL;

  private void updateAddButtonText() {
    addMoneyButtonTv.setText(getString(R.string.add_caps));
  }

  /**
   * Only the exact empty string counts as unfilled; whitespace such as "  " returns true and is
   * sent as-is.
   */
  private boolean isCategoryNameFilled() {
    if ("".contentEquals(categoryName.getText().toString())) {
      return false;
    } else {
      return true;
    }
  }

  public static DocumentCategoryDialog newInstance() {
    DocumentCategoryDialog dialog = new DocumentCategoryDialog();
    Bundle args = new Bundle();
    dialog.setArguments(args);
    return dialog;
  }

  @Override public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle bundle) {

    View view = inflater.inflate(R.layout.dialog_create_category, container, false);
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Back press and outside taps no longer dismiss, so the cancel button is the only way out
    // without adding.
    setCancelable(false);

    ButterKnife.bind(this, view);

    // Needs the vehicle component to exist when the view is created.
    ComponentFactory.getInstance().getVehicleComponent().inject(this);

    updateAddButtonText();
    cancelButtonLayout.setOnClickListener(clickListener);
    addMoneyButtonLL.setOnClickListener(clickListener);

    KeyboardUtils.focusAndShowKeyboard(getActivity(), categoryName);
    return view;
  }

  @Override public void onResume() {
    super.onResume();
    // shows the keyboard
    categoryName.postDelayed(() -> {
      InputMethodManager imm =
          (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(categoryName, 0);
    }, 300);

    // full width, height 3/10 of the screen height
    if (getDialog() != null && getDialog().getWindow() != null) {
      // Integer math: a 1920 px tall screen gives 1920 * 3 / 10 = 576 px.
      int height = getResources().getDisplayMetrics().heightPixels;
      getDialog().getWindow().setLayout(
          WindowManager.LayoutParams.MATCH_PARENT,
          height * 3 / 10);
    }
  }

  private void sendAddRequest(View v) {
    if (v.getId() == addMoneyButtonLL.getId()) {
      // The text is sent untrimmed, exactly as typed.
      EventBus.getDefault().post(new DocumentEvent("send_category_add_request", categoryName.getText().toString()));
    }
  }

  View.OnClickListener clickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      if (v.getId() == cancelButtonLayout.getId()) {
        dismissDialog(false);
      } else if (v.getId() == addMoneyButtonLL.getId()) {
        // An empty name keeps the dialog open and shows a toast instead of posting.
        if (isCategoryNameFilled()) {
          sendAddRequest(v);
          dismissDialog(true);
        } else {
          ToastUtils.showToastResource(R.string.fill_both_field);
        }
      }
    }
  };

  @Override public String getScreenName() {
    return null;
  }
}
