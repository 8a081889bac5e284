/*
 * Versions of joinTo and joinToString whose separator is a function of element positions, so each
 * gap can differ; joinToString runs joinTo into a new StringBuilder.
 */
package com.fenlevel.common.util

/**
 * Uses the transform when one is given; otherwise chars and char sequences are appended directly
 * and anything else by toString, so a null element becomes "null".
 */
private fun <T> Appendable.appendElement(
    element: T,
    transform: ((T) -> CharSequence)?,
) {
    when {
        transform != null -> append(transform.invoke(element))
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

fun <T, A : Appendable> Iterable<T>.joinTo(
    buffer: A,
    separator: (Int, Int) -> CharSequence = { _, _ -> ", " },
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null,
): A {
    buffer.append(prefix)
    var count = 0
    for (element in this) {
        // The separator receives the indices of the previous and the current element
        if (++count > 1) buffer.append(separator(count - 2, count - 1))
        // Example with limit 2 over a, b, c: a is appended, then ", " and b, then the third
        // separator is added before the break, giving "a, b, ...".
        if (limit < 0 || count <= limit) {
            buffer.appendElement(element, transform)
        } else break
    }
    if (limit >= 0 && count > limit) buffer.append(truncated)
    buffer.append(postfix)
    return buffer
}

fun <T> Iterable<T>.joinToString(
    separator: (Int, Int) -> CharSequence = { _, _ -> ", " },
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null,
): String {
    return joinTo(StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()
}
