/*
 * Receives callbacks from the WeChat open SDK. onCreate and onNewIntent hand the launching intent
 * to the IWXAPI from WXHelper, which calls back onReq or onResp on this activity. onReq only logs
 * and closes. onResp maps the error code to a string resource, then checks the response type: it
 * toasts details for subscribe-message, mini-program, business-view and business-webview
 * responses, the mapped text for a failed sign-in, and a fixed text for a share. The activity sets
 * no content view and finishes after each callback.
 */
package com.u8.sdk.domestic.user.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.util.ToastUtil;
import com.u8.sdk.domestic.user.helper.WXHelper;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    private static final String TAG = "WXEntryActivity, ";
    /**
     * Assigned in onCreate from WXHelper and reused by onNewIntent without being fetched again.
     */
    private IWXAPI api;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from getting the API or handling the intent is printed and not rethrown.
        try {
            api = WXHelper.getInstance().getIWXApi();
            api.handleIntent(getIntent(), this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one rather than the one
        // the activity was created with.
        setIntent(intent);
        api.handleIntent(intent, this);//必须调用此句话
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtil.d(TAG + "type:" + req.getType() + ":------------openId:" + req.openId);

        // Requests are not processed beyond the log line; the activity closes right away.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {

        // String resources are looked up through the SDK-wide context, not this activity.
        Context context = U8SDK.getInstance().getContext();
        LogUtil.d(TAG + "errorCode:" + resp.errCode);

        String result = "";
        // Picks the text by error code. For example, ERR_USER_CANCEL resolves the resource named
        // errcode_cancel, and any code other than the four listed gets errcode_unknown.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = ResourceHelper.getString(context, "R.string.errcode_success");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = ResourceHelper.getString(context, "R.string.errcode_cancel");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = ResourceHelper.getString(context, "R.string.errcode_deny");
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = ResourceHelper.getString(context, "R.string.errcode_unsupported");
                break;
            default:
                result = ResourceHelper.getString(context, "R.string.errcode_unknown");
                break;
        }
        LogUtil.d(TAG+result+", type="+resp.getType());
        // 订阅消息
        if(resp.getType() == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE){
            // The type checks are separate ifs, but a response has a single type, so at most one
            // of these blocks runs. Each cast relies on its type constant matching the response
            // class.
            SubscribeMessage.Resp subscribeResp = (SubscribeMessage.Resp)resp;
            String text = String.format("openid=%s\ntemplate_id=%s\nscene=%s\naction=%s\nreserved=%s",
                    subscribeResp.openId,subscribeResp.templateID,subscribeResp.scene,subscribeResp.action,subscribeResp.reserved);
            ToastUtil.show(text);
        }
        // 拉起小程序
        if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String text = String.format("openid=%s\nextMsg=%s\nerrStr=%s",
                    launchMiniProgramResp.openId,launchMiniProgramResp.extMsg,launchMiniProgramResp.errStr);
            ToastUtil.show(text);
        }

        // 打开业务视图
        if(resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW){
            WXOpenBusinessView.Resp businessViewResp = (WXOpenBusinessView.Resp) resp;
            String text = String.format("openid=%s\nextMsg=%s\nerrStr=%s\nbusinessType=%s",
                    businessViewResp.openId,businessViewResp.extMsg,businessViewResp.errStr,
                    businessViewResp.businessType);
            ToastUtil.show(text);
        }
        // 打开业务网页
        if(resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_WEBVIEW){
            WXOpenBusinessWebview.Resp businessWebviewResp = (WXOpenBusinessWebview.Resp)resp;
            // Here ret shows the response's errCode.
            String text = String.format("businessType=%s\nresultInfo=%s\nret=%s",
                    businessWebviewResp.businessType,businessWebviewResp.resultInfo,businessWebviewResp.errCode);
            ToastUtil.show(text);
        }
        //如果是微信登录授权
        if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
            // Only a failed sign-in shows a toast, with the text from the switch above; a
            // successful one reads the code into a local.
            if(resp.errCode==BaseResp.ErrCode.ERR_OK){
                //获取登录code
                SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
                String code = sendAuthResp.code; //授权码
            }else{
                ToastUtil.show(result);
            }
        }
        //如果是微信分享
        if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
            // A share result ignores the resource text and sets a fixed string, so any non-zero
            // code, including a user cancel, shows the failure text.
            if(resp.errCode==BaseResp.ErrCode.ERR_OK){
                result  = "分享成功";
            }else{
                result  = "分享失败";
            }
            ToastUtil.show(result);
        }
        // Runs for every response type, including ones none of the blocks above match.
        finish();
    }

}
