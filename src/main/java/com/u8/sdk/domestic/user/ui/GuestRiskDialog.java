/*
 * Warns a guest-account user about the risk of staying a guest and offers two ways on, with an
 * optional grid of rewards for registering a phone number. The constructor settles isReward and
 * rewards before calling init(), so both are fixed before anything that init() runs can read them.
 * initUI fills texts and visibility, then handleRewardLayout binds the reward grid. Each button
 * dismisses the dialog, records a named custom event through UserHelper and then tells the
 * optional listener which choice was made. Help opens the FAQ and leaves the dialog open, and
 * show() records its own event before calling onShow.
 */
package com.u8.sdk.domestic.user.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.ui.BaseDialog;
import com.u8.sdk.domestic.common.ui.CustomDialog;
import com.u8.sdk.domestic.user.adapter.CustomAdapter;
import com.u8.sdk.domestic.user.bean.RealNameRewardInfo;
import com.u8.sdk.domestic.user.helper.UserHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GuestRiskDialog extends BaseDialog {
    private static final String TAG = "GuestRiskDialog, ";

    /**
     * Set through setListener and may stay null; every click handler and show() check it before
     * calling, so the dialog also works with no listener attached.
     */
    private GuestRiskListener listener;

    /**
     * Ends true only when the caller asked for rewards and passed a non-empty list; the
     * constructor forces it false otherwise, so whenever it is true, rewards is non-null.
     */
    private boolean isReward;

    /**
     * A copy of the caller's list, so later changes to that list don't reach the adapter; left
     * null when isReward ends false.
     */
    private ArrayList<RealNameRewardInfo.Rewards> rewards;

    /**
     * The control pressed picks the callback: btn_one calls onSubmit, btn_two calls onCancel and
     * back calls onClose, each after dismiss(); onShow follows show().
     */
    public interface GuestRiskListener{
        void onSubmit(GuestRiskDialog dialog);

        void onCancel(GuestRiskDialog dialog);

        void onClose(GuestRiskDialog dialog);

        void onShow(GuestRiskDialog dialog);
    }

    public GuestRiskDialog(boolean isReward, List<RealNameRewardInfo.Rewards> rewards) {
        this.isReward = isReward;
        // Example: isReward true with an empty or null list takes the else branch, so isReward
        // becomes false, rewards stays null and both reward containers are hidden.
        if (isReward && rewards != null && !rewards.isEmpty()) {
            this.rewards = new ArrayList<>(rewards);
        } else {
            this.isReward = false;
        }
        init();
    }

    @Override
    public String getLayoutId() {
        return "R.layout.u8_domestic_account_dialog_guest_risk";
    }

    @Override
    public void initUI(CustomDialog.Builder builder) {
        TextView tvTitle = (TextView)builder.findViewDialogById(getIdentifier("R.id.u8_domestic_title"));
        tvTitle.setText(getString("R.string.str_6"));

        TextView tvDes = (TextView)builder.findViewDialogById(getIdentifier("R.id.u8_domestic_account_guest_risk_des"));

        SpannableStringBuilder style=new SpannableStringBuilder();

        // The text comes from the layout's own TextView; trimming drops leading and trailing
        // whitespace, so the span offsets below count from the first non-blank character.
        style.append(tvDes.getText().toString().trim());

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));

        // Colours the characters at indices 6 to 11 red (the end index 12 is exclusive); the
        // trimmed text must be at least 12 characters long for these offsets to fit.
        style.setSpan(foregroundColorSpan,6,12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod makes clickable spans respond to taps; the span added here only sets
        // a colour.
        tvDes.setMovementMethod(LinkMovementMethod.getInstance());

        tvDes.setText(style);

        ViewGroup llReward = (ViewGroup)builder.findViewDialogById(getIdentifier("R.id.u8_domestic_real_guest_risk_layout"));
        // Outer reward block, shown only when the constructor kept a non-empty reward list.
        llReward.setVisibility(isReward ? View.VISIBLE : View.GONE);

        TextView tvRewardTitle = (TextView)builder.findViewDialogById(getIdentifier("R.id.u8_domestic_account_real_name_reward_title"));
        tvRewardTitle.setText("手机号完成注册后可领取以下奖励");

        Button btnLogin = (Button)builder.findViewDialogById(getIdentifier("R.id.u8_domestic_btn_one"));
        btnLogin.setText("继续登录");

        Button btnPhoneLogin = (Button)builder.findViewDialogById(getIdentifier("R.id.u8_domestic_btn_two"));
        btnPhoneLogin.setText("手机号登录");

        TextView tvHelp = (TextView)builder.findViewDialogById(getIdentifier("R.id.u8_domestic_help"));

        // In review mode the help entry is hidden, so its click handler can't be reached.
        if(UserHelper.getInstance().isReview()){
            tvHelp.setVisibility(View.GONE);
        }

        handleRewardLayout(builder);
    }

    private void handleRewardLayout(CustomDialog.Builder builder) {
        GridView gvRewardItem = (GridView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_real_name_reward_gv"));
        ViewGroup vgRewardLayout = (ViewGroup) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_real_name_reward_layout"));
        // The container may be absent from the layout and is null-checked; the grid is not
        // checked, but it is only used when isReward is true.
        if (vgRewardLayout != null) {
            vgRewardLayout.setVisibility(isReward ? View.VISIBLE : View.GONE);
        }
        if (isReward) {
            // Each grid cell shows the reward's tips text and loads its icon into the item image
            // with Glide, using the application as Glide's context.
            BaseAdapter customAdapter = new CustomAdapter<RealNameRewardInfo.Rewards>(rewards, getIdentifier("R.layout.u8_domestic_account_component_real_name_reward_item")) {
                @Override
                public void bindView(CustomAdapter.ViewHolder holder, RealNameRewardInfo.Rewards obj) {
                    holder.setText(GuestRiskDialog.this.getIdentifier("R.id.u8_domestic_real_name_item_name"), obj.getTips());

                    ImageView img = (ImageView) holder.getView(GuestRiskDialog.this.getIdentifier("R.id.u8_domestic_real_name_item_img"));
                    Glide.with(U8SDK.getInstance().getApplication()).load(obj.getIcon()).into(img);
                }
            };
            gvRewardItem.setAdapter(customAdapter);
        }
    }

    @Override
    public void initListener(CustomDialog.Builder builder) {
        builder.addViewOnclick(getIdentifier("R.id.u8_domestic_btn_one"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes before the event and the callback, so the listener receives a
                // dialog that is already dismissed and may open another screen.
                dismiss();
                UserHelper.getInstance().customEvent("continue_login_click", new SDKParams());
                if(listener != null){
                    listener.onSubmit(GuestRiskDialog.this);
                }
            }
        });

        builder.addViewOnclick(getIdentifier("R.id.u8_domestic_btn_two"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                UserHelper.getInstance().customEvent("phone_login_click", new SDKParams());
                if(listener != null){
                    listener.onCancel(GuestRiskDialog.this);
                }
            }
        });

        builder.addViewOnclick(getIdentifier("R.id.u8_domestic_back"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                UserHelper.getInstance().customEvent("return_click", new SDKParams());
                if(listener != null){
                    listener.onClose(GuestRiskDialog.this);
                }
            }
        });

        builder.addViewOnclick(getIdentifier("R.id.u8_domestic_help"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help doesn't dismiss, so the user comes back to this same dialog.
                UserHelper.getInstance().openFaqUrl();
            }
        });
    }

    public void setListener(GuestRiskListener listener){
        this.listener = listener;
    }

    @Override
    public void show() {
        // The base show runs first; the event and onShow come after it, once per call.
        super.show();

        UserHelper.getInstance().customEvent("notice_page_call", new SDKParams());
        if(listener != null){
            listener.onShow(GuestRiskDialog.this);
        }
    }

    /**
     * Receives loadImage's result: onSuccess with the decoded Bitmap, or onFailed with an
     * exception message, which may be null if the exception carries none.
     */
    public interface DownLoadCallBack {

        void onSuccess(Bitmap bitmap);

        void onFailed(String error);
    }

    /**
     * Fetches url asynchronously with a new OkHttpClient, so the callbacks run on an OkHttp worker
     * thread rather than the UI thread. Only a 200 response with a body reaches onSuccess;
     * BitmapFactory.decodeStream returns null for data it can't decode, and that null is passed
     * on. Any other status code or a null body calls neither callback.
     */
    private void loadImage(String url, DownLoadCallBack callBack) {
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(url).build();
        try {
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (HttpURLConnection.HTTP_OK == response.code()) {
                        if(response.body() != null) {
                            InputStream inputStream = response.body().byteStream();
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            if (callBack != null) {
                                callBack.onSuccess(bitmap);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while creating or enqueuing the call; failures of the
            // request itself arrive in onFailure instead.
            if (callBack != null) {
                callBack.onFailed(e.getMessage());
            }
        }
    }

}
