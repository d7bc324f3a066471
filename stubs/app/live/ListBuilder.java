// Stands in for dead library internals (lifecycle's MutableLiveData).
package app.live;

import stubs.internal.LiveData;

public class ListBuilder extends LiveData {
}
