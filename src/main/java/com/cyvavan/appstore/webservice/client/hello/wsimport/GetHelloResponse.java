package com.cyvavan.appstore.webservice.client.hello.wsimport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access makes JAXB bind the return element directly; "return" is a Java keyword, hence _return.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getHelloResponse", propOrder = {
    "_return"
})
public class GetHelloResponse {

    @XmlElement(name = "return")
    protected String _return;

}
