/*
 * Loads the topic square from topic/rank in one request and hands the base list class only the
 * noRank part of the response. TopicApi's call takes no parameters, so the base class's page and
 * pageSize are not sent.
 */
package com.mellador.siyu.circle.api;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.circle.bean.DynamicTopicSquareBean;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.List;

import retrofit2.http.GET;

public class TopicSquareViewModel extends BaseListViewModel<DynamicTopicSquareBean.NoRankBean> {

    /**
     * Retrofit proxy for the single ranking call.
     */
    private TopicApi api = RxNet.create(TopicApi.class);
    public int pageType;

    @Override
    public Single<ServiceResult<List<DynamicTopicSquareBean.NoRankBean>>> getSingle() {
        // observeOn moves the mapping below onto the main thread.
        return api.getTopicRank()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ServiceResult<DynamicTopicSquareBean>, SingleSource<ServiceResult<List<DynamicTopicSquareBean.NoRankBean>>>>() {
                    @Override
                    public SingleSource<ServiceResult<List<DynamicTopicSquareBean.NoRankBean>>> apply(ServiceResult<DynamicTopicSquareBean> dynamicTopicSquareBeanServiceResult) throws Exception {
                        // A successful response is repackaged as a list result. A failure becomes
                        // an error from RxHelper.createThrowable, so subscribers receive it in
                        // onError.
                        if (dynamicTopicSquareBeanServiceResult.isSuccess()) {
                            ServiceResult<List<DynamicTopicSquareBean.NoRankBean>> result = new ServiceResult<>();
                            // The code is set to 200 instead of being copied, while the message
                            // and timestamp are taken from the response.
                            result.setCode(200);
                            result.setData(dynamicTopicSquareBeanServiceResult.getData().getNoRank());
                            result.setMessage(dynamicTopicSquareBeanServiceResult.getMessage());
                            result.setTimestamp(dynamicTopicSquareBeanServiceResult.getTimestamp());
                            return Single.just(result);
                        } else {
                            return Single.error(RxHelper.createThrowable(dynamicTopicSquareBeanServiceResult));
                        }
                    }
                });
    }

    interface TopicApi {

        @GET(value = "topic/rank")
        Single<ServiceResult<DynamicTopicSquareBean>> getTopicRank();

    }
}
