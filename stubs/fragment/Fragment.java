// Stand-in for androidx.fragment's Fragment.
package fragment;

public class Fragment {
}
