/*
 * A support-library fragment that only inflates the fragment_triangle13 layout; it binds no views,
 * keeps no state and has no save or share path of its own.
 */
package ir.lormeto.tarkibax;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Triangle_shape13 extends Fragment {


    public Triangle_shape13() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_triangle13, container, false);
    }
}
