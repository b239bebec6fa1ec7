/*
 * Hosts two tabs, images and videos, above a container for nested fragments. onCreateView adds the
 * tabs, puts DemoImagenFragment into the container, styles dividers between tabs and then listens
 * for selection. Each selection replaces the container's content through the child fragment
 * manager with a new instance of that tab's fragment.
 */
package com.gartevel.vrplayer.fragments;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartevel.vrplayer.R;
import com.gartevel.vrplayer.demofragments.DemoImagenFragment;
import com.gartevel.vrplayer.demofragments.DemoVideoFragment;

public class DemoVRFragment extends Fragment {

    private TabLayout tabLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_demo_vr, container, false);
        init(view);
        // Tab positions 0 and 1 follow this order and must match the cases in onTabSelected.
        tabLayout.addTab(tabLayout.newTab().setText("Imágenes"));
        tabLayout.addTab(tabLayout.newTab().setText("Videos"));
        //INICIAMOS PRIMERO LA LISTA D IMAGENES
        cambiarFragment(new DemoImagenFragment());
            setDivider();
        // Registered after the tabs exist, so selecting the first tab while adding it does not run
        // onTabSelected and replace the fragment a second time.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        cambiarFragment(new DemoImagenFragment());
                        break;
                    case 1:
                        cambiarFragment(new DemoVideoFragment());
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselection does nothing, so tapping the current tab keeps its fragment as it is.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }

    private void setDivider(){
        // TabLayout's first child holds the tab views; the instanceof check skips styling if it is
        // not a LinearLayout.
        View childAt = tabLayout.getChildAt(0);
        if (childAt instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) childAt;
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.txt_not_selected));
            // A 6 by 1 pixel drawable gives a thin divider, inset by 50 pixels of padding.
            drawable.setSize(6, 1);
            linearLayout.setDividerPadding(50);
            linearLayout.setDividerDrawable(drawable);
        }
    }

    private void init(View view){
        tabLayout = view.findViewById(R.id.tab_layoutDemo);
    }

    private void cambiarFragment(Fragment fragmento){
        // The child manager is used because the container sits inside this fragment's own view;
        // commit runs the replace asynchronously.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_containerDemoVR,fragmento);
        transaction.commit();
    }
}
