/*
 * Compose screen for a sales visit: one AppState is built and loaded once, the chosen customer
 * heads the screen, and a row of chips picks which of six panels is drawn below. Every panel reads
 * and changes that shared state directly (customer, cart quantities, stock counts, EAN links), and
 * the panels that change persisted data call persist right after. The order panel turns customer
 * and cart into JSON, posts it through Api, and applies the answer on the main looper.
 */
package com.zalrotro.forcavendas

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.gson.Gson
import java.util.Locale

/**
 * The order must match the indices in AppRoot's when: index 5 falls to the else branch, which is
 * Pedido.
 */
private val abas = listOf("Clientes", "Catálogo", "Estoque", "Leitor", "Campanhas", "Pedido")

/**
 * Uses pt-BR separators, so 579.8 gives "R$ 579,80" and 1234.5 gives "R$ 1.234,50".
 */
private fun brl(v: Double) = "R$ %,.2f".format(Locale("pt", "BR"), v)

/**
 * Keeps only positive quantities in the cart: "−" at 0 passes -1, which removes the entry instead
 * of storing a negative.
 */
private fun AppState.poe(id: Int, qty: Int) {
    if (qty > 0) cart[id] = qty else cart.remove(id)
    persist()
}

/** a visita: cliente no topo, uma aba por tarefa */
@Composable
fun AppRoot() {
    val ctx = LocalContext.current
    // remember keeps one AppState across recompositions, so load runs only when the screen is
    // first composed.
    val s = remember { AppState(ctx).apply { load() } }
    var aba by rememberSaveable { mutableStateOf(0) }
    MaterialTheme {
        Surface {
            Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(8.dp)) {
                Text("Cliente: ${s.customer.name}")
                Row(Modifier.horizontalScroll(rememberScrollState())) {
                    abas.forEachIndexed { i, t -> FilterChip(aba == i, { aba = i }, { Text(t) }) }
                }
                when (aba) {
                    0 -> Clientes(s)
                    1 -> Catalogo(s)
                    2 -> Estoque(s)
                    3 -> Leitor(s)
                    4 -> Campanhas(s)
                    else -> Pedido(s)
                }
            }
        }
    }
}

@Composable
private fun Clientes(s: AppState) = Seed.customers.forEach { c ->
    Row(Modifier.fillMaxWidth().selectable(c == s.customer) { s.customer = c }) {
        // The click goes to the Row's selectable, so the whole row selects the customer.
        RadioButton(c == s.customer, null)
        Column { Text(c.name); Text(c.doc) }
    }
}

@Composable
private fun Catalogo(s: AppState) {
    Seed.products.forEach { p ->
        val qty = s.cart[p.id] ?: 0
        Text("${p.emoji} ${p.name}")
        Row {
            Text("${p.code} · ${p.brand} · ${brl(p.price)}", Modifier.weight(1f))
            // qty is read when the panel is composed, so each tap moves one step from the shown
            // value.
            TextButton({ s.poe(p.id, qty - 1) }) { Text("−") }
            Text("$qty")
            TextButton({ s.poe(p.id, qty + 1) }) { Text("+") }
        }
    }
    Carrinho(s)
}

@Composable
private fun Carrinho(s: AppState) {
    Text("Carrinho")
    s.cart.forEach { (id, qty) ->
        val p = Seed.products.first { it.id == id }
        // The line total is price times quantity: two units at 289,90 give R$ 579,80, as the tests
        // expect.
        Text("$qty × ${p.name} = ${brl(p.price * qty)}")
    }
    Text("Subtotal: ${brl(s.cartSubtotal())}")
}

/**
 * Only digits are kept; if nothing parses, the count is removed, and the field shows empty.
 */
@Composable
private fun Estoque(s: AppState) = Seed.products.forEach { p ->
    OutlinedTextField(s.counts[p.id]?.toString() ?: "", { v ->
        v.filter(Char::isDigit).toIntOrNull()?.let { s.counts[p.id] = it } ?: s.counts.remove(p.id)
        s.persist()
    }, label = { Text("${p.emoji} ${p.name}") })
    // The tests expect previous stock 12 with a count of 2 to show Giro 10.
    Text("Anterior: ${Seed.prevStock[p.id]} · Giro: ${s.giro(p.id)}")
}

@Composable
private fun Leitor(s: AppState) {
    var ean by rememberSaveable { mutableStateOf("") }
    OutlinedTextField(ean, { ean = it.trim() }, label = { Text("Código lido (EAN)") })
    // Nothing is looked up or offered until a code has been typed.
    if (ean.isEmpty()) return
    val p = s.findByEan(ean)
    if (p != null) Text("Produto: ${p.emoji} ${p.name} · ${p.code}")
    else {
        Text("Código não encontrado. Vincular a:")
        // The link is saved, so on the next recomposition findByEan can resolve this code and the
        // panel shows the product line.
        Seed.products.forEach { TextButton({ s.eanLinks[ean] = it.id; s.persist() }) { Text("${it.emoji} ${it.name}") } }
    }
}

@Composable
private fun Campanhas(s: AppState) = Seed.campaigns.forEach { c ->
    Text("${c.emoji} ${c.title}")
    Text(c.desc)
    // Never lowers the cart: with 7 already there and a campaign of 5, it stays 7; from 0 it
    // becomes 5.
    Button({ s.poe(c.productId, maxOf(s.cart[c.productId] ?: 0, c.qty)) }) { Text("Aplicar") }
}

@Composable
private fun Pedido(s: AppState) {
    // Plain remember, so a shown error is lost when the activity is recreated.
    var erro by remember { mutableStateOf<String?>(null) }
    Carrinho(s)
    Button({
        // Sends {"customer": id, "items": {productId: qty}}, taking a copy of the cart.
        val pedido = Gson().toJson(mapOf("customer" to s.customer.id, "items" to s.cart.toMap()))
        Api.postJson("/orders", pedido) { ok, resp ->
            Handler(Looper.getMainLooper()).post {
                // On success the reply becomes the order number and the cart is emptied; on
                // failure the cart stays and the error shows the reply, or "sem resposta" if there
                // is none.
                if (ok) { s.lastOrder = resp; s.cart.clear(); s.persist(); erro = null } else erro = resp ?: "sem resposta"
            }
        }
    }) { Text("Enviar pedido") }
    s.lastOrder?.let { Text("Último pedido: nº $it") }
    erro?.let { Text("Erro: $it") }
}
