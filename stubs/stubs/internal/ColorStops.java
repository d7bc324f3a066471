// Stands in for dead library internals (core's GradientColorInflater.ColorStops (package-private)).
package stubs.internal;

import java.util.List;

public class ColorStops {
    public final Object colors;
    public final Object positions;

    public ColorStops(List colorList, List offsetList) {
        int[] colorArray = new int[colorList.size()];
        float[] offsetArray = new float[offsetList.size()];
        for (int i = 0; i < colorArray.length; i++) {
            colorArray[i] = ((Integer) colorList.get(i)).intValue();
            offsetArray[i] = ((Float) offsetList.get(i)).floatValue();
        }
        colors = colorArray;
        positions = offsetArray;
    }

    public ColorStops(int startColor, int endColor) {
        colors = new int[]{startColor, endColor};
        positions = new float[]{0.0f, 1.0f};
    }

    public ColorStops(int startColor, int centerColor, int endColor) {
        colors = new int[]{startColor, centerColor, endColor};
        positions = new float[]{0.0f, 0.5f, 1.0f};
    }
}
