/*
 * Checks a system notice that has its own layout and agree/reject buttons. Its title and lines
 * must be shown, and agreeing must reach the backend's approve endpoint and replace the buttons
 * with a result view. notice builds the attachment JSON. ImApi.approvals holds a state per record
 * id on the backend side, which the test seeds before the tap and reads back afterwards.
 */
package com.dratavan.cutesound.ui.im.chat;

import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.openChat;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NimServer;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgAttachment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.ImApi;

/** A system notice with agree/reject: its layout is shown, and agreeing is sent to its url. */
@RunWith(RobolectricTestRunner.class)
public class SysMsgViewHolderTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    /**
     * Builds the attachment for a single record id. The layout is nested inside data as a JSON
     * string rather than an object, while url, params and state are plain fields of data. Only the
     * record id changes between calls, so each test can seed and check its own entry in
     * ImApi.approvals.
     */
    private static String notice(String recordId) {
        JSONObject title = new JSONObject();
        title.put("content", "好友申请");
        title.put("fontColor", "#333333");
        title.put("fontSize", 16);
        JSONObject line = new JSONObject();
        line.put("content", "小灰想加你为好友");
        JSONObject layout = new JSONObject();
        layout.put("title", title);
        layout.put("contents", java.util.Collections.singletonList(line));
        JSONObject params = new JSONObject();
        params.put("recordId", recordId);
        JSONObject data = new JSONObject();
        data.put("layout", layout.toJSONString());
        data.put("url", ImApi.APPROVE_URL);
        data.put("params", params);
        data.put("state", 1);
        JSONObject attach = new JSONObject();
        attach.put("first", 23);
        attach.put("second", 232);
        attach.put("data", data);
        return attach.toJSONString();
    }

    @Test
    public void agreeingIsSentAndShown() throws Exception {
        NimUIKit.registerMsgItemViewHolder(SysMsgAttachment.class, SysMsgViewHolder.class);
        String system = login("13800005102", "系统通知");
        String me = login("13800005101", "小白");
        // The record starts at 1 on the backend, and agreeing is expected to change it to 2.
        ImApi.approvals.put("r-5001", 1);
        NimServer.get().deliverCustom(system, me, notice("r-5001"));

        Activity chat = openChat(system);
        View root = chat.getWindow().getDecorView();
        assertTrue(shows(root, "好友申请"));
        assertTrue(shows(root, "小灰想加你为好友"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_operators).getVisibility());

        // The agree request completes asynchronously, so the loop polls every 20 ms, for up to
        // 2000 rounds, until the result layout becomes visible. The loop does not fail on a
        // timeout; the assertions after it do.
        chat.findViewById(R.id.btn_agree).performClick();
        for (int i = 0; i < 2000 && chat.findViewById(R.id.rl_result_layout).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // After agreeing, the result text takes the place of the agree and reject row.
        assertEquals("已同意", ((TextView) chat.findViewById(R.id.tv_result)).getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.rl_operators).getVisibility());
        assertEquals(2, (int) ImApi.approvals.get("r-5001"));
    }
}
