package org.dalletia.dictionary.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.dalletia.dictionary.contracts.DatasourceContract;

/**
 * The Database class implements the datasource contract and is responsible for querying the local
 * SQLite database for content such as words, phrases, categories and word types, and returning that
 * content in a standardised manner.
 */
public final class Database implements DatasourceContract {

    /**
     * The asset copied in is this name prefixed with "v1_"; the installed copy keeps the plain
     * name.
     */
    private final String _databaseFilename = "data.R8";

    private final String _databasePath;

    private final Context _context;

    private final int _databaseVersion = 1;

    private final String _databaseVersionPreference = "database_version";

    private final String _preferences = "preferences";

    /**
     * Database class constructor.
     * @param context Application context.
     */
    public Database(Context context)
    {
        _context = context;
        _databasePath = _context.getApplicationInfo().dataDir.concat("/").concat(_databaseFilename);
        createDatabaseFile();
    }

    private void createDatabaseFile()
    {
        // The stored version defaults to 0, so a fresh install always copies the bundled database.
        if (!databaseUpgradeRequired())
        {
            return;
        }

        upgradeDatabase();
    }

    private boolean databaseUpgradeRequired()
    {
        SharedPreferences preferences = _context.getSharedPreferences(_preferences, Context.MODE_PRIVATE);
        int existingVersion = preferences.getInt(_databaseVersionPreference, 0);

        // Raising the version constant forces the bundled file to be copied over the existing one
        // on next start.
        return _databaseVersion > existingVersion;
    }

    private void upgradeDatabase()
    {
        if (databaseExists()) {
            deleteDatabase();
        }

        // If the asset cannot be opened, a null stream is passed in and the read throws a
        // NullPointerException, which the IOException catch does not cover.
        saveDatabaseFile(preloadedData());
    }

    private void deleteDatabase()
    {
        new File(_databasePath).delete();
    }

    private boolean databaseExists()
    {
        SQLiteDatabase database;

        try {
            database = SQLiteDatabase.openDatabase(_databasePath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            return false;
        }

        if (database == null) {
            return false;
        }

        database.close();
        return true;
    }

    private InputStream preloadedData()
    {
        try {
            return _context.getAssets().open("v1_" + _databaseFilename);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    private void saveDatabaseFile(InputStream databaseStream)
    {
        try (databaseStream; OutputStream outputStream = new FileOutputStream(_databasePath)) {
            byte[] buffer = new byte[1024];

            int size;

            while ((size = databaseStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, size);
            }

            outputStream.flush();
            outputStream.close();
            databaseStream.close();
            // The version is recorded only after a full copy, so a failed copy is retried on the
            // next construction.
            setDatabaseUpgraded();

        } catch (IOException ex) {
            ex.printStackTrace();
            // A partial copy is removed, so no query reads it; the copy is retried on the next
            // construction.
            deleteDatabase();
        }
    }

    private void setDatabaseUpgraded()
    {
        SharedPreferences preferences = _context.getSharedPreferences(_preferences, Context.MODE_PRIVATE);
        // commit writes synchronously so the version is stored before the database is used.
        preferences.edit().putInt(_databaseVersionPreference, _databaseVersion).commit();
    }

    /**
     * Return a raw list of words from the SQLite database.
     * @return The list of raw words.
     */
    @Override
    public ArrayList<Object[]> words()
    {
        return getItemsFromTable("words");
    }

    /**
     * Return a raw list of phrases from the SQLite database.
     * @return The list of raw phrases.
     */
    @Override
    public ArrayList<Object[]> phrases()
    {
        return getItemsFromTable("phrases");
    }

    /**
     * Return a raw list of categories from the SQLite database.
     * @return The list of raw categories.
     */
    @Override
    public ArrayList<Object[]> categories()
    {
        return getCategorisationsFromTable("categories");
    }

    /**
     * Return a raw list of word types from the SQLite database.
     * @return The list of raw word types.
     */
    @Override
    public ArrayList<Object[]> wordTypes()
    {
        return getCategorisationsFromTable("word_types");
    }

    private ArrayList<Object[]> getCategorisationsFromTable(String table)
    {
        ArrayList<Object[]> categorisations = new ArrayList<>();
        // Each query opens and closes its own connection, so no connection stays open between
        // calls.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(_databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = database.rawQuery("SELECT id, name FROM ".concat(table), null);

        for (int i = 0; i < cursor.getCount(); i++)
        {
            // The cursor starts before the first row, so moving first and then reading visits each
            // row exactly once.
            cursor.moveToNext();
            categorisations.add(getCategorisation(cursor));
        }

        cursor.close();
        database.close();

        return categorisations;
    }

    private ArrayList<Object[]> getItemsFromTable(String table)
    {
        ArrayList<Object[]> items = new ArrayList<>();
        SQLiteDatabase database = SQLiteDatabase.openDatabase(_databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        // This column order defines the raw row indexes that DictionaryItemRepository reads; the
        // table name is concatenated, so only the fixed names above are passed.
        Cursor cursor = database.rawQuery("SELECT id, english, translation, image_id, audio_id, category_id, word_type_id FROM ".concat(table), null);

        for (int i = 0; i < cursor.getCount(); i++)
        {
            cursor.moveToNext();
            items.add(getItem(cursor));
        }

        cursor.close();
        database.close();

        return items;
    }

    private Object[] getItem(Cursor cursor)
    {
        return new Object[] {
            cursor.getInt(0),
            cursor.getString(1),
            cursor.getString(2),
            cursor.getInt(3),
            cursor.getInt(4),
            cursor.getInt(5),
            cursor.getInt(6)
        };
    }

    private Object[] getCategorisation(Cursor cursor)
    {
        return new Object[] {
            cursor.getInt(0),
            cursor.getString(1)
        };
    }

}
