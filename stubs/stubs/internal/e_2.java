// Stands in for dead library internals (fragment's DefaultSpecialEffectsController).
package stubs.internal;

public class e_2 {
}
