// Stand-in for Firebase Storage (a server that can't be had here): a reference reads its object
// from the local folder that FirebaseStorage names.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
    private final File object;

    StorageReference(File object) {
        this.object = object;
    }

    /**
     * Fails when the object is missing or larger than maxDownloadSizeBytes.
     */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        TaskCompletionSource<byte[]> source = new TaskCompletionSource<>();
        try {
            if (object.length() > maxDownloadSizeBytes) {
                throw new IOException("Object larger than " + maxDownloadSizeBytes + " bytes: " + object);
            }
            source.setResult(Files.readAllBytes(object.toPath()));
        } catch (IOException e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
