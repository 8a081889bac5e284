package com.fenlevel.common.listeners

/** A callback that takes nothing and returns nothing. */
typealias BlockListener = () -> Unit
