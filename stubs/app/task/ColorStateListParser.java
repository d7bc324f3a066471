// Stands in for dead library internals (core's ColorStateListInflaterCompat).
package app.task;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;

public class ColorStateListParser {
    public static ColorStateList parse(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) {
        // Ignores the XML and gives transparent, unlike core's inflater.
        return ColorStateList.valueOf(0);
    }
}
