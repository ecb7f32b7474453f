package org.dalletia.dictionary.services.FileCache;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

import org.dalletia.dictionary.contracts.CacheContract;
import org.dalletia.dictionary.contracts.OnCacheListenerContract;
import org.dalletia.dictionary.services.AsyncDownloader;

/**
 * File Cache
 * <p>
 *      Manages downloaded files in the application's cache directory.
 *      Files are fetched from the API folder given by the subclass and stored
 *      in the storage folder given by the subclass.
 * </p>
 * <p>
 *      `get` does not check whether the file exists; call `exists` first.
 * </p>
 */
public abstract class FileCache implements CacheContract {

    private final File _cacheDirectory;
    private final String _url;

    // files queued for download
    private final ArrayList<String> _filenames = new ArrayList<>();

    // listeners handed to the downloader
    private final ArrayList<OnCacheListenerContract> _listeners = new ArrayList<>();

    private AsyncTask _downloader;

    FileCache(Context context) {
        // storageFolder and apiFolder run here before the subclass constructor, so overrides must
        // return constants and not read subclass fields.
        this._cacheDirectory = new File(context.getCacheDir(), storageFolder());
        // The trailing slash lets a filename be appended directly, e.g. "audio" gives
        // ".../api/v1/audio/".
        this._url = "https://files.example/api/v1/".concat(apiFolder()).concat("/");
    }

    @Override
    public boolean exists(String filename) {
        File file = new File(this._cacheDirectory, filename);
        // A zero-length file counts as missing, so an empty file left on disk is downloaded again.
        return file.exists() && file.length() > 0;
    }

    /**
     * Run Async Downloading on single file
     * @param filename required filename
     * @param listener listener to notify, may be null
     */
     @Override
    public void cache(String filename, OnCacheListenerContract listener) {
        addIfNeedsCaching(filename, listener);
        // The shared thread pool lets several single-file requests download in parallel.
        _downloader = new AsyncDownloader(_url, _cacheDirectory, new ArrayList<>(_listeners))
                .executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[][]{_filenames.toArray(new String[_filenames.size()])}
                );
        // The downloader has its own copy, so the next request starts from an empty queue.
        _filenames.clear();
        _listeners.clear();
    }

    /**
     * Run Async Downloading on multiple files
     * @param filesToCache required range of filenames to be cached
     */
    @Override
    public void cacheAll(ArrayList<String> filesToCache) {
        for (String filename : filesToCache) {
            addIfNeedsCaching(filename, null);
        }
        // execute uses the default serial executor, so this batch waits behind other tasks started
        // with execute.
        _downloader = new AsyncDownloader(_url, _cacheDirectory, new ArrayList<>(_listeners))
                .execute(new String[][]{_filenames.toArray(new String[_filenames.size()])});
        _filenames.clear();
        _listeners.clear();
    }

    /**
     * Only have items in array that needed caching on device
     * @param filename required filename to check
     * @param listener optional OnCacheListenerContract (may be null)
     */
    private void addIfNeedsCaching(String filename, OnCacheListenerContract listener) {
        // A file already on disk is skipped together with its listener, so that listener is not
        // handed to the downloader.
        if (exists(filename)) return;
        _filenames.add(filename);
        if (listener == null) return;
        _listeners.add(listener);
    }

    @Override
    public File get(String filename) {
        return new File(this._cacheDirectory.getAbsolutePath(), filename);
    }

    @Override
    public void cancel() {
        if (_downloader == null) return;
        // Only the most recently started downloader is held here; false flags it cancelled without
        // interrupting its thread.
        _downloader.cancel(false);
    }

    abstract String apiFolder();

    abstract String storageFolder();
}
