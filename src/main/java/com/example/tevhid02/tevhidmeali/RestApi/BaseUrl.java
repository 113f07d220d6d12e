package com.example.tevhid02.tevhidmeali.RestApi;

/**
 * Class is responsible for holding base url of rest api which is used on app.
 *
 */
public class BaseUrl {

    /**
     * Base for every path in RestApi. Retrofit resolves relative paths against it, so the trailing
     * slash must stay.
     */
    public static final String URL = "https://translation-service.example/api/";

}
