// Stand-in for the carrier one-key-login SDK's page config (com.chuanglan.shanyan_sdk, its
// ShanYanUIConfig under the shrunk name the code calls, not served): the look of the authorisation
// page, kept as set by its builder b.a.
package com.chuanglan.shanyan_sdk.e;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public class b {
    private final Map<String, Object> values;

    private b(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public static class a {
        private final Map<String, Object> v = new HashMap<>();

        private a put(String key, Object value) {
            v.put(key, value);
            return this;
        }

        public a a(String s) { return put("navText", s); }
        public a a(Drawable d) { return put("navReturnImg", d); }
        public a a(float f) { return put("navTextSize", f); }
        public a a(int i) { return put("authBgColor", i); }
        public a a(boolean z) { return put("navTransparent", z); }
        public a a(String name, String url) { return put("privacy1", new String[]{name, url}); }
        public a a(int base, int color) { return put("privacyColor", new int[]{base, color}); }
        public a a(String s1, String s2, String s3, String s4, String s5) { return put("privacyText", new String[]{s1, s2, s3, s4, s5}); }
        public a b(int i) { return put("navColor", i); }
        public a b(boolean z) { return put("navHidden", z); }
        public a b(Drawable d) { return put("logoImg", d); }
        public a b(String s) { return put("logBtnText", s); }
        public a b(String name, String url) { return put("privacy2", new String[]{name, url}); }
        public a c(int i) { return put("logoHeight", i); }
        public a c(Drawable d) { return put("logBtnImg", d); }
        public a c(boolean z) { return put("privacyState", z); }
        public a d(int i) { return put("navReturnHeight", i); }
        public a d(boolean z) { return put("privacyOffsetBottom", z); }
        public a e(int i) { return put("navReturnWidth", i); }
        public a e(boolean z) { return put("checkBoxHidden", z); }
        public a f(int i) { return put("navReturnOffset", i); }
        public a f(boolean z) { return put("logoHidden", z); }
        public a g(int i) { return put("navReturnSize", i); }
        public a h(int i) { return put("logoWidth", i); }
        public a i(int i) { return put("logoOffsetY", i); }
        public a j(int i) { return put("numberColor", i); }
        public a k(int i) { return put("numberOffsetY", i); }
        public a l(int i) { return put("numberSize", i); }
        public a m(int i) { return put("logBtnTextSize", i); }
        public a n(int i) { return put("logBtnWidth", i); }
        public a o(int i) { return put("logBtnTextColor", i); }
        public a p(int i) { return put("logBtnOffsetY", i); }
        public a q(int i) { return put("logBtnHeight", i); }
        public a r(int i) { return put("privacyTextSize", i); }
        public a s(int i) { return put("privacyOffsetY", i); }
        public a t(int i) { return put("privacyOffsetX", i); }
        public a u(int i) { return put("sloganOffsetY", i); }
        public a v(int i) { return put("sloganSize", i); }
        public a w(int i) { return put("sloganColor", i); }

        public b a() {
            return new b(new HashMap<>(v));
        }
    }
}
