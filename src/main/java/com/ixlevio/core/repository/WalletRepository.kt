package com.ixlevio.core.repository

/**
 * Source of the user's wallet data.
 */
class WalletRepository
