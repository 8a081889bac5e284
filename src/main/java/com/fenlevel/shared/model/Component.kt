package com.fenlevel.shared.model

interface Component {
    /**
     * Nullable, so a component may have no segment id, while the order always has a value.
     */
    val segmentId: Int?

    val order: Int
}
