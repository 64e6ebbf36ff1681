/*
 * Builds a plain list in code, fills it from the gift-wall request for the "uid" argument, and
 * cancels that request when the view is torn down. newInstance packs the arguments, show attaches
 * the dialog under its class name as tag, and onCreateView starts the request whose result becomes
 * one text row per gift.
 */
package com.dratavan.cutesound.ui.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;
import com.dratavan.xchat_android_core.user.bean.GiftWallListInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The list shown for a user on a mic seat (argument "type"): the gifts the user was given. */
public class ListDataDialog extends DialogFragment {
    /**
     * Holds the request started in onCreateView so onDestroyView can dispose it; null until the
     * first view is made.
     */
    private Disposable disposable;

    /**
     * The arguments go through a Bundle rather than the constructor so the framework can recreate
     * the fragment with them.
     */
    public static ListDataDialog newInstance(String uid, String type) {
        ListDataDialog dialog = new ListDataDialog();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putString("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    public void show(FragmentManager manager) {
        show(manager, ListDataDialog.class.getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        // The adapter starts empty and gets one row per gift when the result arrives; for example
        // a gift named Rose with count 3 becomes the row "Rose x3". An error shows its message as
        // a toast and leaves the list empty.
        disposable = RxNet.create(Api.class).fetchGiftWall(getArguments().getString("uid"))
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers())
                .subscribe(info -> {
                    // A null item list leaves the list empty instead of throwing.
                    if (info.getItemVos() != null) {
                        for (GiftWallInfo gift : info.getItemVos()) {
                            adapter.add(gift.getGiftName() + " x" + gift.getReciveCount());
                        }
                    }
                }, e -> ToastUtils.show(e.getMessage()));
        return listView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops a late result from adding rows to the adapter of a view that is gone;
        // the null check covers a destroy before any view was made.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private interface Api {
        /**
         * Retrofit interface turned into a client by RxNet.create; the uid goes out as a query
         * parameter.
         */
        @GET("giftwall/user/list")
        Single<ServiceResult<GiftWallListInfo>> fetchGiftWall(@Query("uid") String uid);
    }
}
