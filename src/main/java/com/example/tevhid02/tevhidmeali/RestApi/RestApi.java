/*
 * Retrofit interface declaring six GET endpoints. Each path is relative to the base URL, each
 * response is a list of one model type, and Retrofit generates the implementation.
 */
package com.example.tevhid02.tevhidmeali.RestApi;

import com.example.tevhid02.tevhidmeali.Models.AlfabetikPojo;
import com.example.tevhid02.tevhidmeali.Models.AyetlerPojo;
import com.example.tevhid02.tevhidmeali.Models.MukaddimePojo;
import com.example.tevhid02.tevhidmeali.Models.NuzulPojo;
import com.example.tevhid02.tevhidmeali.Models.SozlukPojo;
import com.example.tevhid02.tevhidmeali.Models.SurelerPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RestApi {
    // our ManagerAll requests will be invoked from here

    @GET("sureler")
    Call<List<SurelerPojo>> sureler();

    /**
     * Only this endpoint takes an argument, sent as ?id=value. Retrofit drops a query parameter
     * whose value is null.
     */
    @GET("ayetler")
    Call<List<AyetlerPojo>> ayetler(@Query("id") String id1);

    @GET("mukaddime")
    Call<List<MukaddimePojo>> mukaddime();

    @GET("alfabetik")
    Call<List<AlfabetikPojo>> alfabetik();

    @GET("nuzul")
    Call<List<NuzulPojo>> nuzul();

    @GET("sozluk")
    Call<List<SozlukPojo>> sozluk();

}
