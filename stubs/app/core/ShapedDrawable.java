// Stands in for dead library internals (Material MaterialShapeDrawable).
package app.core;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class ShapedDrawable extends ColorDrawable implements ShapeAware {
    public Drawable.ConstantState drawableState;
    public ShapeModel shapeModel;

    @Override
    public void setShapeAppearanceModel(ShapeModel model) {
        // Only stores the model, while Material's drawable also redraws itself.
        shapeModel = model;
    }
}
