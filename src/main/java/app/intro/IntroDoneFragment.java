/*
 * Shows the final intro page and loads its background with Glide. Tapping the done button records
 * that the intro was seen, then asks the host activity to finish the intro if it implements
 * IntroNavigator.
 */
package app.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.solletor.analog.antique.clockwally.R;
import app.navigation.IntroNavigator;

import helpers.HintPreferences;

public class IntroDoneFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_intro4, container, false);

        ImageView imageView = view.findViewById(R.id.imv_bg);

        com.bumptech.glide.Glide.with(getActivity()).load(R.drawable.ic_intro_forth).into(imageView);

        // Fetched once per created view and captured by the listener, so every tap writes through
        // this same instance.
        final HintPreferences hintPreferences = HintPreferences.getInstance(getActivity());

        LinearLayout getStartedBtn = (LinearLayout) view.findViewById(R.id.ll_done);

        getStartedBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hintPreferences.putString("first_open_app", "true");

                // The flag is saved before these checks. A tap while the activity is gone, is
                // finishing or is not an IntroNavigator still records the flag but navigates
                // nowhere.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (getActivity() instanceof IntroNavigator) {
                        ((IntroNavigator) getActivity()).finishIntro();
                    }
                }
            }
        });

        return view;
    }
}
