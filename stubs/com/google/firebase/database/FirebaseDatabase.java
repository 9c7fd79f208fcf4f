// Stand-in for Firebase Realtime Database's FirebaseDatabase: one in-memory tree per process,
// shared by every reference. Listeners are called later on the main thread, as the real SDK does.
// Tests start clean with FirebaseDatabase.getInstance().getReference().removeValue().
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The stored tree (see Tree); null while empty. */
    private Object root;
    private final List<ChildRegistration> childListeners = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized void write(String path, Object value) {
        root = Tree.put(root, Tree.segments(path), 0, value);
        for (ChildRegistration registration : childListeners) {
            registration.update();
        }
    }

    synchronized void readOnce(Query query, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(query.key(), query.view(read(query.path)));
        post(() -> listener.onDataChange(snapshot));
    }

    synchronized void addChildListener(Query query, ChildEventListener listener) {
        ChildRegistration registration = new ChildRegistration(query, listener);
        childListeners.add(registration);
        registration.update();
    }

    synchronized void removeChildListener(String path, ChildEventListener listener) {
        for (ChildRegistration registration : new ArrayList<>(childListeners)) {
            if (registration.listener == listener && registration.query.path.equals(path)) {
                registration.active = false;
                childListeners.remove(registration);
            }
        }
    }

    /** A copy of the value at path, or null. */
    private Object read(String path) {
        return Tree.copy(Tree.get(root, Tree.segments(path)));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A child listener and the children it has been told about so far. */
    private class ChildRegistration {
        final Query query;
        final ChildEventListener listener;
        volatile boolean active = true;
        private Map<?, ?> reported = Tree.newNode();

        ChildRegistration(Query query, ChildEventListener listener) {
            this.query = query;
            this.listener = listener;
        }

        /** Reports the children removed, added or changed since the last call. */
        void update() {
            Object view = query.view(read(query.path));
            Map<?, ?> now = view instanceof Map ? (Map<?, ?>) view : Tree.newNode();
            for (Map.Entry<?, ?> e : reported.entrySet()) {
                if (!now.containsKey(e.getKey())) {
                    DataSnapshot snapshot = new DataSnapshot((String) e.getKey(), e.getValue());
                    dispatch(() -> listener.onChildRemoved(snapshot));
                }
            }
            String previous = null;
            for (Map.Entry<?, ?> e : now.entrySet()) {
                String key = (String) e.getKey();
                DataSnapshot snapshot = new DataSnapshot(key, e.getValue());
                String previousKey = previous;
                if (!reported.containsKey(key)) {
                    dispatch(() -> listener.onChildAdded(snapshot, previousKey));
                } else if (!reported.get(key).equals(e.getValue())) {
                    dispatch(() -> listener.onChildChanged(snapshot, previousKey));
                }
                previous = key;
            }
            reported = now;
        }

        /** Posts an event, dropped if the listener is removed before it runs. */
        private void dispatch(Runnable event) {
            post(() -> {
                if (active) event.run();
            });
        }
    }
}
