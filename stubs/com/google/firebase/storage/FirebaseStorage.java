// Stand-in for Firebase Storage (a server that can't be had here): the objects are files in a local
// folder that stands for the storage server, named by the system property firebase.storage.dir
// (default: <java.io.tmpdir>/firebase-storage), laid out as <folder>/<bucket>/<object path>.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;
import java.util.List;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the download URL form https://HOST/v0/b/BUCKET/o/ENCODED_PATH?QUERY; the query is left out.
     */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        List<String> segments = Uri.parse(fullUrl).getPathSegments();
        if (segments.size() != 5 || !segments.get(1).equals("b") || !segments.get(3).equals("o")) {
            throw new IllegalArgumentException("Not a storage download URL: " + fullUrl);
        }
        File root = new File(System.getProperty("firebase.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath()));
        return new StorageReference(new File(new File(root, segments.get(2)), segments.get(4)));
    }
}
