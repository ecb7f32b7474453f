/*
 * Downloads a batch of files into a cache directory on a background thread, one request per path,
 * and reports each outcome on the UI thread. doInBackground walks the paths in order.
 * attemptDownload turns any exception into a result of 0 and deletes the partial file.
 * publishProgress passes the path index and its result to onProgressUpdate, which notifies the
 * listener at that same index. The cache directory is created once, at construction.
 */
package org.dalletia.dictionary.services;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.dalletia.dictionary.contracts.OnCacheListenerContract;

public final class AsyncDownloader extends AsyncTask<String[], Integer, Void> {

    private final ArrayList<OnCacheListenerContract> _listeners;

    private final String _baseUrl;

    private final File _cacheDirectory;

    public AsyncDownloader(String baseUrl, File cacheDirectory, ArrayList<OnCacheListenerContract> listeners)
    {
        _baseUrl = baseUrl;
        _cacheDirectory = cacheDirectory;
        _listeners = listeners;
        makeCacheDirectory();
    }

    private void makeCacheDirectory()
    {
        if (_cacheDirectory.exists()) {
            return;
        }

        if (!_cacheDirectory.mkdirs()) {
            Log.e("CACHE FOLDER CREATION", "Unable to create the cache directory.");
        }
    }

    @Override
    protected final Void doInBackground(String[]... paths) {
        // Only the first array is read, so the task is expected to be executed with a single
        // String[] of paths relative to the base URL.
        for (int i = 0; i < paths[0].length; i++) {
            long result = attemptDownload(paths[0][i]);
            publishProgress(i, (int) result);
            // Cancellation is checked only after each file, so a download already in progress
            // finishes before the loop stops.
            if (isCancelled()) break;
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {

        if (_listeners.isEmpty()) {
            return;
        }

        // progress[0] is the path position and progress[1] the result: 0 means failed, and any
        // other value, including -1 from a full download, means cached.
        if (progress[1] == 0) {
            _listeners.get(progress[0]).onCacheFailed();
        } else {
            _listeners.get(progress[0]).onCache();
        }
    }

    private long attemptDownload(String path)
    {
        try {
            return download(path);
        } catch (Exception ex) {
            ex.printStackTrace();
            // A file cut short would count as cached, so it is removed to be fetched again.
            new File(_cacheDirectory, path).delete();
        }

        return 0;
    }

    private long download(String path) throws IOException
    {
        // The path is appended to the base URL with a "/download" suffix, while the cached file is
        // named by the bare path inside the cache directory.
        URL url = new URL(_baseUrl + path + "/download");
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestProperty("Authorization", "Basic " + authentication());
        try (InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
             FileOutputStream outputStream = new FileOutputStream(new File(_cacheDirectory.getAbsolutePath(), path))) {

            byte data[] = new byte[1024];
            int count;

            while ((count = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, count);
            }

            // A completed download returns the final read result (-1); only failures yield 0.
            return count;
        } finally {
            urlConnection.disconnect();
        }
    }

    private String authentication()
    {
        return Base64.encodeToString("user@app.example:PASSWORD_PLACEHOLDER".getBytes(), Base64.NO_WRAP);
    }

}
