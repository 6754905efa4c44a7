/*
 * Empty sealed base type; the compiler limits where its subclasses may be declared.
 */
package io.zaltalia.rdr2map.ui.adapter

sealed class AdapterItem
