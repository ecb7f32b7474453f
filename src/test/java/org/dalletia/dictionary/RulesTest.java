/*
 * Checks, under Robolectric, rules the screens rely on: natural text ordering, favourites toggled
 * by id, a bundled database that is copied again only when the stored version changes, empty
 * cached files treated as missing, and image caching that notifies the right listener. Every test
 * builds its objects from the shared application context. The last test runs AsyncTask work on its
 * own single-thread executor and drains the main looper, so callbacks have run before it asserts.
 */
package org.dalletia.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.contracts.OnCacheListenerContract;
import org.dalletia.dictionary.models.Favourites;
import org.dalletia.dictionary.repositories.dictionaryitems.WordRepository;
import org.dalletia.dictionary.services.Database;
import org.dalletia.dictionary.services.FileCache.ImageCache;
import org.dalletia.dictionary.services.NaturalOrderComparator;

import stubs.StandInServer;

/**
 * The rules the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @SuppressWarnings("unchecked")
    public void naturalOrderComparesDigitRunsByValue() {
        // Digit runs compare by value, so "a9" sorts before "a10". "item" has no digits, so it
        // precedes its longer forms. "2" and "02" are equal in value, so the trailing "a" places
        // "item 02a" after "item 2".
        List<String> texts = new ArrayList<>(Arrays.asList("item 10", "item", "item 2", "b", "item 02a", "a10", "a9"));
        Collections.sort(texts, new NaturalOrderComparator());
        assertEquals(Arrays.asList("a9", "a10", "b", "item", "item 2", "item 02a", "item 10"), texts);
    }

    @Test
    public void favouritesAreAddedAndRemovedById() {
        WordRepository words = new WordRepository(context);
        DictionaryItemContract apple = words.get(1);
        DictionaryItemContract cat = words.get(3);
        // Each call uses a fresh Favourites, so the set must outlive any one instance. Apple is
        // toggled twice and ends up absent, while cat is toggled once and stays.
        new Favourites(context).toggle(apple);
        new Favourites(context).toggle(cat);
        new Favourites(context).toggle(apple);
        assertFalse(new Favourites(context).contains(apple));
        List<DictionaryItemContract> favourites = new Favourites(context).all();
        assertEquals(1, favourites.size());
        assertEquals(cat.id(), favourites.get(0).id());
    }

    @Test
    public void theDatabaseIsCopiedOncePerVersion() {
        assertEquals(15, new Database(context).words().size());
        File copied = new File(context.getApplicationInfo().dataDir, "data.R8");
        SQLiteDatabase database = SQLiteDatabase.openDatabase(copied.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The row is removed from the copied file. If each new Database copied the file again, the
        // next count would be back to 15.
        database.delete("words", "id = ?", new String[] { "1" });
        database.close();
        assertEquals(14, new Database(context).words().size());

        // Resetting the stored version makes the next Database treat its copy as stale and copy
        // again, which restores the deleted row.
        context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putInt("database_version", 0).commit();
        assertEquals(15, new Database(context).words().size());
    }

    @Test
    public void anEmptyCachedFileCountsAsMissing() throws Exception {
        ImageCache cache = new ImageCache(context);
        File empty = cache.get("1");
        assertTrue(empty.getParentFile().mkdirs());
        // The file now exists on disk with zero length.
        assertTrue(empty.createNewFile());
        assertFalse(cache.exists("1"));
    }

    @Test
    public void eachCacheCallFetchesItsOwnFileAndNotifiesItsOwnListener() throws Exception {
        ExecutorService background = Executors.newSingleThreadExecutor();
        // Cache work queued through AsyncTask now runs on this executor, so the test can wait for
        // it.
        ShadowPausedAsyncTask.overrideExecutor(background);
        StandInServer server = new StandInServer(new File("stubs/files"));
        List<String> notified = new ArrayList<>();
        ImageCache cache = new ImageCache(context);
        for (String filename : Arrays.asList("1", "2")) {
            cache.cache(filename, new OnCacheListenerContract() {
                @Override
                public void onCache() {
                    notified.add(filename);
                }

                @Override
                public void onCacheFailed() {
                    notified.add("failed " + filename);
                }
            });
            // The single thread runs tasks in order, so this no-op completes only after the cache
            // work queued ahead of it. Idling the main looper then delivers that listener callback
            // before the next filename is cached.
            background.submit(() -> null).get(30, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
        background.shutdown();
        // A file the server lacks would add "failed 1" or "failed 2", so this list requires both
        // downloads to succeed, in order.
        assertEquals(Arrays.asList("1", "2"), notified);
    }
}
