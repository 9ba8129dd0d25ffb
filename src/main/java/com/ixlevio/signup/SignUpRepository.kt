/*
 * The service is field-injected, so it must be injected before first use or the lateinit access
 * throws.
 */
package com.ixlevio.signup

import com.ixlevio.network.api.IxlevioApiService
import javax.inject.Inject

/**
 * Holds the API service that the sign-up calls go through.
 */
class SignUpRepository {
    @Inject
    lateinit var httpApiService: IxlevioApiService
}
