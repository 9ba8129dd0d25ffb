/*
 * Accepts a ticket when isClosed returns true; null is rejected before isClosed is called.
 */
package com.ixlevio.issues.filter

import com.ixlevio.common.base.Filter
import com.ixlevio.reportIssue.models.ExistingIssuesModel

/**
 * Keeps the closed or resolved tickets.
 */
class FilterClosedIssues : Filter<ExistingIssuesModel> {
    override fun matches(item: ExistingIssuesModel?): Boolean = item != null && item.isClosed()
}
