package org.dalletia.dictionary.services.FileCache;

import android.content.Context;

/**
 * Image Cache
 * <p>
 *      Caches images from the "image" API folder in the "images" cache folder.
 * </p>
 */
public final class ImageCache extends FileCache {

    public ImageCache(Context context) { super(context); }

    /**
     * The API folder is singular and the storage folder plural, so the two names are not
     * interchangeable.
     */
    @Override
    String apiFolder() { return "image"; }

    @Override
    String storageFolder() { return "images"; }
}
