package org.dalletia.dictionary.services.FileCache;

import android.content.Context;

/**
 * Thumbnail Cache
 * <p>
 *      Caches thumbnails from the "thumbnail" API folder in the "thumbnails" cache folder.
 * </p>
 */
public final class ThumbnailCache extends FileCache {

    public ThumbnailCache(Context context) { super(context); }

    /**
     * The API folder is singular and the storage folder plural, so the two names must not be
     * swapped.
     */
    @Override
    String apiFolder() { return "thumbnail"; }

    @Override
    String storageFolder() { return "thumbnails"; }
}
