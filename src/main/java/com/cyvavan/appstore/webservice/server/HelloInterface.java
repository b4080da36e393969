/*
 * Greeting contract that the server Hello implements, marked as java.rmi.Remote.
 */
package com.cyvavan.appstore.webservice.server;

import java.rmi.Remote;

public interface HelloInterface extends Remote {
    String getHello(String name);
}
