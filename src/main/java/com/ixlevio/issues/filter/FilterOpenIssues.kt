/*
 * Accepts a ticket when isClosed returns false, the reverse of FilterClosedIssues; null is
 * rejected first.
 */
package com.ixlevio.issues.filter

import com.ixlevio.common.base.Filter
import com.ixlevio.reportIssue.models.ExistingIssuesModel

/**
 * Keeps the tickets that are still being worked on.
 */
class FilterOpenIssues : Filter<ExistingIssuesModel> {
    override fun matches(item: ExistingIssuesModel?): Boolean = item != null && !item.isClosed()
}
