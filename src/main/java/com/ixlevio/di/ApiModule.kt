package com.ixlevio.di

import dagger.Module

/**
 * Supplies the server API graph; the Retrofit service itself is built by the component factory.
 */
@Module
class ApiModule
