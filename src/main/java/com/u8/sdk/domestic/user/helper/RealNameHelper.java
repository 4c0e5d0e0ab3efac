/*
 * Runs the real-name check for a logged-in user. It hooks the SDK listener so that a login result,
 * or result code 88, triggers a check of the cached user info. A user who is already verified and
 * has a known age skips straight to a success report on the main thread. Otherwise a start event
 * is logged, and then either the game shows its own dialog or this helper optionally fetches
 * rewards and shows the SDK dialog. Dialog submissions go to a verification request, and outcomes
 * reach the SDK as JSON strings through one shared instance.
 */
package com.u8.sdk.domestic.user.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.DefaultU8SDKListener;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;
import com.u8.sdk.domestic.common.util.RNUtils;
import com.u8.sdk.domestic.common.util.ToastUtil;
import com.u8.sdk.domestic.common.util.rule.URNRule;
import com.u8.sdk.domestic.user.bean.RealNameInfo;
import com.u8.sdk.domestic.user.bean.RealNameRewardInfo;
import com.u8.sdk.domestic.user.request.RealNameRewardRequest;
import com.u8.sdk.domestic.user.request.RealNameVerifyRequest;
import com.u8.sdk.domestic.user.ui.RealNameDialog;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.utils.DateUtil;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;
import com.u8.sdk.utils.task.Worker;

import java.util.List;

import org.json.JSONObject;

public class RealNameHelper {

    private static final String TAG = "RealNameHelper, ";

    /**
     * Returns the one instance held by the nested holder class; the JVM creates it once, the first
     * time the holder is touched.
     */
    public static RealNameHelper getInstance() {
        return RealNameHelperHolder.instance;
    }

    public void init() {
        // Repeated calls return here once isInit is set, so the listener is installed only on the
        // first call.
        if (this.isInit) {
            return;
        }
        // The flag is set before the try block, so a registration that throws is not retried by
        // later calls.
        this.isInit = true;
        try {
            U8SDK.getInstance().setSDKListener(new DefaultU8SDKListener() {
                @Override
                public void onResult(int code, String msg) {
                    // Code 60 forwards its message to URNRule as a payment tip, and code 88 reruns
                    // the same check as a login result; other codes are ignored.
                    if (code == 60) {
                        URNRule.getInstance().showPayTip(msg);
                    } else if (code == 88) {
                        checkRealNameInfo();
                    }
                }

                @Override
                public void onLoginResult(String jsonData) {
                    checkRealNameInfo();
                }
            });
        } catch (Throwable t) {
            LogUtil.e(TAG + "init failed.exception", t);
        }
    }

    /**
     * Set by init and read only there; it is never cleared.
     */
    private boolean isInit;

    private void checkRealNameInfo() {
        U8UserInfo userInfo = U8SDK.getInstance().getU8UserInfo();
        // Both checks must pass: a user flagged as verified but with age 0 still goes through the
        // start event and the dialog path.
        if (userInfo != null && userInfo.getIs_realname() == 1 && userInfo.getAge() > 0) {//已实名认证,且有年龄
            // The user info is passed as the worker argument and read back from objects[0] on the
            // main thread.
            U8SDK.getInstance().runOnMainThread(new Worker(userInfo) {
                @Override
                public void work(Object... objects) {
                    U8UserInfo userInfo = (U8UserInfo) objects[0];
                    final boolean limitPlay = RNUtils.minorRestrictions(userInfo.getAge(), userInfo.getCurrent_time());
                    // Reported with isQuery true and state 1, marking a result taken from cached
                    // info rather than a fresh submission.
                    realNameSuccessCallback(true, 1, userInfo.getAge(), limitPlay);//实名验证成功
                }
            });
            return;
        }

        UserHelper.getInstance().customEvent("verification_start", new SDKParams());


        // When the game shows its own dialog, the SDK dialog and the reward request are both
        // skipped; the start event has already been sent.
        boolean isGameShow = U8SDK.getInstance().showGameRealNameDialog();
        if (isGameShow) {
            LogUtil.d(TAG + "game show real name dialog!!!");
            return;
        }

        checkRealNameReward();
    }

    private void checkRealNameReward() {
        // Without the reward feature the plain dialog opens at once, with no network request.
        if (!UserHelper.getInstance().isReward()) {
            showRealNameDialog();
            return;
        }
        RealNameRewardRequest request = new RealNameRewardRequest();
        // Each outcome, including network and API failures, ends in a dialog, so the user is
        // prompted whether or not reward data arrives.
        request.doPost(new NetworkCallback() {
            @Override
            public void error(String msg) {
                showRealNameDialog();
            }

            @Override
            public void errorApi(int code, String msg) {
                showRealNameDialog();
            }

            @Override
            public void successful(String data) {
                RealNameRewardInfo info = new Gson().fromJson(data, RealNameRewardInfo.class);
                // The reward variant needs a parsed response, isRealName equal to 1 and a
                // non-empty reward list; for example, isRealName 0 with two rewards still gives
                // the plain dialog.
                if (info == null || !(info.getIsRealName() == 1 && info.getRewards() != null && !info.getRewards().isEmpty())) {
                    showRealNameDialog();
                } else {
                    showRealNameDialog(true, info.getRewards());
                }
            }
        });
    }

    private void showRealNameDialog() {
        showRealNameDialog(false, null);
    }

    private void showRealNameDialog(boolean isReward, List<RealNameRewardInfo.Rewards> rewardList) {
        final RealNameDialog dialog = new RealNameDialog(isReward, rewardList);
        dialog.setListener(new RealNameDialog.RealNameListener() {
            @Override
            public void onShow() {
                showRealNameCallBack();
            }

            @Override
            public void onSubmit(RealNameDialog dialog, String realName, String idCard) {
                // The game callback fires before the request is sent, so the game hears of a
                // submission even when verification later fails.
                realNameSubmitCallback(realName, idCard);
                RealNameHelper.getInstance().submitRealName(dialog, realName, idCard);
            }

            @Override
            public void onCancel() {
                closeRealNameCallBack();
            }
        });
        dialog.show();
    }

    public void submitRealName(final RealNameDialog dialog, String realName, String userIDCard) {
        // The dialog is dismissed only on success; both error handlers are empty, so the dialog
        // stays open on failure.
        verifyRealNameInfo(realName, userIDCard, new NetworkCallback() {
            @Override
            public void error(String msg) {
            }

            @Override
            public void errorApi(int code, String msg) {
            }

            @Override
            public void successful(String response) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });
    }

    public void submitRealName(String realName, String userIDCard) {
        // A null callback makes verifyRealNameInfo ignore every outcome of this request.
        verifyRealNameInfo(realName, userIDCard, null);
    }

    private void verifyRealNameInfo(final String realName, final String userIDCard, final NetworkCallback callback) {
        RealNameVerifyRequest request = new RealNameVerifyRequest(realName, userIDCard);
        // Each outcome is forwarded only when the caller supplied a callback.
        request.doPost(new NetworkCallback() {
            @Override
            public void error(String msg) {
                if (callback != null) {
                    callback.error(msg);
                }
            }

            @Override
            public void errorApi(int error, String msg) {
                if (callback != null) {
                    callback.errorApi(error, msg);
                }
            }

            @Override
            public void successful(String response) {
                if (callback != null) {
                    callback.successful(response);
                }
            }
        });
    }

    /**
     * realNameInfo must be non-null. Age comes from the verification result and the current time
     * from the cached user info; without cached info limitPlay stays false. The result is reported
     * with isQuery false.
     */
    public void handleSuccess(final RealNameInfo realNameInfo) {
        showSuccessTip();
        U8UserInfo userInfo = U8SDK.getInstance().getU8UserInfo();
        boolean limitPlay = false;
        if (userInfo != null) {
            limitPlay = RNUtils.minorRestrictions(realNameInfo.getAge(), userInfo.getCurrent_time());
        }
        realNameSuccessCallback(realNameInfo.getState(), realNameInfo.getAge(), limitPlay);//实名验证成功
    }

    private void showSuccessTip() {
        // The SDK parameter URN_TIP_SUCCESS overrides the text; when it is missing or empty, the
        // string resource is used instead.
        String success = U8SDK.getInstance().getSDKParams().getString("URN_TIP_SUCCESS");
        if (TextUtils.isEmpty(success)) {
            success = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.real_auth_tips_success");
        }
        ToastUtil.show(success);
    }

    /**
     * 展示实名认证弹窗
     */
    public static void showRealNameCallBack() {
        U8SDK.getInstance().showRealNameAuth();
    }

    public void closeRealNameCallBack() {
        U8SDK.getInstance().realNameBtnCloseCallback();
    }

    public void realNameSubmitCallback(String realName, String userIDCard) {
        try {
            JSONObject object = new JSONObject();
            // The game callback gets both values as transformed by DateUtil's encrypt helpers,
            // while the verification request receives them unchanged.
            object.put("realName", DateUtil.encryptIdName(realName));
            object.put("userIDCard", DateUtil.encryptIdCard(userIDCard));
            U8SDK.getInstance().realNameSubmitCallback(object.toString());
        } catch (Throwable t) {
            LogUtil.e("realName Submit Callback failed.exception", t);
        }
    }

    /**
     * 实名认证失败
     * @param msg 错误信息
     */
    public void realNameFailCallback(final String msg) {
        // The JSON with errorMsg goes through the same realNameAuthCallback as success payloads,
        // and the toast still shows if building it throws.
        try {
            JSONObject object = new JSONObject();
            object.put("errorMsg", msg);
            realNameAuthCallback(object.toString());
        } catch (Throwable t) {
            LogUtil.e("real name fail call back", t);
        }
        ToastUtil.show(msg);
    }

    /**
     * 实名认证成功
     *
     * @param authStatus 实名认证状态
     * @param age        实名认证年龄
     * @param limitPlay  是否限制游戏时长
     */
    public void realNameSuccessCallback(final int authStatus, final int age, final boolean limitPlay) {
        // Fresh submissions report isQuery false, unlike the cached-info path in
        // checkRealNameInfo.
        realNameSuccessCallback(false, authStatus, age, limitPlay);
    }

    /**
     * 实名认证成功
     *
     * @param isQuery    是否为查询结果
     * @param authStatus 实名认证状态
     * @param age        实名认证年龄
     * @param limitPlay  是否限制游戏时长
     */
    public void realNameSuccessCallback(final boolean isQuery, final int authStatus, final int age, final boolean limitPlay) {
        try {
            JSONObject object = new JSONObject();
            // Booleans are encoded as 1 or 0; for example, isQuery true, state 1, age 20 and no
            // limit give isQuery 1, realNameState 1, age 20 and minorLimitPlay 0.
            object.put("isQuery", isQuery ? 1 : 0);
            object.put("realNameState", authStatus);
            object.put("age", age);
            object.put("minorLimitPlay", limitPlay ? 1 : 0);
            realNameAuthCallback(object.toString());
        } catch (Throwable t) {
            LogUtil.e("real name fail call back", t);
        }
    }

    public void realNameAuthCallback(final String msg) {
        // Success and failure share this one SDK entry point; the payloads differ only by their
        // keys, errorMsg versus realNameState, age and the flags.
        U8SDK.getInstance().realNameAuthCallback(msg);
    }

    /**
     * Holder class whose static field is initialized on first access, giving lazy creation of the
     * single helper.
     */
    private static class RealNameHelperHolder {
        private static final RealNameHelper instance = new RealNameHelper();
    }

}
