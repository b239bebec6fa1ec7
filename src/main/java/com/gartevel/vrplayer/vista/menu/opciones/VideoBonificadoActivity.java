/*
 * Lets the user watch a rewarded video ad to earn diamonds and shows the current total with a
 * diamond icon. onCreate starts the Mobile Ads SDK, requests an ad, reads the stored count and
 * renders both texts. The button is enabled when an ad loads; tapping it plays a short press
 * animation and then shows the ad if it is ready. A reward adds its amount to the stored count;
 * closing the ad disables the button, requests a new ad and re-reads and redraws the count. The
 * activity's resume, pause and destroy are forwarded to the ad.
 */
package com.gartevel.vrplayer.vista.menu.opciones;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.gartevel.vrplayer.R;
import com.gartevel.vrplayer.util.PrefDiamantes;

public class VideoBonificadoActivity extends AppCompatActivity implements
        RewardedVideoAdListener
        {
    // La clase de rewarded video admite tres eventos de ciclo de vida.
    private static RewardedVideoAd rewardedVideoAd;
    /**
     * Holds the diamond count under the key KeyNrClics in the prefsNrClics file.
     */
    private SharedPreferences prefsClics;
    private Button btnVerAnuncio;
    private TextView txtDiamantesActuales;
    private TextView txtInfo;
    /**
     * Cached count read from preferences; onRewarded adds to it and it is refreshed only when the
     * ad closes.
     */
    private int clics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_bonificado);

        // Inicialización de SDK de Mobile Ads acepta como un parámetro un ID de aplicación.
        String appID = "ca-app-pub-0000000000000000~0000000000";
        MobileAds.initialize(this, appID);
        cargarVideoAd();
        init();
        getDiamantes();
        setIconTxtInfoNRAD(clics);
        setIconTxtInfoAD();

        btnVerAnuncio.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      verAnuncio();
                    }
                });
    }

    private void getDiamantes() {
    // A missing key yields 3, so a new user starts with three diamonds.
    clics = prefsClics.getInt("KeyNrClics", 3);

    }

    private void init() {
        prefsClics = getSharedPreferences("prefsNrClics", MODE_PRIVATE);
        btnVerAnuncio=findViewById(R.id.btnVerAnuncio);
        txtDiamantesActuales = findViewById(R.id.txtDiamanterActuales);
        txtInfo = findViewById(R.id.txtInfIconAds);
    }

    private void cargarVideoAd() {
        // The ad object is kept in a static field, shared by every instance of this activity; each
        // call reassigns it and rebinds its listener to the current activity.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
    }


    /**
     * Scales the button to 95% over 100 ms and back to full size over another 100 ms, and only
     * then checks the ad. A tap before an ad has loaded plays the animation and nothing else.
     */
    private void verAnuncio() {
        btnVerAnuncio.animate()
                .scaleX(0.95f)
                .scaleY(0.95f)
                .setDuration(100)
                .withEndAction(
                        new Runnable() {
                            @Override
                            public void run() {
                                btnVerAnuncio.animate()
                                        .scaleX(1f)
                                        .scaleY(1f)
                                        .setDuration(100)
                                        .withEndAction(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (rewardedVideoAd.isLoaded()) {
                                                            rewardedVideoAd.show();
                                                        }
                                                    }
                                                });
                            }
                        });
    }

    /**
     * Writes the count before a "$" marker and draws the diamond icon over that one character. For
     * i = 3 the text is "Actualmente tienes 3 $", the "$" sits at index 21, and the span covers 21
     * to 22.
     */
    private void setIconTxtInfoNRAD(int i) {
        String txt = "Actualmente tienes " +i+" $";
        int indiceDiamanteEnText = txt.indexOf("$");
        Spannable spannableText = Spannable.Factory
                .getInstance().newSpannable(txt);

        //Asigna el icono del diamante
        spannableText.setSpan(
                new ImageSpan(getBaseContext(),R.drawable.ic_diamond),
                indiceDiamanteEnText,
                indiceDiamanteEnText+1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtDiamantesActuales.setText(spannableText);
    }
    private void setIconTxtInfoAD() {
        String txt = getResources().getString(R.string.txt_info_ads);
        // The string resource must contain a "$"; only its first occurrence is replaced by the
        // icon, and without one indexOf gives -1 and setSpan rejects the range.
        int indiceDiamanteEnText = txt.indexOf("$");
        Spannable spannableText = Spannable.Factory
                .getInstance().newSpannable(txt);

        //Asigna el icono del diamante
        spannableText.setSpan(
                new ImageSpan(getBaseContext(),R.drawable.ic_diamond),
                indiceDiamanteEnText,
                indiceDiamanteEnText+1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtInfo.setText(spannableText);
    }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // The total is built from the cached count, so with clics = 3 and a reward amount
                // of 2, the value saved is 5.
                int nuevosClics = clics + rewardItem.getAmount();
                Log.e("XXX","GUARDAMOS : "+nuevosClics);
                PrefDiamantes.guardarNrClics(nuevosClics,prefsClics);
            }

            @Override
    public void onRewardedVideoAdClosed() {
        // Disabled until onRewardedVideoAdLoaded re-enables it for the newly requested ad, so a
        // closed ad cannot be shown again.
        btnVerAnuncio.setEnabled(false);
        cargarVideoAd();
        // Re-reads the count here so the total shown includes any reward saved in onRewarded.
        getDiamantes();
        setIconTxtInfoNRAD(clics);
    }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // Requests another ad on every failure; the button keeps its current enabled state
                // until a load succeeds.
                cargarVideoAd();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdLoaded() {
                btnVerAnuncio.setEnabled(true);
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
    protected void onResume() {
        super.onResume();
        // The ad is resumed and paused with the activity so its playback follows the activity
        // lifecycle.
        rewardedVideoAd.resume(this);
    }

            @Override
    protected void onPause() {
        super.onPause();
        rewardedVideoAd.pause(this);
    }

            @Override
    public void onDestroy() {
        // The ad is destroyed before the superclass call, while the activity is still valid as the
        // context passed in.
        rewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    }
