/*
 * Comparator provider for PrepaidCard that returns a new PrepaidCardComparator tied to this
 * provider; FuelCardsController sorts the wallet list with it.
 */
package com.ixlevio.fuel;

import com.ixlevio.common.base.ComparatorProvider;

public class PopupPresenterProvider extends ComparatorProvider<PrepaidCard> {

    @Override
    public PrepaidCardComparator getComparator() {
        return new PrepaidCardComparator(this);
    }
}
