/*
 * Starts the hello web service on a free local port and calls it with a JAX-WS client built from
 * the WSDL it serves, expecting "Hello Ann" for "Ann".
 */
package com.cyvavan.appstore.webservice;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

import org.junit.Test;

import com.cyvavan.appstore.webservice.client.hello.wsimport.Hello;
import com.cyvavan.appstore.webservice.server.HelloServer;

public class HelloServerTest {

    @Test
    public void clientGetsHelloOverHttp() throws Exception {
        int port;
        // Port 0 makes the system choose a free port; the socket is closed at once so the server
        // can bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String url = "http://localhost:" + port + "/hello";
        // Set before HelloServer.main, which the test relies on to publish the service at this
        // URL.
        System.setProperty("webservice.helloUrl", url);
        HelloServer.main(new String[0]);

        // The namespace and local name must match the service name in the served WSDL, or
        // Service.create fails.
        Service service = Service.create(new URL(url + "?wsdl"),
                new QName("http://server.webservice.appstore.cyvavan.com/", "HelloService"));
        assertEquals("Hello Ann", service.getPort(Hello.class).getHello("Ann"));
    }
}
