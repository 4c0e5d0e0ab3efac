// Stand-in for the ad SDK's privacy report point: plain working replacement written from its callers.
package com.velrilio.sdk.point;

import com.velrilio.sdk.base.WMLogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class PointEntityWMGdpr {

    private final Map<String, String> fields = new LinkedHashMap<>();

    public void setAge(String v) { fields.put("age", v); }

    public void setAge_restricted(String v) { fields.put("age_restricted", v); }

    public void setIs_minor(String v) { fields.put("is_minor", v); }

    public void setIs_unpersonalized(String v) { fields.put("is_unpersonalized", v); }

    public void setUser_consent(String v) { fields.put("user_consent", v); }

    public void setGdpr_region(String v) { fields.put("gdpr_region", v); }

    public void setGdpr_dialog_region(String v) { fields.put("gdpr_dialog_region", v); }

    public void setAc_type(String v) { fields.put("ac_type", v); }

    public void setSub_category(String v) { fields.put("sub_category", v); }

    public void setCategory(String v) { fields.put("category", v); }

    /** There is no report server here: the point goes to the SDK log. */
    public void commit() {
        WMLogUtil.d("point " + fields);
    }
}
