// Stands in for dead library internals (Material Shapeable).
package app.core;

public interface ShapeAware {
    void setShapeAppearanceModel(ShapeModel model);
}
