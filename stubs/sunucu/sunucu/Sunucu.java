/*
 * Stand-in for the servers that the app calls and that can't be had here: translation-service,
 * update-service and the three mp3 hosts under .example. One HTTPS server on 127.0.0.1:443 serves
 * them all, with the certificate in stubs/sunucu.jks; stubs/hosts points the names at this
 * machine (both are set in surefire's argLine). It holds no answers of its own: its caller gives
 * it the lists, the updates and the files, and it does the work that each path names.
 */
package sunucu;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Sunucu {
    private static final String SIFRE = "tevhidmeali";
    private static Sunucu sunucu;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, JsonArray> listeler = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> guncellemeler = new LinkedHashMap<>();
    private final Map<String, byte[]> dosyalar = new ConcurrentHashMap<>();
    /** Every request as "METHOD host/path?query", in the order they came. */
    public final List<String> istekler = new CopyOnWriteArrayList<>();
    /** When not 0, every /api/ path answers with this HTTP status. */
    public volatile int apiHataKodu;
    /** When set, files are answered only once it is counted down (at most 10 s), as on a slow line. */
    public volatile CountDownLatch dosyaKilidi;

    /** Starts the server once, on the first call, and gives it back emptied. */
    public static synchronized Sunucu calistir() throws Exception {
        if (sunucu == null) {
            sunucu = new Sunucu();
            sunucu.baslat();
        }
        sunucu.temizle();
        return sunucu;
    }

    public synchronized void temizle() {
        listeler.clear();
        guncellemeler.clear();
        dosyalar.clear();
        istekler.clear();
        apiHataKodu = 0;
        dosyaKilidi = null;
    }

    /** The list that /api/<ad> serves, as the JSON of the given objects. */
    public void liste(String ad, Object veri) {
        listeler.put(ad, gson.toJsonTree(veri).getAsJsonArray());
    }

    /** An update by its name: the verses that Guncellemeler/Al gives for it. */
    public synchronized void guncelleme(String ad, Object ayetler) {
        guncellemeler.put(ad, gson.toJsonTree(ayetler).getAsJsonArray());
    }

    /** A file that GET and HEAD serve by its path, on any of the hosts. */
    public void dosya(String yol, byte[] icerik) {
        dosyalar.put(yol, icerik);
    }

    private void baslat() throws Exception {
        KeyStore anahtarlar = KeyStore.getInstance("JKS");
        try (InputStream giris = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            anahtarlar.load(giris, SIFRE.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(anahtarlar, SIFRE.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::cevapla);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sunucu");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private void cevapla(HttpExchange istek) throws IOException {
        String yol = istek.getRequestURI().getPath();
        String sorgu = istek.getRequestURI().getQuery();
        istekler.add(istek.getRequestMethod() + " " + istek.getRequestHeaders().getFirst("Host") + yol
                + (sorgu == null ? "" : "?" + sorgu));
        int kod = 200;
        byte[] govde;
        if (yol.startsWith("/api/")) {
            govde = api(yol.substring(5), sorgu);
            if (apiHataKodu != 0)
                kod = apiHataKodu;
        } else if (yol.equals("/Guncellemeler/VarMi")) {
            synchronized (this) {
                govde = gson.toJson(guncellemeler.keySet()).getBytes(StandardCharsets.UTF_8);
            }
        } else if (yol.startsWith("/Guncellemeler/Al/")) {
            // Guncellemeler/Al/<kullanıcı>/<güncelleme adı>; the app asks for the name lower-cased
            govde = null;
            String ad = yol.substring(yol.lastIndexOf('/') + 1);
            synchronized (this) {
                for (Map.Entry<String, JsonArray> g : guncellemeler.entrySet())
                    if (g.getKey().equalsIgnoreCase(ad))
                        govde = g.getValue().toString().getBytes(StandardCharsets.UTF_8);
            }
        } else {
            CountDownLatch kilit = dosyaKilidi;
            try {
                if (kilit != null)
                    kilit.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            govde = dosyalar.get(yol);
        }
        if (govde == null) {
            kod = 404;
            govde = new byte[0];
        }
        istek.getResponseHeaders().set("Content-Type", yol.endsWith(".mp3") ? "audio/mpeg" : "application/json; charset=utf-8");
        if (istek.getRequestMethod().equals("HEAD")) {
            istek.getResponseHeaders().set("Content-Length", String.valueOf(govde.length));
            istek.sendResponseHeaders(kod, -1);
        } else {
            istek.sendResponseHeaders(kod, govde.length == 0 ? -1 : govde.length);
            try (OutputStream cikis = istek.getResponseBody()) {
                cikis.write(govde);
            }
        }
        istek.close();
    }

    /** sureler by number, alfabetik by Turkish name, nuzul by revelation order, ayetler by sura id. */
    private byte[] api(String ad, String sorgu) {
        JsonArray veri = listeler.get(ad);
        if (veri == null)
            return null;
        List<JsonElement> satirlar = new ArrayList<>();
        veri.forEach(satirlar::add);
        final Collator turkce = Collator.getInstance(new Locale("tr", "TR"));
        switch (ad) {
            case "sureler":
                satirlar.sort(Comparator.comparingInt(s -> sayi(s, "sureno")));
                break;
            case "nuzul":
                satirlar.sort(Comparator.comparingInt(s -> sayi(s, "sureNuzul")));
                break;
            case "alfabetik":
                satirlar.sort((a, b) -> turkce.compare(metin(a, "sureAdTr"), metin(b, "sureAdTr")));
                break;
            case "ayetler":
                String id = sorgu != null && sorgu.startsWith("id=") ? sorgu.substring(3) : null;
                if (id != null)
                    satirlar.removeIf(s -> !id.equals(metin(s, "sureId")));
                break;
        }
        JsonArray cevap = new JsonArray();
        satirlar.forEach(cevap::add);
        return cevap.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String metin(JsonElement satir, String alan) {
        JsonObject nesne = satir.getAsJsonObject();
        return nesne.has(alan) ? nesne.get(alan).getAsString() : "";
    }

    private static int sayi(JsonElement satir, String alan) {
        return Integer.parseInt(metin(satir, alan));
    }
}
