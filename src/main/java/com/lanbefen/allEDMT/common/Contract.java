/*
 * Declares an empty interface with no methods, so it defines no behaviour.
 */
package com.lanbefen.allEDMT.common;

public interface Contract
{
}
