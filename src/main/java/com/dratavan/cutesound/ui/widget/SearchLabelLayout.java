/*
 * Search-history panel that stores past search terms in the SQLite table records, grouped by the
 * name column, and shows the newest ten of the current group as clickable labels. mName picks the
 * group for reads, inserts and deletes, and a label click hands its text to the
 * OnTabClickListener. Clearing goes through a confirmation dialog, deletes the group's rows and
 * then uses the isClear flag so the next refreshHistory shows an empty list without querying. The
 * database helper is created lazily in refreshHistory or isHas, so insertData, deleteData and
 * hasData need one of those called first.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.ui.utils.RecordSQLiteOpenHelper;
import com.dratavan.xchat_android_core.room.bean.SearchHistoryInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchLabelLayout extends FrameLayout {

    private Context context;
    private RecordSQLiteOpenHelper mHelper;
    @BindView(R.id.labels_history)
    LabelsView mLabelHistory;
    private OnTabClickListener onTabClickListener;
    private String mName;
    /**
     * Set only by a confirmed clear and reset by the next refreshHistory call.
     */
    private boolean isClear;

    public SearchLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.search_label_page, this);
        ButterKnife.bind(this);
    }


    public void setSearchName(String name) {
        mName = name;
    }

    public void refreshHistory(String name) {
        mName = name;
        List<SearchHistoryInfo> mLabels = new ArrayList<>();
        // Right after a clear, show an empty label list and skip the query once.
        if (isClear) {
            mLabelHistory.setLabels(mLabels, (label, position, data) -> data.getContent());
            isClear = false;
            return;
        }
        if (mHelper == null) {
            mHelper = new RecordSQLiteOpenHelper(getContext());
        }

        SQLiteDatabase database = mHelper.getReadableDatabase();
        // Newest first by id, at most ten rows; LIKE without wildcards matches the whole name,
        // ignoring ASCII case in SQLite.
        String sql = "select id as _id,name,content from records where name like ? order by id desc limit 0,10";
        // String.valueOf turns a null mName into the text "null", so a name never set still
        // queries one fixed group.
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(mName)});
        // With no rows the method returns before setLabels, so labels already on screen are left
        // as they were.
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        while (cursor.moveToNext()) {
            SearchHistoryInfo info = new SearchHistoryInfo();
            info.setContent(cursor.getString(cursor.getColumnIndex("content")));
            mLabels.add(info);
        }
        cursor.close();

        mLabelHistory.setLabels(mLabels, (label, position, data) -> data.getContent());
        // The click listener is set again on each refresh that finds rows.
        mLabelHistory.setOnLabelClickListener((label, data, position) -> {
            if (onTabClickListener != null) {
                onTabClickListener.onTabClick(((SearchHistoryInfo) data).getContent());
            }
        });
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public interface OnTabClickListener {
        void onTabClick(String name);
    }

    @OnClick(R.id.tv_clear)
    public void onClear() {
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.show("确定要清除历史记录吗？", true, new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onOk() {
                // The flag must be set before refreshHistory runs so that it draws the empty list
                // instead of reading the database.
                isClear = true;
                deleteData();
                refreshHistory(mName);
                StatisticManager.Instance().onEvent("Btn_Home_SearchClean",
                        "首页-搜索-清空历史记录");
                ToastUtils.showToast("清空成功");
                RxBus.get().post("search_show");
            }

            @Override
            public void onCancel() {

            }
        });
    }


    public void insertData(String tempname) {
        if (TextUtils.isEmpty(tempname)) {
            return;
        }
        // Needs mHelper to exist already; the row is filed under mName, with tempname stored as
        // the content.
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.execSQL("insert into records(name,content) values(?,?);", new Object[]{String.valueOf(mName), tempname});
        db.close();
    }

    public void deleteData() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.execSQL("delete from records where name=?", new Object[]{String.valueOf(mName)});
        db.close();
    }

    public boolean hasData(String tempName, String content) {
        // Only whether a matching row exists matters; the selected columns are never read.
        Cursor cursor = mHelper.getReadableDatabase().rawQuery("select id as _id,name content from records where name =? and content=?", new String[]{tempName, content});
        //判断游标中是否有数据
        boolean hasdata = cursor.moveToNext();
        //一定要记的关闭游标
        cursor.close();
        return hasdata;
    }

    public boolean isHas() {
        if (mHelper == null) {
            mHelper = new RecordSQLiteOpenHelper(getContext());
        }

        SQLiteDatabase database = mHelper.getReadableDatabase();
        String sql = "select id as _id,name,content from records where name like ? order by id desc limit 0,10";
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(mName)});
        // Same query as refreshHistory, used only to tell whether the current group has any
        // history.
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }
        cursor.close();
        return true;
    }

}
