package com.dratavan.cutesound.base;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A view model of a paged list. getSingle() asks for page {@link #page} of {@link #pageSize}
 * items; loadData(false) loads page 1 again and replaces {@link #data}, loadData(true) loads the
 * next page and appends it. {@link #loadData} holds the last page loaded, {@link #isLode} whether
 * it was a next page, {@link #throwable} the last error and {@link #loading} a running refresh,
 * for the list bindings (RvAdapter.bindRvData).
 */
public abstract class BaseListViewModel<T> extends BaseViewModel {

    public int page = 1;
    public int pageSize = 20;

    public final ObservableArrayList<T> data = new ObservableArrayList<>();
    public final ObservableArrayList<T> loadData = new ObservableArrayList<>();
    public final ObservableBoolean loading = new ObservableBoolean();
    public final ObservableBoolean isLode = new ObservableBoolean();
    public final ObservableField<Throwable> throwable = new ObservableField<>();

    public SwipeRefreshLayout.OnRefreshListener onRefreshListener =
            () -> loadData(false).subscribe(list -> { }, e -> { });
    public BaseQuickAdapter.RequestLoadMoreListener loadMoreListener =
            () -> loadData(true).subscribe(list -> { }, e -> { });

    public abstract Single<ServiceResult<List<T>>> getSingle();

    public Single<List<T>> loadData(boolean isLoadMore) {
        final int requested = isLoadMore ? page + 1 : 1;
        page = requested;
        if (!isLoadMore) {
            loading.set(true);
        }
        return Single.defer(this::getSingle)
                .map(result -> {
                    if (!result.isSuccess()) {
                        throw new Exception(result.getMessage());
                    }
                    return result.getData() == null ? new ArrayList<T>() : result.getData();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(list -> {
                    throwable.set(null);
                    isLode.set(isLoadMore);
                    if (!isLoadMore) {
                        data.clear();
                    }
                    data.addAll(list);
                    loadData.clear();
                    loadData.addAll(list);
                    loading.set(false);
                })
                .doOnError(e -> {
                    if (page == requested && isLoadMore) {
                        page = requested - 1;
                    }
                    isLode.set(isLoadMore);
                    throwable.set(e);
                    loading.set(false);
                });
    }
}
