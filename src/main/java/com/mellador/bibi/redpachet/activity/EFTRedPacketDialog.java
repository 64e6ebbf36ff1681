/*
 * Shows a transfer red packet passed in as an EFTRedPacketInfo extra. onCreate reads the extra
 * and, if it is missing or unreadable, shows a toast and finishes. Otherwise bindInfo fills the
 * description, amount and send time, then looks up the transfer record through TransferViewModel
 * to show the other party's avatar and nick. The lookup's Disposable is kept so onDestroy can
 * cancel it, and every click handled here just backs out of the dialog.
 */
package com.mellador.bibi.redpachet.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fangpao.youni.R;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.databinding.EftRedPacketBinding;
import com.dratavan.xchat_android_core.im.custom.bean.EFTRedPacketInfo;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.mellador.bibi.redpachet.viewmodel.TransferViewModel;

import io.reactivex.disposables.Disposable;

/**
 * 转账红包
 */
@BindLayout(R.layout.eft_red_packet_dialog)
public class EFTRedPacketDialog extends BaseVmActivity implements View.OnClickListener {

    /**
     * Read once in onCreate; null means the extra was absent or could not be read, and bindInfo
     * then does nothing.
     */
    private EFTRedPacketInfo info;
    /**
     * Holds the transfer record request so onDestroy can cancel it if the dialog closes before the
     * result arrives.
     */
    private Disposable disposable;

    @Override
    protected BaseViewModel creatModel() {
        return createViewModel();
    }

    public static void start(Context context, EFTRedPacketInfo redPacketInfoV3) {
        Intent intent = new Intent(context, EFTRedPacketDialog.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("eftRedPacketInfo", redPacketInfoV3);
        context.startActivity(intent);
    }

    @Override
    protected void init() {

    }


    /**
     * Needs a non-empty record id; with an empty one the dialog cannot show who sent the packet,
     * so it shows a toast and closes.
     */
    private void loadUserInfo(String transferRecordId) {
            if (!TextUtils.isEmpty(transferRecordId)) {
                disposable = ((TransferViewModel) getViewModel()).getTransferRecord(transferRecordId)
                        .subscribe(userInfo -> {
                            // The logo is used both while the avatar loads and when it fails, so
                            // the image view is never blank.
                            if (userInfo != null) {
                                GlideApp.with(context).load(userInfo.getAvatar())
                                        .error(R.drawable.red_packet_logo)
                                        .placeholder(R.drawable.red_packet_logo)
                                        .into(((EftRedPacketBinding) mBinding).avatarView);
                                ((EftRedPacketBinding) mBinding).nickText.setText(userInfo.getNick());
                            }
                        });
            } else {
                toast("获取资料失败，请退出聊天界面重试");
                finish();
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // A bad cast or unreadable extra lands in the catch and is handled the same way as a
        // missing one.
        try {
            info = (EFTRedPacketInfo) getIntent().getSerializableExtra("eftRedPacketInfo");
            if (info == null) {
                toast("获取资料失败，请退出聊天界面重试");
                finish();
            }
        } catch (Exception e) {
            toast("获取资料失败，请退出聊天界面重试");
            finish();
        }
        // finish() does not return from onCreate, so bindInfo still runs; its null check keeps it
        // away from the views when the extra was unusable.
        bindInfo();
    }

    /**
     * Each field is set only when non-empty, so blank values keep the layout's default text.
     */
    private void bindInfo(){
        if (info!=null){
            loadUserInfo(info.getTransferRecordId());
            if (!TextUtils.isEmpty(info.getDescribeName())){
                ((EftRedPacketBinding) mBinding).descText.setText(info.getDescribeName());
            }
            if (!TextUtils.isEmpty(info.getAmount())){
                ((EftRedPacketBinding) mBinding).amountText.setText(info.getAmount());
            }
            if (!TextUtils.isEmpty(info.getSendTime())){
                // The raw send time is placed into the eft_send_time string resource, so the
                // surrounding wording comes from resources.
                String timeStr = String.format(getResources().getString(R.string.eft_send_time),info.getSendTime());
                ((EftRedPacketBinding) mBinding).sendTimeText.setText(timeStr);
            }

        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The open button behaves like close here, since a transfer packet has nothing to
            // grab.
            case R.id.img_close:
            case R.id.img_open:
            case R.id.root:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the lookup never started, for example when the record id was empty.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    protected TransferViewModel createViewModel() {
        return new TransferViewModel();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
