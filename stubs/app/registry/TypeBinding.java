// Stands in for dead library internals (Glide ResourceDecoderRegistry.Entry).
package app.registry;

public class TypeBinding {
    public Class dataClass;
    public Class resourceClass;
}
