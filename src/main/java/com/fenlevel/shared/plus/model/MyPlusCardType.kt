/*
 * Card types, with fromCardType mapping a raw string to one of them.
 */
package com.fenlevel.shared.plus.model

enum class MyPlusCardType {
    STANDARD,
    STUDENT,
    BOOKSELLER;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Student" or an empty string falls back to
         * STANDARD.
         */
        fun fromCardType(cardType: String): MyPlusCardType = when (cardType) {
            "student" -> STUDENT
            "bookseller" -> BOOKSELLER
            else -> STANDARD
        }
    }
}
