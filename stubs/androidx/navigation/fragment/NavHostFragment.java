// Stand-in for androidx.navigation:navigation-fragment's NavHostFragment (not served): a fragment
// that holds the pages of a navigation graph as its child fragments. The account web page
// forwards activity results to those children.
package androidx.navigation.fragment;

import androidx.fragment.app.Fragment;

public class NavHostFragment extends Fragment {
}
