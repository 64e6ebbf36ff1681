/*
 * Shows the profile editing screen for the user whose id arrives in the intent extra "userId", and
 * sends a partial update request whenever a field is changed. User data reaches the views in two
 * ways: the initial requestUserInfo fetch, and EventBus UserInfo events whose uid matches userId.
 * Both store the info in mUserInfo and render it through initData. Edits open other screens with
 * startActivityForResult and come back to onActivityResult, keyed by the Method codes or the UCrop
 * crop code. The avatar flow runs popup, permission check, TakePhoto capture or gallery pick,
 * takeSuccess, UCrop square crop, file upload, then onUpload; the isAvatar flag decides whether an
 * upload result is applied as the avatar.
 */
package com.dratavan.cutesound.ui.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.yalantis.ucrop.UCrop;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.audio.AudioRecordActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.common.permission.PermissionActivity;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.ui.widget.recyclerview.decoration.GridSpacingItemDecoration;
import com.dratavan.cutesound.utils.NickFormatter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;
import com.dratavan.xchat_android_core.utils.StringUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.utils.file.FileHelper;
import com.dratavan.xchat_android_library.utils.log.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to its own clicks through onClick and to taps in the private photo grid through click
 * and addClick.
 */
public class UserInfoModifyActivity extends TakePhotoActivity implements View.OnClickListener, UserPhotoAdapter.ImageClickListener {
    /**
     * Prefix for temporary image files; the current millisecond time and ".jpg" are appended,
     * giving names of the form "picture_<millis>.jpg".
     */
    private static final String CAMERA_PREFIX = "picture_";
    private TitleBar mTitleBar;

    private TextView tvNick;
    private TextView tvDesc;
    private TextView tvSex;
    private ImageView ivGender;
    private TextView tvPhotoCount;
    private CircleImageView civAvatar;

    private TextView tvBirth;

    private LinearLayout llyPhoto;
    private TextView tvEmptyPhoto;
    private RecyclerView photosRecyclerView;
    private TextView tvEmptyInfo;
    /**
     * data
     */
    private long userId;
    /**
     * Null until the first fetch or a matching event arrives, which is why the gender and voice
     * rows check it before use.
     */
    private UserInfo mUserInfo;
    /**
     * Holds the yyyy-MM-dd text that initData last showed; the date picker callback declares a
     * local of the same name, so it never writes this field.
     */
    private String birth;
    /**
     * Holds only the initial fetch subscription, which onDestroy disposes.
     */
    private Disposable mDisposable;


    /**
     * Request codes passed to startActivityForResult. onActivityResult dispatches on NICK, DESC,
     * GENDER and MY_VOICE, and AUDIO is the code given to the recorder screen.
     */
    public interface Method {
        int AUDIO = 2;
        int NICK = 3;
        int DESC = 4;
        int GENDER = 5;
        int MY_VOICE = 6;
    }

    private interface PlayState {
        int NORMAL = 0;
        int PLAYING = 1;
    }

    private int audioDuration = -1;
    private long chronometerValue = -1;
    private int playState = PlayState.NORMAL;
    private AnimationDrawable voiceAnimDrawable;
    /**
     * Invoked by checkPermission once camera permission is available; starts capture into a new
     * file.
     */
    PermissionActivity.CheckPermListener checkPermissionListener = new PermissionActivity.CheckPermListener() {
        @Override
        public void hasPermission() {
            takePhoto();
        }
    };

    /**
     * Invoked after camera and storage permissions are available; turns on compression with the
     * default config and opens the gallery, and the picked image comes back through takeSuccess or
     * takeFail.
     */
    PermissionActivity.CheckPermListener openGalleryListener = new PermissionActivity.CheckPermListener() {
        @Override
        public void hasPermission() {
            //file
            File file = FileHelper.getFile(UserInfoModifyActivity.this, CAMERA_PREFIX + System.currentTimeMillis() + ".jpg");
            // mkdirs creates any missing parent folders, so the image directory exists before the
            // picker runs.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            //压缩文件配置
            CompressConfig config = new CompressConfig.Builder().create();
            //开启压缩
            getTakePhoto().onEnableCompress(config, true);
            //打开相册
            getTakePhoto().onPickFromGallery();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_modify);
        // Registered before the fetch starts; onDestroy must unregister it, or the destroyed
        // activity would keep receiving events.
        EventBus.getDefault().register(this);
        initTitleBar();
        setSwipeBackEnable(false);
        findViews();
        init();
        onSetListener();
        // Defaults to 0 when the extra is missing; the value drives the fetch, the event filter
        // and the photo page.
        userId = getIntent().getLongExtra("userId", 0);
        // Runs after findViews, because initData writes straight into the views found there.
        fetchUserInfo();//来源一

        StatisticManager.Instance().onEvent("Page_Mine_HomeEdit", "我的-主页-编辑");
    }

    private void fetchUserInfo() {
        // Results are observed on the main thread because initData touches views; on error only a
        // toast appears and the views keep their layout defaults.
        mDisposable = UserModel.get().requestUserInfo(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        mUserInfo = userInfo;
                        initData(userInfo);
                    }
                }, e -> {
                    ToastUtils.show(this, "获取用户信息失败");
                });
    }

    @Override
    public void initTitleBar() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        // Color 0 is fully transparent, so the title bar takes on the screen background and shows
        // no divider.
        mTitleBar.setCommonBackgroundColor(0);
        mTitleBar.setDividerColor(0);
        mTitleBar.setTitle("编辑");
        mTitleBar.setTitleColor(getResources().getColor(R.color.color_262626));
        mTitleBar.setLeftImageResource(R.drawable.arrow_left);
        mTitleBar.setLeftClickListener(view -> finish());
    }

    /**
     * Runs on the main thread; when the uid matches, it re-renders and closes any dialog the
     * dialog manager is showing, such as the upload progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        // Events for any other uid are ignored.
        if (userInfo.getUid() == userId) {   //来源二
            mUserInfo = userInfo;
            initData(mUserInfo);
            getDialogManager().dismissDialog();
        }
    }

    @Override
    protected boolean needSteepStateBar() {
        return false;
    }


    /**
     * Any non-null photo, whatever its position, opens the photo management page for userId.
     */
    @Override
    public void click(int position, UserPhoto numberBean) {
        if (numberBean != null) {
            PageNavigator.openModifyPhotos(this, userId);
        }
    }

    @Override
    public void addClick() {

    }

    /**
     * setCompoundDrawables draws using the drawable's bounds, so they are set to its intrinsic
     * minimum size first; without bounds nothing would be drawn.
     */
    private void setTextViewLeftDrawable(TextView textView, int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Safe to call repeatedly. Avatar, nick and description are written only when non-empty, so an
     * empty value leaves the previous text on screen.
     */
    private void initData(UserInfo userInfo) {
        if (userInfo == null) return;
        //头像
        if (!StringUtils.isEmpty((CharSequence) userInfo.getAvatar())) {
            ImageLoadUtils.loadAvatar(this, userInfo.getAvatar(), civAvatar);
        }
        //生日显示
        if (!Objects.equals(userInfo.getBirth(), 0)) {
            // A birth value that formats to the epoch day 1970-01-01 is treated as unset and
            // leaves the birth text untouched.
            if (!Objects.equals(TimeUtil.getDateTimeString(userInfo.getBirth(), "yyyy-MM-dd"), "1970-01-01")) {
                birth = TimeUtil.getDateTimeString(userInfo.getBirth(), "yyyy-MM-dd");
                tvBirth.setText(birth);
            }
        }

        //昵称
        if (!StringUtils.isEmpty((CharSequence) userInfo.getNick())) {
            tvNick.setText(userInfo.getNick());
        }

        //个人描述
        if (!StringUtils.isEmpty((CharSequence) userInfo.getUserDesc())) {
            tvDesc.setText(userInfo.getUserDesc());
        }

        // INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not shift
        // when gender becomes locked.
        if (userInfo.isCanModifyGender()) {
            ivGender.setVisibility(View.VISIBLE);
        } else {
            ivGender.setVisibility(View.INVISIBLE);
        }

        //性别显示
        if (userInfo.getGender() == 1) {
            tvSex.setText("男");
        } else if (userInfo.getGender() == 2) {
            tvSex.setText("女");
        }

        //私密相册
        RealmList<UserPhoto> privatePhoto = userInfo.getPrivatePhoto();
        // A new adapter is built on each render, so the grid always reflects the latest private
        // photo list.
        UserPhotoAdapter userPhotoAdapter = new UserPhotoAdapter(privatePhoto, 1);
        userPhotoAdapter.setImageClickListener(this);
        photosRecyclerView.setAdapter(userPhotoAdapter);

        // With three photos the header reads "我的相册（3）"; a null or empty list hides the grid and
        // shows the empty hint instead.
        if (userInfo.getPrivatePhoto() != null && userInfo.getPrivatePhoto().size() > 0) {
            photosRecyclerView.setVisibility(View.VISIBLE);
            tvEmptyPhoto.setVisibility(View.GONE);
            tvPhotoCount.setText(String.format("我的相册（%s）", userInfo.getPrivatePhoto().size()));
        } else {
            photosRecyclerView.setVisibility(View.GONE);
            tvEmptyPhoto.setVisibility(View.VISIBLE);
            tvPhotoCount.setText("我的相册");
        }

    }

    private void onSetListener() {
    }

    /**
     * Each clickable row routes to onClick by view id; the photo grid uses four columns.
     */
    private void findViews() {

        civAvatar = this.findViewById(R.id.civ_avatar);
        tvBirth = this.findViewById(R.id.tv_birth);
        tvNick = this.findViewById(R.id.tv_nick);
        this.tvSex = this.findViewById(R.id.tv_sex);
        this.ivGender = this.findViewById(R.id.iv_gender_right);
        tvDesc = this.findViewById(R.id.tv_desc);
        tvPhotoCount = this.findViewById(R.id.tv_photo_count);
        this.tvEmptyPhoto = this.findViewById(R.id.tv_empty_photo);
        this.photosRecyclerView = this.findViewById(R.id.rv_photos);
        this.llyPhoto = this.findViewById(R.id.lly_photo);
        this.findViewById(R.id.layout_avatar).setOnClickListener(this);
        this.findViewById(R.id.layout_sex).setOnClickListener(this);
        this.findViewById(R.id.layout_birth).setOnClickListener(this);
        this.findViewById(R.id.layout_nick).setOnClickListener(this);
        this.findViewById(R.id.layout_desc).setOnClickListener(this);
        this.findViewById(R.id.layout_photos).setOnClickListener(this);
        this.findViewById(R.id.layout_voice).setOnClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        photosRecyclerView.setLayoutManager(gridLayoutManager);
    }

    private void init() {
        // The four-column spacing matches the four-span GridLayoutManager set in findViews. This
        // runs once from onCreate; each extra call would add another decoration and stack the
        // spacing.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(this, 4, 8);
        photosRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * A successful result is ignored; a failure closes the dialog and toasts the error message.
     * Gender and birth changes use this path.
     */
    private void requestUpdateUserInfo(UserInfo userInfo) {
        UserModel.get().requestUpdateUserInfo(userInfo).subscribe(result -> {
        }, throwable -> onRequestUserInfoUpdateError(throwable.getMessage()));
    }

    /**
     * The camera writes to a fresh timestamped file and its result is delivered to takeSuccess or
     * takeFail.
     */
    private void takePhoto() {
        File file = FileHelper.getFile(this, CAMERA_PREFIX + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        //压缩文件配置
        CompressConfig config = new CompressConfig.Builder().create();
        //开启压缩
        getTakePhoto().onEnableCompress(config, false);
        getTakePhoto().onPickFromCapture(imageUri);
    }

    private void checkPermissionAndStartCamera() {
        // checkPermissionListener runs only once CAMERA is available; otherwise the ask_camera
        // rationale string is used.
        checkPermission(checkPermissionListener, R.string.ask_camera, Manifest.permission.CAMERA);
    }

    private void checkPermissionAndOpenGallery() {
        // The gallery path also needs both storage permissions before openGalleryListener runs.
        checkPermission(openGalleryListener, R.string.ask_camera, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    @Override
    @SuppressLint("CheckResult")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-OK result of any kind ends handling here; only a UCrop error adds a toast with the
        // crop error's message.
        if (resultCode != RESULT_OK) {
            LogUtils.e(this, "return is not ok,resultCode=%d", resultCode);
            if (resultCode == UCrop.RESULT_ERROR) {
                final Throwable cropError = UCrop.getError(data);
                if (cropError != null) {
                    toast(cropError.getMessage());
                }
            }
            return;
        }
        if (requestCode == UCrop.REQUEST_CROP) {//截图
            Uri uri = UCrop.getOutput(data);
            if (uri != null && uri.getPath() != null) {
                // The progress dialog shown here is closed by onUploadCancel, onUploadFail,
                // onUpload or a matching user-info event.
                getDialogManager().showProgressDialog(UserInfoModifyActivity.this, "请稍后");
                if (!TextUtils.isEmpty(uri.getPath())) {
                    File file = new File(uri.getPath());
                    if (file.exists() && file.isFile()) {
                        // Shifting by 10 converts bytes to KB, so anything over 1024 KB is
                        // rejected. For example, 1,200,000 bytes >> 10 = 1171, which is refused,
                        // while exactly 1,048,576 bytes gives 1024 and is allowed.
                        if (file.length() >> 10 > 1024) {
                            onUploadCancel("头像图片大小需小于1M");
                            return;
                        }
                    }
                }
                // doOnError reports the failure and closes the dialog; the empty error consumer in
                // subscribe keeps the error from going unhandled. bindToLifecycle ties the upload
                // to this activity's lifecycle.
                FileModel.get().uploadFile(uri.getPath())
                        .compose(bindToLifecycle())
                        .doOnError(throwable -> onUploadFail())
                        .subscribe(url -> onUpload(url), throwable -> {
                        });

            }
        }
        if (requestCode == Method.NICK) {//昵称
            // The returned text is passed through NickFormatter before it is shown and sent. The
            // view is updated before the server answers, and initData later overwrites it with the
            // server's result.
            String nick = NickFormatter.format(data.getStringExtra("contentNick"));
            tvNick.setText(nick);
            // Only uid and nick are set, so the request carries just that field. The uid comes
            // from the logged-in account, not from userId.
            UserInfo info = new UserInfo();
            info.setUid(AuthModel.get().getCurrentUid());
            info.setNick(nick);
            UserModel.get().requestUpdateUserInfo(info).compose(bindToLifecycle())
                    .doOnError(throwable -> onRequestUserInfoUpdateError(throwable.getMessage()))
                    .subscribe(result -> {
                        toast("修改成功");
                        initData(result);
                    }, throwable -> {
                    });
        }
        if (requestCode == Method.DESC) {//描述
            // The description reads the "content" extra, while the nick reads "contentNick".
            String desc = data.getStringExtra("content");
            tvDesc.setText(desc);
            UserInfo info = new UserInfo();
            info.setUid(AuthModel.get().getCurrentUid());
            info.setUserDesc(desc);
            UserModel.get().requestUpdateUserInfo(info).compose(bindToLifecycle())
                    .doOnError(throwable -> onRequestUserInfoUpdateError(throwable.getMessage()))
                    .subscribe(result -> {
                        toast("修改成功");
                        initData(result);
                    }, throwable -> {
                    });
        }
        if (requestCode == Method.GENDER) {//性别
            // Falls back to 0 when the extra is absent, which is neither of the two genders
            // initData renders.
            int gender = data.getIntExtra("gender", 0);
            UserInfo info = new UserInfo();
            info.setUid(AuthModel.get().getCurrentUid());
            info.setGender(gender);
            // Only a failure of this update is reported here, so no success toast or initData follows it.
            // The same applies to the birth update.
            requestUpdateUserInfo(info);
        }

        if (requestCode == Method.MY_VOICE) {
            // MyVoiceActivity asks for a new recording by including a "needRecord" extra; any
            // other result is ignored.
            if (data.hasExtra("needRecord")) {
                toRecordVoice();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_avatar:
                ButtonItem cameraItem = new ButtonItem("拍照上传", () ->
                        checkPermissionAndStartCamera());
                ButtonItem galleryItem = new ButtonItem("本地相册", () ->
                        checkPermissionAndOpenGallery());
                List<ButtonItem> buttonItems = new ArrayList<>();
                buttonItems.add(cameraItem);
                buttonItems.add(galleryItem);
                getDialogManager().showCommonPopupDialog(buttonItems, "取消", false);
                // Marks the next upload as an avatar, so onUpload applies its URL; toRecordVoice
                // clears the flag again.
                isAvatar = true;
                break;
            case R.id.layout_sex:
                // mUserInfo is the fetched info or whatever onCurrentUserInfoUpdate last delivered.
                if (mUserInfo != null && mUserInfo.isCanModifyGender()) {
                    GenderUpdateActivity.start(this, Method.GENDER, mUserInfo.getGender());
                }
                break;
            case R.id.layout_birth:
                Calendar calendar = Calendar.getInstance();
                int y = calendar.get(Calendar.YEAR);
                int m = calendar.get(Calendar.MONTH);
                int d = calendar.get(Calendar.DAY_OF_MONTH);
                // The picker opens on today's date. Month is zero-based, so month index 0 with day
                // 5 is formatted as year-01-05 before being sent as the birth string.
                DatePickerDialog dialog = new DatePickerDialog(this,
                        AlertDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                String birth = String.format(Locale.CHINESE,
                                        "%4d-%02d-%02d",
                                        year, month + 1, dayOfMonth);
                                UserInfo info = new UserInfo();
                                info.setUid(AuthModel.get().getCurrentUid());
                                info.setBirthStr(birth);
                                requestUpdateUserInfo(info);
                            }
                        }, y, m, d);
                // The range runs from 100 years ago to today. The calendar is shifted only after
                // y, m and d were read, so the initial selection stays today.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                calendar.add(Calendar.YEAR, -100);
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                dialog.show();
                break;
            case R.id.layout_nick:
                PageNavigator.openModifyInfo(this, Method.NICK, getString(R.string.text_user_info_nick));
                break;
            case R.id.layout_desc:
                PageNavigator.openModifyInfo(this, Method.DESC, getString(R.string.text_user_info_desc));
                break;
            case R.id.layout_photos:
                PageNavigator.openModifyPhotos(this, userId);
                break;
            case R.id.layout_voice:
                // No loaded info means no action. An empty voice goes straight to recording;
                // otherwise the existing voice URL and its duration are opened for playback.
                if (mUserInfo == null) break;
                if (TextUtils.isEmpty(mUserInfo.getUserVoice())) {
                    toRecordVoice();
                } else {
                    MyVoiceActivity.startForResult(this, Method.MY_VOICE, mUserInfo.getUserVoice(), mUserInfo.getVoiceDura(), 0);
                }
                break;
            default:
                break;
        }
    }

    private void toRecordVoice() {
        // The recorder opens only after RECORD_AUDIO is granted, flagged as a user-voice update
        // with request code AUDIO.
        checkPermission(() -> {
            startActivityForResult(new Intent(this, AudioRecordActivity.class)
                    .putExtra("is_update_user_voice", true), Method.AUDIO);
            isAvatar = false;
        }, R.string.ask_again, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Shared by onClick, toRecordVoice and onUpload; only true between choosing the avatar row and
     * starting a voice recording.
     */
    private boolean isAvatar = false;
    private String avatar;

    @SuppressLint("CheckResult")
    public void onUpload(String url) {
        if (isAvatar) {
            getDialogManager().dismissDialog();
            UserInfo info = new UserInfo();
            this.avatar = url;
            info.setUid(AuthModel.get().getCurrentUid());
            info.setAvatar(avatar);
            UserModel.get().requestUpdateUserInfo(info).compose(bindToLifecycle())
                    .doOnError(throwable -> onUploadFail())
                    .subscribe(result -> {
                        ToastUtils.show(this, "资料审核中，通过后其他用户可查看");
                        initData(result);
                    }, throwable -> {
                    });
        }
    }

    /**
     * Used when a cropped image is over the size limit; shows the reason and closes the progress
     * dialog.
     */
    public void onUploadCancel(@NonNull String msg) {
        toast(msg);
        getDialogManager().dismissDialog();
    }

    public void onUploadFail() {
        toast("上传失败");
        getDialogManager().dismissDialog();
    }

    /**
     * Closes the dialog before toasting, so the message is not hidden behind the progress dialog.
     */
    public void onRequestUserInfoUpdateError(String msg) {
        getDialogManager().dismissDialog();
        toast(msg);
    }

    @SuppressLint("CheckResult")
    @Override
    public void takeSuccess(TResult result) {
        Uri sourceUri = Uri.fromFile(new File(result.getImage().getCompressPath()));
        File file = FileHelper.getFile(this, CAMERA_PREFIX + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri destinationUri = Uri.fromFile(file);
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1f, 1f)
                .withMaxResultSize(500, 500)
                .withOptions(options)
                .start(this);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
