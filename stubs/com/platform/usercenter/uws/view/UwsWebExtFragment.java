// Stand-in for the web container library's page fragment; the verify pages built on it here only
// need it to be a fragment.
package com.platform.usercenter.uws.view;

import androidx.fragment.app.Fragment;

public class UwsWebExtFragment extends Fragment {
}
