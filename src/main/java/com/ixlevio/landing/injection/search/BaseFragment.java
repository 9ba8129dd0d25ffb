/*
 * Abstract fragment base whose search setup and options-menu preparation do nothing. Its menu
 * expand and collapse callbacks only call BaseFragment2's versions.
 */
package com.ixlevio.landing.injection.search;

import android.view.Menu;

import androidx.appcompat.widget.SearchView;

import com.ixlevio.common.base.BaseFragment2;

public abstract class BaseFragment extends BaseFragment2 {
    @Override
    public void initSearch(SearchView searchView) {
    }

    @Override
    public void onMenuItemActionExpand() {
        super.onMenuItemActionExpand();
    }

    @Override
    public void onMenuItemActionCollapse() {
        super.onMenuItemActionCollapse();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }
}
