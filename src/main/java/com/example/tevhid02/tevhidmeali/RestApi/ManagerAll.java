/*
 * Shared entry point that turns each data request into a Retrofit Call by delegating to the
 * RestApi from BaseManager. No request is sent until the caller executes or enqueues the returned
 * Call. Each method builds a fresh client first.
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

public class ManagerAll extends BaseManager {
    /**
     * Created eagerly when the class loads, so getInstance only returns it; the synchronized
     * keyword adds locking but no lazy setup.
     */
    private static ManagerAll ourInstance = new ManagerAll();
    public static synchronized ManagerAll getInstance() {
        return ourInstance;
    }

    public Call<List<SurelerPojo>> sureler() {
        return getRestApi().sureler();
    }

    /**
     * Passes id unchanged as the id query parameter of the ayetler request.
     */
    public Call<List<AyetlerPojo>> ayetler(String id) {
        return getRestApi().ayetler(id);
    }

    public Call<List<MukaddimePojo>> mukaddime() {
        return getRestApi().mukaddime();
    }

    public Call<List<AlfabetikPojo>> alfabetik() {
        return getRestApi().alfabetik();
    }

    public Call<List<NuzulPojo>> nuzul() {
        return getRestApi().nuzul();
    }

    public Call<List<SozlukPojo>> sozluk() {
        return getRestApi().sozluk();
    }

}
