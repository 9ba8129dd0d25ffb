package com.ixlevio.settings.event

/**
 * Posted after the app language changed; the message says where it was changed
 * ("language_changed_from_palette", "language_changed_from_dialog").
 */
class LanguageChangedEvent(val message: String)
