/*
 * A bottom-sheet dialog listing four visibility choices, each with an int id, while the adapter
 * tracks which one is selected. setPrivacy marks the current value. The callback hears of a choice
 * only when the adapter reports an item as selected, not when one is cleared.
 */
package com.mellador.siyu.circle.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.dratavan.xchat_android_core.circle.bean.WhoCanSeeBean;
import com.fangpao.youni.R;
import com.mellador.siyu.circle.adapter.WhoCanSeeAdapter;

import java.util.Arrays;

/**
 * “谁可以看”选择框：公开（3）、仅关注（2）、仅好友（1）、仅自己（0），选中一项即回调。
 */
public class CircleVisibilityDialog extends Dialog {

    private final WhoCanSeeAdapter adapter = new WhoCanSeeAdapter();
    private VisibilityCallback callback;

    public CircleVisibilityDialog(Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
        setContentView(R.layout.dialog_circle_visibility);
        RecyclerView list = findViewById(R.id.rv_who_can_see);
        list.setLayoutManager(new LinearLayoutManager(context));
        // Row index and id run in opposite directions: row 0 has id 3 and row 3 has id 0.
        // setPrivacy must receive one of these ids to mark a row.
        adapter.setNewData(Arrays.asList(
                new WhoCanSeeBean(3, "公开", "所有人可见"),
                new WhoCanSeeBean(2, "仅关注", "我关注的人可见"),
                new WhoCanSeeBean(1, "仅好友", "互相关注的好友可见"),
                new WhoCanSeeBean(0, "仅自己", "只有自己可见")));
        // Deselection events are ignored, and with no callback set a choice is simply dropped.
        adapter.setOnSelectListener((selected, id, name) -> {
            if (selected && callback != null) {
                callback.onSelected(id, name);
            }
        });
        // A tap on a row ticks its box.
        adapter.setOnItemClickListener((quickAdapter, view, position) ->
                ((CheckBox) view.findViewById(R.id.chk_see)).setChecked(true));
        list.setAdapter(adapter);
    }

    public void setPrivacy(int privacy) {
        // notifyDataSetChanged rebinds every row, so both the old and the new selection redraw.
        adapter.setSelectedId(privacy);
        adapter.notifyDataSetChanged();
    }

    public void setCallback(VisibilityCallback callback) {
        this.callback = callback;
    }

    public interface VisibilityCallback {
        void onSelected(int privacy, String msg);
    }
}
