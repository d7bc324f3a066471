package mvp;

/**
 * Marker of every view a presenter delivers to.
 */
public interface BaseView {
}
