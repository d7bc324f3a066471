// Stands in for dead library internals (Material RippleUtils.shouldDrawRippleCompat).
package app.drawable;

public class RippleStates {
    public static boolean shouldDraw(int[] states) {
        boolean enabled = false;
        boolean interacted = false;
        for (int state : states) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
                interacted = true;
            }
        }
        return enabled && interacted;
    }
}
