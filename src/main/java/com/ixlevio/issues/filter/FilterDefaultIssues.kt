/*
 * Same test as FilterAllIssues: any non-null ticket passes and null is rejected.
 */
package com.ixlevio.issues.filter

import com.ixlevio.common.base.Filter
import com.ixlevio.reportIssue.models.ExistingIssuesModel

/**
 * The view before any filter is picked: every ticket, as the list first loads.
 */
class FilterDefaultIssues : Filter<ExistingIssuesModel> {
    override fun matches(item: ExistingIssuesModel?): Boolean = item != null
}
