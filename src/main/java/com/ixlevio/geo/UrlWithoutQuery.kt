package com.ixlevio.geo

import com.bumptech.glide.load.model.GlideUrl

/**
 * Glide URL whose cache key leaves out the query string.
 */
class UrlWithoutQuery(url: String) : GlideUrl(url) {
    /**
     * Cuts at the first "?", so "a/b.png?t=1" and "a/b.png?t=2" share one cache entry.
     */
    override fun getCacheKey(): String {
        var url = toStringUrl()
        if (url.contains("?"))
            url = url.substring(0, url.indexOf("?"))
        return url
    }
}
