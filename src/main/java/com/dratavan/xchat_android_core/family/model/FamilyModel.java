/*
 * Fetches a family's short info from family/simple, sending the current login ticket, through one
 * eagerly created shared instance. The result is delivered through RxHelper.singleMainResult.
 */
package com.dratavan.xchat_android_core.family.model;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Families (家族).
 */
public class FamilyModel extends BaseModel {
    /**
     * Created when the class loads, so Instance() always returns this same object.
     */
    private static final FamilyModel INSTANCE = new FamilyModel();

    private final Api api = RxNet.create(Api.class);

    public static FamilyModel Instance() {
        return INSTANCE;
    }

    /** The family's name, badge and member count. */
    public Single<FamilyInfo> loadFamilySimpleInfo(String familyId) {
        // The ticket is read at call time. The compose step turns
        // Single<ServiceResult<FamilyInfo>> into Single<FamilyInfo>.
        return api.simpleInfo(familyId, AuthModel.get().getTicket()).compose(RxHelper.singleMainResult());
    }

    private interface Api {
        @GET("family/simple")
        Single<ServiceResult<FamilyInfo>> simpleInfo(@Query("familyId") String familyId, @Query("ticket") String ticket);
    }
}
