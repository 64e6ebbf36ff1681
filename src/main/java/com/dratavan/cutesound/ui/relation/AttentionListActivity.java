/*
 * Shows the list of followed users in a fragment placed in the container under the title bar.
 */
package com.dratavan.cutesound.ui.relation;

import android.os.Bundle;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.home.fragment.AttentionListFragment;

/** The screen of the users the current user follows. */
public class AttentionListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_list);
        initTitleBar(getString(R.string.my_attention));
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the one already added, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, AttentionListFragment.newInstance(false, 0)).commit();
        }
    }
}
