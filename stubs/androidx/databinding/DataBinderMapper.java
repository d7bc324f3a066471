// Stands in for dead library internals (databinding's DataBinderMapper (not in the library set)).
package androidx.databinding;

import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        // Gives null here, while databinding's DataBinderMapper returns an empty list.
        return null;
    }
}
