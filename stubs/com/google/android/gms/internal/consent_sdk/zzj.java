/* Stand-in for the User Messaging Platform consent information (not served): ads may always be requested. */
package com.google.android.gms.internal.consent_sdk;

public class zzj {
    public boolean canRequestAds() {
        return true;
    }
}
