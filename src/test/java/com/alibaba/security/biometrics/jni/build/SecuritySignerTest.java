/*
 * Checks that SecuritySigner.verify returns 5102 until an app key is stored under "0670_0" in the
 * "security_guard" preferences, and 0 afterwards, and that NativeLibLoader reports false for a
 * library it cannot find.
 */
package com.alibaba.security.biometrics.jni.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecuritySignerTest {

    @Test
    public void signatureChecksOnlyWithAnAppKey() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(5102, SecuritySigner.verify(context));

        // commit() writes synchronously, so the very next verify call already sees the stored key.
        context.getSharedPreferences("security_guard", Context.MODE_PRIVATE).edit().putString("0670_0", "app-key").commit();

        assertEquals(0, SecuritySigner.verify(context));
    }

    @Test
    public void missingNativeLibraryIsNotLoaded() {
        // No library by this name is loadable in the JVM test environment, so loadSo must return
        // false rather than throw.
        assertFalse(NativeLibLoader.getInstance(RuntimeEnvironment.getApplication()).loadSo("biometrics"));
    }
}
