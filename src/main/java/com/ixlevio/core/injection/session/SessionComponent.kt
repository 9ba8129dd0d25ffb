package com.ixlevio.core.injection.session

/**
 * The graph of objects that live as long as a user's session.
 */
interface SessionComponent
