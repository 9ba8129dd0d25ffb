/*
 * Binds the dashboard controller's recycler view, add button card, top card and alert views by id,
 * after the SwipeRefreshBaseViewHolder binding has set up the base class's views. Unbind clears
 * these five fields before delegating to the base unbind.
 */
package com.ixlevio.document.fragment.dashboard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.bharattrackingais.R;
import com.ixlevio.common.widget.SwipeRefreshBaseViewHolder_ViewBinding;

public class DocumentFragmentController_ViewBinding extends SwipeRefreshBaseViewHolder_ViewBinding {

  private DocumentFragmentController target;

  public DocumentFragmentController_ViewBinding(DocumentFragmentController target, View view) {
    // The base binding runs first, so inherited fields are set before these lookups.
    super(target, view);
    this.target = target;

    target.categoryRecyclerView =
        Utils.findRequiredViewAsType(view, R.id.category_recyclerview, "field 'categoryRecyclerView'", RecyclerView.class);
    target.button = Utils.findRequiredViewAsType(view, R.id.button, "field 'button'", CardView.class);
    target.cardTop = Utils.findRequiredViewAsType(view, R.id.card_top, "field 'cardTop'", LinearLayout.class);
    target.alertLayout = Utils.findRequiredViewAsType(view, R.id.error_text_ll, "field 'alertLayout'", LinearLayout.class);
    target.alertText = Utils.findRequiredViewAsType(view, R.id.alert_text, "field 'alertText'", TextView.class);
  }

  @Override public void unbind() {
    DocumentFragmentController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryRecyclerView = null;
    target.button = null;
    target.cardTop = null;
    target.alertLayout = null;
    target.alertText = null;
    // Subclass fields are cleared first, then the base class's; a second unbind throws before
    // anything is cleared.
    super.unbind();
  }
}
