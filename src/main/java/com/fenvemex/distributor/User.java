package com.fenvemex.distributor;

/**
 * The signed-in distributor, as SharedPrefManager stores it.
 */
public class User {
    private int id;

    public User(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
