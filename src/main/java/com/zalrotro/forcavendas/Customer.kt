/*
 * Customer identity: id, display name and document string.
 */
package com.zalrotro.forcavendas

data class Customer(val id: Int, val name: String, val doc: String)
