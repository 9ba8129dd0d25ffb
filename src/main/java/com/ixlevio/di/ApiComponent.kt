package com.ixlevio.di

/**
 * The graph built from ApiModule and StoreModule (server API and cache database).
 */
interface ApiComponent
