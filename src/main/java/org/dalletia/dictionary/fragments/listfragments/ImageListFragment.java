/*
 * Gives the ListFragment base the image list layout and the id of its list view.
 */
package org.dalletia.dictionary.fragments.listfragments;

import org.dalletia.dictionary.R;

public final class ImageListFragment extends ListFragment {

    @Override
    protected Integer layoutId() {
        return R.layout.fragment_image_list;
    }

    @Override
    protected Integer listViewId() {
        return R.id.image_list;
    }
}
