// Stand-in for Firebase Realtime Database's DatabaseReference: a location in the in-memory tree.
// Writes take effect at once and return an already completed Task.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {

    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastPushTime;
    private static long pushCount;

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, 0, 0);
    }

    /** The last part of this location's path, null at the root. */
    public String getKey() {
        return key();
    }

    /** The location at a relative slash-separated path below this one. */
    public DatabaseReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) continue;
            if (joined.length() > 0) joined.append('/');
            joined.append(part);
        }
        return new DatabaseReference(database, joined.toString());
    }

    /** A new child with a unique key; keys sort in the order push was called. */
    public DatabaseReference push() {
        return child(nextPushKey());
    }

    /** Replaces the value here; null removes it. */
    public Task<Void> setValue(Object value) {
        database.write(path, Mapper.toTree(value));
        return Tasks.forResult(null);
    }

    /** Removes the value here; on the root reference it empties the whole tree. */
    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** 8 characters of the time in milliseconds, then 12 of a counter, in ASCII order. */
    private static synchronized String nextPushKey() {
        lastPushTime = Math.max(lastPushTime, System.currentTimeMillis());
        pushCount++;
        return encode(lastPushTime, 8) + encode(pushCount, 12);
    }

    private static String encode(long n, int width) {
        char[] chars = new char[width];
        for (int i = width - 1; i >= 0; i--) {
            chars[i] = PUSH_CHARS.charAt((int) (n % 64));
            n /= 64;
        }
        return new String(chars);
    }
}
