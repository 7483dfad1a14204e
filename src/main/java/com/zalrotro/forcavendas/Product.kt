/*
 * Catalog item, looked up by id or EAN barcode.
 */
package com.zalrotro.forcavendas

data class Product(val id: Int, val name: String, val code: String, val ean: String, val price: Double, val brand: String, val emoji: String)
