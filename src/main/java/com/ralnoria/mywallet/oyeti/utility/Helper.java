package com.ralnoria.mywallet.oyeti.utility;

public class Helper {

    /**
     * The fragments of the home screen; getScreenName() is the tag each is added and found under.
     */
    public enum SCREEN {
        DASHBOARD_SCREEN("dashboard_screen"),
        ORDER_SCREEN("order_screen");

        private final String screenName;

        SCREEN(String screenName) {
            this.screenName = screenName;
        }

        public String getScreenName() {
            return screenName;
        }
    }
}
