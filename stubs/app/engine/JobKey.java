// Stands in for dead library internals (Glide Key).
package app.engine;

public class JobKey {
}
