package org.dalletia.dictionary.services.FileCache;

import android.content.Context;

/**
 * Audio Cache
 * <p>
 *      Caches audio files from the "audio" API folder in the "audio" cache folder.
 * </p>
 */
public final class AudioCache extends FileCache {

    /**
     * The API and storage folders share one name, so files keep the API folder name on disk.
     */
    public AudioCache(Context context) { super(context); }

    @Override
    String apiFolder() { return "audio"; }

    @Override
    String storageFolder() { return "audio"; }
}
