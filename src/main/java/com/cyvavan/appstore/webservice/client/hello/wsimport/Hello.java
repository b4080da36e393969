/*
 * Client-side JAX-WS interface for the greeting service; each getHello call is sent wrapped in
 * GetHello and answered in GetHelloResponse, both in the server's namespace.
 */
package com.cyvavan.appstore.webservice.client.hello.wsimport;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "Hello", targetNamespace = "http://server.webservice.appstore.cyvavan.com/")
@XmlSeeAlso({
    // Lets the JAXB context find the wrapper types through the factory.
    ObjectFactory.class
})
public interface Hello {


    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getHello", targetNamespace = "http://server.webservice.appstore.cyvavan.com/", className = "com.cyvavan.appstore.webservice.client.hello.wsimport.GetHello")
    @ResponseWrapper(localName = "getHelloResponse", targetNamespace = "http://server.webservice.appstore.cyvavan.com/", className = "com.cyvavan.appstore.webservice.client.hello.wsimport.GetHelloResponse")
    public String getHello(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0);

}
