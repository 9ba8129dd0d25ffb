package com.ixlevio.language.event

import com.ixlevio.core.event.BaseEvent

/**
 * Posted by the language dialog once a language was picked ("Language_change_event").
 */
class LanguageEvent(message: String) : BaseEvent(message)
