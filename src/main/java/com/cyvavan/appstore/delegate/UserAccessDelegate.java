/*
 * Declares an empty delegate class with no fields or methods.
 */
package com.cyvavan.appstore.delegate;

public class UserAccessDelegate {
}
