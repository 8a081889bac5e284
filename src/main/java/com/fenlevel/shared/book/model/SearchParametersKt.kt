/*
 * Copies a SearchParameters into query parameters on a Ktor request that is still being built.
 * Single-valued filters each get one key, list filters repeat a key ending in [] once per element,
 * and the in-stock flag is written only when it is on. Ktor's parameter call skips null values, so
 * any unset filter is left out of the URL.
 */
package com.fenlevel.shared.book.model

import io.ktor.client.request.HttpRequestBuilder as RequestBuilder
import io.ktor.client.request.forms.formData as form
import io.ktor.client.request.parameter as formItem

fun RequestBuilder.addFiltersForBooks(searchParameters: SearchParameters) {


    form {
        // Every filter is added to the request itself, not to the form builder.
        this@addFiltersForBooks.formItem("term", searchParameters.searchTerm)
        this@addFiltersForBooks.formItem("filters[selling_price][min]", searchParameters.minPrice)
        this@addFiltersForBooks.formItem("filters[selling_price][max]", searchParameters.maxPrice)
        // Rating is truncated, not rounded: 3.7 becomes 3, and it is sent under the array-style
        // review_score key.
        this@addFiltersForBooks.formItem("filters[review_score][]", searchParameters.minRating?.toInt())

        // Only true is ever sent; when false, the key is absent rather than set to false.
        if (searchParameters.inStockOnline) {
            this@addFiltersForBooks.formItem("filters[in_stock]", true)
        }

        // Each id repeats the key, so [4, 9] gives filters[campaign_id][]=4 and
        // filters[campaign_id][]=9; an empty list adds nothing, the same as null.
        searchParameters.campaignId?.let { ids ->
            ids.forEach {
                this@addFiltersForBooks.formItem("filters[campaign_id][]", it)
            }
        }

        this@addFiltersForBooks.formItem("filters[shop_id]", searchParameters.shopId)

        searchParameters.contributorId?.let { ids ->
            ids.forEach {
                this@addFiltersForBooks.formItem("filters[contributor_id][]", it)
            }
        }

        searchParameters.publisherId?.let { ids ->
            ids.forEach {
                this@addFiltersForBooks.formItem("filters[publisher_id][]", it)
            }
        }

        searchParameters.formatId?.let { ids ->
            ids.forEach {
                this@addFiltersForBooks.formItem("filters[format_id][]", it)
            }
        }

        searchParameters.categoryId?.let { ids ->
            ids.forEach {
                this@addFiltersForBooks.formItem("filters[category_id][]", it)
            }
        }

        searchParameters.tagId?.let { ids ->
            ids.forEach {
                this@addFiltersForBooks.formItem("filters[tag_id][]", it)
            }
        }

        searchParameters.bookListId?.let { ids ->
            ids.forEach {
                this@addFiltersForBooks.formItem("filters[book_list_id][]", it)
            }
        }

        // ISBNs are sent unchanged as strings, one repeated key per entry.
        searchParameters.isbn?.let { isbns ->
            isbns.forEach {
                this@addFiltersForBooks.formItem("filters[isbn][]", it)
            }
        }
    }
}
