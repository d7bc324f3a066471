// Stands in for dead library internals (Material ShapeAppearanceModel).
package app.core;

public class ShapeModel {
}
