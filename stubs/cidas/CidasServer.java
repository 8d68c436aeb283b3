// A stand-in for the organiser's CIDAS registration API: the five POST endpoints the app calls.
package cidas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Serves the data file's persons (login, password, hash, profile in User's JSON form), program
 * runs (with capacity) and registrations from memory. Changes are kept in memory only.
 */
public class CidasServer {

    private final HttpServer server;
    private final JsonObject data;

    private CidasServer(JsonObject data, int port) throws IOException {
        this.data = data;
        for (String key : new String[]{"persons", "runs", "registrations", "qr_scans"}) {
            if (!data.has(key)) {
                data.add(key, new JsonArray());
            }
        }
        // Free capacity follows from the capacity and the registrations in the file.
        for (JsonElement run : data.getAsJsonArray("runs")) {
            JsonObject r = run.getAsJsonObject();
            if (r.has("capacity")) {
                r.addProperty("capacityFree", r.get("capacity").getAsInt() - registrations(r).size());
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static CidasServer start(File dataFile, int port) {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            return new CidasServer(JsonParser.parseReader(reader).getAsJsonObject(), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A copy of the live state: persons, runs with capacityFree, registrations and qr_scans.
     */
    public synchronized JsonObject getData() {
        return data.deepCopy();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        JsonElement answer = null;
        int status = 404;
        if ("POST".equals(ex.getRequestMethod())) {
            JsonObject body;
            try (Reader reader = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
                body = JsonParser.parseReader(reader).getAsJsonObject();
            }
            JsonObject person = find("persons", "hash", body.get("pid_user"));
            switch (ex.getRequestURI().getPath()) {
                case "/authenticate_user":
                    answer = authenticate(body);
                    break;
                case "/get_app_person":
                    answer = person == null ? null : person.get("profile");
                    break;
                case "/get_app_program_list":
                    answer = body.has("pid_user") ? (person == null ? null : runsOf(person)) : search(body);
                    break;
                case "/store_app_program":
                    answer = person == null ? null : result(storeProgram(person, body.getAsJsonObject("pjs_obj")));
                    break;
                case "/store_app_qr":
                    answer = person == null ? null : result(storeQR(person, body.getAsJsonObject("pjs_obj")));
                    break;
            }
            if (answer != null) {
                status = 200;
            }
        }
        // An unknown user or path gets an HTTP error without a body.
        byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject authenticate(JsonObject body) {
        JsonObject person = find("persons", "login", body.get("pid_login"));
        JsonObject answer = new JsonObject();
        if (person != null && person.get("password").equals(body.get("ptxt_password"))) {
            answer.add("user", person.get("hash"));
        } else {
            answer.addProperty("error", "Wrong login or password");
        }
        return answer;
    }

    /**
     * The runs whose values equal every key of pjs_input.
     */
    private JsonArray search(JsonObject body) {
        JsonObject input = body.has("pjs_input") ? body.getAsJsonObject("pjs_input") : new JsonObject();
        JsonArray runs = new JsonArray();
        for (JsonElement run : data.getAsJsonArray("runs")) {
            boolean match = true;
            for (Map.Entry<String, JsonElement> e : input.entrySet()) {
                match &= e.getValue().equals(run.getAsJsonObject().get(e.getKey()));
            }
            if (match) {
                runs.add(run);
            }
        }
        return runs;
    }

    private JsonArray registrations(JsonObject run) {
        JsonArray found = new JsonArray();
        for (JsonElement reg : data.getAsJsonArray("registrations")) {
            if (reg.getAsJsonObject().get("id_program").equals(run.get("id"))) {
                found.add(reg);
            }
        }
        return found;
    }

    private JsonArray runsOf(JsonObject person) {
        JsonArray found = new JsonArray();
        for (JsonElement reg : data.getAsJsonArray("registrations")) {
            JsonObject r = reg.getAsJsonObject();
            JsonObject run = find("runs", "id", r.get("id_program"));
            if (r.get("id_person").equals(personId(person)) && run != null) {
                found.add(run);
            }
        }
        return found;
    }

    /**
     * Registers (REGISTERED) or cancels (CANCELED) the person on the run; 0 on success, 1 when
     * refused: unknown run, another person, a full run, or nothing to change.
     */
    private int storeProgram(JsonObject person, JsonObject obj) {
        JsonObject run = find("runs", "id", obj.get("id_program"));
        JsonObject pop = obj.getAsJsonObject("person_on_program");
        if (run == null || !run.get("actionId").equals(obj.get("actionId"))
                || !personId(person).equals(pop.get("id_person"))) {
            return 1;
        }
        JsonObject registration = null;
        for (JsonElement reg : registrations(run)) {
            if (reg.getAsJsonObject().get("id_person").equals(personId(person))) {
                registration = reg.getAsJsonObject();
            }
        }
        String state = pop.get("state_enum").getAsString();
        int change;
        if (state.equals("REGISTERED") && registration == null
                && (!run.has("capacityFree") || run.get("capacityFree").getAsInt() > 0)) {
            registration = new JsonObject();
            registration.add("id_person", personId(person));
            registration.add("id_program", run.get("id"));
            data.getAsJsonArray("registrations").add(registration);
            change = -1;
        } else if (state.equals("CANCELED") && registration != null) {
            data.getAsJsonArray("registrations").remove(registration);
            change = 1;
        } else {
            return 1;
        }
        if (run.has("capacityFree")) {
            run.addProperty("capacityFree", run.get("capacityFree").getAsInt() + change);
        }
        return 0;
    }

    /**
     * Records a scanned code that names a person by id_person and check_code, with the scanner
     * and the location; 0 when recorded, 1 for any other code.
     */
    private int storeQR(JsonObject scanner, JsonObject obj) {
        JsonElement value = obj.get("qr_value");
        if (value == null || !value.isJsonObject()) {
            return 1;
        }
        JsonObject qr = value.getAsJsonObject();
        for (JsonElement p : data.getAsJsonArray("persons")) {
            JsonObject code = p.getAsJsonObject().getAsJsonObject("profile").getAsJsonObject("qr_code");
            if (code != null && code.get("id_person").equals(qr.get("id_person"))
                    && code.get("check_code").equals(qr.get("check_code"))) {
                JsonObject scan = new JsonObject();
                scan.add("id_person", qr.get("id_person"));
                scan.add("check_code", qr.get("check_code"));
                scan.add("scanned_by", personId(scanner));
                scan.add("lat", obj.get("lat"));
                scan.add("lon", obj.get("lon"));
                data.getAsJsonArray("qr_scans").add(scan);
                return 0;
            }
        }
        return 1;
    }

    private static JsonObject result(int res) {
        JsonObject answer = new JsonObject();
        answer.addProperty("res", res);
        return answer;
    }

    private static JsonElement personId(JsonObject person) {
        return person.getAsJsonObject("profile").get("id");
    }

    private JsonObject find(String list, String key, JsonElement value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (value != null && value.equals(e.getAsJsonObject().get(key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Runs alone: java cidas.CidasServer <data file> <port>, until killed.
     */
    public static void main(String[] args) {
        CidasServer s = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("CIDAS stand-in on http://127.0.0.1:" + s.getPort() + "/");
    }
}
