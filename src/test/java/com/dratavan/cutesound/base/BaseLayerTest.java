/*
 * Robolectric tests of two base-layer pieces: the title bar a screen's layout provides, and a
 * paging list view model bound to a RecyclerView. The paging test uses a small in-memory view
 * model. It drives the model through a first load, a next page, a failed next page and its retry,
 * and then a refresh. After each step it idles the main looper and then runs the binding, so the
 * adapter matches the view model's state before the assertions check both the pages asked for and
 * the rows shown.
 */
package com.dratavan.cutesound.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.RvAdapter;
import com.dratavan.cutesound.ui.setting.FeedbackActivity;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Single;

@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    @Test
    public void titleBarOfTheLayoutShowsTheTitleAndItsBackArrowClosesTheScreen() {
        // setup() takes the activity through create, start and resume, so its layout and title bar
        // exist before the assertions.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("我要反馈", activity.mTitleBar.getTitle().toString());
        assertSame(activity.findViewById(R.id.title_bar), activity.mTitleBar);
        ViewGroup bar = activity.mTitleBar;
        // The bar's first child is clicked as the back arrow, so the test depends on that child
        // order.
        bar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Pages of 2 out of 5 items; page 3 fails once when failNext is set. */
    static class NumbersViewModel extends BaseListViewModel<String> {
        /**
         * Records the page value at every request in call order, which is how the test sees that a
         * retry asks for the same page again.
         */
        final List<Integer> asked = new ArrayList<>();
        boolean failNext;

        NumbersViewModel() {
            // With 5 items and pages of 2, page 1 gives item0 and item1, page 2 gives item2 and
            // item3, and page 3 gives only item4.
            pageSize = 2;
        }

        @Override
        public Single<ServiceResult<List<String>>> getSingle() {
            asked.add(page);
            ServiceResult<List<String>> result = new ServiceResult<>();
            // The flag clears itself, so only the next request fails; the result has code 500, a
            // message and no data.
            if (failNext) {
                failNext = false;
                result.setCode(500);
                result.setMessage("服务器错误");
                return Single.just(result);
            }
            List<String> items = new ArrayList<>();
            // Worked example: on page 3, i runs from (3-1)*2 = 4 up to min(5, 6) = 5, so the page
            // holds item4 alone.
            for (int i = (page - 1) * pageSize; i < Math.min(5, page * pageSize); i++) {
                items.add("item" + i);
            }
            result.setCode(200);
            result.setData(items);
            return Single.just(result);
        }
    }

    @Test
    public void listViewModelPagesIntoTheBoundList() {
        NumbersViewModel viewModel = new NumbersViewModel();
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        recyclerView.setAdapter(adapter);
        // What the list bindings (PlainListBinding, RefreshListBinding...) do on each change.
        Runnable bind = () -> RvAdapter.bindRvData(recyclerView, viewModel.data, viewModel.loadData,
                viewModel.isLode.get(), viewModel.throwable.get(), viewModel.pageSize, viewModel.loadMoreListener, false);

        // The first call loads page 1 and the second, with true, loads the next page; idling the
        // looper lets any work posted to the main thread run before binding.
        viewModel.loadData(false).subscribe();
        viewModel.loadData(true).subscribe();
        shadowOf(Looper.getMainLooper()).idle();
        bind.run();
        assertEquals(Arrays.asList(1, 2), viewModel.asked);
        assertEquals(Arrays.asList("item0", "item1", "item2", "item3"), adapter.getData());

        // A failed next page keeps the page number, so the retry asks for the same page.
        viewModel.failNext = true;
        List<Throwable> errors = new ArrayList<>();
        // The error consumer keeps the failure, and the test later reads the server message from
        // it.
        viewModel.loadData(true).subscribe(l -> { }, errors::add);
        shadowOf(Looper.getMainLooper()).idle();
        bind.run();
        assertEquals("服务器错误", errors.get(0).getMessage());
        // The failed request for page 3 leaves the page number at 2.
        assertEquals(2, viewModel.page);
        viewModel.loadData(true).subscribe();
        shadowOf(Looper.getMainLooper()).idle();
        bind.run();
        // The fourth request repeats page 3, and it now adds item4, giving 5 rows in all.
        assertEquals(Arrays.asList(1, 2, 3, 3), viewModel.asked);
        assertEquals(5, adapter.getData().size());

        // A refresh starts again from page 1 and replaces the list.
        viewModel.loadData(false).subscribe();
        shadowOf(Looper.getMainLooper()).idle();
        bind.run();
        assertEquals(1, viewModel.page);
        assertEquals(Arrays.asList("item0", "item1"), adapter.getData());
        assertFalse(viewModel.loading.get());
    }
}
