// Stands in for dead library internals (core's TypedArrayUtils).
package app.util;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;

public class StorageUtils {
    public static boolean hasAttribute(XmlPullParser parser, String name) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
    }

    public static TypedArray obtainStyledAttributes(Resources resources, Resources.Theme theme, AttributeSet attrs, int[] styleable) {
        return theme == null ? resources.obtainAttributes(attrs, styleable) : theme.obtainStyledAttributes(attrs, styleable, 0, 0);
    }

    public static float getFloatAttribute(TypedArray array, XmlPullParser parser, String name, int index, float fallback) {
        return hasAttribute(parser, name) ? array.getFloat(index, fallback) : fallback;
    }

    public static int getIntAttribute(TypedArray array, XmlPullParser parser, String name, int index, int fallback) {
        return hasAttribute(parser, name) ? array.getInt(index, fallback) : fallback;
    }
}
