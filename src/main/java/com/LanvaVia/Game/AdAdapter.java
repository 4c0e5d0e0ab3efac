/*
 * Forwards ad events to the channel as named string messages, mostly with JSON-encoded arguments,
 * through ChannelU8.HandlerAdWithArg. Showing a rewarded video is the one outbound request with a
 * body: it is delegated to a U8AdHandler built in the constructor. The other request methods are
 * empty, and the readiness queries return false. Every callback checks m_Channel for null and
 * silently does nothing if it is null. The constructor itself dereferences the channel, so an
 * adapter can only be built with a non-null channel.
 */
package com.LanvaVia.Game;

import org.json.JSONObject;

public class AdAdapter implements IAdAdapter {
    /**
     * Destination for every forwarded event; also the source of the activity handed to the U8
     * handler.
     */
    private ChannelU8 m_Channel;

    private U8AdHandler u8Handler;

    public ChannelU8 getChannelU8() {
        return m_Channel;
    }

    public AdAdapter(ChannelU8 channel) {
        m_Channel = channel;
        // The handler receives this adapter and the channel's main activity; calling
        // getMainActivity here makes a null channel fail at construction.
        u8Handler = new U8AdHandler(this, channel.getMainActivity());
        // Listener registration happens once, right after the handler is created, so each adapter
        // registers exactly once.
        u8Handler.setEcpMListener();
    }

    private boolean rewardedVideoAvail = false;

    @Override
    public void showInterstitial() {

    }

    @Override
    public void preLoadAdVideo(String placementName) {

    }

    @Override
    public void startIronSourceInitTask() {

    }


    @Override
    // IAdAdapter implementation for Interstitial
    public void loadInterstitial() {

    }

    public boolean isInterstitialReady() {
        // Constant false; nothing in this class tracks interstitial load state.
        return false;
    }

    @Override
    // IAdAdapter implementation for Offerwall
    public void showOfferwall() {

    }


    public boolean isOfferwallAvailable() {
        return false;
    }


    @Override
    public boolean onOfferwallAdCredited(final int credits, final int totalCredits, final boolean totalCreditsFlag) {
        if (m_Channel != null) {
            final JSONObject args = new JSONObject();
            try {
                args.put("i", credits);
                args.put("i1", totalCredits);
                args.put("b", totalCreditsFlag);
            } catch (Exception e) {
            }
            m_Channel.HandlerAdWithArg("onOfferwallAdCredited", args.toString());
        }
        return totalCreditsFlag;
    }

    @Override
    public void onGetOfferwallCreditsFailed(final String ironSourceError) {
        if (m_Channel != null) {
            final JSONObject args = new JSONObject();
            try {
                args.put("ironSourceError", ironSourceError);
            } catch (Exception e) {
            }
            m_Channel.HandlerAdWithArg("onGetOfferwallCreditsFailed", args.toString());
        }
    }

    @Override
    public void onOfferwallAvailable(boolean available) {
        if (m_Channel != null) {
            final JSONObject args = new JSONObject();
            try {
                args.put("b", available);
            } catch (Exception e) {
            }
            m_Channel.HandlerAdWithArg("onOfferwallAvailable", args.toString());
        }
    }

    @Override
    public void onOfferwallOpened() {
        if (m_Channel != null) {
            // Events without a payload carry an empty string rather than an empty JSON object.
            m_Channel.HandlerAdWithArg("onOfferwallOpened", "");
        }
    }

    @Override
    public void onOfferwallShowFailed(final String ironSourceError) {
        if (m_Channel != null) {
            final JSONObject args = new JSONObject();
            try {
                args.put("ironSourceError", ironSourceError);
            } catch (Exception e) {
            }
            m_Channel.HandlerAdWithArg("onOfferwallShowFailed", args.toString());
        }
    }

    @Override
    public void onOfferwallClosed() {
        if (m_Channel != null) {
            m_Channel.HandlerAdWithArg("onOfferwallClosed", "");
        }
    }


    // IAdAdapter implementation for Rewarded Video
    @Override
    public void showRewardedVideo(String placement) {
        // u8Handler is always set by the constructor; the placement string is passed through
        // unchanged.
        u8Handler.showRewardVideoAd(placement);
    }


    @Override
    public boolean isRewardedVideoAvailable() {
        // Constant false regardless of any availability callback received below.
        return false;
    }

    //onResume and onPause handlers for the Ads
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onECPMInfo(String args) {
        if (m_Channel != null) {
            // The string is forwarded as is, not wrapped in JSON. The event name starts with a
            // capital "O", so receivers must match that exact case.
            m_Channel.HandlerAdWithArg("OnECPMInfo", args);
        }
    }

    @Override
    public void onImpressionSuccess(final JSONObject args ){
        if (m_Channel != null) {
            // args must be non-null, because toString is called on it directly.
            m_Channel.HandlerAdWithArg("onImpressionSuccess", args.toString());
        }
    }

    // IAdAdapter implementation for Interstitial
    @Override
    public void onInterstitialAdClicked() {
        if (m_Channel != null) {
            m_Channel.HandlerAdWithArg("onInterstitialAdClicked", "");
        }
    }

    @Override
    public void onInterstitialAdClosed() {
        if (m_Channel != null) {
            m_Channel.HandlerAdWithArg("onInterstitialAdClosed", "");
        }
    }

    @Override
    public void onInterstitialAdLoadFailed(final String ironSourceError) {
        if (m_Channel != null) {
            final JSONObject msg = new JSONObject();
            try {
                msg.put("ironSourceError", ironSourceError);
            } catch (Exception e) {
            }
            m_Channel.HandlerAdWithArg("onInterstitialAdLoadFailed", msg.toString());
        }
    }

    @Override
    public void onInterstitialAdOpened() {
        if (m_Channel != null) {
            m_Channel.HandlerAdWithArg("onInterstitialAdOpened", "");
        }
    }

    @Override
    public void onInterstitialAdReady() {
        if (m_Channel != null) {
            m_Channel.HandlerAdWithArg("onInterstitialAdReady", "");
        }
    }

    @Override
    public void onInterstitialAdShowFailed(final String ironSourceError) {
        if (m_Channel != null) {
            final JSONObject msg = new JSONObject();
            try {
                msg.put("ironSourceError", ironSourceError);
            } catch (Exception e) {
            }
            m_Channel.HandlerAdWithArg("onInterstitialAdShowFailed", msg.toString());
        }
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        if (m_Channel != null) {
            m_Channel.HandlerAdWithArg("onInterstitialAdShowSucceeded", "");
        }
    }

    @Override
    public void onRewardedVideoAdClicked(final JSONObject placement) {
        if (m_Channel != null) {
            // placement must be non-null; its JSON text becomes the whole message argument.
            m_Channel.HandlerAdWithArg("onRewardedVideoAdClicked", placement.toString());
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (m_Channel != null) {
            m_Channel.HandlerAdWithArg("onRewardedVideoAdClosed", "");
        }
    }

    @Override
    public void onRewardedVideoAdEnded() {
        if (m_Channel != null) {
            m_Channel.HandlerAdWithArg("onRewardedVideoAdEnded", "");
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        if (m_Channel != null) {
            m_Channel.HandlerAdWithArg("onRewardedVideoAdOpened", "");
        }
    }

    @Override
    public void onRewardedVideoAdRewarded(final JSONObject placement) {
        if (m_Channel != null) {
            // The reward is forwarded under "AdReward", the same name ChannelNone sends when it
            // grants an ad reward directly.
            m_Channel.HandlerAdWithArg("AdReward", placement.toString());
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(final String ironSourceError) {
        if (m_Channel != null) {
            final JSONObject msg = new JSONObject();
            try {
                msg.put("ironSourceError", ironSourceError);
            } catch (Exception e) {
            }
            // The failure message goes out first; the raw error string is then reported separately
            // to the channel.
            m_Channel.HandlerAdWithArg("onRewardedVideoAdShowFailed", msg.toString());
            m_Channel.reportAdFailed(ironSourceError);
        }
    }

    @Override
    public void onRewardedVideoAdStarted() {
        if (m_Channel != null) {
            m_Channel.HandlerAdWithArg("onRewardedVideoAdStarted", "");
        }
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        if (m_Channel != null) {
            final JSONObject msg = new JSONObject();
            try {
                // Availability is only relayed as {"b": true|false}; this class keeps no copy of
                // it.
                msg.put("b", available);
            } catch (Exception e) {
            }
            m_Channel.HandlerAdWithArg("onRewardedVideoAvailabilityChanged", msg.toString());
        }
    }

}
