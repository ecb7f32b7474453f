/*
 * Feeds letter rows to a list view. The number of rows and their labels come from the alphabet
 * repository. Each row's second line is the count string at the same position in the list the
 * caller passed in. Row ids are simply positions.
 */
package org.dalletia.dictionary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.dalletia.dictionary.repositories.AlphabetRepository;

/**
 * Shows each letter with its number of words; the counts are in the order of the letters.
 */
public final class AlphabetCellAdapter extends BaseAdapter {

    /**
     * Must hold at least as many entries as there are letters, in the same order, or getView
     * throws for the rows past its end.
     */
    private final ArrayList<String> _counts;
    private final ArrayList<String> _letters;
    private final Context _context;

    public AlphabetCellAdapter(ArrayList<String> counts, AlphabetRepository alphabet, Context context) {
        _counts = counts;
        _letters = alphabet.all();
        _context = context;
    }

    @Override
    public int getCount() {
        return _letters.size();
    }

    @Override
    public String getItem(int position) {
        return _letters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;

        if (cell == null) {
            // Only a fresh cell is inflated; a recycled one is reused, and both get both texts set
            // again.
            cell = LayoutInflater.from(_context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }

        ((TextView) cell.findViewById(android.R.id.text1)).setText(getItem(position));
        ((TextView) cell.findViewById(android.R.id.text2)).setText(_counts.get(position));
        return cell;
    }
}
