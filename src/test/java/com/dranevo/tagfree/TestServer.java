package com.dranevo.tagfree;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;

/**
 * A web server on 127.0.0.1 for the tests: each path answers its status and body.
 */
public class TestServer {
	public final HttpServer server;
	public volatile int requests;

	public TestServer(final Map<String, Object[]> pages) throws IOException {
		// Port 0 lets the system pick a free port, which url reads back through getAddress. A
		// backlog of 0 leaves the queue length to the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The counter is incremented on the server's thread. It is volatile so a test thread
			// sees the new value.
			requests++;
			Object[] page = pages.get(exchange.getRequestURI().getPath());
			byte[] body = page == null ? new byte[0] : (byte[]) page[1];
			// page[0] must be an Integer and page[1] a byte array. A length of -1 tells HttpServer
			// there is no body, so an empty body (or a 404) sends headers only.
			exchange.sendResponseHeaders(page == null ? 404 : (Integer) page[0], body.length == 0 ? -1 : body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			// Closing the response body ends the exchange.
			out.close();
		});
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}
}
