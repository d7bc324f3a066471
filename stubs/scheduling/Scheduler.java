// Stands in for dead library internals (Firebase scheduler).
package scheduling;

public class Scheduler {
}
