// Stands in for dead library internals (ExoPlayer SpannedData's remove callback).
package app.store;

import app.tools.ValueConsumer;

public interface ValueStore extends ValueConsumer {
}
