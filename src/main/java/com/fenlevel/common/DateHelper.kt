/*
 * Formats yyyy-MM-dd date strings for display as a day with an ordinal suffix, month and year, and
 * gives today's date in the same pattern. The suffix text comes from string resources chosen by
 * day number.
 */
package com.fenlevel.common

import android.content.Context
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateHelper {

    companion object {
        private const val DATE_PATTERN = "yyyy-MM-dd"
    }

    fun convertDateStringToDateDayText(dateString: String, context: Context): String? {
        try {
            val formatter = DateTimeFormatter.ofPattern(DATE_PATTERN)
            val date = formatter.parse(dateString)
            val day = DateTimeFormatter.ofPattern("dd").format(date).toString()
            val dateSuffix = getDayText(day, context)
            // The suffix is quoted as literal text, so 2024-03-02 with suffix "nd" gives "2nd Mar
            // 2024"; input that fails to parse returns null.
            return DateTimeFormatter.ofPattern("d'$dateSuffix' MMM yyyy").format(date)
        } catch (exception: DateTimeParseException) {
            return null
        }
    }

    private fun getDayText(dayString: String, context: Context): String {
        val day = dayString.toInt()
        val dayPrefixRes = when {
            // 11 to 13 are checked first so they take th, not st, nd or rd; 22 % 10 == 2 gives nd.
            day in 11..13 -> R.string.date_suffix_th
            day % 10 == 1 -> R.string.date_suffix_st
            day % 10 == 2 -> R.string.date_suffix_nd
            day % 10 == 3 -> R.string.date_suffix_rd
            else -> R.string.date_suffix_th
        }
        return context.getString(dayPrefixRes)
    }

    fun getCurrentDateString(): String {
        val currentDate: Date = Calendar.getInstance().time
        return SimpleDateFormat(DATE_PATTERN, Locale.US).format(currentDate)
    }
}
