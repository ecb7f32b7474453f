/*
 * Keeps the ids of favourite items in the "favourites" preferences as a "size" count plus "item.N"
 * keys. all() picks out the words and phrases whose ids are stored, and toggle adds or removes a
 * single id. An add also sends a report for that item in the background through this AsyncTask.
 * AsyncTask.execute runs only once per instance, so one Favourites object can report only one add.
 */
package org.dalletia.dictionary.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.repositories.dictionaryitems.PhraseRepository;
import org.dalletia.dictionary.repositories.dictionaryitems.WordRepository;

public class Favourites extends AsyncTask<DictionaryItemContract, Integer, Long> {

    protected SharedPreferences preferences;
    protected Context context;

    public Favourites(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("favourites", Context.MODE_PRIVATE);
    }

    /**
     * Ids are read once and every word and phrase is checked against them. Results therefore come
     * in repository order, words before phrases, and not in the order they were favourited.
     */
    public ArrayList<DictionaryItemContract> all() {
        Integer[] ids = fetch();
        ArrayList<DictionaryItemContract> favourites = new ArrayList<>();
        ArrayList<DictionaryItemContract> items = new WordRepository(context).all();
        items.addAll(new PhraseRepository(context).all());

        for (DictionaryItemContract item : items) {
            if (containsIn(item, ids)) {
                favourites.add(item);
            }
        }

        return favourites;
    }

    /**
     * Reads the stored ids from preferences again on each call.
     */
    public boolean contains(DictionaryItemContract item) {
        for (Integer id : fetch()) {
            if (item.id().equals(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Works on an array the caller already fetched, so all() reads preferences only once and not
     * once per item.
     */
    protected boolean containsIn(DictionaryItemContract item, Integer[] ids) {
        for (Integer id : ids) {
            if (item.id().equals(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checking first keeps add from storing the same id twice.
     */
    public void toggle(DictionaryItemContract item) {
        if (contains(item)) {
            remove(item);
        } else {
            add(item);
        }
    }

    /**
     * Copies the stored ids into an array one slot longer and appends the new id. For example, [4,
     * 9] plus 7 gives [4, 9, 7].
     */
    protected void add(DictionaryItemContract item) {
        Integer[] stored = fetch();
        Integer[] favourites = new Integer[stored.length + 1];

        for (int index = 0; index < stored.length; index++) {
            favourites[index] = stored[index];
        }

        favourites[stored.length] = item.id();
        persist(favourites);

        execute(item);
    }

    /**
     * Expects the id to be stored exactly once. Every matching slot is skipped, so [4, 7, 9] minus
     * 7 gives [4, 9].
     */
    protected void remove(DictionaryItemContract item) {
        Integer[] stored = fetch();
        Integer[] favourites = new Integer[stored.length - 1];
        int index = 0;

        for (int currentIndex = 0; currentIndex < stored.length; currentIndex++) {
            if (item.id().equals(stored[currentIndex])) {
                continue;
            }

            favourites[index] = stored[currentIndex];
            index++;
        }

        persist(favourites);
    }

    protected Integer[] fetch() {
        // A fresh install has no "size" key, so this returns an empty array.
        int size = preferences.getInt("size", 0);
        Integer[] favourites = new Integer[size];

        for (int index = 0; index < size; index++) {
            favourites[index] = preferences.getInt("item." + index, 0);
        }

        return favourites;
    }

    /**
     * Writes the count, then each id under its index. Keys at or above the new size may remain,
     * but fetch reads only below the size, so they are ignored.
     */
    protected void persist(Integer[] favourites) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("size", favourites.length);
        for (int index = 0; index < favourites.length; index++) {
            if (favourites[index] == null) {
                continue;
            }

            editor.putInt("item." + index, favourites[index]);
        }

        // commit writes synchronously, so the new ids are stored before the method returns.
        editor.commit();
    }

    @Override
    protected Long doInBackground(DictionaryItemContract[] items) {
        try {
            URL url = new URL(String.format(
                    Locale.ENGLISH,
                    "https://dictionary-api.example/api/v1/items/%d/favourites",
                    items[0].id()
            ));

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write("platform=droid".getBytes("UTF-8"));
                outputStream.close();
                // Reading the status code sends the request and waits for a reply. The value
                // itself is ignored.
                connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
        } catch (IOException ignored) {}

        return 0L;
    }
}
