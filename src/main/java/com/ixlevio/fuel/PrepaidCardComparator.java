/*
 * Orders prepaid cards ascending by last transaction timestamp when built with a
 * PopupPresenterProvider. With any other provider, including null, it orders them ascending by
 * balance.
 */
package com.ixlevio.fuel;

import com.ixlevio.common.base.ComparatorProvider;

import java.util.Comparator;

public class PrepaidCardComparator implements Comparator<PrepaidCard> {

    private ComparatorProvider listType;

    public PrepaidCardComparator(ComparatorProvider listType) {
        this.listType = listType;
    }

    @Override
    public int compare(PrepaidCard o1, PrepaidCard o2) {
        try {
            if(listType instanceof PopupPresenterProvider){
                long time1 = o1.getLastTxnTs();
                long time2 = o2.getLastTxnTs();
                // Three-way comparison without subtraction, so large timestamps cannot overflow.
                // For example, 5 vs 9 gives -1 and 9 vs 9 gives 0.
                return time1 < time2 ? -1 : time1 == time2 ? 0 : 1;
            }else {
                return Double.compare(o1.getBalance(), o2.getBalance());
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
