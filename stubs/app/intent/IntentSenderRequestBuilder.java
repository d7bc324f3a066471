// Stands in for dead library internals (ExoPlayer GlProgram.Uniform).
package app.intent;

public class IntentSenderRequestBuilder {
    public final String name;
    public final int location;
    public final int type;

    public IntentSenderRequestBuilder(String name, int location, int type) {
        this.name = name;
        this.location = location;
        this.type = type;
    }
}
