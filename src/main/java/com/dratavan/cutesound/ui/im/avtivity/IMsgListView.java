package com.dratavan.cutesound.ui.im.avtivity;

import com.dratavan.cutesound.ui.im.adapter.MsgListInfoVM;
import com.dratavan.xchat_android_library.base.IBaseView;

import java.util.List;

/** The likes / @ / comments inbox: a page of rows, or a failed page. */
public interface IMsgListView extends IBaseView {
    void showListData(boolean isRefresh, List<MsgListInfoVM> rows);

    void loadFail(boolean isRefresh);
}
