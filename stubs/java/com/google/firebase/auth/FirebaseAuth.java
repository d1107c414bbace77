package com.google.firebase.auth;

/*
 * Stand-in for Firebase Auth's FirebaseAuth (firebase-auth is not served here): one instance per
 * process holding the current user, null when signed out. The app signs in with Google through
 * its own backend and only signs Firebase out.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void updateCurrentUser(FirebaseUser user) {
        currentUser = user;
    }

    public void signOut() {
        currentUser = null;
    }
}
