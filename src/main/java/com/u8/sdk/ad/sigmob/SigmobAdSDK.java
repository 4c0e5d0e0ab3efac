/*
 * Manages one process-wide reward-video ad through the WindMillAd library. initSDK reads the app
 * and placement ids from SDKParams, starts the library once and, on success, preloads an ad.
 * showRewardVideoAd stores the reward item and the caller's listener in fields, then either shows
 * a ready ad or starts a load. Library callbacks go to the listener given to loadRewardVideoAd;
 * the internal iRewardedAdListener relays them to the stored caller listener and reloads after
 * each close. Failures are logged and sent as a u8_ad_failed custom event, and activity
 * destruction releases the ad.
 */
package com.u8.sdk.ad.sigmob;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.game.x6.sdk.bx.ECPMData;
import com.game.x6.sdk.bx.IRewardVideoAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.RewardedVideoAd;
import com.game.x6.sdk.plugin.U8BX;
import com.u8.sdk.ActivityCallbackAdapter;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8ThinkingData;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.SharePreferenceUtil;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillConsentStatus;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.WindMillUserAgeStatus;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.reward.WMRewardAd;
import com.velrilio.sdk.reward.WMRewardAdListener;
import com.velrilio.sdk.reward.WMRewardAdRequest;
import com.velrilio.sdk.reward.WMRewardInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SigmobAdSDK {

	/**
	 * Created on the first getInstance call and never reset in this class, so every caller shares
	 * its fields.
	 */
	private static SigmobAdSDK instance;
    private static final String TAG = "SigmobAdSDK, ";
    private String mAppId   ;
    /**
     * Boxed so a missing SDKParams key shows up as null; initParams replaces null with false
     * before use.
     */
    private Boolean mIsDebug;
    private Boolean isCanUseAppList ;

    private String mRewardAdId;

    /**
     * Set before any setup step runs, so a failed or throwing initialization is never retried.
     */
    private boolean isInit;

    /**
     * The single ad object shared by load, show and the onDestroy cleanup; loadRewardVideoAd
     * replaces it only when it is null or already ready.
     */
    private WMRewardAd rewardVideoAd;

    //当前奖励物品.
    private String mItemName;
    /**
     * Saved by showRewardVideoAd and read when the library reports a reward, so the values passed
     * on come from the latest show call, not from the load.
     */
    private int mItemNum;

    //激励广告监听类.
    private IRewardVideoAdListener mIRewardVideoAdListener;
	/**
	 * Lazily creates the instance with a plain null check and no locking.
	 */
	public static SigmobAdSDK getInstance(){
		if(instance == null){
			instance = new SigmobAdSDK();
		}
		return instance;
	}


	public void initParams(){
		SDKParams sdkParams = U8SDK.getInstance().getSDKParams();
        mAppId    = sdkParams.getString("SIGMOB_APP_ID");
        mIsDebug       = sdkParams.getBoolean("SIGMOB_IS_DEBUG");
        isCanUseAppList       = sdkParams.getBoolean("SIGMOB_IS_CAN_USE_APP_LIST");
        // Turns a missing flag into false, so a null SIGMOB_IS_DEBUG leaves mIsDebug false and
        // later unboxing cannot fail.
        mIsDebug = mIsDebug != null && mIsDebug;
        isCanUseAppList = isCanUseAppList != null && isCanUseAppList;

        mRewardAdId = sdkParams.getString("SIGMOB_REWARD_AD_ID");

	}

    private boolean isGetList(){
        // Defaults to false when the key was never stored; the null check also covers a helper
        // that returns null.
        Object isGet = SharePreferenceUtil.get(U8SDK.getInstance().getApplication(), "sigmob_is_get_list",false);
        if(isGet == null){
            return false;
        }

        return (Boolean) isGet;
    }

    private void setGetList(){
        SharePreferenceUtil.put(U8SDK.getInstance().getApplication(), "sigmob_is_get_list",true);
    }

    /**
     * Does nothing unless app-list use is enabled and the stored flag is still unset. The flag is
     * written before the query, so even a throwing query is not repeated on later starts, and any
     * Throwable is dropped silently.
     */
    private void getPackageList(){
        try {
            if(!isCanUseAppList){
                return;
            }

            if(isGetList()){
                return;
            }
            setGetList();
            PackageManager manager = U8SDK.getInstance().getApplication().getPackageManager();
            List<PackageInfo> packs = manager.getInstalledPackages(0);

        }catch (Throwable e){
        }
    }

    /**
     * Runs once per singleton: it reads the params, handles the app-list step, sets the library's
     * debug, age and consent options, then starts it asynchronously. An empty app id is only
     * logged, and startup still proceeds with it.
     */
    public void initSDK(){



        if(!isInit){
            isInit = true;
            initParams();
            if (TextUtils.isEmpty(mAppId)) {
                LogUtil.e(TAG + "app id is empty!!!");
            }
            //取list
            getPackageList();
            try{
                // The library calls are wrapped so that an exception is logged and does not stop
                // the activity-destroy hook below from being registered.
                WindMillAd windMillAd = WindMillAd.sharedAds();
                windMillAd.setDebugEnable(mIsDebug);
                windMillAd.setIsAgeRestrictedUser(WindMillUserAgeStatus.WindAgeRestrictedStatusNO);
                windMillAd.setUserGDPRConsentStatus(WindMillConsentStatus.ACCEPT);


                // The controller returns the value read from SIGMOB_IS_CAN_USE_APP_LIST, so the
                // library's app-list permission follows the same parameter as getPackageList.
                WMAdConfig adConfig = new WMAdConfig.Builder().customController(new WMCustomController() {

                    /**
                     * 是否有获取应用安装列表权限
                     */
                    @Override
                    public boolean isCanUseAppList() {
                        return isCanUseAppList;
                    }

                }).build();
                windMillAd.startWithAppId(U8SDK.getInstance().getApplication(), mAppId, adConfig,new WindMillAd.WindMillAdInitListener() {

                    @Override
                    public void onInitSuccess() {
                        LogUtil.d(TAG + "init success, appId: " + mAppId);
                        // Preloads with an empty item and a zero count; the reward values actually
                        // passed on come from the fields that showRewardVideoAd sets.
                        loadRewardVideoAd("",0, iRewardedAdListener);
                    }

                    @Override
                    public void onInitFailed(int code, String error) {
                        // Failure is only reported; isInit stays true, so no later initSDK call
                        // restarts the library.
                        reportAdFailed("init failed:" + code + "-" + error);
                    }
                });

            }catch (Throwable e){
                LogUtil.e(TAG + "init failed.exception", e);
            }

            // Destroying the activity releases the ad and clears the field, so the next load
            // builds a fresh WMRewardAd.
            U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){


		        @Override
		        public void onDestroy() {
		            super.onDestroy();
                    if(rewardVideoAd != null){
                        rewardVideoAd.destroy();
                        rewardVideoAd = null;

                    }

		        }
		    });

        }

    }

    /**
     * Bridges the per-load callbacks to whichever caller listener showRewardVideoAd stored last;
     * each callback checks for null because a preload can finish before any show call.
     */
    private final IRewardedAdListener iRewardedAdListener = new IRewardedAdListener() {
        @Override
        public void onFailed(int code, String error) {
            if (mIRewardVideoAdListener != null) {
                mIRewardVideoAdListener.onFailed(code, error);
            }
            // Reported even without a caller listener, which covers preload errors.
            reportAdFailed(code + "-" + error);
        }

        @Override
        public void onLoaded(RewardedVideoAd ad) {
            if (mIRewardVideoAdListener != null) {
                mIRewardVideoAdListener.onLoaded();
            }
        }

        @Override
        public void onShow() {
            if (mIRewardVideoAdListener != null) {
                mIRewardVideoAdListener.onShow();
            }
        }

        @Override
        public void onClicked() {
            if (mIRewardVideoAdListener != null) {
                mIRewardVideoAdListener.onClicked();
            }
        }

        @Override
        public void onClosed() {
            if (mIRewardVideoAdListener != null) {
                mIRewardVideoAdListener.onClosed();
            }
            // Starts the next load right after each close, so that a following show can find an ad
            // ready.
            loadRewardVideoAd("",0, iRewardedAdListener);
        }

        @Override
        public void onSkip() {
            if (mIRewardVideoAdListener != null) {
                mIRewardVideoAdListener.onSkip();
            }
        }

        @Override
        public void onReward(String itemName, int count) {
            if (mIRewardVideoAdListener != null) {
                mIRewardVideoAdListener.onReward(itemName, count);
            }
        }
    };

    //广告展示.
    public void showRewardVideoAd(String itemName, int itemNum, IRewardVideoAdListener listener){
        mItemName = itemName;
        mItemNum = itemNum;
        mIRewardVideoAdListener = listener;
        // Without a ready ad the request becomes a load. The ad is not shown automatically once it
        // loads; the caller only receives onLoaded through the stored listener.
        if(rewardVideoAd != null && rewardVideoAd.isReady()){

            Map<String,String> options = new HashMap<String,String>() ;
            // Shows with an empty options map, using the context held by U8SDK.
            rewardVideoAd.show(U8SDK.getInstance().getContext(),options);
        }else{
            loadRewardVideoAd(itemName,itemNum,iRewardedAdListener);
        }
    }

    /**
     * An existing ad that is not ready is reused, which only calls loadAd on it again and keeps
     * the listener it was built with, so the listener argument is ignored. With no ad, or with a
     * ready one, a new request and ad are built, so a ready but unshown ad is replaced.
     */
    public void loadRewardVideoAd(String itemName, int itemNum,IRewardedAdListener listener){

        LogUtil.d(TAG + "loadRewardVideoAd(), " + mRewardAdId + ", load:" + (rewardVideoAd != null && !rewardVideoAd.isReady()) );
        if (rewardVideoAd != null && !rewardVideoAd.isReady()) {
            rewardVideoAd.loadAd();
            return;
        }
        Map options = new HashMap<String,Object>();
        // The request uses the placement id from SIGMOB_REWARD_AD_ID and the fixed user id string
        // "USER_ID".
        WMRewardAdRequest request =  new WMRewardAdRequest(mRewardAdId,"USER_ID",options);
        rewardVideoAd = new WMRewardAd(U8SDK.getInstance().getContext(),request);
        rewardVideoAd.setRewardedAdListener(new WMRewardAdListener() {

            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                LogUtil.d(TAG + "onVideoAdLoadSuccess(), " + placementId);
                if (listener != null) {
                    // The RewardedVideoAd handed on has an empty show method; showing goes through
                    // showRewardVideoAd instead.
                    listener.onLoaded(new RewardedVideoAd() {
                        @Override
                        public void show(Activity activity) {

                        }
                    });
                }
            }

            @Override
            public void onVideoAdPlayEnd( AdInfo adInfo) {
                LogUtil.d(TAG + "onVideoAdPlayEnd(), " + adInfo.toString());
            }

            @Override
            public void onVideoAdPlayStart( AdInfo adInfo) {
                LogUtil.d(TAG + "onVideoAdPlayStart(), " + adInfo.toString());
                // eCPM is reported when playback starts, before the listener's onShow.
                setECPMData(adInfo);
                if (listener != null) {
                    listener.onShow();
                }

            }

            @Override
            public void onVideoAdClicked( AdInfo adInfo) {
                LogUtil.d(TAG + "onVideoAdClicked(), " + adInfo.toString());
                if (listener != null) {
                    listener.onClicked();
                }

            }

            @Override
            public void onVideoAdClosed( AdInfo adInfo) {
                LogUtil.d(TAG + "onVideoAdClosed(), " + adInfo.toString());
                if (listener != null) {
                    listener.onClosed();
                }

            }

            @Override
            public void onVideoRewarded( AdInfo adInfo, WMRewardInfo wmRewardInfo) {
                LogUtil.d(TAG + "onVideoRewarded(), " + adInfo.toString());
                if (listener != null) {
                    // The reward values come from the fields, not from wmRewardInfo; for example,
                    // showRewardVideoAd("gold", 50, l) leads to onReward("gold", 50).
                    listener.onReward(mItemName, mItemNum);
                }

            }

            @Override
            public void onVideoAdLoadError( WindMillError windMillError, String placementId) {
                LogUtil.d(TAG + "onVideoAdLoadError(), " + windMillError.toString());
                if (listener != null) {
                    // Load and play errors both become onFailed with the message built as "id="
                    // plus the placement, a colon, then the library message.
                    listener.onFailed(windMillError.getErrorCode(),"id=" + placementId +":" + windMillError.getMessage());
                }

            }

            @Override
            public void onVideoAdPlayError( WindMillError windMillError, String placementId) {
                LogUtil.d(TAG + "onVideoAdPlayError(), " + windMillError.toString());
                if (listener != null) {
                    listener.onFailed(windMillError.getErrorCode(),"id=" + placementId +":" + windMillError.getMessage());
                }

            }

        });
        rewardVideoAd.loadAd();
    }

    /**
     * Copies the network, placement, eCPM and currency from AdInfo into an ECPMData tagged as a
     * reward ad and passes it to U8BX; any error is logged and does not stop the playback
     * callbacks.
     */
    private void setECPMData(AdInfo adInfo){
        try {
            ECPMData ecpmData = new ECPMData();
            ecpmData.setAdPlatformType(adInfo.getNetworkName());
            ecpmData.setAdPosID(adInfo.getPlacementId());
            ecpmData.setEcpm(adInfo.geteCPM());
            ecpmData.setCurrency(adInfo.getCurrency());
            ecpmData.setAdType(ECPMData.TYPE_AD_REWARD);
            U8BX.getInstance().onECPMCallback(ecpmData);
        }
        catch (Throwable e){
            LogUtil.e(TAG + " set ecpm data failed.exception", e);
        }
    }

    /**
     * Logs the reason and sends it as the fail_reason property of a u8_ad_failed event. For
     * example, a load error with code 5 for placement p1 and message timeout arrives as
     * "5-id=p1:timeout".
     */
    private void reportAdFailed(String msg){
        LogUtil.e(TAG + "reportAdFailed, " + msg);
        SDKParams params = new SDKParams();
        params.put("fail_reason", msg);
        U8ThinkingData.getInstance().customEvent("u8_ad_failed", params);
    }


}
