/*
 * Describes a file cache keyed by name that is filled one file at a time with a listener, or in
 * bulk, and can be cancelled.
 */
package org.dalletia.dictionary.contracts;

import java.io.File;
import java.util.ArrayList;

public interface CacheContract {

    boolean exists(String filename);

    void cache(String filename, OnCacheListenerContract listener);

    void cacheAll(ArrayList<String> filesToCache);

    File get(String filename);

    void cancel();
}
