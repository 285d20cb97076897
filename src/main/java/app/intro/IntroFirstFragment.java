/*
 * Shows the first intro page, loads its background image with Glide and forwards taps on the next
 * button to the host's goToNextPage.
 */
package app.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.solletor.analog.antique.clockwally.R;
import app.navigation.IntroNavigator;

public class IntroFirstFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.app_intro1, container, false);

        ImageView imageView = view.findViewById(R.id.imv_bg);

        com.bumptech.glide.Glide.with(getActivity()).load(R.drawable.ic_intro_first).into(imageView);

        // The cast expects an IntroNavigator host (App_Intro, ActivityIntroPage). A fragment
        // already detached, whose getActivity() is null, throws on tap.
        view.findViewById(R.id.ll_next).setOnClickListener(new View.OnClickListener() {
            // The fragment keeps no page index of its own; the host decides which page comes next.
            @Override
            public void onClick(View v) {
                ((IntroNavigator) getActivity()).goToNextPage();
            }
        });

        return view;
    }
}
