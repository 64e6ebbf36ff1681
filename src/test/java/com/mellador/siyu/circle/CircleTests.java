package com.mellador.siyu.circle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.google.gson.JsonObject;
import com.mellador.siyu.circle.api.PublishViewModel;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.Users;
import io.reactivex.Single;

import org.robolectric.Robolectric;

/** Shared steps of the moments tests: the backend, signing in, waiting for answers. */
public class CircleTests {

    public static BackendServer server() {
        return BackendServer.shared();
    }

    /** Runs the main looper until the condition holds (answers come from other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Single's value (or its error). */
    public static Object await(Single<?> single) throws Exception {
        AtomicReference<Object> box = new AtomicReference<>();
        single.subscribe(box::set, box::set);
        waitFor(() -> box.get() != null);
        return box.get();
    }

    /** A new account signed in through the app's AuthModel; returns its uid. */
    public static long signUp(String phone, String nick) throws Exception {
        JsonObject user = server().users.add(phone, "pw1234", nick);
        signIn(phone);
        return Users.uid(user);
    }

    public static void signIn(String phone) throws Exception {
        long uid = Users.uid(server().users.byPhone(phone));
        await(AuthModel.get().login(phone, "pw1234"));
        waitFor(() -> AuthModel.get().getCurrentUid() == uid);
    }

    /** Publishes a post of the signed-in user through the app's PublishViewModel. */
    public static MeCircleBean publish(String text, String... imageUrls) throws Exception {
        PublishViewModel vm = PublishViewModel.getInstance();
        vm.text.set(text);
        Object result = await(vm.publish(Arrays.asList(imageUrls), ""));
        vm.clearInstance();
        return (MeCircleBean) result;
    }

    /** Hosts the fragment in a plain activity, as the moments tab hosts its pages. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** Lays the view out on a phone-sized screen (lists place their rows only in a layout pass). */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, Math.max(view.getMeasuredHeight(), 1920));
    }

    /** The first TextView under view whose text contains text, or null. */
    public static TextView text(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lays the window out until it shows text; true when it does. */
    public static boolean shows(View root, String text) throws Exception {
        waitFor(() -> {
            layout(root);
            return text(root, text) != null;
        });
        // The wait ends on an idle main looper, whose layout pass may have moved the rows: lay out again.
        layout(root);
        return text(root, text) != null;
    }
}
