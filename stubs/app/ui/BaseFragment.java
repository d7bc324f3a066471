// Stands in for dead library internals (Material PickerFragment).
package app.ui;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
