/*
 * Callback contract that receives a fragment's newly created view with its saved state, and the
 * fragment's destruction.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface FragmentViewCallbacks {

    void onFragmentViewCreated(Fragment fragment, View view, Bundle savedInstanceState);

    void onFragmentDestroyed(Fragment fragment);
}
