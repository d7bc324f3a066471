package app.ads;

/**
 * A concrete subclass records AppConfig as its superclass type argument, which reflection can read
 * at runtime.
 */
class AdConfigTypeToken extends ib.a_2<AppConfig> {
    public AdConfigTypeToken() {
    }
}
