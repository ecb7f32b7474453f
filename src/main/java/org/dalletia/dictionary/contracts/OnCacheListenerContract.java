/*
 * Called back when a cache request has succeeded or failed.
 */
package org.dalletia.dictionary.contracts;

public interface OnCacheListenerContract {

    void onCache();

    void onCacheFailed();
}
