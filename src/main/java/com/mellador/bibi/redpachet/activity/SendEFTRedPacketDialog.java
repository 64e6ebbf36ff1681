/*
 * Full-screen activity for sending a currency red packet into a chat session. The user types an
 * amount, picks one of two currencies and may add a wish, and the screen shows a live amount to
 * pay that includes a service rate. onCreate stores the session id from the "sid" extra. init
 * fills in defaults, loads the wallet balances and the rate asynchronously, and installs the
 * amount watcher and input limits. The watcher, the currency tabs and the rate callback all lead
 * into updateNeedPay, which reads the static rate and the currencyType field; sending checks the
 * amount again before calling the transfer view model.
 */
package com.mellador.bibi.redpachet.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fangpao.youni.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.databinding.DialogEftTransferBinding;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.mellador.bibi.redpachet.viewmodel.TransferViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.math.BigDecimal;

@BindLayout(R.layout.dialog_eft_transfer)
public class SendEFTRedPacketDialog extends BaseVmActivity implements View.OnClickListener {


    /**
     * currencyType indexes currencyNames, so 1 selects "玩币" and 0 selects "玩钻"; the value sent
     * with the transfer is currencyType + 1.
     */
    private int currencyType = 1;//默认为玩币
    private String[] currencyNames = new String[]{"玩钻","玩币"};
    /**
     * These fields are static, so every instance of this screen shares them and they keep their
     * last values after it closes. On first use rate is 0.0, so until the rate loads the amount to
     * pay equals the amount.
     */
    private static String sessionId;
    private static double rate;
    private static double ratePercent;

    /**
     * Delegates to createViewModel, which a subclass can override to supply another
     * TransferViewModel.
     */
    @Override
    protected BaseViewModel creatModel() {
        return createViewModel();
    }

    /**
     * The chat session id travels under the "sid" extra. NEW_TASK lets a context that is not an
     * activity start this screen.
     */
    public static void start(Context context,String sid){
        Intent intent = new Intent(context,SendEFTRedPacketDialog.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("sid",sid);

        context.startActivity(intent);
    }


    /**
     * initViews runs before addAmountWatcher, so the initial "100" is set without firing the
     * watcher; that is why initViews calls updateNeedPay itself.
     */
    @Override
    protected void init() {
        initViews();
        loadBalance();
        loadExchangeRate();
        addAmountWatcher();
        ((DialogEftTransferBinding) mBinding).etAmount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        ((DialogEftTransferBinding) mBinding).etWish.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        // Only the amount field loses long-press, selection and the copy/cut menu; the wish field
        // keeps them.
        disableSelection(((DialogEftTransferBinding) mBinding).etAmount);
    }

    private void initViews(){
        ((DialogEftTransferBinding) mBinding).etAmount.setText("100");
        ((DialogEftTransferBinding) mBinding).etAmount.setSelection("100".length());
        updateNeedPay("100");
        // The note is first formatted with "3", and loadExchangeRate later overwrites it with the
        // loaded percentage.
        String noteStr = String.format(getResources().getString(R.string.eft_note),"3");
        ((DialogEftTransferBinding) mBinding).tvNote.setText(noteStr);
        ((DialogEftTransferBinding) mBinding).llRgWanbi.setOnClickListener(this);
        ((DialogEftTransferBinding) mBinding).llRgWanzuan.setOnClickListener(this);
    }

    /**
     * Empty input leaves the old text. A zero, negative or non-multiple-of-100 amount shows 0.
     * Otherwise it shows amount × (1 + rate), e.g. 200 at rate 0.03 gives 206.
     */
    private void updateNeedPay(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return;
        }
        // The watcher cuts the text to at most 8 characters, so the value fits a long. For
        // example, "150" fails the multiple-of-100 check below and the label shows 0.
        long amt = Long.parseLong(amount);
        if (amt <= 0 || amt % 100 != 0) {
            String needPayStr = String.format(getResources().getString(R.string.eft_needpay_num),"0",currencyNames[currencyType]);
            ((DialogEftTransferBinding) mBinding).tvNeedPay.setText(needPayStr);
            return;
        }
        BigDecimal needPayAmt = BigDecimal.ZERO;
        // A negative rate leaves needPayAmt at zero, so the label reads 0.
        if (rate >= 0) {
            // BigDecimal.valueOf(double) goes through Double.toString, so a rate of 0.05 is
            // exactly 0.05; 300 then gives 300 × 1.05 = 315.00, which is shown as "315".
            needPayAmt = BigDecimal.valueOf(amt).multiply(BigDecimal.valueOf(rate).add(BigDecimal.ONE));
        }

        // Decimal arithmetic keeps the product exact, and trailing zeros are dropped for display.
        String needpay = needPayAmt.stripTrailingZeros().toPlainString();
        // The label takes its name from the current currencyType, so a tab switch must call this
        // again to refresh it.
        String needPayStr = String.format(getResources().getString(R.string.eft_needpay_num),needpay,currencyNames[currencyType]);
        ((DialogEftTransferBinding) mBinding).tvNeedPay.setText(needPayStr);
    }

    /**
     * 金额输入监听：刷新应付金额，去掉开头多余的0并限制长度
     * */
    private void addAmountWatcher() {

        ((DialogEftTransferBinding) mBinding).etAmount.addTextChangedListener(new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs on every edit, including the edits afterTextChanged makes to the text.
                updateNeedPay(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing s here fires the watcher again, so each rule below reruns on the edited
                // text until none applies. An emptied field is reset to "0", which updateNeedPay
                // shows as 0 to pay.
                if (s == null || s.length() == 0) {
                    ((DialogEftTransferBinding) mBinding).etAmount.setText("0");
                }
                // Removes one leading zero unless a "." follows it, so "0500" becomes "500" while
                // "0.5" is kept.
                if(s.toString().length() > 1 && String.valueOf(s.toString().charAt(0)).equals("0") &&
                        !String.valueOf(s.toString().charAt(1)).equals(".")){
                    s.delete(0,1);
                }
                // Keeps only the first 8 characters, so "123456789" becomes "12345678"; the
                // 12-character input filter still lets longer text in before this cut.
                if(s.toString().length() > 8){
                    s.delete(8,s.toString().length());
                }
            }
        });
    }



    /**
     * Fetches the current user's wallet on the io scheduler and sets both balance labels on the
     * main thread; bindToLifecycle ends the subscription along with the screen's lifecycle. A null
     * wallet and an error both show the same toast.
     */
    @SuppressLint("CheckResult")
    private void loadBalance() {
        ((TransferViewModel) getViewModel()).getWalletInfo(AuthModel.get().getCurrentUid())
                .compose(bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(walletInfo -> {
                    if (walletInfo != null) {
                        String diamond = String.format(getResources().getString(R.string.eft_amount_num),walletInfo.diamondNum);
                        String gold = String.format(getResources().getString(R.string.eft_amount_num),walletInfo.goldNum);
                        ((DialogEftTransferBinding) mBinding).tvWanzuanNum.setText(diamond);
                        ((DialogEftTransferBinding) mBinding).tvWanbiNum.setText(gold);
                    } else {
                        toast("获取余额失败，稍后重试");
                    }
                }, throwable -> toast("获取余额失败，稍后重试"));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Android accepts window features only before any content is added, so the title bar is
        // removed and fullscreen is set ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Without a session id there is no chat to send into, so the screen shows a toast and
        // closes.
        sessionId = getIntent().getStringExtra("sid");
        if(TextUtils.isEmpty(sessionId)){
            toast("获取资料失败，请退出聊天界面重试");
            finish();
        }


    }


    @Override
    @SuppressLint("CheckResult")
    public void onClick(View v) {
        // Root and close dismiss the screen, the pay button sends, and each currency row or tab
        // switches the currency.
        switch (v.getId()) {
            case R.id.root:
            case R.id.img_close:
                onBackPressed();
                break;
            case R.id.btPayNow:
                sendRedPacket();
                break;
            case R.id.ll_rg_wanbi:
            case R.id.tv_wanbi_tab:
            {
                // currencyType is set before updateNeedPay so the label uses the new currency
                // name. The chosen tab and its balance turn white and the other pair is dimmed.
                currencyType = 1;
                updateNeedPay(((DialogEftTransferBinding) mBinding).etAmount.getText().toString());
                ((DialogEftTransferBinding) mBinding).tvWanbiTab.setChecked(true);
                ((DialogEftTransferBinding) mBinding).tvWanzuanTab.setChecked(false);
                ((DialogEftTransferBinding) mBinding).tvWanbiTab.setTextColor(Color.parseColor("#FFFFFF"));
                ((DialogEftTransferBinding) mBinding).tvWanbiNum.setTextColor(Color.parseColor("#FFFFFF"));
                ((DialogEftTransferBinding) mBinding).tvWanzuanTab.setTextColor(Color.parseColor("#A6FFFFFE"));
                ((DialogEftTransferBinding) mBinding).tvWanzuanNum.setTextColor(Color.parseColor("#A6FFFFFE"));
            }
            break;
            case R.id.ll_rg_wanzuan:
            case R.id.tv_wanzuan_tab:
            {
                // Same steps as the case above, for 玩钻 (currencyType 0).
                currencyType = 0;
                updateNeedPay(((DialogEftTransferBinding) mBinding).etAmount.getText().toString());
                ((DialogEftTransferBinding) mBinding).tvWanzuanTab.setChecked(true);
                ((DialogEftTransferBinding) mBinding).tvWanbiTab.setChecked(false);
                ((DialogEftTransferBinding) mBinding).tvWanzuanTab.setTextColor(Color.parseColor("#FFFFFF"));
                ((DialogEftTransferBinding) mBinding).tvWanzuanNum.setTextColor(Color.parseColor("#FFFFFF"));
                ((DialogEftTransferBinding) mBinding).tvWanbiTab.setTextColor(Color.parseColor("#A6FFFFFE"));
                ((DialogEftTransferBinding) mBinding).tvWanbiNum.setTextColor(Color.parseColor("#A6FFFFFE"));
            }
            break;

            default:
                break;
        }
    }

    /**
     * The note shows rate as a percentage; appending a double to a string keeps the decimal, e.g.
     * 3.0 prints as "3.0". The note and the amount to pay are both refreshed with the new rate.
     */
    @SuppressLint({"CheckResult", "StringFormatInvalid"})
    private void loadExchangeRate() {
        ((TransferViewModel) getViewModel()).getPayRatio().compose(bindToLifecycle()).subscribe(new Consumer<Double>() {
            @Override
            public void accept(Double aDouble) throws Exception {
                // The rate is stored statically, and then the percentage note and the amount to
                // pay are refreshed. An error is only printed, so the previous rate stays in use.
                rate = aDouble;
                ratePercent = rate * 100;
                String noteStr = String.format(getResources().getString(R.string.eft_note),""+ratePercent);
                ((DialogEftTransferBinding) mBinding).tvNote.setText(noteStr);
                updateNeedPay(((DialogEftTransferBinding) mBinding).etAmount.getText().toString());
            }
        }, throwable -> throwable.printStackTrace());

    }


    /**
     * Checks run in order: empty, below 100, then not a multiple of 100. Each failure writes its
     * message to tvError and stops, so 150 passes the second check and fails the third.
     */
    @SuppressLint("CheckResult")
    private void sendRedPacket(){
        String amount = ((DialogEftTransferBinding) mBinding).etAmount.getText().toString();
        String wish = ((DialogEftTransferBinding) mBinding).etWish.getText().toString();
        if(TextUtils.isEmpty(amount)){
            ((DialogEftTransferBinding) mBinding).tvError.setText("金额不能为空");
            return;
        }
        Long amt = Long.parseLong(amount);
        if(amt < 100){
            ((DialogEftTransferBinding) mBinding).tvError.setText("相赠金额不能低于100玩币");
            return;
        }

        if(amt % 100 != 0){
            ((DialogEftTransferBinding) mBinding).tvError.setText("相赠金额为100的整数倍");
            return;
        }

        // An empty wish gets the default greeting. The request then sends the amount as typed text
        // together with currencyType + 1, which is 2 for 玩币 and 1 for 玩钻.
        if(TextUtils.isEmpty(wish)){
            wish = "大吉大利，恭喜发财";
        }
        ((TransferViewModel) getViewModel()).sendTransfer(sessionId,amount,currencyType + 1,wish).subscribe(redPacket -> {
            // Success closes the screen; a failure shows the error message in tvError and leaves
            // the screen open.
            onBackPressed();
        }, throwable -> {
            ((DialogEftTransferBinding) mBinding).tvError.setText(throwable.getMessage());
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected TransferViewModel createViewModel() {
        return new TransferViewModel();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Installs three hooks: a long-click listener that consumes the press, a touch hook, and an
     * action-mode callback that refuses to start. Any exception while installing them is printed,
     * and the field keeps its default behaviour.
     */
    @SuppressLint("ClickableViewAccessibility")
    public  void disableSelection(final EditText editText) {
        if (editText == null) return;
        try {

            // for disabling long press to copy
            editText.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {

                    // Returning true consumes the long press, so the default selection handling
                    // does not run.
                    return true;

                }

            });

            // for disabling long press to copy in some device
            editText.setLongClickable(false);

            // for disabling cut,copy,select ...
            editText.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        // Runs on every press rather than once, so the editor flags are set again
                        // before each gesture.
                        disableEditorControllers(editText);

                    }
                    // Returning false lets the EditText handle the touch itself, so a tap still
                    // focuses the field and places input.
                    return false;

                }

            });

            // for disabling cut,copy,select ... options in context menu of EditText
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // return false will disable action mode of edittext
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // return false will disable action mode of edittext
                    return false;
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Uses reflection to reach the TextView's private Editor and turn off its insertion and
     * selection controllers, which draw the cursor and selection handles. If any of the fields is
     * missing on the running platform, the exception is printed and the controllers stay as they
     * were.
     */
    private  void disableEditorControllers(EditText editText) {
        try {
            // find reference to the TextView's private field mEditor
            Field editorField = TextView.class.getDeclaredField("mEditor");
            // make it accessible
            editorField.setAccessible(true);
            // get the editor
            Object editor = editorField.get(editText);
            // find the Editor class
            Class<?> cursorControllerClass = Class.forName("android.widget.Editor");
            // find more reference to the fields and set them to false
            Field showCursorField = cursorControllerClass.getDeclaredField("mInsertionControllerEnabled");
            showCursorField.setAccessible(true);
            showCursorField.set(editor, false);
            Field showSelectionField = cursorControllerClass.getDeclaredField("mSelectionControllerEnabled");
            showSelectionField.setAccessible(true);
            showSelectionField.set(editor, false);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
