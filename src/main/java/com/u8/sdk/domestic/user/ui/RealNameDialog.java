/*
 * Collects a real name and an ID card number and hands them to a listener, with the same optional
 * reward grid as the guest risk dialog. The constructor settles isReward and rewards, then calls
 * init(). initUI hides back and titles the dialog from the bound phone. It keeps the two input
 * fields and colours the two notice titles inside the description. Confirm passes the typed text
 * to onSubmit without dismissing, so closing the dialog is left to the listener.
 */
package com.u8.sdk.domestic.user.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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

public class RealNameDialog extends BaseDialog {

    private static final String TAG = "RealNameDialog, ";

    /**
     * Kept as fields because the confirm handler reads them at click time; they are assigned in
     * initUI.
     */
    private EditText etName;
    private EditText etIdCard;
    private RealNameListener listener;

    private boolean isReward;

    /**
     * A copy of the caller's list, made only when rewards are shown; null whenever isReward is
     * false.
     */
    private ArrayList<RealNameRewardInfo.Rewards> rewards;

    public interface RealNameListener{
        /**
         * The dialog is passed along so the listener can dismiss it after accepting the input.
         */
        void onSubmit(RealNameDialog dialog, String realName, String idCard);
        void onCancel();

        void onShow();
    }

    public RealNameDialog(boolean isReward, List<RealNameRewardInfo.Rewards> rewards) {
        this.isReward = isReward;
        // Example: isReward true with a null list ends with isReward false, so handleRewardLayout
        // hides the container and builds no adapter.
        if (isReward && rewards != null && !rewards.isEmpty()) {
            this.rewards = new ArrayList<>(rewards);
        } else {
            this.isReward = false;
        }
        init();
    }

    @Override
    public String getLayoutId() {
        return "R.layout.u8_domestic_account_dialog_real_name";
    }

    @Override
    public void initUI(CustomDialog.Builder builder) {
        ImageView ivBack = (ImageView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_back"));
        // Back is hidden and initListener gives it no handler.
        ivBack.setVisibility(View.GONE);

        String phone = U8SDK.getInstance().getUserBindPhone();

        TextView tvTitle = (TextView)builder.findViewDialogById(getIdentifier("R.id.u8_domestic_title"));
        // With a bound phone, the title shows the account with getMaskedPhone's result. Without
        // one, it falls back to the string resource.
        if(!TextUtils.isEmpty(phone)){
            tvTitle.setText(String.format("%s: %s", "账号", getMaskedPhone(phone)));
        }else{
            tvTitle.setText(getString("R.string.u8_account_real_name_register"));
        }

        etName = (EditText)builder.findViewDialogById(getIdentifier("R.id.u8_domestic_et_real_name"));
        etIdCard = (EditText)builder.findViewDialogById(getIdentifier("R.id.u8_domestic_et_id_card"));

        String realNameDes = getString("R.string.u8_account_real_name_des");

        TextView tvDes = (TextView)builder.findViewDialogById(getIdentifier("R.id.u8_domestic_account_des"));

        // The resource text is set first so the styled copy below is read back from the view.
        tvDes.setText(realNameDes);

        String matchStr = "《关于防止未成年人沉迷网络游戏的通知》《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》";
        // start and end bracket the two quoted notice titles in the resource string: titles found
        // at index 20 give end = 20 + matchStr.length(). setSpan needs the titles to be present,
        // because indexOf returns -1 when they are missing.
        int start = realNameDes.indexOf(matchStr);
        int end = matchStr.length() + start;
        SpannableStringBuilder style = new SpannableStringBuilder();

        style.append(tvDes.getText().toString().trim());

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF0094FF"));

        // Blue covers exactly the quoted titles; the rest of the description keeps its layout
        // colour.
        style.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvDes.setMovementMethod(LinkMovementMethod.getInstance());

        tvDes.setText(style);

        // Review mode hides the help entry, so openFaqUrl can't be reached from here.
        if(UserHelper.getInstance().isReview()){
            View helpView = builder.findViewDialogById(getIdentifier("R.id.u8_domestic_help"));
            helpView.setVisibility(View.GONE);
        }

        handleRewardLayout(builder);
    }

    private void handleRewardLayout(CustomDialog.Builder builder) {
        GridView gvRewardItem = (GridView) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_real_name_reward_gv"));
        ViewGroup vgRewardLayout = (ViewGroup) builder.findViewDialogById(getIdentifier("R.id.u8_domestic_real_name_reward_layout"));
        // The container is null-checked because the layout may lack it; the grid is only used when
        // isReward is true.
        if (vgRewardLayout != null) {
            vgRewardLayout.setVisibility(isReward ? View.VISIBLE : View.GONE);
        }
        if (isReward) {
            // Each cell shows the reward's tips and loads its icon with Glide through the
            // application.
            BaseAdapter customAdapter = new CustomAdapter<RealNameRewardInfo.Rewards>(rewards, getIdentifier("R.layout.u8_domestic_account_component_real_name_reward_item")) {
                @Override
                public void bindView(CustomAdapter.ViewHolder holder, RealNameRewardInfo.Rewards obj) {
                    holder.setText(RealNameDialog.this.getIdentifier("R.id.u8_domestic_real_name_item_name"), obj.getTips());

                    ImageView img = (ImageView) holder.getView(RealNameDialog.this.getIdentifier("R.id.u8_domestic_real_name_item_img"));
                    Glide.with(U8SDK.getInstance().getApplication()).load(obj.getIcon()).into(img);
                }
            };
            gvRewardItem.setAdapter(customAdapter);
        }
    }

    @Override
    public void initListener(CustomDialog.Builder builder) {
        builder.addViewOnclick(getIdentifier("R.id.u8_domestic_btn_confirm"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must have been found; the text goes out as typed, with no trimming
                // or checking here, and the dialog stays open.
                if(listener != null && etName != null && etIdCard != null){
                    listener.onSubmit(RealNameDialog.this, etName.getText().toString(), etIdCard.getText().toString());
                }
            }
        });

        builder.addViewOnclick(getIdentifier("R.id.u8_domestic_help"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHelper.getInstance().openFaqUrl();
            }
        });
    }

    public void setListener(RealNameListener listener){
        this.listener = listener;
    }

    @Override
    public void show() {
        // onShow fires after the base show, once per call.
        super.show();
        if(listener != null){
            listener.onShow();
        }
    }

    /**
     * Result of loadImage: the decoded Bitmap, or an exception message that may be null.
     */
    public interface DownLoadCallBack {

        void onSuccess(Bitmap bitmap);

        void onFailed(String error);
    }

    /**
     * Asynchronous OkHttp fetch whose callbacks run off the UI thread; only a 200 response with a
     * body reaches onSuccess, with a possibly null Bitmap, and other responses call neither
     * callback.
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
            // Catches only errors from creating or enqueuing the call; request failures arrive in
            // onFailure.
            if (callBack != null) {
                callBack.onFailed(e.getMessage());
            }
        }
    }

}
