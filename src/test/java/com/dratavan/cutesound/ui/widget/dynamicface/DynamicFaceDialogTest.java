/*
 * Tests sending animated faces from a room's bottom bar. Before each test, the face model receives
 * a one-face set with animation frames 0 to 3 and results drawn from index 4 over 6 indexes. A tap
 * on the face button either opens DynamicFaceDialog, whose GridView lists the faces by name, or
 * shows a toast and no dialog when the user is off the seats. A face tap sends a FaceAttachment
 * into the room's IM history, where sentFace finds it. The last test lets the app's init call
 * replace the set and checks that the frames exist as local files.
 */
package com.dratavan.cutesound.ui.widget.dynamicface;

import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.enter;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.login;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.im.custom.bean.FaceAttachment;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.face.DynamicFaceModel;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;
import backend.Users;

/** Faces from the room's bottom bar (issue 7, job 9). */
@RunWith(RobolectricTestRunner.class)
public class DynamicFaceDialogTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    /** The online face set as /client/init hands it over (its first face as the app's start may bring it too). */
    @Before
    public void faceSet() {
        // Feeds the set in directly as JSON, so the first two tests do not depend on the init
        // call.
        DynamicFaceModel.get().onReceiveOnlineFaceJson("{\"faces\":[{\"id\":1,\"name\":\"骰子\",\"path\":\"http://f/7_\","
                + "\"animationIndexStart\":0,\"animationIndexEnd\":3,\"resultIndexStart\":4,\"resultCount\":6}]}");
    }

    @After
    public void leaveRoom() {
        AvRoomModel.get().exitRoom(null);
    }

    private static GridView grid(View view) {
        // Searches the view tree depth-first and returns the first GridView it meets, or null when
        // there is none.
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static FaceAttachment sentFace(String roomId) {
        for (ChatRoomMessage message : NimServer.get().roomHistory(roomId, 50)) {
            // Returns the first face attachment among up to 50 history messages, or null when no
            // face was sent.
            if (message.getAttachment() instanceof FaceAttachment) return (FaceAttachment) message.getAttachment();
        }
        return null;
    }

    @Test
    public void ownerOnTheSeatSendsAFace() throws Exception {
        long owner = login(BackendServer.shared(), "16677740001", "发表情的");
        AVRoomActivity room = enter(owner);
        waitFor(() -> {
            RoomQueueInfo seat = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1);
            // Waits until the seat at position -1 holds a chat-room member, because the visitor
            // test shows that an unseated user gets no faces.
            return seat != null && seat.mChatRoomMember != null;
        });
        String roomId = String.valueOf(AvRoomDataManager.get().getRoomId());

        room.findViewById(R.id.tv_bottom_face).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DynamicFaceDialog);
        GridView faces = grid(dialog.getWindow().getDecorView());
        assertEquals("骰子", faces.getAdapter().getItem(0));
        // Builds the item view from the adapter and clicks position 0, which is the face with id
        // 1.
        faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
        // Drained so that work posted by the send finishes before the history is read.
        shadowOf(Looper.getMainLooper()).idle();

        FaceAttachment face = sentFace(roomId);
        assertNotNull(face);
        assertEquals(owner, face.getUid());
        assertEquals(1, face.getFaceReceiveInfos().get(0).getFaceId());
        int result = face.getFaceReceiveInfos().get(0).getResultIndexes().get(0);
        // With resultIndexStart 4 and resultCount 6, the drawn index must run from 4 up to but not
        // including 4 + 6 = 10.
        assertTrue(result >= 4 && result < 10);
        // Sending a face also dismisses the dialog.
        assertFalse(dialog.isShowing());
        room.exitRoom();
    }

    @Test
    public void aVisitorOffTheSeatsGetsNoFaces() throws Exception {
        BackendServer server = BackendServer.shared();
        long owner = Users.uid(server.users.add("16677740002", "pw1234", "表情房主"));
        login(server, "16677740003", "没上麦的");
        AVRoomActivity room = enter(owner);
        // Kept so that an identity check can show the refused tap opened no dialog.
        Dialog before = ShadowDialog.getLatestDialog();

        room.findViewById(R.id.tv_bottom_face).performClick();
        assertEquals("上麦才能发表情哦!", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == before);
        room.exitRoom();
    }

    /** The app's init answer brings the face set, whose frames are pictures on this device. */
    @Test
    public void theFacesComeWithTheAppsSettings() throws Exception {
        long owner = login(BackendServer.shared(), "16677740004", "初始表情的");
        InitialModel.get().init(true).subscribe((r, e) -> { });
        // The set fed in before the test has one face, so a count of 3 shows that the init answer
        // replaced it.
        waitFor(() -> DynamicFaceModel.get().getFaceInfos().size() == 3);
        AVRoomActivity room = enter(owner);
        waitFor(() -> AvRoomDataManager.get().isOnMic(owner));

        room.findViewById(R.id.tv_bottom_face).performClick();
        GridView faces = grid(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(3, faces.getAdapter().getCount());
        assertEquals("骰子", faces.getAdapter().getItem(0));
        // A nonzero file length shows that the first face's frame was saved to a local file.
        assertTrue(new File(DynamicFaceModel.get().getFaceInfos().get(0).getFacePath(0)).length() > 0);
        room.exitRoom();
    }
}
