package org.dalletia.dictionary.services;

import java.math.BigInteger;
import java.util.Comparator;

/**
 * Compares objects by their toString() in natural order: runs of digits compare by value, so
 * "item 2" comes before "item 10"; other characters compare one by one.
 */
public final class NaturalOrderComparator implements Comparator {

    /**
     * The result has no fixed range, only a sign. Example: "a9" against "a10" compares "a" with
     * "a", then 9 with 10, so it is negative.
     */
    @Override
    public int compare(Object first, Object second) {
        String firstText = first.toString();
        String secondText = second.toString();
        int firstIndex = 0;
        int secondIndex = 0;

        // Each pass compares one run from each text and stops at the first difference.
        while (firstIndex < firstText.length() && secondIndex < secondText.length()) {
            int firstEnd = runEnd(firstText, firstIndex);
            int secondEnd = runEnd(secondText, secondIndex);
            // Runs in the two texts may differ in length, so each text keeps its own index.
            int result = compareRuns(
                    firstText.substring(firstIndex, firstEnd),
                    secondText.substring(secondIndex, secondEnd)
            );

            if (result != 0) {
                return result;
            }

            firstIndex = firstEnd;
            secondIndex = secondEnd;
        }

        // When one text is a prefix of the other, the shorter comes first.
        return (firstText.length() - firstIndex) - (secondText.length() - secondIndex);
    }

    /**
     * A run is all the digits from the start on, or else the one character at the start.
     */
    private int runEnd(String text, int start) {
        // The start must be below the text's length, so a run always holds at least one character.
        int end = start + 1;

        if (!Character.isDigit(text.charAt(start))) {
            return end;
        }

        while (end < text.length() && Character.isDigit(text.charAt(end))) {
            end++;
        }

        return end;
    }

    private int compareRuns(String first, String second) {
        if (Character.isDigit(first.charAt(0)) && Character.isDigit(second.charAt(0))) {
            // BigInteger takes runs of any length without overflow. Leading zeros do not count, so
            // "007" equals "7".
            return new BigInteger(first).compareTo(new BigInteger(second));
        }

        // A digit run against a letter, or two single characters, compare by char values.
        return first.compareTo(second);
    }
}
