package com.fenlevel.shared.model;

public interface Component {
    /**
     * Boxed, so a component may have no segment id, while the order always has a value.
     */
    Integer getSegmentId();

    int getOrder();

    // Holders for the annotations placed on the interface's properties.
    final class DefaultImpls {
        public static void getOrder$annotations() {}

        public static void getSegmentId$annotations() {}
    }
}
