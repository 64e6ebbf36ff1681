// Stand-in for the LinkedME deep-link SDK (com.microquation.linkedme), which no registry serves.
// No link service is reached from here: a link opened as a URL (youni://linkedme?type=2&roomUid=...,
// which the manifest routes to the link activity) is handed on to that activity as its parameters,
// the "lmLinkProperties" extra, before the activity is created. It also keeps whether links may be
// handled at once.
package com.microquation.linkedme.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.microquation.linkedme.android.util.LinkProperties;

public class LinkedME {
    private static final LinkedME INSTANCE = new LinkedME();
    private boolean immediate;

    /** The instance. */
    public static LinkedME a() {
        return INSTANCE;
    }

    /** Starts the SDK for the app: links opened from now on reach their activity with their parameters. */
    public static LinkedME getInstance(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                Intent intent = activity.getIntent();
                Uri link = intent == null ? null : intent.getData();
                if (link == null || !"linkedme".equals(link.getHost()) || intent.hasExtra("lmLinkProperties")) return;
                LinkProperties properties = new LinkProperties();
                properties.setLMLink(link.toString());
                for (String name : link.getQueryParameterNames()) {
                    properties.getControlParams().put(name, link.getQueryParameter(name));
                }
                intent.putExtra("lmLinkProperties", properties);
            }

            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        return INSTANCE;
    }

    /** Whether a pending link is handed to the link activity as soon as possible. */
    public LinkedME a(boolean immediate) {
        this.immediate = immediate;
        return this;
    }
}
