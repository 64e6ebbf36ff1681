// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.common.ui.drop.DropManager): holds the drop layer
// and the app's listener; a badge dragged off (an explosive drop) is reported with its id.
package com.netease.nim.uikit.common.ui.drop;

import android.content.Context;

public class DropManager {

    public interface IDropListener {
        void onDropCompleted(Object id, boolean explosive);
    }

    private static final DropManager INSTANCE = new DropManager();

    public static DropManager getInstance() {
        return INSTANCE;
    }

    private DropCover dropCover;
    private IDropListener listener;

    public void init(Context context, DropCover dropCover, IDropListener listener) {
        this.dropCover = dropCover;
        this.listener = listener;
    }

    /** Called by a badge when the user lets it go. */
    public void drop(Object id, boolean explosive) {
        if (listener != null) {
            listener.onDropCompleted(id, explosive);
        }
    }

    public void destroy() {
        dropCover = null;
        listener = null;
    }
}
