/*
 * Fills image cells for dictionary items, finding each thumbnail in a ThumbnailCache by the item's
 * image id. getView only reads the cache and never starts caching, so a cell shows the placeholder
 * until the file is cached and the cell is drawn again.
 */
package org.dalletia.dictionary.adapters.dictionaryItemAdapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import org.dalletia.dictionary.R;
import org.dalletia.dictionary.contracts.CacheContract;
import org.dalletia.dictionary.contracts.DictionaryItemContract;
import org.dalletia.dictionary.services.FileCache.ThumbnailCache;

/**
 * Shows the thumbnail of each item, named by its image id, once it is cached, and a placeholder
 * until then.
 */
public final class ImageCellAdapter extends DictionaryItemAdapter {

    private final CacheContract _thumbnails;

    public ImageCellAdapter(ArrayList<DictionaryItemContract> items, Context context) {
        super(items, context);
        _thumbnails = new ThumbnailCache(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) cell(R.layout.cell_image, convertView, parent);
        // An item with image id 5 looks for the thumbnail file named "5"; a null image id throws
        // here.
        String filename = getItem(position).imageId().toString();

        if (_thumbnails.exists(filename)) {
            // The file is decoded again on every getView call, on the calling thread.
            cell.setImageBitmap(BitmapFactory.decodeFile(_thumbnails.get(filename).getAbsolutePath()));
        } else {
            cell.setImageResource(R.drawable.placeholder);
        }

        return cell;
    }
}
