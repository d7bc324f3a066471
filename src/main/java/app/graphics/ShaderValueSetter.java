/*
 * Callbacks to toggle a vertex attribute and set a float uniform by location.
 */
package app.graphics;

public interface ShaderValueSetter {
	void enableAttrib(final int location);

	void disableAttrib(final int location);

	void setUniformFloat(final int location, final float value);
}
