// Stands in for dead library internals (ExoPlayer GlProgram.Attribute).
package app.shader;

public class AttributeInfo {
    public final String name;
    public final int index;
    public final int location;

    public AttributeInfo(String name, int index, int location) {
        this.name = name;
        this.index = index;
        this.location = location;
    }
}
