/*
 * Holds fixed in-memory sample data: ten products, five customers, a stock map and four campaigns,
 * built once when the object is first accessed. Nothing here is read from storage or changed at
 * runtime, since listOf and mapOf give read-only collections.
 */
package com.zalrotro.forcavendas

object Seed {
    /**
     * Each product's first argument is a distinct integer from 1 to 10, while brand strings such
     * as PRO PLAN repeat, so brand is not a unique key.
     */
    val products = listOf(
        Product(1, "Pro Plan Cão Adulto Frango 15kg", "PP-CA15", "7891000201015", 289.90, "PRO PLAN", "🐕"),
        Product(2, "Dog Chow Adultos Carne 15kg", "DC-AD15", "7891000201022", 154.90, "DOG CHOW", "🐶"),
        Product(3, "Cat Chow Adultos Carne 10,1kg", "CC-AD10", "7891000201039", 179.90, "CAT CHOW", "🐈"),
        Product(4, "Friskies Gatos Mix 10,1kg", "FR-MX10", "7891000201046", 119.90, "FRISKIES", "🐱"),
        Product(5, "Felix Sachê Frango 85g · cx 15", "FX-SA15", "7891000201053", 44.90, "FELIX", "🥫"),
        Product(6, "Gourmet Gold Patê 85g · cx 24", "GG-PT24", "7891000201060", 96.00, "GOURMET", "🍲"),
        Product(7, "Beggin' Petisco Bacon 65g", "BG-BC65", "7891000201077", 12.90, "BEGGIN'", "🦴"),
        Product(8, "Zalrotro ONE Cão Adulto 15kg", "P1-CA15", "7891000201084", 219.90, "ZALROTRO ONE", "🐕"),
        Product(9, "Pro Plan Gato Castrado 7,5kg", "PP-GC75", "7891000201091", 248.00, "PRO PLAN", "🐈"),
        Product(10, "Dog Chow Filhotes 15kg", "DC-FI15", "7891000201107", 168.90, "DOG CHOW", "🐶")
    )

    val customers = listOf(
        Customer(1, "Pet Center Vila Mariana", "CNPJ 12.345.678/0001-90"),
        Customer(2, "Cobasi Morumbi", "CNPJ 98.765.432/0001-10"),
        Customer(3, "Petz Tatuapé", "CNPJ 45.678.123/0001-55"),
        Customer(4, "Mundo Pet Santana", "CNPJ 33.222.111/0001-77"),
        Customer(5, "Cão & Cia Pinheiros", "CNPJ 22.114.556/0001-33")
    )

    /**
     * Keys 1 to 10 match the first arguments of the ten products, one entry each; get on any other
     * key returns null.
     */
    val prevStock: Map<Int, Int> = mapOf(
        1 to 5, 2 to 8, 3 to 6, 4 to 4, 5 to 12, 6 to 6, 7 to 10, 8 to 5, 9 to 4, 10 to 6
    )

    /**
     * Campaign first arguments are 1, 2, 5 and 8, not consecutive, so a campaign cannot be found
     * by using that number as a list index.
     */
    val campaigns = listOf(
        Campaign(1, "🎯", "Pro Plan — Leve 5, ganhe 10%", "Na compra de 5 cx de Pro Plan, 10% de desconto no item. Ideal para giro alto na ponta de gôndola.", 5),
        Campaign(2, "📦", "Dog Chow — 8% acima de 10 cx", "Pedidos de Dog Chow a partir de 10 cx entram com 8% de desconto.", 10),
        Campaign(5, "🥫", "Combo Sachês Felix + Gourmet: −6%", "Levando sachês Felix e Gourmet no mesmo pedido, 6% de desconto na linha úmida.", 6),
        Campaign(8, "⭐", "Zalrotro ONE — 1 bonificada a cada 12", "A cada 12 cx de Zalrotro ONE, 1 cx bonificada para degustação na loja.", 12)
    )
}
