/*
 * A DialogFragment meant to be created through newInstance, which stores the topic and the
 * introduction as arguments. onCreateView builds a padded vertical layout in code with one
 * TextView for each.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Shows the room's topic and its introduction (the room's play rules). */
public class RoomTitleDialogFragment extends DialogFragment {

    public static RoomTitleDialogFragment newInstance(String roomDesc, String introduction) {
        RoomTitleDialogFragment fragment = new RoomTitleDialogFragment();
        Bundle args = new Bundle();
        args.putString("roomDesc", roomDesc);
        args.putString("introduction", introduction);
        // Arguments are used instead of fields because the system recreates fragments through the
        // empty constructor and restores only their arguments.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels on all sides, e.g. 32 px at a density of 2.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(getContext());
        // getArguments returns null if the fragment was not made through newInstance.
        title.setText(getArguments().getString("roomDesc"));
        TextView introduction = new TextView(getContext());
        introduction.setText(getArguments().getString("introduction"));
        layout.addView(title);
        layout.addView(introduction);
        return layout;
    }
}
