// Stands in for dead library internals (Kotlin DefaultConstructorMarker).
package app.internal;

public class ConstructorMarker {
}
