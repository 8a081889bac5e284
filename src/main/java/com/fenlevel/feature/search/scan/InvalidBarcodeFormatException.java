/*
 * Checked exception that always carries the same fixed message and no cause.
 */
package com.fenlevel.feature.search.scan;

public final class InvalidBarcodeFormatException extends Exception {
    public InvalidBarcodeFormatException() {
        super("Invalid barcode format");
    }
}
