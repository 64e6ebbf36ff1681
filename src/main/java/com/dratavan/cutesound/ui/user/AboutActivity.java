/*
 * Sets the about screen's title and fills its version line with the installed package's version
 * name.
 */
package com.dratavan.cutesound.ui.user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;

/** "About": the app's name and version. */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initTitleBar(getString(R.string.about_title));
        // If the lookup throws, this stays empty and the version line is formatted with an empty
        // name.
        String version = "";
        try {
            // Flag 0 asks for no extra package details.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The running package is always found.
        }
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_version, version));
    }
}
