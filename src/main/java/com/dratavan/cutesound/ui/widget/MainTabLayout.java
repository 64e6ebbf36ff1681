/*
 * Bottom navigation bar with four tabs (home, circle, message, me), inflated from one layout and
 * addressed by positions 0 to 3. Clicks on the circle, message and me tabs go through onClick into
 * select. Touches on the home tab feed a GestureDetector instead, so single and double taps can be
 * told apart. select tells the listener on every call but changes tab state only when
 * mLastPosition differs. Home-tab gestures also post a HomeRefreshEvent on RxBus, with its back
 * flag set according to the gesture.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.event.HomeRefreshEvent;
import com.dratavan.xchat_android_library.rxbus.RxBus;

public class MainTabLayout extends LinearLayout implements View.OnClickListener {

    private MainTab mHomeTab;
    private MainTab mCircleTab;
    private MainRedPointTab mMsgTab;
    private MainTab mMeTab;
    /**
     * -1 matches no tab, so the first select call always applies the selection state.
     */
    private int mLastPosition = -1;
    private OnTabClickListener mOnTabClickListener;


    public MainTabLayout(Context context) {
        this(context, null);
    }

    public MainTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.main_tab_layout, this);
        mHomeTab = (MainTab) findViewById(R.id.main_home_tab);
        mCircleTab = (MainTab) findViewById(R.id.main_circle_tab);
        mMsgTab = (MainRedPointTab) findViewById(R.id.main_msg_tab);
        mMeTab = (MainTab) findViewById(R.id.main_me_tab);
        mHomeTab.setOnClickListener(this);
        GestureDetector detector = new GestureDetector(context, new OnGestureListener());
        // Returning true consumes every touch, so the click listener set on the home tab above
        // does not fire; home selection comes from the gesture listener instead.
        mHomeTab.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return true;
            }
        });

        mCircleTab.setOnClickListener(this);
        mMsgTab.setOnClickListener(this);
        mMeTab.setOnClickListener(this);
    }

    /**
     * 首页tab的单击/双击处理
     */
    class OnGestureListener extends GestureDetector.SimpleOnGestureListener {


        /**
         * A double tap posts a refresh event with back set to true; the first tap of the pair has
         * already gone through onSingleTapUp and selected home.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            HomeRefreshEvent event = new HomeRefreshEvent();
            event.setBack(true);
            RxBus.get().post(event);
            return super.onDoubleTap(e);
        }


        /**
         * A refresh event with back false is posted only when home is already current and the home
         * tab reports isBack; the tap then selects position 0.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mLastPosition == 0 && mHomeTab.isBack()) {
                HomeRefreshEvent event = new HomeRefreshEvent();
                event.setBack(false);
                RxBus.get().post(event);
            }
            select(0);
            return super.onSingleTapUp(e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_home_tab:
                select(0);
                break;
            case R.id.main_circle_tab:
                select(1);
                break;
            case R.id.main_msg_tab:
                select(2);
                break;
            case R.id.main_me_tab:
                select(3);
                break;
        }

    }


    public void setMsgNum(int num) {
        mMsgTab.setNumber(num);
    }


    public int getMsgNum() {
        return mMsgTab.getNumber();
    }


    //[0,3]
    public void select(int position) {
        // The listener hears repeat taps on the current tab too; e.g. select(2) twice calls
        // onTabClick(2) twice but updates the tabs only once.
        if (mOnTabClickListener != null) {
            mOnTabClickListener.onTabClick(position);
        }
        if (mLastPosition == position) return;
        mHomeTab.select(position == 0);
        mMsgTab.select(position == 2);
        mCircleTab.select(position == 1);
        mMeTab.select(position == 3);
        mLastPosition = position;
    }


    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        mOnTabClickListener = onTabClickListener;
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    public void homeTabBackTop(boolean backTop) {
        mHomeTab.showBackTop(backTop);
    }

}
