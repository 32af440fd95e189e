/*
 * A final class with no fields and no methods; it holds nothing.
 */
package com.garberia.medescan;

public final class EmptyHolder {
}
