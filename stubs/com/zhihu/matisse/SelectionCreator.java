// Stand-in for Matisse (com.zhihu.matisse), under the shrunk setter names the code calls: the
// settings of one pick. forResult opens the system's document picker for the chosen media types.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SelectionCreator {
    private final Activity activity;
    private Set<MimeType> mimeTypes = MimeType.ofAll();
    private boolean countable;
    private int themeId;
    private boolean capture;
    private int maxImageSelectable = 1;
    private int maxVideoSelectable = 1;
    private boolean showSingleMediaType;
    private int maxSelectable = 1;
    private ImageEngine imageEngine;
    final List<Filter> filters = new ArrayList<>();

    SelectionCreator(Activity activity) {
        this.activity = activity;
    }

    /** The media types offered. */
    public SelectionCreator a(Set<MimeType> types) {
        mimeTypes = types;
        return this;
    }

    /** Whether picked items show their order. */
    public SelectionCreator a(boolean countable) {
        this.countable = countable;
        return this;
    }

    /** Theme of the picker. */
    public SelectionCreator a(int themeId) {
        this.themeId = themeId;
        return this;
    }

    /** Whether a photo may be taken in the picker. */
    public SelectionCreator b(boolean capture) {
        this.capture = capture;
        return this;
    }

    /** How many images and how many videos may be picked. */
    public SelectionCreator a(int maxImages, int maxVideos) {
        maxImageSelectable = maxImages;
        maxVideoSelectable = maxVideos;
        return this;
    }

    /** Whether only one media type is listed when only one is offered. */
    public SelectionCreator c(boolean showSingleMediaType) {
        this.showSingleMediaType = showSingleMediaType;
        return this;
    }

    /** How many items may be picked in all. */
    public SelectionCreator b(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator a(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public SelectionCreator a(Filter filter) {
        filters.add(filter);
        return this;
    }

    /** Opens the picker; the result comes to the activity's onActivityResult under this code. */
    public void c(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeTypes.size() == 1) {
            intent.setType(mimeTypes.iterator().next().pattern);
        } else {
            intent.setType("*/*");
            String[] patterns = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType t : mimeTypes) {
                patterns[i++] = t.pattern;
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, patterns);
        }
        int max = Math.min(maxSelectable, mimeTypes.contains(MimeType.IMAGE) ? maxImageSelectable : maxVideoSelectable);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
