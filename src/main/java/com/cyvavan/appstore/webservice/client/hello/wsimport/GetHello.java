/*
 * JAXB request wrapper for the getHello call, carrying the single name argument as the element
 * arg0.
 */
package com.cyvavan.appstore.webservice.client.hello.wsimport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getHello", propOrder = {
    "arg0"
})
public class GetHello {

    // Bound directly as a field, because the access type is FIELD.
    protected String arg0;

    public String getArg0() {
        return arg0;
    }

    public void setArg0(String value) {
        this.arg0 = value;
    }

}
