/*
 * A DialogFragment that inflates a container layout and puts a RankingChildFragment, created with
 * arguments 2 and 1, into fl_contribute through the child fragment manager.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratavan.cutesound.R;
import com.lanromex.rankinglist.tabs.RankingChildFragment;

/** The room's contribution list: the wealth (gifts sent) ranking of the day. */
public class ContributeListDialog extends DialogFragment {

    public static ContributeListDialog newInstance() {
        return new ContributeListDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room_contribute, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only on first creation: after a restore the child fragment manager brings the
        // ranking fragment back itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_contribute, RankingChildFragment.newInstance(2, 1)).commit();
        }
    }
}
