/*
 * Keeps every ad setting as the raw string received, with flags such as "1" or "0" never parsed
 * into booleans. Each field stays null until its setter runs. The values live on the Application
 * object, so they carry across activities but are lost when the process restarts. A screen built
 * without a splash run, such as Start in StartTest's back test, therefore reads null here.
 */
package com.pelmebex.anniversaryphotoframe;

import android.app.Application;

/**
 * The Application: holds the ad configuration that ActivitySplash fetches, for the screens
 * that come after it.
 */
public class Global extends Application {
    /**
     * Master switch. ActivitySplashTest expects "1" when the server sends all_ad_status=1, and
     * treats null as "the fetch has not stored anything yet".
     */
    private String all_ad_status;
    /**
     * The *_stat fields are per-placement switches, and the tests use "1" for on and "0" for off.
     */
    private String full_home_ad_stat;
    private String home_half_ad_stat;
    private String banner_ad_stat;
    private String full_inner_ad_stat;
    private String in_page_ad_stat;
    private String exit_ad_stat;
    private String Other_ad_stat;
    /**
     * From here on the fields hold ad content as received, such as the HTML snippets the tests
     * send for WebViews to render.
     */
    private String home_full_ad;
    private String banner_ad;
    private String full_screen_inner;
    private String inpage;
    private String other_code;
    private String notification;
    private String exit_ad;
    private String home_half_ad;

    /**
     * Polled by ActivitySplashTest to learn when the fetched settings have arrived, since it
     * returns null until then.
     */
    public String getall_ad_status() {
        return all_ad_status;
    }

    public void setall_ad_status(String all_ad_status) {
        this.all_ad_status = all_ad_status;
    }

    public void setfull_home_ad_stat(String full_home_ad_stat) {
        this.full_home_ad_stat = full_home_ad_stat;
    }

    public void sethome_half_ad_stat(String home_half_ad_stat) {
        this.home_half_ad_stat = home_half_ad_stat;
    }

    public void setbanner_ad_stat(String banner_ad_stat) {
        this.banner_ad_stat = banner_ad_stat;
    }

    public String getfull_inner_ad_stat() {
        return full_inner_ad_stat;
    }

    public void setfull_inner_ad_stat(String full_inner_ad_stat) {
        this.full_inner_ad_stat = full_inner_ad_stat;
    }

    public String getin_page_ad_stat() {
        return in_page_ad_stat;
    }

    public void setin_page_ad_stat(String in_page_ad_stat) {
        this.in_page_ad_stat = in_page_ad_stat;
    }

    public void setexit_ad_stat(String exit_ad_stat) {
        this.exit_ad_stat = exit_ad_stat;
    }

    public void setOther_ad_stat(String Other_ad_stat) {
        this.Other_ad_stat = Other_ad_stat;
    }

    public void sethome_full_ad(String home_full_ad) {
        this.home_full_ad = home_full_ad;
    }

    public void setbanner_ad(String banner_ad) {
        this.banner_ad = banner_ad;
    }

    public String getfull_screen_inner() {
        return full_screen_inner;
    }

    public void setfull_screen_inner(String full_screen_inner) {
        this.full_screen_inner = full_screen_inner;
    }

    public String getinpage() {
        return inpage;
    }

    public void setinpage(String inpage) {
        this.inpage = inpage;
    }

    public void setother_code(String other_code) {
        this.other_code = other_code;
    }

    public void setnotification(String notification) {
        this.notification = notification;
    }

    public void setexit_ad(String exit_ad) {
        this.exit_ad = exit_ad;
    }

    public void sethome_half_ad(String home_half_ad) {
        this.home_half_ad = home_half_ad;
    }
}
