package com.pelvotro;

public class Consts {
    /** Cookie that LoginController sets to the warehouse chosen at login. */
    public static final String COOKIE_WH_ID = "wh_id";
}
