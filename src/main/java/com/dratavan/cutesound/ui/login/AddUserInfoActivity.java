/*
 * New-user profile completion screen (nickname, birthday, gender, avatar, phone) that ends by
 * sending the profile and waiting for an EventBus reply. Fields are prefilled either from
 * third-party login data or from a server-generated random nickname, and the birthday defaults to
 * `YEAR_18` before now. An avatar picked by camera or gallery is uploaded first, and `commit` runs
 * only once the upload's URL returns. `onCurrentUserInfoComplete` opens `RecommendUsersActivity`
 * and finishes; `onCurrentUserInfoCompleteFaith` just toasts. Leaving with back or the left title
 * button logs out.
 */
package com.dratavan.cutesound.ui.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.permission.PermissionActivity;
import com.dratavan.cutesound.databinding.ProfileEditBinding;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.utils.NickFormatter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.entity.ThirdUserInfo;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.linked.LinkedModel;
import com.dratavan.xchat_android_core.linked.bean.LinkedInfo;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.CurrentUserInfoCompleteFailEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新用户完善个人资料
 */
public class AddUserInfoActivity extends TakePhotoActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * Static, so it lasts for the whole process: after one successful completion opens the
     * recommendation screen, later completions in the same process finish without opening it.
     */
    private static boolean hasShow = true;
    /**
     * 567993600000 ms is 6574 days. The same span sets the default birthday in `init` and the
     * minimum age checked in `onDateSet`.
     */
    private long YEAR_18 = 567993600000L;//18年的毫秒数
    private DatePickerDialog datePickerDialog;
    private ProfileEditBinding addInfoBinding;
    private String mCameraCapturingName;
    private File cameraOutFile;
    private static final String CAMERA_PREFIX = "picture_";//图片名字前缀
    /**
     * One pattern both formats the default birthday and parses the string built in `onDateSet`, so
     * the two must stay in step.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Set by `takeSuccess`. When non-null, the completion button uploads it before committing, and
     * it stops gender changes from swapping in the placeholder avatar.
     */
    private File photoFile;
    /**
     * Starts empty and is replaced by the uploaded URL or the third-party icon; `commit` sends
     * whatever it holds at that moment.
     */
    private String avatarUrl = "";
    private String avatarUrlWX;
    /**
     * 0 means not chosen and blocks completion; `onClick` and `addWXUserInfo` set 1 for male and 2
     * for female.
     */
    private int sexCode = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding must exist before `init` and `addWXUserInfo` write into it. Registering with
        // EventBus matters because the completion result arrives only as an event.
        addInfoBinding = DataBindingUtil.setContentView(this, R.layout.activity_addinfo2);
        addInfoBinding.setClickListener(this);
        initTitleBar("填写资料");
        setSwipeBackEnable(false);
        init();
        addWXUserInfo();
        EventBus.getDefault().register(this);
        StatisticManager.Instance().onEvent("Page_Data", "填写资料");
    }


    private void init() {
        datePickerDialog = new DatePickerDialog();
        datePickerDialog.setOnDateSetListener(this);
        // The default birthday is placed in `tvSex`, which is the field the completion button and
        // `commit` read as the birthday.
        long birthDefault = System.currentTimeMillis() - YEAR_18;
        addInfoBinding.tvSex.setText(simpleDateFormat.format(new Date(birthDefault)));
    }

    /**
     * Third-party nicknames are cut to 15 characters, so a 20-character name keeps its first 15.
     * Gender "m" selects male, and any other non-empty value selects female. An empty gender
     * leaves `sexCode` at 0, which forces the user to choose. Without third-party data, a random
     * male nickname is requested.
     */
    private void addWXUserInfo() {
        ThirdUserInfo thirdUserInfo = AuthModel.get().getThirdUserInfo();
        if (thirdUserInfo != null) {
            avatarUrlWX = thirdUserInfo.getUserIcon();
            ImageLoadUtils.loadAvatar(this, avatarUrlWX, addInfoBinding.avatarImage);
            String name = thirdUserInfo.getUserName();
            if (!StringUtil.isEmpty(name) && name.length() > 15) {
                addInfoBinding.edtCode.setText(name.substring(0, 15));
            } else {
                addInfoBinding.edtCode.setText(name);
            }
            if (!StringUtil.isEmpty(thirdUserInfo.getUserGender())) {
                if (thirdUserInfo.getUserGender().equals("m")) {
                    sexCode = 1;
                    btnMaleStatus(true);
                } else {
                    sexCode = 2;
                    btnMaleStatus(false);
                }
            }
        } else {
            getRandomNick(1);
        }
    
    }

    /**
     * `btnCancel` shows the male selection and `btnConfirm` the female one. The gendered
     * placeholder avatar is applied only while neither a local photo nor a third-party icon
     * exists.
     */
    private void btnMaleStatus(boolean b) {
        boolean isAvatarDefault = photoFile == null && avatarUrlWX == null;
        if (b) {
            addInfoBinding.btnCancel.setSelected(true);
            addInfoBinding.btnConfirm.setSelected(false);
            if (isAvatarDefault) {
                addInfoBinding.avatarImage.setImageResource(R.drawable.login_ic_gender_male);
            }
        } else {
            addInfoBinding.btnCancel.setSelected(false);
            addInfoBinding.btnConfirm.setSelected(true);
            if (isAvatarDefault) {
                addInfoBinding.avatarImage.setImageResource(R.drawable.login_ic_gender_female);
            }
        }
    }

    /**
     * Request code checked in `onActivityResult` for a returned nickname.
     */
    public interface Method {
        public static final int NICK = 2;
    }

    @SuppressLint("CheckResult")
    private void getRandomNick(int sex) {
        // An unchosen gender (0) is sent as 1, so the request always carries a gender. The reply's
        // `randomNick` field fills the nickname box; errors are only printed.
        if (sex == 0) sex = 1;
        UserModel.get().randomNick(sex)
                .subscribe(jsonElements -> addInfoBinding.edtCode.setText(jsonElements.get("randomNick").getAsString()),
                        Throwable::printStackTrace);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_male:
                btnMaleStatus(true);//男性
                sexCode = 1;
                StatisticManager.Instance().onEvent("Btn_DataMale", "填写资料-男生");
                break;
            case R.id.btn_female:
                btnMaleStatus(false);//女性
                sexCode = 2;
                StatisticManager.Instance().onEvent("Btn_DataFemale", "填写资料-女生");
                break;
            case R.id.tv_birth:
                //年龄选择
                if (datePickerDialog.isAdded()) {
                    datePickerDialog.dismiss();
                } else {
                    datePickerDialog.setVibrate(true);
                    datePickerDialog.setYearRange(1945, 2019);
                    try {
                        datePickerDialog.show(getSupportFragmentManager(), "DATEPICKER_TAG");
                    } catch (Exception e) {
                    }

                }
                break;
            case R.id.tv_random_name://随机昵称
                getRandomNick(sexCode);
                break;
            case R.id.civ_avatar://头像
                StatisticManager.Instance().onEvent("Btn_DataIcon", "填写资料-头像");
                // Both choices go through a permission check before the camera or gallery starts;
                // the picked image returns through `takeSuccess` or `takeFail`.
                ButtonItem button = new ButtonItem("拍照上传", () -> checkPermissionAndStartCamera());
                ButtonItem buttonGallery = new ButtonItem("本地相册", () -> checkPermissionAndOpenGallery());
                List<ButtonItem> buttons = new ArrayList<>();
                buttons.add(button);
                buttons.add(buttonGallery);
                getDialogManager().showButtonDialog(buttons, "取消", false);
                break;
            case R.id.ok_btn://完成
                StatisticManager.Instance().onEvent("Btn_DataEnd", "填写资料-完成");
                // Checks run in order: nickname, then birthday, then gender, and the first failure
                // toasts and stops.
                String nick = addInfoBinding.edtCode.getText().toString().trim();
                String birthday = addInfoBinding.tvSex.getText().toString().trim();
                if (StringUtil.isEmpty(nick)) {
                    toast("请输入昵称");
                    return;
                }
                if (StringUtil.isEmpty(birthday)) {
                    toast("请选择您的生日");
                    return;
                }

                if (sexCode == 0) {
                    toast("请选择您的性别");
                    return;
                }
                // With a local photo, `commit` is deferred to `onUpload`. A failed upload only
                // toasts through `onUploadFail`, and nothing is sent.
                if (photoFile != null) {//本地的头像图片
                    getDialogManager().showProgressDialog(this, "正在上传请稍后...");
                    FileModel.get().uploadFile(photoFile.getAbsolutePath())
                            .compose(bindToLifecycle())
                            .doOnError(throwable -> onUploadFail())
                            .subscribe(this::onUpload, Throwable::printStackTrace);
                    return;
                }
                // Without a local photo, the third-party icon becomes the avatar; otherwise
                // `avatarUrl` stays as it is, empty unless an earlier upload set it.
                if (avatarUrlWX!=null){
                    avatarUrl = avatarUrlWX;
                }
                commit();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the profile with channel, referrer uid and room uid from `LinkedModel`, or empty
     * strings when no linked info exists, plus the phone box text. No result is returned here; the
     * progress dialog it opens is closed by one of the two EventBus handlers below.
     */
    private void commit() {
        StatUtil.onEvent("login_information_click", "资料完善成功_完善资料的保存按钮");
        String nick = NickFormatter.format(addInfoBinding.edtCode.getText().toString());
        String birthday = addInfoBinding.tvSex.getText().toString();
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(AuthModel.get().getCurrentUid());
        userInfo.setBirthStr(birthday);
        userInfo.setNick(nick);
        userInfo.setAvatar(avatarUrl);
        userInfo.setGender(sexCode);
        getDialogManager().showProgressDialog(this, "请稍后...");
        LinkedInfo linkedInfo = LinkedModel.get().getLinkedInfo();
        String rid_linked = "";
        String uid_linked = "";
        String channel_linked = "";
        if (linkedInfo != null) {
            channel_linked = linkedInfo.getChannel();
            rid_linked = linkedInfo.getRoomUid();
            uid_linked = linkedInfo.getUid();
        }
        UserModel.get().requestCompleteUserInfo(userInfo, channel_linked, uid_linked, rid_linked, addInfoBinding.edtPhone.getText().toString());
        StatisticManager.Instance().onEvent("Btn_DataStart", "填写资料-进入有你");
    }

    /**
     * Passed to `checkPermission` for the camera. It creates a timestamped `picture_` file, making
     * missing parent directories first, enables compression, and captures into that file's URI.
     */
    PermissionActivity.CheckPermListener checkPermissionListener = () -> {
        mCameraCapturingName = CAMERA_PREFIX + System.currentTimeMillis() + ".jpg";
        cameraOutFile = com.dratavan.xchat_android_library.utils.file.FileHelper.getFile(AddUserInfoActivity.this, mCameraCapturingName);
        if (!cameraOutFile.getParentFile().exists()) {
            cameraOutFile.getParentFile().mkdirs();
        }
        Uri uri = Uri.fromFile(cameraOutFile);
        CompressConfig config = CompressConfig.ofDefaultConfig();
        getTakePhoto().onEnableCompress(config, true);
        getTakePhoto().onPickFromCapture(uri);
    };

    private void checkPermissionAndStartCamera() {
        checkPermission(checkPermissionListener,
                R.string.ask_camera,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Gallery counterpart of the camera listener: it adds default compression settings and the
     * library's own crop step before the picked image returns.
     */
    PermissionActivity.CheckPermListener openGalleryListener = () -> {
        File file = com.dratavan.xchat_android_library.utils.file.FileHelper.getFile(AddUserInfoActivity.this, CAMERA_PREFIX + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri uri = Uri.fromFile(file);
        CompressConfig config = new CompressConfig.Builder().create();
        getTakePhoto().onEnableCompress(config, true);
        CropOptions options = new CropOptions.Builder().setWithOwnCrop(true).create();
        getTakePhoto().onPickFromGalleryWithCrop(uri, options);
    };

    private void checkPermissionAndOpenGallery() {
        checkPermission(openGalleryListener,
                R.string.ask_camera,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only the `NICK` request is handled; its `contentNick` extra replaces the
                // nickname, and a null intent is ignored.
                case Method.NICK:
                    if (data == null) return;
                    String result2 = data.getStringExtra("contentNick");
                    addInfoBinding.edtCode.setText(result2);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops completion events from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        datePickerDialog = null;
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        String yearStr = String.valueOf(year);
        String monthStr = month + 1 < 10 ? "0" + (month + 1) : String.valueOf(month + 1);
        String dayStr = day < 10 ? "0" + day : String.valueOf(day);
        String format = yearStr + "-" + monthStr + "-" + dayStr;
        try {
            Date date = simpleDateFormat.parse(format);
            long dateL = date.getTime();
            if ((System.currentTimeMillis() - dateL) < YEAR_18) {
                toast("必须大于18周岁");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        addInfoBinding.tvSex.setText(format);
    }


    /**
     * Upload success path: stores and displays the returned URL, then commits the profile with it.
     */
    public void onUpload(String avatar) {
        this.avatarUrl = avatar;
        getDialogManager().dismissDialog();
        ImageLoadUtils.loadSmallRoundBackground(AddUserInfoActivity.this, avatar, addInfoBinding.avatarImage);
        commit();
    }

    public void onUploadFail() {
        toast("上传失败");
        getDialogManager().dismissDialog();
    }

    /**
     * Success reply to `requestCompleteUserInfo`, delivered on the main thread. It passes the
     * phone text on to the recommendation screen before finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoComplete(UserInfo user) {
        getDialogManager().dismissDialog();
        if (hasShow) {
            RecommendUsersActivity.start(this, addInfoBinding.edtPhone.getText().toString());
            hasShow = false;
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoCompleteFaith(CurrentUserInfoCompleteFailEvent failEvent) {
        getDialogManager().dismissDialog();
        toast(failEvent.errorMsg);
    }

    /**
     * Uses the compressed image path, so the file uploaded later is the compressed copy.
     */
    @Override
    public void takeSuccess(TResult result) {
        photoFile = new File(result.getImage().getCompressPath());
        ImageLoadUtils.loadImage(this, photoFile, addInfoBinding.avatarImage, R.drawable.default_user_head);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
    }

    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

    }

    /**
     * Back logs out without waiting for the result and finishes; returning true stops the default
     * back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AuthModel.get().logout().subscribe();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onLeftClickListener() {
        AuthModel.get().logout().subscribe();
        finish();
    }

    @Override
    protected boolean needSteepStateBar() {
        return false;
    }
}
