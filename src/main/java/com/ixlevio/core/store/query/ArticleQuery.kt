/*
 * Builds the SQL text that selects api_response rows by type, and the matching update filter.
 */
package com.ixlevio.core.store.query

class ArticleQuery {

    fun selectByType(typeId: Int): String {
        return "select * from api_response where type_id = $typeId"
    }

    fun typeFilter(typeId: Int): String {
        return "type_id = $typeId"
    }
}
