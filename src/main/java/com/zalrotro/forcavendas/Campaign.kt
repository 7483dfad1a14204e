/*
 * Promotion tied to one product id, with a quantity.
 */
package com.zalrotro.forcavendas

data class Campaign(val productId: Int, val emoji: String, val title: String, val desc: String, val qty: Int)
