// Stand-in for Matisse (com.zhihu.matisse), which no registry serves: starts a pick and reads the
// picked files' paths from its result, leaving out files that the pick's filters refuse.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.net.URLConnection;

import java.util.ArrayList;
import java.util.List;

public class Matisse {
    /** The result extra with the picked paths, as the picker activity returns them. */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private static Activity current;
    private static SelectionCreator lastCreator;

    public static SelectionCreator from(Activity activity) {
        // The activity and the creator are kept in static fields, so a(Intent) reads paths and
        // applies filters according to the most recent from() call, not the pick that produced the
        // result.
        current = activity;
        lastCreator = new SelectionCreator(activity);
        return lastCreator;
    }

    /** The file paths of the picked items. */
    public static List<String> a(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        ArrayList<String> given = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        if (given != null) {
            return given;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = path(uri);
            // Filters run only after the pick, and a refused file is dropped without a message.
            // Matisse checks each item as the user selects it and shows its IncapableCause.
            if (path != null && capable(uri, path)) {
                paths.add(path);
            }
        }
        return paths;
    }

    /** Whether the pick's filters let this file through. */
    private static boolean capable(Uri uri, String path) {
        if (lastCreator == null || lastCreator.filters.isEmpty()) {
            return true;
        }
        String mime = URLConnection.guessContentTypeFromName(path);
        long duration = 0;
        if (mime != null && mime.startsWith("video/")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = d == null ? 0 : Long.parseLong(d);
            } catch (RuntimeException e) {
                duration = 0;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        Item item = new Item(uri, mime, new File(path).length(), duration);
        for (Filter filter : lastCreator.filters) {
            if (filter.filter(current, item) != null) {
                return false;
            }
        }
        return true;
    }

    private static String path(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (current == null) {
            return null;
        }
        try (Cursor c = current.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
