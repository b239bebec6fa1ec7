/*
 * Shows the app's options menu as a bottom sheet and sends each of its seven buttons to an
 * activity, a browser page, the store listing or a share chooser. setupDialog inflates the layout,
 * wires every button and then installs the view in the dialog. The buttons for the rewarded video,
 * sharing, the privacy policy and rating first check ConexNet.hayNet; when it reports no
 * connection they show a long toast and leave the sheet open. The help, settings and info buttons
 * always launch their activity and then dismiss the sheet.
 */
package com.gartevel.vrplayer.vista.menu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.gartevel.vrplayer.R;
import com.gartevel.vrplayer.util.ConexNet;
import com.gartevel.vrplayer.vista.menu.opciones.AjustesActivity;
import com.gartevel.vrplayer.vista.menu.opciones.AyudaActivity;
import com.gartevel.vrplayer.vista.menu.opciones.InfoDeLaAppActivity;
import com.gartevel.vrplayer.vista.menu.opciones.VideoBonificadoActivity;

public class ModalBottomSheet extends BottomSheetDialogFragment{

    public ModalBottomSheet() {
    }


    /**
     * The support library marks setupDialog as restricted, hence the RestrictedApi suppression.
     * The captured dialog parameter is the one each click handler dismisses.
     */
    @SuppressLint({"RestrictedApi", "ResourceType"})
    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflated with a null parent, so the view gets no layout params from a container; the
        // dialog supplies them when it is set as content.
        View vistaBottomSheet = View.inflate(getContext(), R.layout.opciones_layout, null);

        init();

        //Video Bonificado
        vistaBottomSheet.findViewById(R.id.btnVideoBonificado).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checked on each click rather than once at setup, so a connection that
                        // drops or returns while the sheet is open is seen.
                        if (ConexNet.hayNet(getContext())) {
                            dialog.dismiss();
                            lanzarActivity(VideoBonificadoActivity.class);
                        }else {
                            Toast.makeText(getContext(), "Sin conexión a Internet", Toast.LENGTH_LONG).show();
                        }
                    }
                });

        //Compartir App
        vistaBottomSheet.findViewById(R.id.btnCompartirApp).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ConexNet.hayNet(getContext())) {
                            dialog.dismiss();
                            compartirApp();
                        }else {
                            Toast.makeText(getContext(), "Sin conexión a Internet", Toast.LENGTH_LONG).show();
                        }
                    }
                });

        //AYUDA
        vistaBottomSheet.findViewById(R.id.btnAyuda).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lanzarActivity(AyudaActivity.class);
                        dialog.dismiss();
                    }
                });

        //POLITICA DE PRIVACIDAD
        vistaBottomSheet.findViewById(R.id.btnPoliticaDePrivacidad).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ConexNet.hayNet(getContext())) {
                            dialog.dismiss();
                            // ACTION_VIEW with only a web URI lets the system pick the browser to
                            // open the privacy page.
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://apps-privacidad.example/ppriv_vrplayer.html"));
                            startActivity(i);
                        }else {
                            Toast.makeText(getContext(), "Sin conexión a Internet", Toast.LENGTH_LONG).show();
                        }
                    }
                });

        //VALORAR APP
        vistaBottomSheet.findViewById(R.id.btnValorarApp).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ConexNet.hayNet(getContext())) {
                            dialog.dismiss();
                            valorarApp();
                        }else {
                            Toast.makeText(getContext(), "Sin conexión a Internet", Toast.LENGTH_LONG).show();
                        }
                    }
                });

        //AJUSTES
        vistaBottomSheet.findViewById(R.id.btnAjustes).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lanzarActivity(AjustesActivity.class);
                        dialog.dismiss();
                    }
                });



        //INFO
        vistaBottomSheet.findViewById(R.id.btnInfoApp).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lanzarActivity(InfoDeLaAppActivity.class);
                        dialog.dismiss();
                    }
                });



        // Must come after every listener is attached, and before the lookup below, because the
        // bottom-sheet dialog places the content inside its design_bottom_sheet container here.
        dialog.setContentView(vistaBottomSheet);
        // Looked up through the window because the container belongs to the support library's
        // dialog layout, not to opciones_layout.
        FrameLayout bottomSheet = dialog.getWindow().findViewById(android.support.design.R.id.design_bottom_sheet);
        // Replaces the container's default background so the custom menu drawable shows around the
        // inflated content.
        bottomSheet.setBackgroundResource(R.drawable.bg_menu);
    }

    /**
     * Builds an explicit intent from the fragment's context, so any activity class passed in must
     * be declared in the app manifest.
     */
    private void lanzarActivity( Class activityClass){
        startActivity( new Intent(getContext(),activityClass));
    }

    private void init() {
    }

    public void valorarApp(){

        // The market: scheme is handled by an installed store app and points at this app's own
        // package name.
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // If no app handles market: URIs, the exception is caught and its trace printed, so the
        // tap ends with the sheet already dismissed and nothing else shown.
        try {
            startActivity(goToMarket);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void compartirApp() {
        try{

            // A plain-text ACTION_SEND lets the system offer every app that accepts shared text.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            String shareMessage= "https://play.google.com/store/apps/details?id=" + getContext().getPackageName();
            // The app name is put in front of the store link, so the shared text is the name
            // followed directly by the URL.
            shareMessage = getResources().getString(R.string.app_name) +shareMessage;
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(shareIntent);


        }catch (NullPointerException e){
            e.getStackTrace();
        }


    }
}
