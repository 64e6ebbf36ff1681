// Stand-in for BannerViewPager (com.zhpan.bannerview), which no registry serves, under the shrunk
// names the code calls: a page holder; a() gives its layout and a(view, ...) fills the page.
package com.zhpan.bannerview.b;

import android.view.View;

public interface b<T> {
    int a();

    void a(View view, T data, int position, int size);
}
