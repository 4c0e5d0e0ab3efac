// Stand-in for the ad SDK's consent-region check: plain working replacement written from its callers.
package com.sigmob.windad.consent;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class WindAdConsentInformation {

    // EEA countries, plus the UK and Switzerland.
    private static final List<String> GDPR_COUNTRIES = Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
            "GB", "CH");

    private static WindAdConsentInformation instance;

    private final Context context;

    private WindAdConsentInformation(Context context) {
        this.context = context;
    }

    public static synchronized WindAdConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new WindAdConsentInformation(context.getApplicationContext());
        }
        return instance;
    }

    /** Judged from the device locale's country; no country counts as unknown. */
    public boolean isRequestLocationInEeaOrUnknown() {
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        return TextUtils.isEmpty(country) || GDPR_COUNTRIES.contains(country.toUpperCase());
    }
}
