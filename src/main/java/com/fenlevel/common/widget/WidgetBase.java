/*
 * Empty abstract base type with no members, so it holds no state.
 */
package com.fenlevel.common.widget;

public abstract class WidgetBase {
}
