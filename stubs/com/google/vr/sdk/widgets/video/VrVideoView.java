// Stand-in for the Google VR video widget (a renderer, not served here): it plays nothing and keeps
// the video and options it was given in fields. A local file that doesn't exist fails to load.
package com.google.vr.sdk.widgets.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VrVideoView extends View {
    public Uri uri;
    public Options options;

    public VrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadVideo(Uri uri, Options options) throws IOException {
        if ((uri.getScheme() == null || uri.getScheme().equals("file")) && !new File(uri.getPath()).isFile()) {
            throw new FileNotFoundException(uri.toString());
        }
        this.uri = uri;
        this.options = options;
    }

    public void pauseRendering() {
    }

    public void resumeRendering() {
    }

    public void shutdown() {
    }

    public static class Options {
        public static final int TYPE_MONO = 1;
        public static final int TYPE_STEREO_OVER_UNDER = 2;
        public int inputType = TYPE_MONO;
    }
}
