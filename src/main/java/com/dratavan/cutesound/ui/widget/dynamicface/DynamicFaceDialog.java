/*
 * Lists the face set's names in a four-column grid; a tap builds a face message for the signed-in
 * user, sends it to the current chat room and closes the dialog. When the face has a result range,
 * one result index is picked at random from it. The sent message is added to the local message
 * list only after the send succeeds; a failure shows the error text.
 */
package com.dratavan.cutesound.ui.widget.dynamicface;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.bean.FaceAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.room.face.DynamicFaceModel;
import com.dratavan.xchat_android_core.room.face.FaceInfo;
import com.dratavan.xchat_android_core.room.face.FaceReceiveInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.net.rxnet.callback.DialogActionCallback;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The faces (emoji animations) of the online face set; a tap sends the face, with its drawn result
 * frame, to the room and closes the dialog.
 */
public class DynamicFaceDialog extends Dialog {
    /**
     * One generator per dialog, shared by every send.
     */
    private final Random random = new Random();

    public DynamicFaceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // names and faceInfos share indexes, so the grid position picks the matching FaceInfo on
        // tap.
        List<FaceInfo> faceInfos = DynamicFaceModel.get().getFaceInfos();
        List<String> names = new ArrayList<>();
        for (FaceInfo faceInfo : faceInfos) {
            names.add(faceInfo.getName());
        }
        GridView gridView = new GridView(getContext());
        gridView.setNumColumns(4);
        gridView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        // dismiss follows sendFace, which only starts the send, so the callbacks run after the
        // dialog is gone.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            sendFace(faceInfos.get(position));
            dismiss();
        });
        setContentView(gridView);
    }

    private void sendFace(FaceInfo faceInfo) {
        long uid = AuthModel.get().getCurrentUid();
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        FaceReceiveInfo face = new FaceReceiveInfo();
        face.setUid(uid);
        // The nick is null when no logged-in user info is cached.
        face.setNick(userInfo == null ? null : userInfo.getNick());
        face.setFaceId(faceInfo.getId());
        // Picks one index from start to start + count - 1; for example start 10 and count 3 gives
        // 10, 11 or 12. A count of 0 or less sends an empty list instead, since nextInt rejects a
        // bound that is not above zero.
        face.setResultIndexes(faceInfo.getResultCount() > 0
                ? Collections.singletonList(faceInfo.getResultIndexStart() + random.nextInt(faceInfo.getResultCount()))
                : new ArrayList<>());
        FaceAttachment attachment = new FaceAttachment(9, 91);
        attachment.setUid(uid);
        attachment.setFaceReceiveInfos(Collections.singletonList(face));
        // The message goes to the room id held by the current room data, as a string.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(
                String.valueOf(AvRoomDataManager.get().getRoomId()), attachment);
        IMNetEaseManager.get().sendChatRoomMessage(message, new DialogActionCallback<ChatRoomMessage>() {
            @Override
            public void onSuccess(ChatRoomMessage result) {
                // The sender's own message reaches the local list here, only after the send
                // succeeds.
                IMNetEaseManager.get().addMessages(result);
            }

            @Override
            public void onFail(int error, String msg) {
                ToastUtils.show(msg);
            }
        });
    }
}
