package org.dalletia.dictionary.repositories;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The letters a to z, then "#" for words that don't start with a letter, in the order of the
 * letter counts.
 */
public final class AlphabetRepository {

    /**
     * Splitting on "" gives one entry per character, 27 in all. Positions must match the counts.
     */
    private final ArrayList<String> _letters = new ArrayList<>(Arrays.asList(
            "abcdefghijklmnopqrstuvwxyz#".split("")
    ));

    public ArrayList<String> all() {
        return _letters;
    }
}
