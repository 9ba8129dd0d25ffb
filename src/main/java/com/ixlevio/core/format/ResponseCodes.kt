package com.ixlevio.core.format

/**
 * HTTP status codes the server answers a successful request with.
 */
object ResponseCodes {
    const val successCode = 200
    const val alternateSuccessCode = 201
}
