/*
 * Formats a LocalDateTime as zero-padded year-month-day hour:minute:second text, dropping
 * fractions of a second, so 9:05:07.5 becomes 09:05:07.
 */
package com.fenlevel.shared.util

import kotlinx.datetime.LocalDateTime

// -- Custom date-time format: e.g. 2022-01-01 12:24:43

fun LocalDateTime.formatCustomForTokenExpiry(): String {
    return "${year.toString().padStart(4, '0')}-${monthNumber.toString().padStart(2, '0')}-${dayOfMonth.toString().padStart(2, '0')} ${hour.toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')}:${second.toString().padStart(2, '0')}"
}
