/*
 * Renders a server-driven system notice and lets the user approve or reject it. bindContentView
 * first matches the shown message with the locally stored copy by uuid, so a state kept in the
 * local extension wins over the attachment's original info. It then parses the info's layout JSON
 * into a title, a time and a list of styled content pieces. The attachment's second type and the
 * stored state choose between the operation bar and the result line. Button taps send a request
 * through the view model; on success the returned status is written to the message captured at tap
 * time, and the visible result changes only if the holder still shows that message.
 */
package com.dratavan.cutesound.ui.im.chat;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.im.ErbanSysMsgViewModel;
import com.dratavan.cutesound.ui.im.RouterHandler;
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgAttachment;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.msg.sys.ApproveMsgInfo;
import com.dratavan.xchat_android_core.msg.sys.ErbanSysMsgComponent;
import com.dratavan.xchat_android_core.msg.sys.ErbanSysMsgInfo;
import com.dratavan.xchat_android_core.msg.sys.ErbanSysMsgLayout;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import java.util.List;
import java.util.Objects;

public class SysMsgViewHolder extends MsgViewHolderBase implements View.OnClickListener {

    private TextView approvalState;            // 状态：同意 or 拒绝
    private RelativeLayout resultLayout;    // 处理结果 layout
    private RelativeLayout operationLayout; // 操作 layout
    private TextView title;
    private TextView timestamp;
    private TextView content;
    private View container;

    /**
     * One view model per holder, created when the views are found and reused for every request
     * from this holder.
     */
    private ErbanSysMsgViewModel viewModel;
    /**
     * Info of the currently bound message. onClick reads its url, params and router values, so
     * bindContentView must set it before any tap.
     */
    private ErbanSysMsgInfo erbanSysMsgInfo;

    public SysMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_sys_msg_view_holder;
    }

    @Override
    protected void inflateContentView() {
        container = findViewById(R.id.ll_container);
        approvalState = (TextView) findViewById(R.id.tv_result);
        resultLayout = (RelativeLayout) findViewById(R.id.rl_result_layout);
        operationLayout = (RelativeLayout) findViewById(R.id.rl_operators);
        title = (TextView) findViewById(R.id.tv_title);
        timestamp = (TextView) findViewById(R.id.tv_timestamp);
        content = (TextView) findViewById(R.id.tv_content);
        viewModel = new ErbanSysMsgViewModel();
        // Listeners are set once here, and onClick tells their sources apart by view id.
        container.setOnClickListener(this);
        findViewById(R.id.btn_reject).setOnClickListener(this);
        findViewById(R.id.btn_agree).setOnClickListener(this);
    }

    @Override
    protected void bindContentView() {
        // The stored copy is looked up by uuid because it may hold a newer state than the message
        // object given to this holder.
        IMMessage imMessage = IMNetEaseManager.get().queryMessageByUuid(message.getUuid());
        SysMsgAttachment attachment;
        // With no stored copy, the message is saved first. Its attachment info is then put into
        // the local extension and passed to storage, so a later lookup by this uuid can find it.
        if (imMessage == null) {
            attachment = (SysMsgAttachment) message.getAttachment();
            IMNetEaseManager.get().saveMessageToLocal(message);
            erbanSysMsgInfo = attachment.getErbanSysMsgInfo();
            message.setLocalExtension(ErbanSysMsgInfo.convertToMap(erbanSysMsgInfo));
            IMNetEaseManager.get().updateErbanSysMsgInfoMessage(message.getUuid(), erbanSysMsgInfo);
        } else {
            attachment = (SysMsgAttachment) imMessage.getAttachment();
            // A stored copy without a local extension falls back to the attachment's info.
            // Otherwise the extension map is converted back into an info object.
            if (imMessage.getLocalExtension()==null) {
                erbanSysMsgInfo = attachment.getErbanSysMsgInfo();
            }else{
                erbanSysMsgInfo = ErbanSysMsgInfo.convertMapToObject(imMessage.getLocalExtension());
            }
            // Writing the map back on every bind keeps the extension in step with the info this
            // holder will use.
            imMessage.setLocalExtension(ErbanSysMsgInfo.convertToMap(erbanSysMsgInfo));
            IMNetEaseManager.get().updateErbanSysMsgInfoMessage(imMessage.getUuid(), erbanSysMsgInfo);
        }

        // 根据消息类型显示操作栏
        switch (attachment.getSecond()) {
            // Type 231 hides both the buttons and the result line, and type 232 shows the buttons.
            // Other types keep the previous visibility, and the state switch below can still
            // replace the buttons with a result.
            case 231:
                operationLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.GONE);
                break;
            case 232:
                operationLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
            default:
                break;

        }

        // The layout field is a JSON string. Title and time are optional components, and setupView
        // skips either one when it is absent.
        ErbanSysMsgLayout erbanSysMsgLayout = JSON.parseObject(erbanSysMsgInfo.getLayout(), ErbanSysMsgLayout.class);
        setupView(title, erbanSysMsgLayout.getTitle());
        setupView(timestamp, erbanSysMsgLayout.getTime());

        List<ErbanSysMsgComponent> contents = erbanSysMsgLayout.getContents();
        if (contents != null) {
            SpannableStringBuilder resultContent = new SpannableStringBuilder();
            for (ErbanSysMsgComponent erbanSysMsgComponent : contents) {
                // startIndex marks where this piece begins, so each span covers only this piece's
                // text. After "Hello " (6 chars), a piece "Bob" gets spans over 6 to 9.
                int startIndex = resultContent.length();
                String text = erbanSysMsgComponent.getContent();
                // The literal text "/r/n", with forward slashes, marks a line break; it is
                // replaced by a real CRLF with no styling.
                if (Objects.equals(text, "/r/n")) {
                    resultContent.append("\r\n");
                } else {
                    resultContent.append(text);
                    if (erbanSysMsgComponent.getFontColor() != null) {
                        // The color string must be in a form Color.parseColor accepts, such as
                        // "#RRGGBB".
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(erbanSysMsgComponent.getFontColor()));
                        // INCLUSIVE_EXCLUSIVE spans do not grow to cover text appended at their
                        // end, so the next piece stays unstyled by this one.
                        resultContent.setSpan(colorSpan, startIndex, resultContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    // Font sizes are taken as sp and converted to pixels with the text view's
                    // display metrics; 14 at density 3 with the default font scale gives 42 px.
                    // Setting the size in updateMeasureState as well makes layout measure the
                    // resized glyphs.
                    if (erbanSysMsgComponent.getFontSize() > 0) {
                        MetricAffectingSpan span = new MetricAffectingSpan() {
                            @Override
                            public void updateDrawState(TextPaint textPaint) {
                                textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, erbanSysMsgComponent.getFontSize(), content.getContext().getResources().getDisplayMetrics()));
                            }

                            @Override
                            public void updateMeasureState(TextPaint textPaint) {
                                textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, erbanSysMsgComponent.getFontSize(), content.getContext().getResources().getDisplayMetrics()));
                            }
                        };
                        resultContent.setSpan(span, startIndex, resultContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    // Every non-break piece gets this span, and isFontBold decides whether drawing
                    // uses fake bold. Measurement is left unchanged.
                    MetricAffectingSpan span = new MetricAffectingSpan() {
                        @Override
                        public void updateDrawState(TextPaint textPaint) {
                            textPaint.setFakeBoldText(erbanSysMsgComponent.isFontBold());
                        }

                        @Override
                        public void updateMeasureState(TextPaint textPaint) {
                        }
                    };
                    resultContent.setSpan(span, startIndex,resultContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // If the layout has no contents list, the content view keeps whatever text it had.
            content.setText(resultContent);
        }

        // States 2, 3 and 4 show the agreed, rejected or expired result and hide the buttons. Any
        // other state leaves the visibility set by the type switch.
        switch (erbanSysMsgInfo.getState()) {
            case 2:
                // 已同意状态
                displayAgreedResult();
                break;

            case 3:
                // 已拒绝状态
                displayRejectedResult();
                break;

            case 4:// 已失效状态
                displayOutDateResult();
                break;
            default:
                break;

        }

    }

    /**
     * A null component is skipped, which leaves the text view unchanged.
     */
    public void setupView(TextView textView, ErbanSysMsgComponent component) {
        if (component != null) {
            setupComponent(textView, component.getContent(), component.getFontColor(), component.getFontSize(), component.getRouterType(), component.getRouterValue());
        }
    }

    public void setupComponent(TextView textView, String content, String color, float fontSize, int routerType, int routerValue) {
        textView.setText(content);
        // A null color keeps the current colour. Otherwise parseColor throws on malformed input.
        if (color != null) {
            textView.setTextColor(Color.parseColor(color));
        }
        // The one-argument setTextSize takes sp, which matches the sp conversion used for the
        // content spans.
        textView.setTextSize(fontSize);
        // A positive routerType makes the text a link through RouterHandler. Otherwise the
        // listener is cleared and the view made unclickable, because a recycled view may still
        // carry a listener from an earlier message.
        if(routerType>0){
            textView.setOnClickListener(v -> RouterHandler.handle(context, routerType, String.valueOf(routerValue)));
        } else {
            textView.setOnClickListener(null);
            textView.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Message and info are captured before the request, so the asynchronous result is written
        // for the tapped message even if the holder is rebound meanwhile.
        IMMessage boundMessage = message;
        ErbanSysMsgInfo boundInfo = erbanSysMsgInfo;
        switch (v.getId()) {
            case R.id.ll_container:
                // A tap anywhere on the container routes by the info's router type and value, with
                // the value passed as a string.
                RouterHandler.handle(context, erbanSysMsgInfo.getRouterType(), String.valueOf(erbanSysMsgInfo.getRouterValue()));
                break;
            case R.id.btn_reject:
                // The second argument carries the decision: 0 here for reject, and 1 in the agree
                // branch.
                viewModel.requestUrl(erbanSysMsgInfo.getUrl(), 0, erbanSysMsgInfo.getParams()).subscribe((info, throwable) -> {
                    if (throwable != null) {
                        throwable.printStackTrace();
                        // On error only a toast is shown; the state and the stored message stay
                        // unchanged, so the buttons remain usable.
                        ToastUtils.show(context, throwable.getMessage(), Toast.LENGTH_SHORT);
                    } else {
                        // stillBound compares uuids. The view is changed only when the holder
                        // still shows the tapped message, while storage is updated either way.
                        boolean stillBound = Objects.equals(message.getUuid(), boundMessage.getUuid());
                        //已失效
                        if (stillBound && info.getStatus() == 4) {
                            displayOutDateResult();
                        } else if (stillBound && info.getStatus() == 3) {
                            //已经拒绝
                            displayRejectedResult();
                        }
                        // A status other than 4 or 3 changes no view, but it is still stored.
                        updateMessageToLocal(boundMessage, boundInfo, info);

                    }
                });
                break;
            case R.id.btn_agree:
                // Agree follows the same steps as reject, with status 2 shown as the agreed
                // result.
                viewModel.requestUrl(erbanSysMsgInfo.getUrl(), 1, erbanSysMsgInfo.getParams()).subscribe((approveMsgInfo, throwable) -> {
                    if (throwable != null) {
                        throwable.printStackTrace();
                        ToastUtils.show(context, throwable.getMessage(), Toast.LENGTH_SHORT);
                    } else {
                        boolean stillBound = Objects.equals(message.getUuid(), boundMessage.getUuid());
                        //已失效
                        if (stillBound && approveMsgInfo.getStatus() == 4) {
                            displayOutDateResult();
                        } else if (stillBound && approveMsgInfo.getStatus() == 2) {
                            //已同意状态
                            displayAgreedResult();
                        }
                        updateMessageToLocal(boundMessage, boundInfo, approveMsgInfo);

                    }
                });
            default:
                break;
        }
    }

    /**
     * This updates both the in-memory info and the stored message of the message that was bound
     * when the button was tapped.
     */
    private void updateMessageToLocal(IMMessage boundMessage, ErbanSysMsgInfo boundInfo, ApproveMsgInfo info) {
        // The returned status overwrites the captured info's state, and that info is then passed
        // to storage under the captured message's uuid.
        boundInfo.setState(info.getStatus());
        IMNetEaseManager.get().updateErbanSysMsgInfoMessage(boundMessage.getUuid(), boundInfo);
    }

    /**
     * All three display methods follow one pattern: show the result line, hide the buttons, then
     * set the icon, text and color.
     */
    private void displayAgreedResult() {
        resultLayout.setVisibility(View.VISIBLE);
        operationLayout.setVisibility(View.GONE);
        approvalState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_state_agreed, 0, 0, 0);
        approvalState.setText(R.string.text_erban_sys_msg_state_agreed);
        approvalState.setTextColor(ContextCompat.getColor(context, R.color.green_color_light));
    }

    private void displayRejectedResult() {
        resultLayout.setVisibility(View.VISIBLE);
        operationLayout.setVisibility(View.GONE);
        approvalState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_state_rejected, 0, 0, 0);
        approvalState.setText(R.string.text_erban_sys_msg_state_rejected);
        approvalState.setTextColor(ContextCompat.getColor(context, R.color.color_FF6565));
    }

    private void displayOutDateResult() {
        resultLayout.setVisibility(View.VISIBLE);
        operationLayout.setVisibility(View.GONE);
        // The expired result has no icon, so all compound drawables are cleared to drop any icon
        // left from an earlier bind.
        approvalState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        approvalState.setText(R.string.text_erban_sys_msg_state_out_date);
        approvalState.setTextColor(ContextCompat.getColor(context, R.color.color_FF6565));
    }
}
