// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.common.ui.recyclerview.adapter): the message list's
// adapter; each message gets the view holder registered for its attachment class (text and unknown messages
// the kit's text holder).
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the kit's adapter of this name, this stub has no fetch-more or load-more paging and makes
 * each holder by reflection, so every holder class it picks needs a public constructor taking this
 * adapter.
 */
public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.Holder> {

    public static class Holder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase item;

        Holder(View view, MsgViewHolderBase item) {
            super(view);
            this.item = item;
        }
    }

    private final List<IMMessage> data;
    private final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

    public BaseMultiItemFetchLoadAdapter(List<IMMessage> data) {
        this.data = data;
    }

    public List<IMMessage> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage message = data.get(position);
        Class<? extends MsgViewHolderBase> holder = message.getMsgType() == MsgTypeEnum.custom
                ? NimUIKitImpl.getViewHolder(message.getAttachment()) : null;
        if (holder == null) {
            holder = MsgViewHolderText.class;
        }
        int type = types.indexOf(holder);
        if (type < 0) {
            types.add(holder);
            type = types.size() - 1;
        }
        return type;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolderBase item;
        try {
            item = types.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return new Holder(item.create(parent), item);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.item.bind(data.get(position));
    }
}
