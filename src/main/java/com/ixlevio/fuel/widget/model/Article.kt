/*
 * Gson model of one article; every field is nullable and stays null when its key is missing from
 * the JSON.
 */
package com.ixlevio.fuel.widget.model

import com.google.gson.annotations.SerializedName

/**
 * A fuel news story shown among the dashboard's top stories.
 */
class Article {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("image_url")
    var imageUrl: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("source")
    var source: String? = null

    /** Epoch seconds. */
    @SerializedName("published_at")
    var publishedAt: Long? = null
}
