/*
 * Holds the user's privacy choices for the whole process: age, an age-restricted status, adult,
 * personalized, consent status and whether the user is in a GDPR region. setAge,
 * setAgeRestrictedStatus, setConsentStatus and setGdprRegion persist their value to
 * SharedPreferences through appContext, which init sets. Setters commit a PointEntityWMGdpr event
 * when asked, and setGdprRegion always does. setAgeRestrictedStatus, setPersonalized and
 * setConsentStatus also notify every adapter cached in AdnInitManager.adapterProxies, but only
 * when the value actually changes. consentStatus and gdprRegion are static so they can be read
 * without the instance, and init restores only gdpr_region from storage.
 */
package com.velrilio.sdk.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.sigmob.windad.consent.WindAdConsentInformation;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.point.PointEntityWMGdpr;
import com.velrilio.sdk.utils.SharedPreferencesUtil;

public class PrivacyManager {

    private static volatile PrivacyManager instance;

    //用户设置的年龄
    private int age = 0;

    //ageRestrictedStatus用户设置的coppa
    private int ageRestrictedStatus = 0;

    //adult 是否成人
    private boolean adult;

    //personalized 是否允许个性化
    private boolean personalized;
    /**
     * Remembers the value from the first setPersonalized call; it is null until then, which
     * hasPersonalizedChanged treats as changed.
     */
    private Boolean initialPersonalized;


    //是否属于GDPR region
    private static boolean gdprRegion = false;
    /**
     * Static and reset to 0 at each process start; setConsentStatus writes it under
     * consent_status, but init does not read it back.
     */
    private static int consentStatus = 0;

    /**
     * Application context taken in init; the setters that write SharedPreferences rely on init
     * having run first.
     */
    private Context appContext;

    /**
     * instance is volatile, so the double-checked lock publishes a fully constructed object.
     */
    public static PrivacyManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new PrivacyManager();
                }
            }
        }
        return instance;
    }

    /**
     * True when the consent status is 1, and otherwise when the user is not in a GDPR region.
     * Status 0 with gdprRegion true gives false; status 0 with gdprRegion false gives true; status
     * 1 gives true in either region.
     */
    public static boolean isConsentNeeded(){
        boolean isConsentNeeded = getConsentStatus() == 1;
        if (!isConsentNeeded){
            isConsentNeeded = !isGdprRegion();
        }
        return isConsentNeeded;
    }


    public int getAge() {
        return age;
    }


    /**
     * The age is always persisted under user_age, but adapters are not notified of it.
     */
    public void setAge(int age,boolean isReport) {
        this.age = age;
        SharedPreferences prefs = SharedPreferencesUtil.getSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("user_age", this.age);
        editor.commit();
        if(isReport) {
            PointEntityWMGdpr pe = new PointEntityWMGdpr();
            pe.setAge(String.valueOf(age));
            pe.setAc_type("403");
            pe.setSub_category("age");
            pe.setCategory("privacy");
            pe.commit();
        }
    }


    public int getAgeRestrictedStatus() {
        return ageRestrictedStatus;
    }

    /**
     * 设置是否被Coppa标注
     */
    public void setAgeRestrictedStatus(int status,boolean isReport) {
        // Adapters are notified only when the status really changes, yet the value is written to
        // storage on every call.
        if (this.ageRestrictedStatus != status) {
            this.ageRestrictedStatus = status;
            notifyPrivacyStatusChanged();
        }
        SharedPreferences prefs = SharedPreferencesUtil.getSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("age_restricted_status", this.ageRestrictedStatus);
        editor.commit();
        if(isReport) {
            PointEntityWMGdpr pe = new PointEntityWMGdpr();
            pe.setAge_restricted(String.valueOf(status));
            pe.setAc_type("403");
            pe.setSub_category("coppa");
            pe.setCategory("privacy");
            pe.commit();
        }
    }

    public boolean isAdult() {
        return adult;
    }

    /**
     * adult is kept in memory only: it is not written to storage and not sent to adapters.
     */
    public void setAdult(boolean adult,boolean isReport) {
        this.adult = adult;
        if(isReport) {
            PointEntityWMGdpr pe = new PointEntityWMGdpr();
            // The event records the inverse: is_minor is "0" for an adult and "1" otherwise.
            pe.setIs_minor(this.adult ? "0" : "1");
            pe.setAc_type("403");
            pe.setSub_category("adult");
            pe.setCategory("privacy");
            pe.commit();
        }
    }

    /**
     * Forwards the change to each cached adapter; an exception from the walk is printed rather
     * than thrown back to the setter.
     */
    private void notifyPrivacyStatusChanged(){
        try {
            if (AdnInitManager.adapterProxies != null && AdnInitManager.adapterProxies.size() > 0) {
                for (WMCustomAdapterProxy  proxy: AdnInitManager.adapterProxies.values()) {
                    if (proxy != null) {
                        proxy.notifyPrivacyStatusChange();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    public boolean isPersonalized() {
        return personalized;
    }

    /**
     * personalized starts false, so a first call with false records initialPersonalized but
     * notifies no adapter; the value is never persisted.
     */
    public void setPersonalized(boolean isPersonalized,boolean isReport) {
        if(initialPersonalized == null){
            initialPersonalized = isPersonalized;
        }
        if (personalized !=isPersonalized) {
            this.personalized = isPersonalized;
            notifyPrivacyStatusChanged();
        }
        if(isReport) {
            PointEntityWMGdpr pe = new PointEntityWMGdpr();
            // is_unpersonalized is "0" when personalization is allowed and "1" when it is not.
            pe.setIs_unpersonalized(this.personalized?"0":"1");
            pe.setAc_type("403");
            pe.setSub_category("personalized");
            pe.setCategory("privacy");
            pe.commit();
        }
    }

    /**
     * Compares the current value with the first one ever set. setPersonalized(true, ...) followed
     * by setPersonalized(false, ...) makes this true; setting true again makes it false.
     */
    public boolean hasPersonalizedChanged(){
        if(initialPersonalized == null)return true;
        return initialPersonalized != personalized;
    }



    public void setConsentStatus(int status,boolean isReport) {
        // Notifies adapters only on a real change but persists the status on every call.
        if (consentStatus !=status) {
            consentStatus = status;
            notifyPrivacyStatusChanged();
        }
        SharedPreferences prefs = SharedPreferencesUtil.getSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("consent_status", status);
        editor.commit();
        if(isReport) {
            reportConsent();
        }
    }

    /**
     * Sends the current consent status and region flag. gdpr_dialog_region comes from
     * WindAdConsentInformation and is left unset if that call throws.
     */
    public void reportConsent(){
        PointEntityWMGdpr pe = new PointEntityWMGdpr();
        pe.setUser_consent(String.valueOf(getConsentStatus()));
        pe.setGdpr_region(isGdprRegion()?"1":"0");
        try {
            pe.setGdpr_dialog_region(WindAdConsentInformation.getInstance(appContext).isRequestLocationInEeaOrUnknown() ? "1" : "0");
        }catch (Throwable t){}

        pe.setSub_category("consent");
        pe.setCategory("gdpr");
        pe.setAc_type("403");
        pe.commit();
    }

    public static int getConsentStatus(){
        return consentStatus;
    }

    /**
     * Persists the flag before updating memory and always reports consent, with no isReport switch
     * and no adapter notification.
     */
    public void setGdprRegion(boolean flag){
        SharedPreferences prefs = SharedPreferencesUtil.getSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("gdpr_region", flag);
        editor.commit();
        gdprRegion = flag;
        reportConsent();
    }
    public static boolean isGdprRegion(){
        return gdprRegion;
    }

    /**
     * A null context leaves everything as it was. Only gdpr_region is restored from storage, so
     * consent status, age and age-restricted status start at 0 in each process.
     */
    public void init(Context context){
        if(context != null){
            appContext = context.getApplicationContext();
            gdprRegion = SharedPreferencesUtil.getSharedPreferences(appContext).getBoolean("gdpr_region", false);
        }
    }

    public Context getAppContext(){
        return appContext;
    }


}
