// Stands in for dead library internals (fragment's DefaultSpecialEffectsController.AnimationInfo (package-private)).
package stubs.internal;

public class AnimationInfo {
    /**
     * This stub does nothing, whereas the fragment library's version tells its operation that this
     * effect has finished.
     */
    public void completeSpecialEffect() {
    }
}
