/*
 * Holds the server URLs as mutable static strings shared across the app.
 */
package com.ixroto.utils;

public class ApiMethods {

    public static String baseUrl = "http://panel.example:25461/";
    /**
     * Built once when the class loads, so reassigning baseUrl later does not change this or
     * streamBaseUrl.
     */
    public static String playerApiUrl = baseUrl + "player_api.php?";
    public static String streamBaseUrl = baseUrl;
    public static String topMoviesUrl ="http://movies.example/top_five_movies.php";
}
