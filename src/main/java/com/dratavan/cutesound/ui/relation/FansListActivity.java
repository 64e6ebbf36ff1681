/*
 * Hosts a FansListFragment, not in a room and with type 0, in the shared relation-list layout.
 */
package com.dratavan.cutesound.ui.relation;

import android.os.Bundle;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;

/** The screen of the current user's fans. */
public class FansListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_list);
        initTitleBar(getString(R.string.my_fans));
        // On recreation the restored fragment is kept, so the list is not added a second time.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, FansListFragment.newInstance(false, 0)).commit();
        }
    }
}
