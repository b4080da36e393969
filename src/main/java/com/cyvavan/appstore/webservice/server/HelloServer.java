package com.cyvavan.appstore.webservice.server;

import javax.xml.ws.Endpoint;

import com.cyvavan.appstore.resource.Resource;

/**
 * Publishes Hello at the address of the webservice.helloUrl setting; it serves until the JVM ends.
 */
public class HelloServer {

    public static void main(String[] args) {
        Endpoint.publish(Resource.getValue("webservice.helloUrl"), new Hello());
    }

}
