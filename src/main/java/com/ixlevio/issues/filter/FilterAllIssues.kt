/*
 * Accepts any non-null ticket, whatever its status; only null is rejected.
 */
package com.ixlevio.issues.filter

import com.ixlevio.common.base.Filter
import com.ixlevio.reportIssue.models.ExistingIssuesModel

/**
 * Keeps every ticket.
 */
class FilterAllIssues : Filter<ExistingIssuesModel> {
    override fun matches(item: ExistingIssuesModel?): Boolean = item != null
}
