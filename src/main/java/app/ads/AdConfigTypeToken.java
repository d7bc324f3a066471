/*
 * Gson type token that tells AdConfigLoader to parse into AppConfig.
 */
package app.ads;

class AdConfigTypeToken extends com.google.gson.reflect.TypeToken<AppConfig> {
    public AdConfigTypeToken() {
    }
}
