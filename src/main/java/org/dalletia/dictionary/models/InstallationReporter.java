/*
 * Reports an installation to the remote API once, using Basic authentication. The
 * "has_reported_installation" flag in the "general" preferences is set only after an HTTP 200
 * reply. Callers check hasNotReported before calling report, so a failed attempt is retried by a
 * later run. Each instance can call report only once, because AsyncTask.execute runs once.
 */
package org.dalletia.dictionary.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class InstallationReporter extends AsyncTask<String, Integer, Long> {

    private SharedPreferences preferences;

    public InstallationReporter(Context context) {
        preferences = context.getSharedPreferences("general", Context.MODE_PRIVATE);
    }

    public boolean hasNotReported() {
        return !preferences.getBoolean("has_reported_installation", false);
    }

    public void report() {
        execute();
    }

    @Override
    protected Long doInBackground(String[] params) {
        try {
            URL url = new URL("https://dictionary-api.example/api/v1/installations");

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setRequestProperty("Authorization", "Basic " + authentication());
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write("platform=android".getBytes("UTF-8"));
                outputStream.close();

                // Any other status or an IOException leaves the flag false, so reporting happens
                // again next time.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("has_reported_installation", true);
                    editor.apply();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException ignored) {}

        return 0L;
    }

    /**
     * NO_WRAP keeps the Base64 text on a single line, as an HTTP header value requires.
     */
    private String authentication() {
        return Base64.encodeToString(
                "api-user@dictionary-api.example:YOUR_API_PASSWORD".getBytes(),
                Base64.NO_WRAP
        );
    }
}
