/*
 * Lets the user compose a circle post from text, a grid of images or a single video, an optional
 * topic and an optional voice clip, then publish it or keep it as a local draft. Editing state
 * lives in the PublishViewModel singleton and is mirrored into this activity's fields. init loads
 * that state from an intent bean, the newest saved draft or a topic extra, and each picker result
 * writes back to both the fields and the singleton. Images sit in a three-column grid whose last
 * entry is an empty-string add tile, which the size checks and list copies here allow for.
 * Publishing uploads the voice clip first when one is set, then clears the singleton and deletes
 * the reopened draft on success.
 */
package com.mellador.siyu.circle.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.fangpao.youni.R;
import com.netease.nim.uikit.common.util.media.BitmapUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.dratavan.cutesound.audio.AudioRecordActivity;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.databinding.ItemCoverNumBinding;
import com.dratavan.cutesound.databinding.PublishBinding;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.circle.CircleInfoDbModel;
import com.dratavan.xchat_android_core.circle.bean.CircleInfoBean;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.utils.BitmapUtils;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.mellador.siyu.circle.api.PublishViewModel;
import com.mellador.siyu.circle.format.PublishImageEngine;
import com.mellador.siyu.circle.widget.CircleVisibilityDialog;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@BindLayout(value = R.layout.activity_publish)
public class PublishActivity extends BaseVmActivity {

    /**
     * Grid data ending in the "" add tile; it is assigned by reference to
     * PublishViewModel.attachments after each change, so the two names point at one list.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Assigned at the end of init; saveDraft writes drafts through it.
     */
    private CircleInfoDbModel circleInfoDb;
    /**
     * An empty string, not null, means no video; the publish and exit checks test it with
     * TextUtils.isEmpty.
     */
    private String videoFilePath = "";
    /**
     * Thumbnail file made from the picked video; it is sent ahead of the video file when
     * publishing.
     */
    private String videoCoverPath = "";
    /**
     * Mirrors the singleton's textPrefix and is cleared to "" when the topic is removed.
     */
    private String topicText = "";
    /**
     * Local recording path from the recorder; when non-empty on an image post, publishing uploads
     * it first.
     */
    private String audioFilePath = "";
    private int audioLength = 0;
    private BaseAdapter<String> adapter;
    /**
     * Draft reopened in init or created by the first saveDraft; while non-null, later saves
     * overwrite that record and publish or discard deletes it.
     */
    private CircleInfoBean draftInfo;

    /**
     * Delegates to createViewModel, which hands back the PublishViewModel singleton instead of
     * building a new model.
     */
    @Override
    protected BaseViewModel creatModel() {

        return createViewModel();
    }

    /**
     * Opens the editor prefilled from an existing post; init reads the bean back as a serializable
     * extra under the same "bean" key.
     */
    public static void launchWithBean(Context context, MeCircleBean bean) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    /**
     * Opens the editor with a preset topic; init shows it in the topic row and does not reopen a
     * draft.
     */
    public static void launchWithTopic(Context context, String topic) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("topic", topic);
        context.startActivity(intent);
    }

    protected PublishViewModel createViewModel() {
        return PublishViewModel.getInstance();
    }

    @Override
    protected void init() {
        // Source priority: a bean wins, and the newest draft is loaded only when there is neither
        // a bean nor a topic extra, so a topic launch starts from the singleton as it stands.
        MeCircleBean bean = (MeCircleBean) getIntent().getSerializableExtra("bean");
        String topic = getIntent().getStringExtra("topic");
        if (bean != null) {
            PublishViewModel.getInstance().fillFromBean(bean);
        } else if (TextUtils.isEmpty(topic)) {
            // A plain open reopens the last kept draft; saving again updates that draft.
            List<CircleInfoBean> drafts = CircleInfoDbModel.get().findAllSaveInfo();
            if (!drafts.isEmpty()) {
                draftInfo = drafts.get(drafts.size() - 1);
                PublishViewModel.getInstance().fillFromDraft(draftInfo);
            }
        }

        // setPublishEnabled(true) here greys out and disables the publish button; its argument is
        // true when there is nothing to publish yet.
        if (!TextUtils.isEmpty(topic)) {
            topicText = topic;
            PublishViewModel.getInstance().textPrefix = topic;
            ((PublishBinding) mBinding).tvTopic.setVisibility(View.GONE);
            ((PublishBinding) mBinding).topicLayout.setVisibility(View.VISIBLE);
            ((PublishBinding) mBinding).tvTopicName.setText(topic);
            setPublishEnabled(true);
        }

        // With no attachments the grid starts as just the add tile; otherwise the singleton's list
        // becomes the grid data itself and the publish button is enabled.
        if (CollectionUtils.isEmpty(PublishViewModel.getInstance().attachments)) {
            imagePaths.add("");
        } else {
            imagePaths = PublishViewModel.getInstance().attachments;
            setPublishEnabled(false);
        }

        // Copies the singleton into the fields, turning null into "" and non-positive durations
        // into 0, so the isEmpty checks below see the same values as the view model.
        videoFilePath = TextUtils.isEmpty(PublishViewModel.getInstance().video) ? "" : PublishViewModel.getInstance().video;
        videoCoverPath = TextUtils.isEmpty(PublishViewModel.getInstance().videoCover) ? "" : PublishViewModel.getInstance().videoCover;
        topicText = TextUtils.isEmpty(PublishViewModel.getInstance().textPrefix) ? "" : PublishViewModel.getInstance().textPrefix;
        audioFilePath = TextUtils.isEmpty(PublishViewModel.getInstance().sound) ? "" : PublishViewModel.getInstance().sound;
        audioLength = PublishViewModel.getInstance().soundDuration > 0 ? PublishViewModel.getInstance().soundDuration : 0;

        ((PublishBinding) getBinding()).etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text only drives the button while there is no media: with just the add tile and
                // no video, empty text disables publishing and any text enables it; once images or
                // a video exist, typing leaves the button alone.
                if (imagePaths.size() <= 1 && TextUtils.isEmpty(videoFilePath)) {
                    setPublishEnabled(s.length() == 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Restores the video preview when the singleton is already in video mode, wiring delete
        // and preview to the current video path.
        if (PublishViewModel.getInstance().fileType != null && PublishViewModel.getInstance().fileType.equals("file_type_video")) {
            ((PublishBinding) mBinding).videoLayout.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadKtvRoundBackground(context, videoCoverPath, ((PublishBinding) mBinding).ivVideoCover);
            ((PublishBinding) mBinding).ivVideoDelete.setOnClickListener(view -> clearVideo());

            ((PublishBinding) mBinding).videoPreview.setOnClickListener(view -> PreviewVideoActivity.startForResult(this, 100, videoFilePath));
        }

        setupImageGrid();
        refreshTopicView();

        StatisticManager.Instance().onEvent("Page_SendDynamic", "进入动态发布");

        // saveDraft depends on this being set, so it has to stay in init.
        circleInfoDb = CircleInfoDbModel.get();
    }

    // 刷新话题显示和删除按钮
    private void refreshTopicView() {
        // Redraws from the singleton's textPrefix: an empty topic shows tvTopic and hides
        // topicLayout, a non-empty one does the reverse and shows the name.
        topicText = PublishViewModel.getInstance().textPrefix;
        ((PublishBinding) mBinding).tvTopic.setVisibility(TextUtils.isEmpty(topicText) ? View.VISIBLE : View.GONE);
        ((PublishBinding) mBinding).topicLayout.setVisibility(TextUtils.isEmpty(topicText) ? View.GONE : View.VISIBLE);
        ((PublishBinding) mBinding).tvTopicName.setText(topicText);
    }

    // 初始化图片网格
    private void setupImageGrid() {
        // Scrolling is switched off on this grid, so canScrollVertically below reports false.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 3);
        gridLayoutManager.setScrollEnabled(false);
        ((PublishBinding) mBinding).recyclerView.setLayoutManager(gridLayoutManager);

        // Registers iv_delete for child clicks so the delete button reaches the child-click
        // listener instead of the item-click one.
        adapter = new BaseAdapter<String>(R.layout.item_publish_image, 63, new int[]{R.id.iv_delete}) {
            @Override
            protected void convert(BindingViewHolder helper, String item) {
                super.convert(helper, item);
                ItemCoverNumBinding itemBinding = (ItemCoverNumBinding) helper.getBinding();
                // The last adapter position is drawn as the add tile with no delete button or
                // number; every other tile gets a 1-based badge, e.g. position 0 shows "1".
                if (helper.getAdapterPosition() == getItemCount() - 1) {
                    itemBinding.icon.setImageResource(R.drawable.ic_circle_image_add);
                    itemBinding.deleteIcon.setVisibility(View.GONE);
                    itemBinding.numLayout.setVisibility(View.GONE);
                } else {
                    itemBinding.deleteIcon.setVisibility(View.VISIBLE);
                    itemBinding.numLayout.setVisibility(View.VISIBLE);
                    itemBinding.numText.setText("" + (helper.getAdapterPosition() + 1));
                }
            }
        };

        adapter.setNewData(imagePaths);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // Tapping the empty-string tile opens the picker with request 23; tapping an image
            // opens the photo preview.
            if (TextUtils.isEmpty(adapter.getItem(position))) {
                if (adapter.getItemCount() > 1) {
                    openImagePicker(23);
                } else {
                    openImagePicker(23);
                }

            } else {
                View imageView = view.findViewById(R.id.image);
                // The copy drops the trailing add tile so the preview list holds only image paths
                // and position still indexes the tapped one, e.g. [a, b, ""] tapping b previews
                // [a, b] at index 1.
                ArrayList<String> items = new ArrayList<>(imagePaths);
                items.remove(items.get(items.size() - 1));
                PreviewPhotoActivity.start(this, imageView, items, position, false);
            }
        });
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                // Removes the path, hands the list to the singleton again and rebuilds receOrders
                // so it stays index-aligned with the attachments.
                imagePaths.remove(position);
                PublishViewModel.getInstance().attachments = imagePaths;
                cacheImageFiles(PublishViewModel.getInstance().attachments);
                adapter.notifyItemRemoved(position);
                // With text present the button keeps its state; otherwise it is disabled once only
                // the add tile (size 1) remains.
                if (!TextUtils.isEmpty(((PublishViewModel) getViewModel()).text.get())) return;
                setPublishEnabled(imagePaths.size() == 1);
            }
        });
        ((PublishBinding) mBinding).recyclerView.setAdapter(adapter);

        dragHelper.attachToRecyclerView(((PublishBinding) mBinding).recyclerView);
    }

    // 拖拽排序实现
    ItemTouchHelper dragHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // The add tile gets no movement flags, so it can't be picked up.
            if (viewHolder.getAdapterPosition() == imagePaths.size() - 1) {
                return 0;
            }
            int dragFlags;
            // setupImageGrid installs a GridLayoutManager subclass, so the four-direction branch
            // is the one this grid takes.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFlags = 0;
            }
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            // Refusing any move onto or off the add tile keeps it in the last slot.
            if (from == imagePaths.size() - 1 || to == imagePaths.size() - 1) {
                return false;
            }
            // Adjacent swaps carry the dragged path to its target and shift the others by one,
            // e.g. moving 0 to 2 on [a, b, c, ""] gives [b, a, c, ""] then [b, c, a, ""].
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(imagePaths, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(imagePaths, i, i - 1);
                }
            }
            adapter.notifyItemMoved(from, to);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        // A full rebind after the drop renumbers the badges, since notifyItemMoved does not rebind
        // the moved rows and their numbers would stay stale.
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            adapter.notifyDataSetChanged();
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }
    });

    // 支持禁止滚动的GridLayoutManager
    public class MyGridLayoutManager extends GridLayoutManager {
        private boolean scrollEnabled = true;

        public MyGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        public void setScrollEnabled(boolean scrollEnabled) {
            this.scrollEnabled = scrollEnabled;
        }

        @Override
        public boolean canScrollVertically() {
            // Vertical scrolling needs both this flag and the default layout check.
            return scrollEnabled && super.canScrollVertically();
        }
    }

    /**
     * Only request code 23 builds the picker; any other code does nothing.
     */
    private void openImagePicker(int requestCode) {

        if (requestCode == 23) {
            // Once the grid holds an image (more than the add tile) only images are offered; an
            // empty grid also offers video. The count passed after shrinks as the grid fills: 9
            // with only the add tile, 6 with three images.
            Matisse.from(this).a(adapter.getItemCount() > 1 ? MimeType.ofImage() : MimeType.ofAll())
                    .a(true)
                    .a(R.style.Matisse_Zhihu)
                    .b(false)
                    .a(10 - adapter.getItemCount(), 1)
                    .c(true)
                    .b(10)
                    .a(new PublishImageEngine())
                    .a(new Filter() {
                        @Override
                        public IncapableCause filter(Context context, Item item) {
                            // item.size >> 10 is kilobytes, compared with 200 * 1024 KB, i.e. 200
                            // MB, and duration is in milliseconds against 60 s. A 150 MB file
                            // (153600 KB) passes, a 70 s clip is refused; returning null accepts
                            // the item.
                            if (item.size >> 10
                                    > 200 * 1024L
                                    || item.duration > 60 * 1000) {
                                return new IncapableCause("视频时长需小于60秒，文件小于200M");
                            }
                            return null;
                        }
                    })
                    .c(23);
        }
    }

    /**
     * True disables the button and sets the faded background; false enables it with the solid one.
     */
    private void setPublishEnabled(boolean enabled) {
        if (enabled) {
            ((PublishBinding) mBinding).tvPublish.setEnabled(false);
            ((PublishBinding) mBinding).tvPublish.setBackgroundResource(R.drawable.bt_shape_00cffb_16dp_alpha50);
        } else {
            ((PublishBinding) mBinding).tvPublish.setEnabled(true);
            ((PublishBinding) mBinding).tvPublish.setBackgroundResource(R.drawable.bt_shape_00cffb_16dp);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first returned path alone decides whether the whole selection is handled as images
        // or as one video.
        if (requestCode == 23 && resultCode == RESULT_OK) {
            if (isImageSelection(Matisse.a(data))) {
                // One-time hint: the preference defaults to true and is set to false after the
                // first toast.
                Boolean isFirstSelect = (Boolean) SharedPreferenceUtils.get("first_select_picture", true);
                if (isFirstSelect != null && isFirstSelect) {
                    toast("长按可拖动排序哦");
                    SharedPreferenceUtils.put("first_select_picture", false);

                }

                PublishViewModel.getInstance().fileType = "file_type_image";
                setPublishEnabled(false);
                // New images go in at size - 1, just before the add tile, e.g. [a, ""] plus [b, c]
                // gives [a, b, c, ""].
                imagePaths.addAll(imagePaths.size() - 1, Matisse.a(data));
                PublishViewModel.getInstance().attachments = imagePaths;
                cacheImageFiles(PublishViewModel.getInstance().attachments);
                adapter.setNewData(imagePaths);
            } else {
                // Only the first selected path is used as the video.
                if (Matisse.a(data).size() > 0) {
                    String videoPath = Matisse.a(data).get(0);
                    PublishViewModel.getInstance().fileType = "file_type_video";
                    PublishViewModel.getInstance().video = videoPath;
                    videoFilePath = videoPath;

                    // The thumbnail is written to a PNG named after the current time in
                    // milliseconds; an empty result leaves the previous cover and videoSuffix in
                    // place.
                    Bitmap bitmap = BitmapUtil.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                    String cover = BitmapUtil.bitmap2File(bitmap, String.valueOf(System.currentTimeMillis()) + ".png");
                    if (!TextUtils.isEmpty(cover)) {
                        videoCoverPath = cover;
                        PublishViewModel.getInstance().videoCover = cover;

                        String finalCoverUrl = BitmapUtils.decodeBitmap(cover);
                        PublishViewModel.getInstance().videoSuffix = finalCoverUrl;
                    }

                    ((PublishBinding) mBinding).videoLayout.setVisibility(View.VISIBLE);
                    ((PublishBinding) mBinding).imageLayout.setVisibility(View.GONE);
                    ImageLoadUtils.loadKtvRoundBackground(context, videoPath, ((PublishBinding) mBinding).ivVideoCover);
                    setPublishEnabled(false);

                    ((PublishBinding) mBinding).ivVideoDelete.setOnClickListener(view -> clearVideo());

                    ((PublishBinding) mBinding).videoPreview.setOnClickListener(view -> PreviewVideoActivity.startForResult(this, 100, videoPath));
                }
            }
            //处理选择话题的
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            // This branch needs RESULT_OK; the video preview also uses request code 100, and its
            // result 32 is not RESULT_OK, so it falls through to the next branch.
            topicText = data.getStringExtra("topic");
            PublishViewModel.getInstance().textPrefix = topicText;
            ((PublishBinding) mBinding).tvTopic.setVisibility(View.GONE);
            ((PublishBinding) mBinding).topicLayout.setVisibility(View.VISIBLE);
            ((PublishBinding) mBinding).tvTopicName.setText(topicText);
        } else if (resultCode == 32) {//删除视频的处理
            // Matched on result code alone, after the RESULT_OK branches above have been ruled
            // out.
            clearVideo();
        } else if (requestCode == 102) {
            // Without data the recording counts as removed: the fields, the singleton and the
            // views all return to the empty-audio state.
            if (data != null) {
                audioFilePath = data.getStringExtra("AUDIO_LOCAL_FILE");
                audioLength = data.getIntExtra("AUDIO_LENGTH", 0);
                PublishViewModel.getInstance().sound = audioFilePath;
                PublishViewModel.getInstance().soundDuration = audioLength;

                ((PublishBinding) mBinding).llRecordAudioEmpty.setVisibility(View.GONE);
                ((PublishBinding) mBinding).tvAudioLength.setText(audioLength + "");
                ((PublishBinding) mBinding).llRecordAudioSuccess.setVisibility(View.VISIBLE);
            } else {
                audioFilePath = "";
                audioLength = 0;
                ((PublishBinding) mBinding).llRecordAudioEmpty.setVisibility(View.VISIBLE);
                PublishViewModel.getInstance().sound = "";
                PublishViewModel.getInstance().soundDuration = 0;
                ((PublishBinding) mBinding).tvAudioLength.setText(0 + "");
                ((PublishBinding) mBinding).llRecordAudioSuccess.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds receOrders index-aligned with the attachments: one BitmapUtils.decodeBitmap result
     * per path, the add tile's "" included, with null stored as "" so both lists keep the same
     * size.
     */
    private void cacheImageFiles(ArrayList<String> attachments) {
        List<String> orders = new ArrayList<>();
        for (String filePath : attachments) {
            String finalCoverUrl = BitmapUtils.decodeBitmap(filePath);
            orders.add(finalCoverUrl == null ? "" : finalCoverUrl);
        }
        PublishViewModel.getInstance().receOrders = orders;

    }

    /**
     * Returns the editor to image mode and blanks every video field in both the singleton and this
     * activity.
     */
    private void clearVideo() {
        ((PublishBinding) mBinding).videoLayout.setVisibility(View.GONE);
        PublishViewModel.getInstance().fileType = "file_type_image";
        PublishViewModel.getInstance().video = "";
        PublishViewModel.getInstance().videoCover = "";
        PublishViewModel.getInstance().videoSuffix = "";
        ((PublishBinding) mBinding).imageLayout.setVisibility(View.VISIBLE);
        videoFilePath = "";
        videoCoverPath = "";
        // With text typed the button keeps its state; otherwise publishing is disabled, since the
        // grid holds only the add tile.
        if (!TextUtils.isEmpty(((PublishViewModel) getViewModel()).text.get())) return;
        setPublishEnabled(true);
    }

    //判断是否选择的是图片还是视频
    private boolean isImageSelection(List<String> files) {
        if (files.size() > 0) {
            String file = files.get(0);
            // The suffix is the text after the last dot, lowercased, so "clip.MP4" gives "mp4" and
            // returns false. Suffixes in neither list, and an empty list, count as images.
            String suffix = file.substring(file.lastIndexOf(".")).replace(".", "").toLowerCase();
            if (suffix.equals("jpg") || suffix.equals("jpeg") || suffix.equals("png") || suffix.equals("bmp") || suffix.equals("webp")) {
                return true;
            } else if (suffix.equals("mpg")
                    || suffix.equals("mp4")
                    || suffix.equals("m4v")
                    || suffix.equals("mov")
                    || suffix.equals("3gp")
                    || suffix.equals("3gpp")
                    || suffix.equals("3g2")
                    || suffix.equals("3gpp2")
                    || suffix.equals("mkv")
                    || suffix.equals("webm")
                    || suffix.equals("ts")
                    || suffix.equals("avi")) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back takes the same confirm-and-maybe-save path as the cancel button.
        confirmExit();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ic_cancel:
                confirmExit();
                StatisticManager.Instance().onEvent("Btn_Dynamic_Cannel", "动态发布-取消");
                break;
            case R.id.tv_publish:
                // Network is checked first, then content; the progress dialog only appears once
                // both pass.
                if (!NetworkUtil.isNetAvailable(this)) {
                    toast("网络错误，请稍后再试");
                } else if (imagePaths.size() < 2 && TextUtils.isEmpty(videoFilePath)) {
                    toast("内容至少应该有一个图片或者一个视频");
                } else {
                    getDialogManager().showProgressDialog(this, "请稍后...");
                    List<String> files = new ArrayList<>();
                    // Video mode sends the cover then the video; image mode sends the grid minus
                    // its last entry, the add tile.
                    if (PublishViewModel.getInstance().fileType != null && PublishViewModel.getInstance().fileType.equals("file_type_video")) {
                        files.add(videoCoverPath);
                        files.add(videoFilePath);
                    } else {
                        files.addAll(imagePaths);
                        files.remove(files.size() - 1);
                    }
                    // A voice clip only goes with image posts: uploadAndPublish uploads it first
                    // and passes its result to publish, while video posts and posts without voice
                    // publish with "".
                    if (!TextUtils.isEmpty(audioFilePath) && !"file_type_video".equals(PublishViewModel.getInstance().fileType)) {
                        uploadAndPublish(files);
                    } else {
                        ((PublishViewModel) getViewModel())
                                .publish(files, "")
                                .subscribe(circleInfo -> {
                                    // Success clears the singleton, deletes the reopened draft and
                                    // closes the screen; failure only dismisses the progress
                                    // dialog, leaving the editor open with its content.
                                    toast("发布成功");
                                    PublishViewModel.getInstance().clearInstance();
                                    dropDraft();
                                    finish();
                                }, throwable -> {
                                    toast("发布失败");
                                    getDialogManager().dismissDialog();
                                });
                    }

                    // The event name depends on whether a province is set on the view model.
                    if (TextUtils.isEmpty(((PublishViewModel) getViewModel()).province.get())) {
                        StatisticManager.Instance().onEvent("Btn_Dynamic_Send", "动态发布-发送");
                    } else {
                        StatisticManager.Instance().onEvent("Btn_Dynamic_OrderSend", "动态发布（接单）-发送");
                    }
                }

                break;
            case R.id.tv_topic:
            case R.id.ll_topic:
                TopicSearchActivity.startForResult(this);
                break;

            case R.id.tv_save_draft:
                saveDraft();
                break;

            case R.id.tv_whosee: {
                CircleVisibilityDialog dialog = new CircleVisibilityDialog(this);
                // The dialog opens on the current privacy; a selection updates the label and the
                // model's privacy and closes it.
                dialog.setPrivacy(((PublishViewModel) getViewModel()).privacy);
                dialog.setCallback(new CircleVisibilityDialog.VisibilityCallback() {
                    @Override
                    public void onSelected(int privacy, String msg) {
                        ((PublishBinding) mBinding).tvWhoSee.setText(msg);
                        ((PublishViewModel) getViewModel()).privacy = privacy;
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
            break;

            case R.id.iv_topic_del:
                // Clears the topic in the field and the singleton and swaps the topic row back to
                // the prompt.
                topicText = "";
                PublishViewModel.getInstance().textPrefix = topicText;
                ((PublishBinding) mBinding).tvTopic.setVisibility(View.VISIBLE);
                ((PublishBinding) mBinding).topicLayout.setVisibility(View.GONE);
                ((PublishBinding) mBinding).tvTopicName.setText(topicText);
                break;
            case R.id.iv_voice_del://删除语音
                // Mirrors the null-data branch of request 102: fields, singleton and views return
                // to no audio.
                audioFilePath = "";
                audioLength = 0;
                PublishViewModel.getInstance().sound = "";
                PublishViewModel.getInstance().soundDuration = 0;
                ((PublishBinding) mBinding).llRecordAudioEmpty.setVisibility(View.VISIBLE);
                ((PublishBinding) mBinding).tvAudioLength.setText(0 + "");
                ((PublishBinding) mBinding).llRecordAudioSuccess.setVisibility(View.GONE);
                break;
            case R.id.ll_record_audio_empty://这里是语音
            case R.id.ll_record_audio_success://这里是语音
                startVoiceRecord();
                break;
            case R.id.iv_info:
                getDialogManager().showOkDialog("我知道了", null);
                break;
            case R.id.fl_clear:
                ((PublishViewModel) getViewModel()).clearFields();
                break;
            case R.id.fl_order:
                start(com.mellador.siyu.circle.activity.ReciveOrderActivity.class);
                break;
            default:
                break;
        }
    }

    private void saveDraft() {
        // Refuses a nearly empty draft: no audio, text, topic or video, and only the add tile in
        // the grid.
        if (TextUtils.isEmpty(audioFilePath) && TextUtils.isEmpty(((PublishBinding) mBinding).etContent.getText().toString()) && TextUtils.isEmpty(topicText) && TextUtils.isEmpty(videoFilePath) && imagePaths.size() < 2) {
            toast("可保存信息过少，再添加一点吧");
            return;
        }

        if (draftInfo == null) {
            CircleInfoBean circleDbInfo = new CircleInfoBean();
            // A new record's id is the low 64 bits of a random UUID.
            circleDbInfo.setId(UUID.randomUUID().getLeastSignificantBits());
            circleDbInfo.setContent(((PublishBinding) mBinding).etContent.getText().toString().trim());
            circleDbInfo.setAudioFileUrl(audioFilePath);
            circleDbInfo.setTopicText(topicText);
            circleDbInfo.setAudioLength(audioLength);
            circleDbInfo.setVideoCoverStr(videoCoverPath);
            circleDbInfo.setVideoFileStr(videoFilePath);
            //Realm集合需要创建
            RealmList<String> list = new RealmList<>();
            // The copy includes the trailing "" add tile along with the image paths.
            for (String path : imagePaths) {
                list.add(path);
            }
            circleDbInfo.setImages(list);

            circleInfoDb.saveCircleInfo(circleDbInfo);
            // Remembering the new record makes later saves overwrite it instead of adding another
            // draft.
            draftInfo = circleDbInfo;
        } else {
            // Overwrites the same record with the current content and saves it again.
            draftInfo.setContent(((PublishBinding) mBinding).etContent.getText().toString().trim());
            draftInfo.setAudioFileUrl(audioFilePath);
            draftInfo.setTopicText(topicText);
            draftInfo.setAudioLength(audioLength);
            draftInfo.setVideoCoverStr(videoCoverPath);
            draftInfo.setVideoFileStr(videoFilePath);
            //Realm集合需要创建
            RealmList<String> list = new RealmList<>();
            for (String path : imagePaths) {
                list.add(path);
            }
            draftInfo.setImages(list);

            circleInfoDb.saveCircleInfo(draftInfo);
        }
        toast("保存成功");
    }

    // A published or discarded edit takes its reopened draft with it.
    private void dropDraft() {
        // Nothing is deleted when the editor neither reopened nor saved a draft.
        if (draftInfo != null) {
            CircleInfoDbModel.get().delById(draftInfo.getId());
        }
    }

    private void confirmExit() {
        // Leaves without asking when nothing was entered: empty text, only the add tile, and no
        // audio, topic or video.
        if (TextUtils.isEmpty(((PublishViewModel) getViewModel()).text.get())
                && adapter.getData().size() == 1
                && TextUtils.isEmpty(audioFilePath)
                && TextUtils.isEmpty(topicText)
                && TextUtils.isEmpty(videoFilePath)) {
            finish();
            return;
        } else {
            getDialogManager().showOkCancelDialog("保留此次编辑？", "保留", "不保留", new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onOk() {
                    Map<String, String> map = new HashMap<String, String>(1);
                    map.put("IsRetain", "Yes");
                    StatisticManager.Instance().onEvent("QQ-IsSave", "发布新圈圈-保留此次编辑", map);

                    // The singleton is cleared before saveDraft, which reads this activity's
                    // fields and the text box rather than the singleton.
                    PublishViewModel.getInstance().clearInstance();

                    saveDraft();

                    finish();
                }

                @Override
                public void onCancel() {
                    Map<String, String> map = new HashMap<String, String>(1);
                    map.put("IsRetain", "No");
                    StatisticManager.Instance().onEvent("QQ-IsSave", "发布新圈圈-保留此次编辑", map);
                    PublishViewModel.getInstance().clearInstance();
                    // Discarding clears the singleton and also deletes any reopened or saved
                    // draft.
                    dropDraft();

                    finish();
                }
            });
        }
    }

    private void startVoiceRecord() {
        // With no clip the recorder opens blank; with one, its path and length are passed in. Both
        // paths need RECORD_AUDIO and return on request 102.
        if (TextUtils.isEmpty(audioFilePath)) {
            checkPermission(() -> {
                Intent intent = new Intent(PublishActivity.this, AudioRecordActivity.class);
                intent.putExtra("is_update_user_voice", false);
                startActivityForResult(intent, 102);
            }, R.string.ask_again, new String[]{Manifest.permission.RECORD_AUDIO});
        } else {
            checkPermission(() -> {
                Intent intent = new Intent(context, AudioRecordActivity.class);
                intent.putExtra("is_update_user_voice", false);

                intent.putExtra("is_file_exist", true);
                intent.putExtra("file_url", audioFilePath);
                intent.putExtra("audio_file_time", audioLength);
                startActivityForResult(intent, 102);
            }, R.string.ask_again, new String[]{Manifest.permission.RECORD_AUDIO});
        }
    }

    public void uploadAndPublish(List<String> files) {
        // The upload is bound to this screen's lifecycle; a failure dismisses the progress dialog,
        // and on success the returned value s becomes publish's second argument.
        FileModel.get().uploadFile(audioFilePath)
                .compose(bindToLifecycle())
                .subscribe((s, throwable) -> {
                    if (throwable != null) {
                        toast("上传失败");
                        getDialogManager().dismissDialog();
                    } else {
                        ((PublishViewModel) getViewModel())
                                .publish(files, s)
                                .subscribe(circleInfo1 -> {
                                    toast("发布成功");
                                    PublishViewModel.getInstance().clearInstance();
                                    dropDraft();

                                    finish();
                                }, throwable1 -> {
                                    toast("发布失败");
                                    getDialogManager().dismissDialog();
                                });
                    }
                });
    }
}
