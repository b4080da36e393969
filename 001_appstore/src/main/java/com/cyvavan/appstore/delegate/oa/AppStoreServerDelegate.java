package com.cyvavan.appstore.delegate.oa;

/**
 * Declares no fields or methods, so it holds no state.
 */
public class AppStoreServerDelegate {
}
