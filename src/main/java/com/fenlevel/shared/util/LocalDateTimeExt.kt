package com.fenlevel.shared.util

import nh.d_2

// -- Custom date-time format: e.g. 2022-01-01 12:24:43

fun d_2.formatCustomForTokenExpiry(): String {
    return "${k().toString().padStart(4, '0')}-${h().toString().padStart(2, '0')}-${e().toString().padStart(2, '0')} ${f().toString().padStart(2, '0')}:${g().toString().padStart(2, '0')}:${i().toString().padStart(2, '0')}"
}
