/*
 * Binds each LabelBean row into a LabelsView that shows the row's child labels by name. It
 * preselects the labels whose id appears in a comma-separated id string and reports selections to
 * an optional listener. setSelectedLabelIds must be called before any row is bound, because
 * bindLabel reads that list with no null check. Both convert overloads lead into bindLabel, which
 * reapplies style, labels and selection on every bind.
 */
package com.dratavan.cutesound.user.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.ItemLabelListBinding;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.xchat_android_core.user.bean.LabelBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonalLabelsAdapter extends BaseAdapter {

    private List<String> selectedLabelIds;

    /**
     * Values 1 and 2 apply the same personality-tag background and text colours; any other value
     * keeps the layout's default label look.
     */
    private final int labelStyle;

    @Override
    protected void convert(final BaseViewHolder holder, final Object item) {
        // Casts the holder to BindingViewHolder, so this path only works with holders of that
        // type.
        bindLabel((BindingViewHolder) holder,(LabelBean) item);
    }

    @Override
    protected void convert(BindingViewHolder holder, Object item) {
        bindLabel(holder,(LabelBean) item);
    }

    public void setListener(OnLabelSelectListener listener) {
        this.listener = listener;
    }

    private OnLabelSelectListener listener;

    public void setSelectedLabelIds(String selectedLabelIds) {
        // Only the ends of the whole string are trimmed, so "3, 5" splits into "3" and " 5", and a
        // label with id 5 is then not preselected; ids are compared as strings.
        this.selectedLabelIds = Arrays.asList(selectedLabelIds
                .trim().split(","));
    }

    public PersonalLabelsAdapter(int layoutResId, int variableId,int labelStyle) {
        super(layoutResId, variableId);
        this.labelStyle=labelStyle;
    }

    protected void bindLabel(final BindingViewHolder holder, LabelBean item) {
        super.convert(holder, item);
        ItemLabelListBinding binding = (ItemLabelListBinding) holder.getBinding();
        if(labelStyle ==1){
            binding.labelsView.setLabelBackgroundResource(R.drawable.labels_personality_tag_bg);
            binding.labelsView.setLabelTextColor(mContext.getResources().getColorStateList(R.color.labels_personality_tag_text));
        } else if(labelStyle ==2){
            binding.labelsView.setLabelBackgroundResource(R.drawable.labels_personality_tag_bg);
            binding.labelsView.setLabelTextColor(mContext.getResources().getColorStateList(R.color.labels_personality_tag_text));
        }
        binding.labelsView.setLabels(item.getChlidUserLabelVo(), new LabelsView.LabelTextProvider() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                return labelText(label, position, (LabelBean) data);
            }
            public CharSequence labelText(TextView label, int position, LabelBean data) {
                return data.getName();
            }
        });
        List<Integer> selected = new ArrayList<>();

        // Each child label whose id is in the selected list is reported to the listener as
        // selected and its index is kept; this repeats on every rebind, so the listener can
        // receive the same label more than once.
        for (int i = 0; i < item.getChlidUserLabelVo().size(); i++) {

            String labelId = String.valueOf(item.getChlidUserLabelVo().get(i).getId());
            if (selectedLabelIds.contains(labelId)) {
                if (listener != null) {
                    listener.onLabelSelect(item.getChlidUserLabelVo().get(i),true);
                }
                selected.add(i);
            }

        }
        binding.labelsView.setSelects(selected);
        // The change listener is attached only if a listener is already set when the row binds;
        // setting one later does not reach rows already bound.
        if (listener != null) {
            binding.labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
                @Override
                public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                    listener.onLabelSelect((LabelBean) data,isSelect);
                }
            });
        }

    }


    public interface OnLabelSelectListener {
        void onLabelSelect(LabelBean labelBean ,boolean isSelect);
    }

}
