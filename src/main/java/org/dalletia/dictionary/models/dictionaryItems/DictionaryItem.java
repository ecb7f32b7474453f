/*
 * Fixed dictionary entry holding English text, its translation, audio and image ids, a category
 * and a word type. It is also an AsyncTask, so reportView sends a view report for its own id in
 * the background. execute runs once per instance, so a second reportView on the same object throws
 * IllegalStateException.
 */
package org.dalletia.dictionary.models.dictionaryItems;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.dalletia.dictionary.contracts.CategorisationContract;
import org.dalletia.dictionary.contracts.DictionaryItemContract;

abstract public class DictionaryItem extends AsyncTask<Integer, Integer, Long> implements DictionaryItemContract, Serializable {

    private final String _english;
    private final String _translation;
    private final int _id;
    /**
     * Audio and image ids are stored as ints and returned boxed by the getters.
     */
    private final int _audioId;
    private final int _imageId;
    private final CategorisationContract _category;
    private final CategorisationContract _wordType;

    DictionaryItem(
            int id,
            String english,
            String translation,
            int audioId,
            int imageId,
            CategorisationContract category,
            CategorisationContract wordType
    ) {
        _id = id;
        _english = english;
        _translation = translation;
        _audioId = audioId;
        _imageId = imageId;
        _category = category;
        _wordType = wordType;
    }

    @Override
    public String english() {
        return _english;
    }

    @Override
    public String translation() {
        return _translation;
    }

    @Override
    public Integer id() {
        return _id;
    }

    @Override
    public CategorisationContract wordType() {
        return _wordType;
    }

    @Override
    public CategorisationContract category() {
        return _category;
    }

    @Override
    public Integer audioId() {
        return _audioId;
    }

    @Override
    public Integer imageId() {
        return _imageId;
    }

    /**
     * Gives the English text in lower case, so "Hello" becomes "hello".
     */
    @Override
    public String toString() {
        return english().toLowerCase();
    }

    /**
     * Passes its own id, which doInBackground reads back as ids[0].
     */
    @Override
    public void reportView() {
        execute(id());
    }

    @Override
    protected Long doInBackground(Integer[] ids) {
        // Report the view of this dictionary item to a remote server.
        try {
            // Locale.ENGLISH keeps the id in ASCII digits whatever the device locale, so id 42
            // gives ".../items/42/views".
            URL url = new URL(String.format(
                    Locale.ENGLISH,
                    "https://dictionary-api.example/api/v1/items/%d/views",
                    ids[0]
            ));

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                // Turning on output makes HttpURLConnection send a POST instead of a GET.
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write("platform=droid".getBytes("UTF-8"));
                outputStream.close();
                // Sends the request and waits for the status. The status is ignored, and
                // IOExceptions are dropped below.
                connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
        } catch (IOException ignored) {}

        return 0L;
    }
}
