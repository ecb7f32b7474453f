/*
 * Sends a search term to a remote endpoint as an encoded "term=" POST body on a background thread,
 * ignoring the response and any I/O error. report() executes the task with the stored term; an
 * AsyncTask runs only once, so each report needs a new instance.
 */
package org.dalletia.dictionary.services;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class SearchTerm extends AsyncTask<String, Integer, Long>
{

    String term;
    public SearchTerm(String term) {
        this.term = term;
    }

    public boolean equals(SearchTerm other) {
        return term.equals(other.term());
    }

    public String term() {
        return term;
    }

    public void report() {
        this.execute(term);
    }

    @Override
    protected Long doInBackground(String... terms) {
        try {
            URL url = new URL("https://dictionary.example/searches");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                String param = "term=" + URLEncoder.encode(terms[0], "UTF-8");
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(param.getBytes("UTF-8"));
                outputStream.close();
                // Reading the response code makes the request complete; its value is not used.
                connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
        } catch (IOException ignore) { }

        return 0L;
    }
}
