package com.gartevel.vrplayer;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.gartevel.vrplayer.fragments.DemoVRFragment;
import com.gartevel.vrplayer.fragments.ImagenVRFragment;
import com.gartevel.vrplayer.fragments.VideoVRFragment;
import com.gartevel.vrplayer.vista.menu.ModalBottomSheet;

/**
 * Main screen: the demo catalogue, the device's images and the device's videos as tabs, and the
 * options menu.
 */
public class MainActivity extends AppCompatActivity {
    private static final String[] TITULOS = {"Demos", "Imágenes", "Videos"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewPagerMain);
        // Las tres paginas se mantienen creadas: ImagenVRFragment y VideoVRFragment cargan su lista
        // una sola vez, y una pagina destruida al saltar de la primera a la ultima volveria vacia.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new DemoVRFragment();
                    case 1:
                        return new ImagenVRFragment();
                    default:
                        return new VideoVRFragment();
                }
            }

            @Override
            public int getCount() {
                return TITULOS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITULOS[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabsMain)).setupWithViewPager(viewPager);

        findViewById(R.id.btnMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ModalBottomSheet().show(getSupportFragmentManager(), "opciones");
            }
        });
    }
}
