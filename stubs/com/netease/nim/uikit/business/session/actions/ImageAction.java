// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.business.session.actions.ImageAction): opens the
// system image picker from a chat (the in-process IM stand-in carries no image messages).
package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;

public class ImageAction extends BaseAction {

    public ImageAction() {
        super(android.R.drawable.ic_menu_gallery, android.R.string.untitled);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        getActivity().startActivityForResult(intent, 1);
    }
}
