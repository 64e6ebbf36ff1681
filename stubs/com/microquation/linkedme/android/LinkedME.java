// Stand-in for the LinkedME deep-link SDK (com.microquation.linkedme), which no registry serves.
// No link service is reached from here, so there is never a pending link to hand on; it only keeps
// whether links may be handled at once.
package com.microquation.linkedme.android;

public class LinkedME {
    private static final LinkedME INSTANCE = new LinkedME();
    private boolean immediate;

    /** The instance. */
    public static LinkedME a() {
        return INSTANCE;
    }

    /** Whether a pending link is handed to the link activity as soon as possible. */
    public LinkedME a(boolean immediate) {
        this.immediate = immediate;
        return this;
    }
}
