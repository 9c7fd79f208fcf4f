// Stand-in for Firebase Realtime Database's Query: a path in the in-memory tree plus an optional
// limitToFirst or limitToLast. Children always come in key order, so orderByKey keeps the query as
// it is.
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

public class Query {

    final FirebaseDatabase database;
    /** Slash-separated, without leading or trailing slashes; "" is the root. */
    final String path;
    /** How many of the first children the query delivers; 0 for all. */
    final int limitFirst;
    /** How many of the last children the query delivers; 0 for all. */
    final int limitLast;

    Query(FirebaseDatabase database, String path, int limitFirst, int limitLast) {
        this.database = database;
        this.path = path;
        this.limitFirst = limitFirst;
        this.limitLast = limitLast;
    }

    public Query orderByKey() {
        return new Query(database, path, limitFirst, limitLast);
    }

    public Query limitToFirst(int limit) {
        return new Query(database, path, limit, 0);
    }

    public Query limitToLast(int limit) {
        return new Query(database, path, 0, limit);
    }

    /** Calls onDataChange once, on the main thread, with the value as it is now. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.readOnce(this, listener);
    }

    /** Reports every child now in the query, then each later change, on the main thread. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addChildListener(this, listener);
        return listener;
    }

    /** Stops the listener's events for every query on this path. */
    public void removeEventListener(ChildEventListener listener) {
        database.removeChildListener(path, listener);
    }

    /** The part of value this query delivers: with a limit, only the first or last children of a map. */
    Object view(Object value) {
        if (limitFirst == 0 && limitLast == 0 || !(value instanceof Map)) return value;
        TreeMap<String, Object> kept = Tree.newNode();
        int skip = limitLast == 0 ? 0 : ((Map<?, ?>) value).size() - limitLast;
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            if (limitFirst != 0 && kept.size() == limitFirst) break;
            if (skip-- > 0) continue;
            kept.put((String) e.getKey(), e.getValue());
        }
        return kept;
    }

    /** The key of this path, null at the root. */
    String key() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }
}
