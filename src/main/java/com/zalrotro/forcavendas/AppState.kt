/*
 * Holds Compose-observable state: the chosen customer, per-product counts, cart quantities and
 * scanned-code links. The three maps are saved as JSON in private shared preferences. Call load
 * before use to restore them, and persist after changes.
 */
package com.zalrotro.forcavendas

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** estado simples com persistência (contagens, carrinho, códigos lidos) */
class AppState(ctx: Context) {
    private val prefs = ctx.getSharedPreferences("fv_zalrotro", Context.MODE_PRIVATE)
    private val gson = Gson()

    var customer by mutableStateOf(Seed.customers.first())
    val counts = mutableStateMapOf<Int, Int>()
    val cart = mutableStateMapOf<Int, Int>()
    val eanLinks = mutableStateMapOf<String, Int>()
    var lastOrder by mutableStateOf<String?>(null)

    fun load() {
        val t = object : TypeToken<Map<String, Int>>() {}.type
        // JSON object keys are strings, so integer product ids are saved as text and parsed back
        // here.
        gson.fromJson<Map<String, Int>>(prefs.getString("counts", "{}"), t)?.forEach { counts[it.key.toInt()] = it.value }
        gson.fromJson<Map<String, Int>>(prefs.getString("cart", "{}"), t)?.forEach { cart[it.key.toInt()] = it.value }
        gson.fromJson<Map<String, Int>>(prefs.getString("eans", "{}"), t)?.forEach { eanLinks[it.key] = it.value }
    }

    fun persist() {
        prefs.edit()
            .putString("counts", gson.toJson(counts.mapKeys { it.key.toString() }))
            .putString("cart", gson.toJson(cart.mapKeys { it.key.toString() }))
            .putString("eans", gson.toJson(eanLinks.toMap()))
            .apply()
    }

    /**
     * A catalog EAN match wins; otherwise a code linked earlier in eanLinks resolves to a product
     * id.
     */
    fun findByEan(ean: String): Product? =
        Seed.products.firstOrNull { it.ean == ean }
            ?: eanLinks[ean]?.let { id -> Seed.products.firstOrNull { it.id == id } }

    /**
     * Previous stock minus current count, floored at zero: prev 10 and count 4 give 6, count 12
     * gives 0; an uncounted id gives 0.
     */
    fun giro(id: Int): Int {
        val atual = counts[id] ?: return 0
        val prev = Seed.prevStock[id] ?: 0
        return (prev - atual).coerceAtLeast(0)
    }

    /**
     * Each cart id must exist in Seed.products, or first throws.
     */
    fun cartSubtotal(): Double =
        cart.entries.sumOf { Seed.products.first { p -> p.id == it.key }.price * it.value }
}
