package com.cyvavan.appstore.webservice.client.hello.wsimport;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Names the request and response wrappers to JAXB through the port's @XmlSeeAlso.
 */
@XmlRegistry
public class ObjectFactory {

    public GetHello createGetHello() {
        return new GetHello();
    }

    public GetHelloResponse createGetHelloResponse() {
        return new GetHelloResponse();
    }

}
