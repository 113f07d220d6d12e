/*
 * Gives subclasses a RestApi built on BaseUrl.URL, constructing a new RestApiClient on every call.
 */
package com.example.tevhid02.tevhidmeali.RestApi;

public class BaseManager {
    /**
     * @return RestApi object
     */
    protected RestApi getRestApi() {
        return new RestApiClient(BaseUrl.URL).getRestApi();
    }
}
