/*
 * Holds one private constant, the first page index, set to 1.
 */
package com.fenlevel.feature.plp;

public final class PlpPagingSourceKt {
  private static final int STARTING_PAGE_INDEX = 1;
}
