/*
 * Declares an empty controller class with no fields or methods.
 */
package com.cyvavan.appstore.control.client;

public class ClientObjectController {
}
