/*
 * Drives the app under Robolectric. Each test opens a screen from the launcher or directly from an
 * Intent, checks the rows, texts and images it shows, and counts the requests the server recorded.
 * Every AsyncTask runs on one single-thread executor, so awaitBackground can wait for all queued
 * work by submitting an empty job behind it and then draining the main looper, where the tasks'
 * results reach the UI. A fresh server is made before each test, and both the server and the
 * executor are stopped after it.
 */
package org.dalletia.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import org.dalletia.dictionary.activities.DetailActivity;
import org.dalletia.dictionary.activities.MainActivity;
import org.dalletia.dictionary.activities.listActivities.ImagesActivity;

import stubs.StandInServer;

/**
 * Each job from the launcher, on the sample data, with the stand-in server behind the app's hosts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    /**
     * One thread runs tasks strictly in the order they were queued, and awaitBackground depends on
     * that.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Every AsyncTask runs on this one thread, so a task queued behind them waits for them all.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Serves the files under stubs/files; its reports() list is what received counts.
        server = new StandInServer(new File("stubs/files"));
    }

    @After
    public void stopServer() {
        server.stop();
        // shutdownNow interrupts a job that is still blocked, such as one waiting on a latch that
        // a failed test never released.
        background.shutdownNow();
    }

    private void awaitBackground() throws Exception {
        // The empty job finishes only after every task queued before it, and get limits the wait
        // to 30 seconds; idling the main looper then runs the callbacks those tasks posted.
        background.submit(() -> null).get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity start(Intent intent) throws Exception {
        // Builds the Activity class named in the Intent and takes it through create, start and
        // resume with that Intent, as the system would on launch.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Taps the launcher's button with this label and starts the screen it opens. */
    private Activity launch(String label) throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The buttons are the children of the first view in the content frame, so the launcher's
        // root must be a LinearLayout that holds only Buttons.
        LinearLayout buttons = (LinearLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // Every button with a matching label is clicked; if none matches, no Intent is started and
        // start fails on the null Intent.
        for (int index = 0; index < buttons.getChildCount(); index++) {
            if (((Button) buttons.getChildAt(index)).getText().toString().equals(label)) {
                buttons.getChildAt(index).performClick();
            }
        }
        return start(shadowOf(main).getNextStartedActivity());
    }

    private AbsListView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private List<String> rows(AbsListView list) {
        List<String> rows = new ArrayList<>();
        for (int index = 0; index < list.getAdapter().getCount(); index++) {
            // Rows are read through getItem and toString rather than from the views, so they are
            // whatever the adapter's items print as.
            rows.add(list.getAdapter().getItem(index).toString());
        }
        return rows;
    }

    /** Taps the row showing this text and starts the screen it opens. */
    private Activity tap(Activity activity, AbsListView list, String row) throws Exception {
        // The row must be present, because indexOf gives -1 for a missing one.
        shadowOf(list).performItemClick(rows(list).indexOf(row));
        return start(shadowOf(activity).getNextStartedActivity());
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private long received(String report) {
        // Counts exact matches only, so a report sent twice gives 2.
        return server.reports().stream().filter(report::equals).count();
    }

    private Intent detail(int id, String type) {
        // These extras are the ones DetailActivity reads to choose the repository and the item.
        return new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("SELECTION", id).putExtra("TYPE", type);
    }

    @Test
    public void searchFiltersOnEnglishAndTranslationAndReportsTheTermOnce() throws Exception {
        Activity search = launch("Search");
        AbsListView list = list(search, R.id.search_list);
        // All 20 items show before any filter is typed, in natural order: "2nd" comes before "100"
        // because their first runs, "2" and "100", compare as the numbers 2 and 100.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("2nd", rows(list).get(0));
        assertEquals("100", rows(list).get(1));
        EditText input = search.findViewById(R.id.search_list_input);

        // Matching ignores case and also checks translations, so "GATO" finds cat through its
        // translation.
        input.setText("GATO");
        assertEquals(List.of("cat"), rows(list));
        input.setText("Ho");
        assertEquals(List.of("horse", "hotel", "how much is it?"), rows(list));

        Activity detail = tap(search, list, "hotel");
        assertEquals("hotel", text(detail, R.id.detail_english));
        // Two taps under the same term still give a single report of it once the background work
        // has run.
        tap(search, list, "horse");
        awaitBackground();
        assertEquals(1, received("POST /dictionary.example/searches term=Ho"));
    }

    @Test
    public void wordsByLetterCountsEachLetterAndListsItsWords() throws Exception {
        Activity alphabet = launch("Words By Letter");
        AbsListView list = list(alphabet, R.id.alphabet_list);
        // 27 rows: the letters a to z plus "#".
        assertEquals(27, list.getAdapter().getCount());
        // Row 1 is "b", and its second line is the entry at index 1 of the counts list.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("b", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        Activity letter = tap(alphabet, list, "b");
        assertEquals("b", letter.getTitle().toString());
        AbsListView words = list(letter, R.id.english_translation_list);
        assertEquals(List.of("big", "bird", "bread"), rows(words));
        assertEquals("pájaro", text(tap(letter, words, "bird"), R.id.detail_translation));

        // Words that start with a digit are listed under "#", again in natural order.
        Activity symbols = tap(alphabet, list, "#");
        assertEquals(List.of("2nd", "100"), rows(list(symbols, R.id.english_translation_list)));
    }

    @Test
    public void categoriesAreSortedByNameAndListTheirWordsAndPhrases() throws Exception {
        Activity categories = launch("Categories");
        AbsListView list = list(categories, R.id.english_list);
        List<String> names = new ArrayList<>();
        // Names are read from the drawn views because this adapter's items are categorisation
        // objects, not strings.
        for (int index = 0; index < list.getAdapter().getCount(); index++) {
            names.add(((TextView) list.getAdapter().getView(index, null, list).findViewById(android.R.id.text1)).getText().toString());
        }
        assertEquals(List.of("Animals", "Food", "Greetings", "Numbers", "Travel"), names);

        // Position 1 is Food in the sorted list, and the screen it opens lists that category's
        // words and phrases together.
        shadowOf(list).performItemClick(1);
        Activity food = start(shadowOf(categories).getNextStartedActivity());
        assertEquals("Food", food.getTitle().toString());
        AbsListView items = list(food, R.id.english_translation_list);
        assertEquals(List.of("apple", "bread", "eat", "how much is it?", "water"), rows(items));
        assertEquals("¿cuánto cuesta?", text(tap(food, items, "how much is it?"), R.id.detail_translation));
    }

    @Test
    public void commonPhrasesOpenThePhraseDetail() throws Exception {
        Activity phrases = launch("Common Phrases");
        AbsListView list = list(phrases, R.id.english_list);
        assertEquals(List.of("good morning", "how much is it?", "see you later", "thank you", "where is the station?"), rows(list));
        Activity detail = tap(phrases, list, "thank you");
        assertEquals("gracias", text(detail, R.id.detail_translation));
        assertEquals("Greetings", text(detail, R.id.detail_category));
    }

    @Test
    public void traditionalSearchCachesTheThumbnailsAndShowsThem() throws Exception {
        Activity images = launch("Traditional Search");
        AbsListView grid = list(images, R.id.image_list);
        // The grid holds 7 items; after the background work, thumbnails 1 to 7 must be on disk,
        // each named by its image id and not empty.
        assertEquals(7, grid.getAdapter().getCount());
        awaitBackground();
        File thumbnails = new File(images.getCacheDir(), "thumbnails");
        for (int id = 1; id <= 7; id++) {
            assertTrue(Files.readAllBytes(new File(thumbnails, String.valueOf(id)).toPath())
                    .length > 0);
        }

        // On a second launch the thumbnails are already cached, so getView decodes the cat's file
        // instead of showing the placeholder, and its first pixel has that file's colour.
        Activity again = launch("Traditional Search");
        AbsListView shown = list(again, R.id.image_list);
        int cat = rows(shown).indexOf("cat");
        ImageView cell = (ImageView) shown.getAdapter().getView(cat, null, shown);
        assertEquals(Color.rgb(230, 210, 40), ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals("gato", text(tap(again, shown, "cat"), R.id.detail_translation));
    }

    @Test
    public void traditionalSearchStopsCachingWhenItPausesAndFetchesEachThumbnailOnce() throws Exception {
        // The held job blocks the only thread, so the screen's caching task cannot start until
        // after the screen has paused.
        CountDownLatch hold = new CountDownLatch(1);
        background.submit(() -> {
            hold.await();
            return null;
        });
        ActivityController<? extends Activity> images = Robolectric.buildActivity(
                ImagesActivity.class).setup();
        // The pause comes before the thread is freed, and no thumbnail may be fetched while the
        // screen is paused.
        images.pause();
        hold.countDown();
        awaitBackground();
        assertFalse(new File(images.get().getCacheDir(), "thumbnails/1").exists());

        // Resuming starts caching again; thumbnail 1 then arrives, and only one GET for it reached
        // the server, so the paused run fetched nothing.
        images.stop().restart().resume();
        awaitBackground();
        assertTrue(new File(images.get().getCacheDir(), "thumbnails/1").exists());
        assertEquals(1, received("GET /files.example/api/v1/thumbnail/1/download "));
    }

    @Test
    public void favouritesListWhatTheDetailFavouritedAndDropWhatItUnfavourited() throws Exception {
        // Word 3 starts out unfavourited; one click checks the box and sends a single favourite
        // report.
        Activity detail = start(detail(3, "WORD"));
        CheckBox favourite = detail.findViewById(R.id.detail_favourite);
        assertFalse(favourite.isChecked());
        favourite.performClick();
        assertTrue(favourite.isChecked());
        // Phrase 101 is favourited as well, so the list shows a word and a phrase.
        start(detail(101, "PHRASE")).findViewById(R.id.detail_favourite).performClick();
        awaitBackground();
        assertEquals(1, received("POST /dictionary-api.example/api/v1/items/3/favourites platform=droid"));

        Activity favourites = launch("Favourites");
        assertEquals(List.of("cat", "good morning"), rows(list(favourites, R.id.english_translation_list)));

        // A second Favourites screen is stopped while a detail unfavourites word 3; on restart it
        // finishes itself and starts a fresh copy, which no longer lists cat.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(favourites.getClass(), favourites.getIntent()).setup();
        controller.pause().stop();
        start(detail(3, "WORD")).findViewById(R.id.detail_favourite).performClick();
        controller.restart();
        assertTrue(controller.get().isFinishing());
        Activity reloaded = start(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals(List.of("good morning"), rows(list(reloaded, R.id.english_translation_list)));
    }

    @Test
    public void detailShowsTheItemItsImageAndPlaysItsAudio() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every MediaPlayer created, so the test can check the one
        // playAudio made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity detail = start(detail(4, "WORD"));
        assertEquals("dog", detail.getTitle().toString());
        assertEquals("perro", text(detail, R.id.detail_translation));
        assertEquals("Animals", text(detail, R.id.detail_category));
        assertEquals("noun", text(detail, R.id.detail_word_type));
        // Waiting lets the image and audio caching and the view report complete.
        awaitBackground();
        assertEquals(1, received("POST /dictionary-api.example/api/v1/items/4/views platform=droid"));

        ImageView image = detail.findViewById(R.id.detail_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The bitmap shown is the decoded cached image: its width and a sample pixel must match
        // the served file.
        assertEquals(160, bitmap.getWidth());
        assertEquals(Color.rgb(60, 170, 60), bitmap.getPixel(10, 10));

        File audio = new File(detail.getCacheDir(), "audio/4");
        // The cached audio must be a byte-for-byte copy of the served file.
        assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/files/audio/4").toPath()),
                Files.readAllBytes(audio.toPath())));
        // Robolectric's player can only prepare a path it has media info for: here a duration of
        // 250 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(250, 0));
        View play = detail.findViewById(R.id.detail_play);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        // The newest player is the one the click created, and it must have started.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
    }

    @Test
    public void detailOfAnItemWithoutMediaOffersNone() throws Exception {
        // Word 8 has no image or audio, so both views stay gone even after the background work,
        // while its category still shows.
        Activity detail = start(detail(8, "WORD"));
        awaitBackground();
        assertEquals(View.GONE, detail.findViewById(R.id.detail_image).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.detail_play).getVisibility());
        assertEquals("Animals", text(detail, R.id.detail_category));
    }

    @Test
    public void aFileTheServerLacksFailsAndTheDetailStaysUsable() throws Exception {
        server.stop();
        // Serving an empty directory makes every file request fail, so both media views stay gone
        // and no image file is left in the cache.
        server = new StandInServer(Files.createTempDirectory("empty").toFile());
        Activity detail = start(detail(1, "WORD"));
        awaitBackground();
        assertEquals(View.GONE, detail.findViewById(R.id.detail_image).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.detail_play).getVisibility());
        assertFalse(new File(detail.getCacheDir(), "images/1").exists());
        CheckBox favourite = detail.findViewById(R.id.detail_favourite);
        // Favouriting still works when the media files could not be fetched.
        favourite.performClick();
        assertTrue(favourite.isChecked());
    }

    @Test
    public void theFirstStartReportsTheInstallationOnce() throws Exception {
        // Two launches, each waited out, must produce exactly one installation report.
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitBackground();
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitBackground();
        assertEquals(List.of("POST /dictionary-api.example/api/v1/installations platform=android"), server.reports());
    }
}
