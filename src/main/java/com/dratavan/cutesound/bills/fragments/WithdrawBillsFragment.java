/*
 * Shows one tab's withdrawal records for a single day. The tab index from the arguments decides
 * both the row adapter and which BillModel request is made. The view is built, registered on the
 * default EventBus and loaded for the current time; later BillDateChangeEvents for the same tab
 * reload it for their time. Each response's per-day maps are flattened into one list in which a
 * date header comes before that day's records, and that list replaces the adapter's data.
 */
package com.dratavan.cutesound.bills.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bills.adapter.BillBaseAdapter;
import com.dratavan.cutesound.bills.adapter.WithdrawBillsAdapter;
import com.dratavan.cutesound.bills.adapter.WithdrawRedBillsAdapter;
import com.dratavan.cutesound.bills.event.BillDateChangeEvent;
import com.dratavan.xchat_android_core.bills.BillModel;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.IncomeInfo;
import com.dratavan.xchat_android_core.bills.bean.RedBagInfo;
import com.dratavan.xchat_android_library.utils.DateUtils;
import com.dratavan.xchat_android_library.utils.LongUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One tab of WithdrawBillsActivity: tab 0 lists diamond withdrawals, tab 1 red packet
 * withdrawals, of the day its BillDateChangeEvent names (today at first).
 */
public class WithdrawBillsFragment extends Fragment {

    /**
     * 0 means diamond withdrawals; any other value takes the red packet path in both onCreateView
     * and load.
     */
    private int tabIndex;
    /**
     * Both subclasses go through convert in BillBaseAdapter, so date headers render the same on
     * either tab.
     */
    private BillBaseAdapter adapter;

    public static WithdrawBillsFragment newInstance(int tabIndex) {
        WithdrawBillsFragment fragment = new WithdrawBillsFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments the fragment falls back to tab 0.
        tabIndex = getArguments() == null ? 0 : getArguments().getInt("tab");
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        if (tabIndex == 0) {
            adapter = new WithdrawBillsAdapter(new ArrayList<>());
        } else {
            // The red packet adapter gets its record row layout registered inside an anonymous
            // subclass's instance initializer, which runs as part of construction, before the
            // adapter is attached.
            adapter = new WithdrawRedBillsAdapter() {
                {
                    addItemType(BillItemEntity.ITEM_NORMAL, R.layout.list_withdraw_bills_item);
                }
            };
        }
        recyclerView.setAdapter(adapter);
        // Registering here and unregistering in onDestroyView keeps one registration per view;
        // EventBus throws if the same subscriber is registered twice, which would happen on a
        // second onCreateView without the unregister.
        EventBus.getDefault().register(this);
        load(System.currentTimeMillis());
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateChange(BillDateChangeEvent event) {
        // Both tabs receive every date event, so the tab index filters out the other tab's picks.
        if (event.getTabIndex() == tabIndex) {
            load(event.getTime());
        }
    }

    /**
     * time is passed to BillModel unchanged; the first call uses System.currentTimeMillis(), later
     * ones the event's time.
     */
    private void load(long time) {
        if (tabIndex == 0) {
            // The callback gets either a result or an error; any failure, unsuccessful result or
            // missing data lands in the else branch.
            BillModel.get().getWithdrawBills(time).subscribe((result, e) -> {
                if (result != null && result.isSuccess() && result.getData() != null) {
                    List<BillItemEntity> list = new ArrayList<>();
                    // Days keep the order of getBillList(), and within one map the order its
                    // keySet() gives.
                    for (Map<String, List<IncomeInfo>> day : result.getData().getBillList()) {
                        for (String key : day.keySet()) {
                            // For example, a day with two records adds three entries: its header,
                            // then the two record rows.
                            list.add(dateItem(key));
                            for (IncomeInfo info : day.get(key)) {
                                BillItemEntity item = new BillItemEntity(BillItemEntity.ITEM_NORMAL);
                                item.mWithdrawInfo = info;
                                list.add(item);
                            }
                        }
                    }
                    adapter.setNewData(list);
                } else {
                    // An empty list clears the previous day's rows, so a failed load never leaves
                    // stale records on screen.
                    adapter.setNewData(new ArrayList<>());
                }
            });
        } else {
            BillModel.get().getRedWithdrawBills(time).subscribe((result, e) -> {
                if (result != null && result.isSuccess() && result.getData() != null) {
                    List<BillItemEntity> list = new ArrayList<>();
                    for (Map<String, List<RedBagInfo>> day : result.getData().getBillList()) {
                        for (String key : day.keySet()) {
                            list.add(dateItem(key));
                            for (RedBagInfo info : day.get(key)) {
                                BillItemEntity item = new BillItemEntity(BillItemEntity.ITEM_NORMAL);
                                item.mRedBagInfo = info;
                                list.add(item);
                            }
                        }
                    }
                    adapter.setNewData(list);
                } else {
                    adapter.setNewData(new ArrayList<>());
                }
            });
        }
    }

    /**
     * Builds a header row: the day key is parsed to a long and formatted as yyyy-MM-dd for its
     * text.
     */
    private static BillItemEntity dateItem(String day) {
        BillItemEntity item = new BillItemEntity(BillItemEntity.ITEM_DATE);
        item.time = DateUtils.formatDate(LongUtils.parse(day), "yyyy-MM-dd");
        return item;
    }
}
