package com.fenlevel.common.component

/**
 * A component view holder that animates by itself (such as a carousel that moves on); the list
 * pauses it while the user scrolls.
 */
interface AutoAnimatingComponent {
    var isAutoAnimating: Boolean
}
