/*
 * Publishes getHello as a SOAP operation that answers with a greeting.
 */
package com.cyvavan.appstore.webservice.server;

import javax.jws.WebMethod;
import javax.jws.WebService;

@WebService
public class Hello implements HelloInterface {

    @WebMethod
    @Override
    public String getHello(String name) {
        // A null name yields "Hello null".
        return "Hello " + name;
    }

}
