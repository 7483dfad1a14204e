/*
 * Robolectric tests drive MainActivity by tapping and reading on-screen text, and add one direct
 * AppState check and one direct Api call. The companion takes a free port and starts the order
 * server as a child java process. start blocks until that process prints its first line, and stop
 * kills it. Each instance points the fv.api property at that port before the activity starts. The
 * texts, prices and indices used depend on the Seed data and its order.
 */
package com.zalrotro.forcavendas

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * true matches a substring, so a prefix such as "Produto: 🐈 Cat Chow" is enough.
     */
    private fun see(t: String) = rule.onNodeWithText(t, true).assertExists()
    private fun tap(t: String) = rule.onNodeWithText(t).performScrollTo().performClick()
    /**
     * i counts the "+" buttons in catalog order.
     */
    private fun plus(i: Int) = rule.onAllNodesWithText("+")[i].performScrollTo().performClick()
    /**
     * i indexes every editable field on screen; on Estoque there is one per product, so 4 is the
     * fifth product.
     */
    private fun type(i: Int, t: String) = rule.onAllNodes(hasSetTextAction())[i].performScrollTo().performTextInput(t)
    /**
     * Waits up to 9000 ms for the network answer to show on screen.
     */
    private fun await(t: String) = rule.waitUntil(9000) { rule.onAllNodesWithText(t, true).fetchSemanticsNodes().any() }

    /**
     * Runs when the test object is built, before the rule launches the activity.
     */
    init { System.setProperty("fv.api", "http://127.0.0.1:$port/api") }

    @Test fun startShowsTheDefaultCustomer() { see("Cliente: Pet Center Vila Mariana") }

    @Test fun choosingTheSecondCustomerMarksIt() { tap("Cobasi Morumbi"); see("98.765.432").assertIsSelected() }

    @Test fun addingAProductTwiceShowsItsLineAndSubtotal() {
        tap("Catálogo"); plus(0); plus(0)
        see("2 × Pro Plan Cão Adulto Frango 15kg = R$ 579,80"); see("Subtotal: R$ 579,80")
    }

    @Test fun countingShowsGiro() { tap("Estoque"); type(4, "2"); see("Anterior: 12 · Giro: 10") }

    @Test fun unknownCodeLinkedToAProductIsThenFound() { tap("Leitor"); type(0, "123"); tap("🦴 Beggin' Petisco Bacon 65g"); see("Produto: 🦴 Beggin'") }

    @Test fun applyingTheProPlanCampaignPutsFiveInTheCart() {
        tap("Campanhas"); rule.onAllNodesWithText("Aplicar")[0].performScrollTo().performClick()
        tap("Pedido"); see("5 × Pro Plan Cão Adulto Frango 15kg")
    }

    @Test fun cartCountAndLinkSurviveRecreation() {
        // The first product gets a count of 3 and the second product is added to the cart.
        tap("Catálogo"); plus(1); tap("Estoque"); type(0, "3"); tap("Leitor"); type(0, "999"); tap("🐈 Cat Chow Adultos Carne 10,1kg")
        rule.activityRule.scenario.recreate()
        // The link, count and cart must come back after recreation: previous 5 with count 3 gives
        // Giro 2.
        see("Produto: 🐈 Cat Chow"); tap("Estoque"); see("Anterior: 5 · Giro: 2"); tap("Pedido"); see("1 × Dog Chow Adultos")
    }

    /**
     * Uses a fresh AppState without calling load, so nothing saved earlier is in it.
     */
    @Test fun giroAndEanRules() = with(AppState(RuntimeEnvironment.getApplication())) {
        assertEquals(0, giro(1))
        counts[1] = 9
        assertEquals(0, giro(1))
        eanLinks["7891000201015"] = 2
        assertEquals(1, findByEan("7891000201015")?.id)
    }

    @Test fun sendingACartShowsTheOrderNumberAndEmptiesIt() {
        tap("Catálogo"); plus(0); plus(1); tap("Pedido"); tap("Enviar pedido")
        await("Último pedido: nº 1"); see("Subtotal: R$ 0,00")
    }

    @Test fun refusedOrUnreachableOrderReachesTheCallbackAndTheCartStays() {
        val got = LinkedBlockingQueue<Pair<Boolean, String?>>()
        Api.postJson("/orders", """{"customer":1,"items":{}}""") { ok, resp -> got.put(ok to resp) }
        // The server answers 400 with "pedido sem itens" when no item has a quantity of at least
        // 1.
        assertEquals(false to "pedido sem itens", got.poll(9, SECONDS))
        // The free port is closed again right away, so nothing listens on it and the send fails
        // with connection refused.
        System.setProperty("fv.api", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/api")
        tap("Catálogo"); plus(0); tap("Pedido"); tap("Enviar pedido")
        // After the failure, the cart must still hold its item.
        await("Erro: Connection refused"); see("1 × Pro Plan")
    }

    companion object {
        /**
         * The port is released before the server process binds it.
         */
        val port = ServerSocket(0).use { it.localPort }
        val server: Process = ProcessBuilder("java", "stubs/OrderServer.java", "$port").start()

        /**
         * Blocks until the server prints its ready line, so no test posts before it listens.
         */
        @BeforeClass @JvmStatic fun start() { server.inputStream.bufferedReader().readLine() }

        @AfterClass @JvmStatic fun stop() = server.destroy()
    }
}
