/* Stand-in for the Facebook Audience Network ad (not served). */
package com.facebook.ads;

public interface Ad {
}
