/*
 * Posts a JSON body on a new background thread and reports success plus the response text through
 * a callback, so the callback runs off the caller's thread.
 */
package com.zalrotro.forcavendas

import java.net.HttpURLConnection
import java.net.URL

object Api {
    /**
     * Read on every access, so setting the fv.api system property redirects later calls.
     */
    val BASE get() = System.getProperty("fv.api", "https://field-orders.example/api")

    fun postJson(path: String, body: String, cb: (Boolean, String?) -> Unit) {
        Thread {
            var conn: HttpURLConnection? = null
            try {
                conn = (URL(BASE + path).openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"
                    setRequestProperty("content-type", "application/json")
                    doOutput = true
                    connectTimeout = 8000; readTimeout = 8000
                }
                conn.outputStream.use { it.write(body.toByteArray()) }
                // Statuses outside 200..299 read the error stream; any exception yields false with
                // its message.
                val ok = conn.responseCode in 200..299
                val resp = (if (ok) conn.inputStream else conn.errorStream)?.bufferedReader()?.use { it.readText() }
                cb(ok, resp)
            } catch (e: Exception) { cb(false, e.message) } finally { conn?.disconnect() }
        }.start()
    }
}
