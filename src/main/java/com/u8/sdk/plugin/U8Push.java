/*
 * Lazily created singleton that forwards push calls to the push plugin loaded by PluginFactory.
 * init must run first. Until it loads a plugin, or when loading returns null, every forwarding
 * method only logs, then returns null, false, an empty string or nothing. Calling init again
 * reloads and replaces the plugin. Each load records whether it succeeded through
 * U8SDK.codeBuried.
 */
package com.u8.sdk.plugin;

import android.app.Activity;
import com.u8.sdk.IPush;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.PluginFactory;
import com.u8.sdk.entity.U8PushInfo;
import com.u8.sdk.utils.LogUtil;
import java.util.Map;
import java.util.Set;

/**
 * 推送接口聚合调用类
 */
public class U8Push {
    /**
     * Created by the first getInstance call and kept afterwards.
     */
    private static U8Push instance = null;

    public static U8Push getInstance(){
        if(instance == null){
            instance = new U8Push();
        }
        return instance;
    }

    /**
     * Null until init loads a plugin. Each forwarding method tests it before calling.
     */
    private IPush iPush;

    //限制在工厂外初始化该类
    private U8Push(){

    }

    /*
     *初始化函数
     */
    public void init(){
        // A null result is not treated as an error. It only turns every later call into a logged
        // no-op.
        iPush = (IPush)PluginFactory.getInstance().initPlugin(IPush.PLUGIN_TYPE);
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_INIT,"U8Push 加载状态:" + (iPush != null));
        LogUtil.d(" U8Push ------------- init");
    }

    /**
     * Returns null when no plugin is loaded, so callers must handle null even when they pass a
     * valid activity.
     */
    public U8PushInfo getPushNotificationIntentParams(Activity activity){
        if(iPush == null){
            LogUtil.d("getPushNotificationIntentParams U8Push Plugin == null");
            return null;
        }
        return iPush.getPushNotificationIntentParams(activity);
    }

    public void startPush(){
        if(iPush == null){
            LogUtil.d("startPush U8Push Plugin == null");
            return;
        }
        iPush.startPush();
    }

    public void stopPush(){
        if(iPush == null){
            LogUtil.d("stopPush U8Push Plugin == null");
            return;
        }
        iPush.stopPush();
    }

    /**
     * False when no plugin is loaded, which callers cannot tell apart from notifications being
     * switched off.
     */
    public boolean isNotificationEnabled(){
        if(iPush == null){
            LogUtil.d("isNotificationEnabled U8Push Plugin == null");
            return false;
        }
        return iPush.isNotificationEnabled();
    }

    /**
     * An empty string rather than null when no plugin is loaded.
     */
    public String getRegistrationId(){
        if(iPush == null){
            LogUtil.d("getRegistrationId U8Push Plugin == null");
            return "";
        }
        return iPush.getRegistrationId();
    }

    public void setAlias(String alias){
        if(iPush == null){
            LogUtil.d("setAlias U8Push Plugin == null");
            return;
        }
        iPush.setAlias(alias);
    }

    /**
     * Returns nothing: any alias the plugin fetches is not handed back through this method.
     */
    public void getAlias(){
        if(iPush == null){
            LogUtil.d("getAlias U8Push Plugin == null");
            return;
        }
        iPush.getAlias();
    }

    public void deleteAlias(String alias){
        if(iPush == null){
            LogUtil.d("deleteAlias U8Push Plugin == null");
            return;
        }
        iPush.deleteAlias(alias);
    }

    /**
     * The varargs array goes to the plugin as it is. A call with no arguments passes an empty
     * array.
     */
    public void setTags(String... tags){
        if(iPush == null){
            LogUtil.d("setTags U8Push Plugin == null");
            return;
        }
        iPush.setTags(tags);
    }

    public void addTags(String... tags){
        if(iPush == null){
            LogUtil.d("addTags U8Push Plugin == null");
            return;
        }
        iPush.addTags(tags);
    }

    /**
     * Returns nothing: any tags the plugin fetches are not handed back through this method.
     */
    public void getAllTags(){
        if(iPush == null){
            LogUtil.d("getAllTags U8Push Plugin == null");
            return;
        }
        iPush.getAllTags();
    }

    public void deleteTags(String... tags){
        if(iPush == null){
            LogUtil.d("deleteTags U8Push Plugin == null");
            return;
        }
        iPush.deleteTags(tags);
    }

    public void cleanTags(){
        if(iPush == null){
            LogUtil.d("cleanTags U8Push Plugin == null");
            return;
        }
        iPush.cleanTags();
    }

    public void setProperties(Map<String, Object> properties){
        if(iPush == null){
            LogUtil.d("setProperties U8Push Plugin == null");
            return;
        }
        iPush.setProperties(properties);
    }

    public void deleteProperties(Map<String, Object> properties){
        if(iPush == null){
            LogUtil.d("deleteProperties U8Push Plugin == null");
            return;
        }
        iPush.deleteProperties(properties);
    }

    public void cleanProperties(){
        if(iPush == null){
            LogUtil.d("cleanProperties U8Push Plugin == null");
            return;
        }
        iPush.cleanProperties();
    }

    /**
     * No range checks are made here. The weekdays and hours reach the plugin unchanged.
     */
    public void setPushTime(Set<Integer> weekDays, int startHour, int endHour){
        if(iPush == null){
            LogUtil.d("setPushTime U8Push Plugin == null");
            return;
        }
        iPush.setPushTime(weekDays, startHour, endHour);
    }

    /**
     * Hours and minutes are forwarded without validation, so any range rule belongs to the plugin.
     */
    public void setSilenceTime(int startHour, int startMinute, int endHour, int endMinute){
        if(iPush == null){
            LogUtil.d("setSilenceTime U8Push Plugin == null");
            return;
        }
        iPush.setSilenceTime(startHour, startMinute, endHour, endMinute);
    }

    public void openNotificationSettings(){
        if(iPush == null){
            LogUtil.d("openNotificationSettings U8Push Plugin == null");
            return;
        }
        iPush.openNotificationSettings();
    }
}
