/*
 * Checks the two tag comparators on tags that Gson builds from lenient JSON with unquoted keys.
 * tag parses one object, and ids maps a sorted list back to serial numbers, so that orderings can
 * be compared as lists of strings.
 */
package com.ixlevio.fuel;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.ixlevio.fastag.model.FasTag;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FastagSortComparatorTest {

    private static FasTag tag(String json) {
        return new Gson().fromJson(json, FasTag.class);
    }

    private static List<String> ids(List<FasTag> tags) {
        List<String> ids = new ArrayList<>();
        for (FasTag t : tags) ids.add(t.getSerialNumber());
        return ids;
    }

    @Test
    public void eachProviderSortsByItsOwnField() {
        List<FasTag> tags = Arrays.asList(
                tag("{serial_number:a,status:7,last_txn_ts:300}"),
                tag("{serial_number:b,status:11,last_txn_ts:100}"),
                tag("{serial_number:c,status:0,last_txn_ts:200}"));
        List<FasTag> byTxn = new ArrayList<>(tags);
        // last_txn_ts values 300, 100 and 200 must give b, c, a, which is ascending by last
        // transaction time.
        byTxn.sort(new FasTagComparatorProvider().getComparator());
        assertEquals(Arrays.asList("b", "c", "a"), ids(byTxn));

        List<FasTag> byStatus = new ArrayList<>(tags);
        // Statuses 7, 11 and 0 must give b, a, c, which puts the higher status first.
        byStatus.sort(new FasTagSortProviderAlt().getComparator());
        assertEquals(Arrays.asList("b", "a", "c"), ids(byStatus));
    }

    @Test
    public void missingFieldsCompareEqual() {
        FasTag withTxn = tag("{serial_number:a,last_txn_ts:5}");
        FasTag withoutTxn = tag("{serial_number:b}");
        // A tag without last_txn_ts must compare equal to one that has it, rather than being
        // ordered first or last.
        assertEquals(0, new FasTagComparatorProvider().getComparator().compare(withTxn, withoutTxn));
    }
}
