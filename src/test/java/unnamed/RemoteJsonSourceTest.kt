/*
 * Runs RemoteJsonSource against a local HTTP server. The server's /config path counts requests,
 * records the X-Token header and answers with a small JSON body. The Source subclass supplies the
 * URL and the header name and value that the request carries.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteJsonSourceTest {
  private lateinit var server: HttpServer
  private var requests = 0
  private var headerSeen: String? = null

  private class Source(private val url: String?) : RemoteJsonSource("test") {
    override fun getUrl() = url
    override fun getHeader() = arrayOf("X-Token", "secret")
  }

  @Before
  fun start() {
    // Port 0 lets the system choose a free port, which url() reads back from the server's address.
    server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/config") { exchange ->
      requests++
      headerSeen = exchange.requestHeaders.getFirst("X-Token")
      // The field's name is a hidden string left empty.
      val body = """{"": "served"}""".toByteArray()
      exchange.sendResponseHeaders(200, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    server.start()
  }

  @After
  fun stop() = server.stop(0)

  private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

  @Test
  fun valueIsReadFromTheBodyFetchedOnce() {
    val source = Source(url("/config"))
    assertEquals("served", source.value)
    // The second read must be answered without a new request, as the count of 1 below checks.
    assertEquals("served", source.value)
    assertEquals(1, requests)
    assertEquals("secret", headerSeen)
  }

  @Test
  fun failedAnswerAndMissingUrlAreErrors() {
    // No context is created for /missing, so the server answers 404 and reading value throws
    // IOException.
    assertThrows(IOException::class.java) { Source(url("/missing")).value }
    // A null URL makes fetchBody throw IllegalArgumentException.
    assertThrows(IllegalArgumentException::class.java) { Source(null).fetchBody() }
  }
}
