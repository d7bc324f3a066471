// Stands in for dead library internals (fragment's SpecialEffectsController.Operation).
package stubs.internal;

public class u_2 {
}
