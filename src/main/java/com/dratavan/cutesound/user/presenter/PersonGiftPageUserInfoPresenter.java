/*
 * Presenter for the gift page fragment; its RxNet Contract declares no methods, so it makes no
 * network requests.
 */
package com.dratavan.cutesound.user.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.user.view.PersonGiftView;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

public class PersonGiftPageUserInfoPresenter extends BaseMvpPresenter<PersonGiftView> {

    private Contract contract = RxNet.create(Contract.class);

    interface Contract {

    }
}
