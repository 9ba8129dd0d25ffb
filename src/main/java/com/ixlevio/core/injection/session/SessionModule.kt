package com.ixlevio.core.injection.session

import dagger.Module

/**
 * Supplies the session graph (SessionComponent).
 */
@Module
class SessionModule
