/*
 * Helpers that build API URLs and read product-list query strings shaped as name=value&name=value
 * into search filters, a single parameter value, or a sort order. Each parser splits on '&' and
 * then on '='. No URL decoding is done, so values are used exactly as they appear. nonstrict is a
 * shared, lenient JSON configuration for internal decoding.
 */
package com.fenlevel.shared.util

import com.fenlevel.shared.authentication.model.UserToken
import com.fenlevel.shared.book.model.SearchParameters
import com.fenlevel.shared.book.model.Sort
import kotlinx.serialization.json.Json

object ApiUtils {
    private const val EQUALS_STRING = "="
    private const val AMPERSAND_STRING = "&"

    /**
     * A null token selects the anonymous base URL and any token selects the authenticated one;
     * e.g. path "basket" gives base + "/basket".
     */
    fun apiUrl(path: String, token: UserToken?): String {
        val base = when (token) {
            null -> Constants.ANON_API_URL
            else -> Constants.AUTH_API_URL
        }
        return "$base/$path"
    }

    /**
     * Accepts unknown keys, loose syntax and structured map keys, and expects polymorphic values
     * encoded as [type, value] arrays.
     */
    internal val nonstrict: Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        allowStructuredMapKeys = true
        useArrayPolymorphism = true
    }

    fun parsePlpQueryStringForFilters(string: String): SearchParameters {
        val params = string.split(AMPERSAND_STRING)

        val bookListIds = mutableListOf<Int>()
        val campaignIds = mutableListOf<Int>()
        val categoryIds = mutableListOf<Int>()
        val tagIds = mutableListOf<Int>()
        val contributorIds = mutableListOf<Int>()
        val formatIds = mutableListOf<Int>()
        val publisherIds = mutableListOf<Int>()
        var shopId: Int? = null
        val isbns = mutableListOf<String>()
        var terms: String? = null
        var minPrice: Int? = null
        var maxPrice: Int? = null
        var minRating: Float? = null
        var inStock = false
        var showSortFilters = true

        params.forEach { param ->
            val nameValue = param.split(EQUALS_STRING)
            // A pair without exactly one '=' is dropped, so "term=a=b" or a bare "inStock" is
            // ignored.
            if (nameValue.size == 2) {
                try {
                    // Repeated list parameters accumulate, e.g. categoryId=1&categoryId=2 gives
                    // [1, 2]. For single-valued ones the last occurrence wins, and unknown names
                    // are ignored. toBoolean yields true only for "true", ignoring case.
                    when (nameValue[0]) {
                        "bookListId" -> bookListIds.add(nameValue[1].toInt())
                        "campaignId" -> campaignIds.add(nameValue[1].toInt())
                        "categoryId" -> categoryIds.add(nameValue[1].toInt())
                        "tagId" -> tagIds.add(nameValue[1].toInt())
                        "contributorId" -> contributorIds.add(nameValue[1].toInt())
                        "formatId" -> formatIds.add(nameValue[1].toInt())
                        "publisherId" -> publisherIds.add(nameValue[1].toInt())
                        "shopId" -> shopId = nameValue[1].toInt()
                        "isbn" -> isbns.add(nameValue[1])
                        "term" -> terms = nameValue[1]
                        "minPrice" -> minPrice = nameValue[1].toInt()
                        "maxPrice" -> maxPrice = nameValue[1].toInt()
                        "minRating" -> minRating = nameValue[1].toFloat()
                        "inStock" -> inStock = nameValue[1].toBoolean()
                        "showSortFilter" -> showSortFilters = nameValue[1].toBoolean()
                    }
                } catch (ex: NumberFormatException) {
                    // Parameters with malformed numbers are skipped
                }
            }
        }
        return SearchParameters(
            searchTerm = terms,
            minPrice = minPrice,
            maxPrice = maxPrice,
            minRating = minRating,
            bookListId = bookListIds,
            campaignId = campaignIds,
            categoryId = categoryIds,
            tagId = tagIds,
            contributorId = contributorIds,
            formatId = formatIds,
            publisherId = publisherIds,
            shopId = shopId,
            isbn = isbns,
            inStockOnline = inStock,
            showSortFilterButtons = showSortFilters
        )
    }

    fun parsePlpQueryStringForParameter(queryString: String, parameter: String): String? {
        val params = queryString.split(AMPERSAND_STRING)
        // Unlike the filter parser, this takes the first match and keeps everything after the
        // first '=', so "term=a=b" returns "a=b". The prefix includes '=', so "terms=x" does not
        // match "term". Returns null when the parameter is absent.
        val param = params.firstOrNull { it.startsWith("$parameter$EQUALS_STRING") }
        return param?.substringAfter(EQUALS_STRING)
    }

    fun parsePlpQueryStringForSort(string: String): Sort? {
        val params = string.split(AMPERSAND_STRING)
        for (param in params) {
            val nameValue = param.split(EQUALS_STRING)
            // The first well-formed sort pair is handed to Sort.fromApiString, and any later sort
            // pairs are never read.
            if (nameValue.size == 2 && nameValue[0] == "sort") {
                return Sort.fromApiString(nameValue[1])
            }
        }

        return null
    }
}
