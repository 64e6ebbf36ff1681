/*
 * Edits order-taking settings stored in the observable fields of PublishViewModel.getInstance().
 * The settings are price type (orderTag), price (province), play duration (city), valid time
 * (duration) and trade type (receOrder). Dialogs and label clicks write these fields directly.
 * Save checks them in a fixed order and only closes the page. Back clears every field through
 * clearFields.
 */
package com.mellador.siyu.circle.activity;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.fangpao.youni.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.databinding.ReciveOrderBinding;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.xchat_android_core.circle.bean.OrderTagBean;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.mellador.siyu.circle.api.PublishViewModel;
import com.mellador.siyu.circle.widget.OptionDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
*  @describe: 接单
*
*/
@BindLayout(R.layout.activity_recive_order)
public class ReciveOrderActivity extends BaseVmActivity {
    /**
     * Label texts in the order the tags arrived, so an index here matches a position in
     * labelsView.
     */
    private List<String> labelNames = new ArrayList<>();

    @Override
    protected BaseViewModel creatModel() {
        return createOrderModel();
    }

    /**
     * Returns the model from getInstance() rather than a new one; the fields written here belong
     * to that instance.
     */
    protected PublishViewModel createOrderModel() {
        return PublishViewModel.getInstance();
    }

    @Override
    protected void init() {
        initTitleBar("接单");
        ((ReciveOrderBinding) mBinding).titleBar.setLeftClickListener(v -> onBackPressed());

        ((PublishViewModel) getViewModel()).getOrderTags()
                .subscribe(new Consumer<List<OrderTagBean>>() {
                    @Override
                    public void accept(List<OrderTagBean> tags) throws Exception {
                        // Each tag appends its name and refreshes the labels. If a receOrder value
                        // was already chosen and matches a name, that label is reselected. For
                        // example, receOrder "B" with tags A, B, C selects index 1.
                        for (OrderTagBean tag : tags) {
                            labelNames.add(tag.getName());
                            ((ReciveOrderBinding) mBinding).labelsView.setLabels(labelNames);
                            if (!TextUtils.isEmpty(((PublishViewModel) getViewModel()).receOrder.get())
                                    && labelNames.contains(((PublishViewModel) getViewModel()).receOrder.get())) {
                                ((ReciveOrderBinding) mBinding).labelsView.setSelects(labelNames.indexOf(((PublishViewModel) getViewModel()).receOrder.get()));
                            }
                        }

                    }
                });
        ((ReciveOrderBinding) mBinding).labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            // data is the label text, so receOrder stores the name, not the index.
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                ((ReciveOrderBinding) mBinding).labelsView.setSelects(position);
                ((PublishViewModel) getViewModel()).receOrder.set((String) data);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Offers the two price types; the chosen one controls whether the price row is shown.
            case R.id.fl_order:
                List<ButtonItem> buttonOrderItems = new ArrayList<>();
                // "定价" shows the price input. Choosing "免费" first and then "定价" clears the
                // "0玩币" province, so a new price must be entered.
                ButtonItem novipItem = new ButtonItem("定价", new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        if ("免费".equals(((PublishViewModel) getViewModel()).orderTag.get())) {
                            ((PublishViewModel) getViewModel()).province.set("");
                        }
                        ((PublishViewModel) getViewModel()).orderTag.set("定价");
                        ((ReciveOrderBinding) mBinding).priceLayout.setVisibility(View.VISIBLE);
                    }
                });

                // Setting province to "0玩币" fills the price, so the save check passes without
                // showing the price input.
                ButtonItem vipItem = new ButtonItem("免费", new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        ((PublishViewModel) getViewModel()).province.set("0玩币");
                        ((PublishViewModel) getViewModel()).orderTag.set("免费");
                        ((ReciveOrderBinding) mBinding).priceLayout.setVisibility(View.GONE);
                    }
                });

                buttonOrderItems.add(novipItem);
                buttonOrderItems.add(vipItem);

                getDialogManager().showButtonItemsDialog(buttonOrderItems, "取消");
                break;
            case R.id.fl_price:
                // OptionDialog mode 1 writes the price and mode 2 writes the play duration; see
                // showOptionDialog.
                showOptionDialog(1);
                break;
            case R.id.fl_play_time:
                showOptionDialog(2);
                break;
            case R.id.fl_valid_time:
                List<ButtonItem> buttonItems = new ArrayList<>();
                // Each choice stores its number without the unit, e.g. "15min" becomes "15" in
                // duration.
                ButtonItem item1 = createValidTimeItem("5min");
                ButtonItem item2 = createValidTimeItem("10min");
                ButtonItem item3 = createValidTimeItem("15min");
                ButtonItem item4 = createValidTimeItem("30min");
                buttonItems.add(item1);
                buttonItems.add(item2);
                buttonItems.add(item3);
                buttonItems.add(item4);
                getDialogManager().showButtonItemsDialog(buttonItems, "取消");
                break;
            case R.id.tv_save:

                // Checks run in order and the first empty field shows its toast and stops. The
                // page closes only when all five values are set.
                if (TextUtils.isEmpty(((PublishViewModel) getViewModel()).orderTag.get())) {
                    toast("请选择定价类型");
                    return;
                }

                // Only the "定价" type needs a price; "免费" skips this check.
                if (!((PublishViewModel) getViewModel()).orderTag.get().equals("免费") && TextUtils.isEmpty(((PublishViewModel) getViewModel()).province.get())) {
                    toast("请输入价格");
                    return;
                }

                // city holds the play duration picked through showOptionDialog(2), e.g. "30min".
                if(TextUtils.isEmpty(((PublishViewModel) getViewModel()).city.get())){
                    toast("请输入接单时长");
                    return;
                }

                  if(TextUtils.isEmpty(((PublishViewModel) getViewModel()).duration.get())){
                    toast("请选择有效时长");
                    return;
                }
                if(TextUtils.isEmpty(((PublishViewModel) getViewModel()).receOrder.get())){
                    toast("请选择交易类型");
                    return;
                }
                // Closes without clearing, so the values stay in the model. Only onBackPressed
                // clears them.
                finish();

                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        ((PublishViewModel) getViewModel()).clearFields();
        // clearFields runs first, so leaving with back discards everything picked on this page.
        super.onBackPressed();
    }

    @NonNull
    private ButtonItem createValidTimeItem(final String validTime) {
        return new ButtonItem(validTime, new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                ((PublishViewModel) getViewModel()).duration.set(validTime.replace("min",""));
            }
        });
    }

    private void showOptionDialog(int which) {
        OptionDialog optionDialog = new OptionDialog(ReciveOrderActivity.this,which);
        optionDialog.setOnOptionClickListener(new OptionDialog.OptionClickListener() {
            @Override
            public void onClick(int money) {
                // Adds the unit for the mode. With money 20, mode 1 gives province "20玩币" and any
                // other mode gives city "20min".
                if(which==1)
                    ((PublishViewModel) getViewModel()).province.set(money+"玩币");
                else
                    ((PublishViewModel) getViewModel()).city.set(money+"min");
            }
        });
        optionDialog.openDialog();
    }
}
