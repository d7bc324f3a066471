// Stands in for dead library internals (Firebase installations response kind).
package descriptor;

public class MediaKind {
}
