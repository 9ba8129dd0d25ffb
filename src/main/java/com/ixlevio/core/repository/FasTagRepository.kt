package com.ixlevio.core.repository

/**
 * Source of the user's FASTag data.
 */
class FasTagRepository
