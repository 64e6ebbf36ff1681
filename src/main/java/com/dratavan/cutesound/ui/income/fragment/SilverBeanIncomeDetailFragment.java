/*
 * One income detail tab whose type comes from its arguments. The type chooses the row layout and
 * is copied into BillVm, with queryType 2, before a single load. When the load returns rows, a
 * sticky header decoration groups the adapter's items by their time value. For type 1, each header
 * also shows that group's total.
 */
package com.dratavan.cutesound.ui.income.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.FragmentSilverRecordBinding;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.bills.adapter.BillSilverRecordAdapter;
import com.dratavan.cutesound.ui.income.viewmodel.BillVm;
import com.dratavan.cutesound.ui.widget.itemdecotion.PowerGroupListener;
import com.dratavan.cutesound.ui.widget.itemdecotion.PowerfulStickyDecoration;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.xchat_android_core.bills.bean.BillRecordItemInfo;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.DateFormatUtil;
import com.dratavan.xchat_android_library.utils.LongUtils;

import java.util.List;

@BindLayout(R.layout.fragment_silver_record)
public class SilverBeanIncomeDetailFragment extends BaseVmFragment<FragmentSilverRecordBinding, BillVm> {

    private BillSilverRecordAdapter mAdapter;


    /**
     * Argument key shared by newInstance and onInitArguments.
     */
    public static final String TYPE = "type";

    /**
     * Stays 0 when no arguments are given, which selects the gift row layout in initiate.
     */
    private int mType;

    /**
     * Create instances through this factory so the type is kept in the arguments bundle and
     * survives fragment recreation.
     */
    public static SilverBeanIncomeDetailFragment newInstance(int type) {
        SilverBeanIncomeDetailFragment fragment = new SilverBeanIncomeDetailFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BillVm creatModel() {
        return new BillVm();
    }

    @Override
    protected void onInitArguments(Bundle arguments) {
        super.onInitArguments(arguments);
        if (arguments != null) {
            mType = arguments.getInt(TYPE);
        }
    }

    @Override
    public void initiate() {
        getViewModel().queryType = 2;
        // Reads mType, so the arguments must already have been applied when initiate runs.
        getViewModel().type = mType;
        // Types 1 and 5 each have their own row layout; 2, 3 and any other value share the gift
        // layout.
        if (mType == 1) {
            mAdapter = new BillSilverRecordAdapter(R.layout.item_silver_record, 5);
        } else if (mType == 5) {
            mAdapter = new BillSilverRecordAdapter(R.layout.item_silver_record_red_package, 5);
        } else {
            mAdapter = new BillSilverRecordAdapter(R.layout.item_silver_record_gift, 5);
        }
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recyclerView.setAdapter(mAdapter);
        getViewModel().loadData(false).subscribe(listRepoData -> addItemDecoration(listRepoData));
    }


    private void addItemDecoration(List<BillRecordItemInfo> listRepoData) {
        if (null == listRepoData || listRepoData.isEmpty()) {
            showNoData("");
            return;
        }
        // Captures the adapter's own list. The listener reads it on each call instead of copying
        // it.
        List<BillRecordItemInfo> data = mAdapter.getData();
        final PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // Positions outside the list return null as the group name.
                        if (data.size() > position && position >= 0) {
                            return data.get(position).getTime();
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public View getGroupView(int position) {
                        if (data.size() > position && position >= 0) {
                            // A new header view is inflated, without a parent, on every call.
                            View view = getLayoutInflater().inflate(R.layout.item_silver_group, null, false);
                            TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
                            TextView totalBill = (TextView) view.findViewById(R.id.tv_total);
                            // The time string is parsed to a long and formatted as the header
                            // date.
                            tvDate.setText(DateFormatUtil.format(LongUtils.parse(data.get(position).getTime()), ""));
                            // Only type 1 shows the group total, with the number coloured through
                            // HTML; other types hide the total view.
                            if (mType == 1) {
                                totalBill.setVisibility(View.VISIBLE);
                                totalBill.setText(Html.fromHtml("共收入 <font color=\"#FF5C9D\">" + data.get(position).getTotalBill()
                                        + "</font> 玩钻"));
                            } else {
                                totalBill.setVisibility(View.GONE);
                            }
                            return view;
                        }
                        return null;
                    }
                }).setGroupHeight(UIUtil.dip2px(getActivity(), 38))
                .isAlignLeft(true)
                .build();
        // Added once for each non-empty load; the only load is the one started in initiate.
        mBinding.recyclerView.addItemDecoration(decoration);
    }
}
