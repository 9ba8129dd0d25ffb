package com.ixlevio.reportIssue.models

/**
 * An image picked for a new ticket, kept as its content uri string.
 */
data class Attachment(val uri: String)
