// Stands in for dead library internals (Firebase installations auth token).
package descriptor;

public class MediaExtras {
}
