package com.ixlevio.core.publicinfo

/**
 * Source of information the app shows without a login.
 */
class PublicInfoRepository
