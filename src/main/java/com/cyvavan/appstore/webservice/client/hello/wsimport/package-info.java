/**
 * Puts every JAXB element in this package in the service namespace.
 */
@XmlSchema(namespace = "http://server.webservice.appstore.cyvavan.com/")
package com.cyvavan.appstore.webservice.client.hello.wsimport;

import javax.xml.bind.annotation.XmlSchema;
