// Stands in for dead library internals (databinding's generated base-adapters mapper (not in the library set)).
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
