// Stands in for dead library internals (Glide's Pools.Pool of lists).
package app.media;

public class ListPool {
}
