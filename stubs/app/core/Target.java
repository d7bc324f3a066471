// Stands in for dead library internals (a delayed-action target).
package app.core;

public class Target {
}
