/*
 * Fetches init data through InitialModel.init(true), using AuthModelTest.await. It checks both the
 * returned ServiceResult and the values cached afterwards in CertificationModel and InitialModel.
 */
package com.dratavan.xchat_android_core.initial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratavan.xchat_android_core.auth.AuthModelTest;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.certification.CertificationModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class InitialModelTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Test
    public void initFromTheBackendIsCached() throws Exception {
        // await returns an error object on failure, so this cast would throw and fail the test.
        Object result = AuthModelTest.await(InitialModel.get().init(true));
        assertTrue(((ServiceResult<?>) result).isSuccess());
        assertEquals(1, CertificationModel.get().getCertificationType());
        // Read from the cache after the call, not from the result.
        assertEquals(10000, InitialModel.get().getCacheInitInfo().getPublicChatRoomId());
    }
}
