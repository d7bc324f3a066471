// Stands in for dead library internals (core's GradientColor and GradientColorItem styleables).
package app.res;

public class Styleables {
    public static final int[] GRADIENT_ATTRS = {android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};
    public static final int[] ITEM_ATTRS = {android.R.attr.color, android.R.attr.offset};
}
