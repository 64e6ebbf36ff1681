package com.dratavan.xchat_android_core.initial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratavan.xchat_android_core.auth.AuthModelTest;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.certification.CertificationModel;

import org.junit.Before;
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

    /**
     * InitialModel is a JVM-wide singleton: if an earlier test created it, its connectivity receiver was
     * registered on that test's application and unregistering it from ours throws. Start afresh here.
     */
    @Before
    public void freshModel() throws Exception {
        java.lang.reflect.Field model = InitialModel.class.getDeclaredField("model");
        model.setAccessible(true);
        model.set(null, null);
    }

    @Test
    public void initFromTheBackendIsCached() throws Exception {
        Object result = AuthModelTest.await(InitialModel.get().init(true));
        assertTrue(((ServiceResult<?>) result).isSuccess());
        assertEquals(1, CertificationModel.get().getCertificationType());
        assertEquals(10000, InitialModel.get().getCacheInitInfo().getPublicChatRoomId());
    }
}
