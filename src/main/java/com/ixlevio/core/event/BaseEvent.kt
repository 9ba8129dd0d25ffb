package com.ixlevio.core.event

/**
 * Payload of the string-keyed EventBus events: a message naming what happened and an optional
 * object carrying its data.
 */
open class BaseEvent @JvmOverloads constructor(val message: String?, val `object`: Any? = null)
