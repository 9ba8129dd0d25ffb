/*
 * Builds the grouped filter choices for the passbook as a map from a debit or credit group model
 * to its list of sub-filter models. Labels come from string resources and keys from the companion
 * constants. buildFilterMap fills and returns this instance's own map, and buildEmptyFilterMap
 * returns a new map with the same two groups but empty lists. clearFilterMap empties the lists of
 * whichever map it is handed. All maps are linked, so iteration follows insertion order.
 */
package com.ixlevio.passbook.filter

import android.content.res.Resources
import com.bharattrackingais.R
import com.ixlevio.wallet.model.FilterModel
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class PassbookFilters {

    companion object {
        /**
         * This is the only public key, and each group's list starts with an entry under it.
         */
        val allFilterKey = "all"
        private val creditFilterKey = "credit_filters"
        private val debitFilterKey = "debit_filters"

        private val nfcFilterKey = "nfc"
        private val eCollectFilterKey = "e_collect"
        private val settlementFilterKey = "settlement"

        private val npciCashbackFilterKey = "npci_cashback"
        private val wrongVcMappingFilterKey = "wrong_vc_mapping"
        private val ddReversalFilterKey = "dd_reversal"
        private val lcnvCashbackFilterKey = "lcnv_cashback"
    }

    /**
     * It is declared as a HashMap but created by linkedMapOf, so the groups iterate in insertion
     * order, debit then credit. buildFilterMap writes into and returns this same object, so
     * callers share this instance's state.
     */
    private val filterMap: HashMap<FilterModel, ArrayList<FilterModel>> = linkedMapOf()

    fun buildFilterMap(resources: Resources) : HashMap<FilterModel, ArrayList<FilterModel>>{

        val debitFilterWrapperModel = FilterModel(
                resources.getString(R.string.debit), debitFilterKey
        )
        val debitFilterModels = arrayListOf<FilterModel>()
        debitFilterModels.add(FilterModel(resources.getString(R.string.all_text), allFilterKey))
        debitFilterModels.add(FilterModel(resources.getString(R.string.trans_fastag_debit), nfcFilterKey))
        debitFilterModels.add(FilterModel(resources.getString(R.string.trans_vc_mapping), wrongVcMappingFilterKey))
        debitFilterModels.add(FilterModel(resources.getString(R.string.trans_settlement), settlementFilterKey))
        filterMap[debitFilterWrapperModel] = debitFilterModels

        val creditFilterWrapperModel = FilterModel(
                resources.getString(R.string.credit), creditFilterKey
        )
        val creditFilterModels = arrayListOf<FilterModel>()
        creditFilterModels.add(FilterModel(resources.getString(R.string.all_text), allFilterKey))
        creditFilterModels.add(FilterModel(resources.getString(R.string.trans_money_added), eCollectFilterKey))
        creditFilterModels.add(FilterModel(resources.getString(R.string.trans_npci_cashback), npciCashbackFilterKey))
        creditFilterModels.add(FilterModel(resources.getString(R.string.trans_dd_reversal), ddReversalFilterKey))
        // This label is a format string filled in with the app name.
        creditFilterModels.add(FilterModel(resources.getString(R.string.trans_ixlevio_cb, resources.getString(R.string.app_name)), lcnvCashbackFilterKey))
        filterMap[creditFilterWrapperModel] = creditFilterModels

        return filterMap
    }

    fun buildEmptyFilterMap(resources: Resources): HashMap<FilterModel, ArrayList<FilterModel>>{
        // A fresh map is made on each call, and credit is inserted before debit, the reverse of
        // the order in buildFilterMap.
        val filters = linkedMapOf<FilterModel, ArrayList<FilterModel>>()

        val creditFilterWrapperModel = FilterModel(
                resources.getString(R.string.credit), creditFilterKey
        )
        val debitFilterWrapperModel = FilterModel(
                resources.getString(R.string.debit), debitFilterKey
        )
        filters[creditFilterWrapperModel] = arrayListOf()
        filters[debitFilterWrapperModel] = arrayListOf()
        return filters
    }

    fun clearFilterMap(filters: HashMap<FilterModel, ArrayList<FilterModel>>){
        // Only values are replaced, so the key set is unchanged. Each group gets a new empty list,
        // and the old list objects are left as they were for anyone still holding them.
        filters.keys.forEach { filterModel -> filters[filterModel] = arrayListOf() }
    }
}
