/*
 * Stand-in for the company's CRM server, which can't be had here: the configuration lookup, the
 * SOAP login/logout service (app_login.asmx), SchdulerDayView.asmx (SOAP and JSON methods), the
 * MobileService.svc master-data bundle and uploads, the static PDF/video files and the routing
 * request of the map dialogs. Every answer is computed from the seed data in stubs/server/data/
 * and from what the app has sent since the start (kept in memory).
 */
package companyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CompanyServer {

    private static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("M/d/yyyy");
    private static final DateTimeFormatter MM_DD_YYYY = DateTimeFormatter.ofPattern("MM-dd-yyyy");
    private static final DateTimeFormatter PLAN_TIME = DateTimeFormatter.ofPattern("h:mm:ss a", Locale.US);

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Path dataDir;
    private final JsonObject seed;

    // What the app has sent, kept in memory
    private final List<JsonObject> calls = new ArrayList<>();      // one per doctor of an executed call
    private final List<JsonObject> usage = new ArrayList<>();      // samples (S) and gifts (G) handed out
    private final List<JsonObject> attendance = new ArrayList<>();
    private final List<JsonObject> expenses = new ArrayList<>();
    private final List<JsonObject> activities = new ArrayList<>(); // day activity start/end
    private final List<JsonObject> newDoctors = new ArrayList<>();
    private final List<JsonObject> locationRequests = new ArrayList<>();
    private final Map<String, String> doctorUpdated = new HashMap<>(); // DoctorId -> date of last update
    private final Map<String, String> devices = new HashMap<>();       // empid -> IMEI signed in
    private final Map<String, byte[]> uploads = new LinkedHashMap<>(); // other uploads (images)

    private CompanyServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.seed = new JsonParser().parse(new String(Files.readAllBytes(dataDir.resolve("seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on the port (0 = any free port) with the data in stubs/server/data (or -Dcompanyserver.data). */
    public static CompanyServer start(int port) throws IOException {
        return new CompanyServer(port, Paths.get(System.getProperty("companyserver.data", "stubs/server/data")));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 1) System.setProperty("companyserver.data", args[1]);
        System.out.println("company server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "text/plain; charset=utf-8";
        byte[] out;
        try {
            // the raw target: URI.getPath() would read a leading "//x" as a host
            String target = ex.getRequestURI().toString(), rawQuery = null;
            if (target.contains("?")) {
                rawQuery = target.substring(target.indexOf('?') + 1);
                target = target.substring(0, target.indexOf('?'));
            }
            String path = URLDecoder.decode(target.replace("+", "%2B"), "UTF-8").replaceAll("/{2,}", "/");
            String p = path.toLowerCase(Locale.ROOT);
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                if (p.endsWith(".asmx")) {
                    type = "text/xml; charset=utf-8";
                    out = soap(body, ex.getRequestHeaders().getFirst("SOAPAction")).getBytes(StandardCharsets.UTF_8);
                } else if (p.contains(".asmx/")) {
                    type = "application/json; charset=utf-8";
                    String d = scriptMethod(p.substring(p.lastIndexOf('/') + 1), new String(body, StandardCharsets.ISO_8859_1));
                    out = d == null ? null : obj("d", d).toString().getBytes(StandardCharsets.UTF_8);
                } else if (p.contains("/downloadfileformio/") || p.contains("fileservice.svc/downloadfile/")) {
                    type = "application/xml; charset=utf-8";
                    String[] seg = path.substring(p.indexOf("/download") + 1).split("/");
                    out = seg.length < 4 ? null : bundle(seg[1], seg[2], parseDate(seg[3])).getBytes(StandardCharsets.UTF_8);
                } else if (p.contains(".svc/uploadimage/") && ex.getRequestMethod().equals("POST")) {
                    // SyncImg: the image bytes as the body, a plain "OK" once stored
                    if (body.length > 0) uploads.put("UploadImage/" + path.substring(path.lastIndexOf('/') + 1), body);
                    out = (body.length > 0 ? "OK" : "EmptyFile").getBytes(StandardCharsets.UTF_8);
                } else if (p.contains(".svc/") && ex.getRequestMethod().equals("POST")) {
                    type = "application/json; charset=utf-8";
                    String[] seg = path.substring(p.indexOf(".svc/") + 5).split("/");
                    out = new JsonPrimitive(upload(seg[0], seg.length > 1 ? seg[seg.length - 1] : "", body).toString()).toString().getBytes(StandardCharsets.UTF_8);
                } else if (p.endsWith("gosmore.php")) {
                    type = "application/json; charset=utf-8";
                    out = route(query(rawQuery));
                } else if (p.endsWith("/api/appconfig")) {
                    type = "application/json; charset=utf-8";
                    String host = ex.getRequestHeaders().getFirst("Host"), pkg = query(rawQuery).get("packagename");
                    out = config(pkg == null ? "" : pkg, host == null ? url() : "http://" + host + "/").getBytes(StandardCharsets.UTF_8);
                } else {
                    type = p.endsWith(".pdf") ? "application/pdf" : p.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
                    out = staticFile(p);
                }
            }
            if (out == null) {
                code = 404;
                out = "Not found".getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i).toLowerCase(Locale.ROOT), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    // ---------------------------------------------------------------- configuration, files, route

    private String config(String packageName, String self) {
        JsonObject app = seed.getAsJsonObject("app");
        JsonArray apiData = new JsonArray();
        if (s(app, "packageName").equalsIgnoreCase(packageName))
            apiData.add(obj("AppName", s(app, "appName"), "AppURL", self, "AppVersion", s(seed, "minAppVersion"), "MobileServiceURL", self));
        JsonObject entry = new JsonObject();
        entry.add("APIData", apiData);
        JsonArray data = new JsonArray();
        data.add(entry);
        JsonObject reply = new JsonObject();
        reply.add("Data", data);
        return reply.toString();
    }

    private byte[] staticFile(String p) throws IOException {
        List<JsonObject> listed = objs(seed.getAsJsonObject("tables").getAsJsonArray("getPDFDetails"));
        listed.addAll(objs(seed.getAsJsonArray("videos")));
        for (JsonObject f : listed)
            if (p.endsWith("/" + s(f, "FilePath").toLowerCase(Locale.ROOT))) return Files.readAllBytes(dataDir.resolve(s(f, "FilePath")));
        return null;
    }

    /** A straight line between the two points, with its length in km as the distance. */
    private byte[] route(Map<String, String> q) {
        double flat, flon, tlat, tlon;
        try {
            flat = Double.parseDouble(q.get("flat"));
            flon = Double.parseDouble(q.get("flon"));
            tlat = Double.parseDouble(q.get("tlat"));
            tlon = Double.parseDouble(q.get("tlon"));
        } catch (RuntimeException e) {
            return null;
        }
        JsonArray coords = new JsonArray();
        coords.add(new JsonParser().parse("[" + flon + "," + flat + "]"));
        coords.add(new JsonParser().parse("[" + tlon + "," + tlat + "]"));
        JsonObject reply = obj("type", "LineString");
        reply.add("coordinates", coords);
        reply.add("properties", obj("distance", String.format(Locale.US, "%.3f", metres(flat, flon, tlat, tlon) / 1000), "description", ""));
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- SOAP (ksoap2 envelopes)

    private String soap(byte[] body, String action) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
        Element method = null;
        for (Element e : children(root)) if ("Body".equals(e.getLocalName()) && !children(e).isEmpty()) method = children(e).get(0);
        String name = method != null ? method.getLocalName() : action == null ? "" : action.replace("\"", "").substring(action.replace("\"", "").lastIndexOf('/') + 1);
        String ns = method != null && method.getNamespaceURI() != null ? method.getNamespaceURI() : "http://tempuri.org/";
        Map<String, String> p = new HashMap<>();
        if (method != null) for (Element e : children(method))
            p.put(e.getLocalName() != null ? e.getLocalName() : e.getNodeName(), "true".equals(nullAttr(e)) ? "" : e.getTextContent());
        String result = soapMethod(name, p);
        String env = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>";
        if (result == null)
            return env + "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>Unknown method " + esc(name) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
        return env + "<" + name + "Response xmlns=\"" + ns + "\"><" + name + "Result>" + esc(result) + "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>";
    }

    private static List<Element> children(Node n) {
        List<Element> l = new ArrayList<>();
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) l.add((Element) c);
        return l;
    }

    private static String nullAttr(Element e) {
        for (int i = 0; i < e.getAttributes().getLength(); i++) {
            Node a = e.getAttributes().item(i);
            if ("null".equals(a.getLocalName()) || a.getNodeName().endsWith(":null")) return a.getNodeValue();
        }
        return null;
    }

    private String soapMethod(String name, Map<String, String> p) {
        switch (name.toLowerCase(Locale.ROOT)) {
            case "loginmioimei": return login(v(p, "UserLoginID"), v(p, "Password"), v(p, "IMEIAddress"));
            case "allowlogoutmioimei": {
                JsonObject e = employeeByLogin(v(p, "UserLoginID"));
                if (e == null) return "Invalid user";
                devices.remove(s(e, "empid"));
                return "OK";
            }
            case "setattendance_newstructure": return attendance(p);
            case "getpredaycalls": return predayCalls(v(p, "empid"), parseDate(v(p, "date")));
            case "insertnewdoctorbricksanddistributor":
            case "insertnewdoctor": {
                JsonObject d = new JsonObject();
                p.forEach(d::addProperty);
                if (!newDoctors.contains(d)) newDoctors.add(d);
                return "OK";
            }
            case "postresetlocation": {
                JsonObject d = doctor(v(p, "docId"));
                if (d == null) return "UnknownDoctor";
                if (!where(locationRequests, "empId", v(p, "empId"), "docId", s(d, "DoctorId")).isEmpty()) return "Already";
                locationRequests.add(obj("empId", v(p, "empId"), "docId", s(d, "DoctorId"), "date", v(p, "date"), "Lat", v(p, "Lat"), "Lng", v(p, "Lng"), "Note", v(p, "Note")));
                return "Successfully";
            }
            case "updatedoctorbricksanddistributor": {
                JsonObject d = doctor(v(p, "DoctorID"));
                if (d == null || emp(v(p, "EmployeeId")) == null) return "UnknownDoctor";
                String today = LocalDate.now().toString();
                if (today.equals(doctorUpdated.get(s(d, "DoctorId")))) return "Exist";
                String[][] fields = {{"DistributorId", "distributorid"}, {"BrickId", "brickid"}, {"ClassId", "classid"}, {"frequency", "frequency"}};
                for (String[] fl : fields) if (!v(p, fl[1]).isEmpty()) d.addProperty(fl[0], v(p, fl[1]));
                doctorUpdated.put(s(d, "DoctorId"), today);
                return "OK";
            }
            default: return null;
        }
    }

    private static String v(Map<String, String> p, String key) {
        for (Map.Entry<String, String> e : p.entrySet()) if (e.getKey().equalsIgnoreCase(key)) return e.getValue() == null ? "" : e.getValue().trim();
        return "";
    }

    private String login(String user, String password, String imei) {
        JsonObject e = employeeByLogin(user);
        if (e == null || !s(e, "password").equals(password)) return "Invalid user name or password";
        String bound = devices.get(s(e, "empid"));
        if (bound != null && !imei.isEmpty() && !bound.isEmpty() && !bound.equals(imei)) return "User already signed in on another device";
        devices.put(s(e, "empid"), imei);
        return "OK~" + s(e, "empid") + "~" + s(e, "name") + "~" + s(e, "mobile") + "~" + s(e, "hrchy") + "~" + s(e, "team");
    }

    /** Attendance, contact point and SPM start/end, with the refusal codes the app knows. */
    private String attendance(Map<String, String> p) {
        String empid = v(p, "Employeeid"), id = v(p, "ID"), start = v(p, "StartDateTime"), end = v(p, "EndDateTime");
        JsonObject type = find(seed.getAsJsonArray("attendanceTypes"), "ID", id);
        if (type == null || emp(empid) == null) return "Not Active";
        LocalDate day = parseDate(start);
        if (day == null) return "DateNotMatch";
        JsonObject open = openSpm(empid);
        if (id.equals("11") && !end.isEmpty() && open != null) {
            open.addProperty("end", end);
            return claim(empid, id, day, v(p, "ExpenseTypeID"));
        }
        if (open != null) return !id.equals("11") ? "AlreadySPMStarted"
                : "AlreadyStarted<11~" + s(type, "ActivityName") + "~" + s(open, "exp") + "~" + empid + "~" + s(open, "start") + "~~" + s(open, "desc");
        List<JsonObject> today = where(attendance, "emp", empid, "day", day.toString());
        if (!where(today, "id", "5").isEmpty()) return "AlreadyLeaveMarked";
        String shift = v(p, "Visitshift");
        if (id.equals("8") && !where(today, "id", "8", "shift", shift).isEmpty())
            return shift.equalsIgnoreCase("Evening") ? "AlreadyUseForEveningContactPoint" : "AlreadyUseForMorningContactPoint";
        if (id.equals("9") && !where(today, "id", "9").isEmpty()) return "AlreadysalesMeetingMarked";
        if (id.equals("10") && !where(today, "id", "10").isEmpty()) return "AlreadyUseForSpoTraining";
        if (id.equals("5") && !where(calls, "emp", empid, "day", day.toString()).isEmpty()) return "NotAllow";
        String exp = v(p, "ExpenseTypeID");
        attendance.add(obj("emp", empid, "id", id, "day", day.toString(), "shift", shift, "start", start, "end", end, "exp", exp, "desc", v(p, "description"), "lat", v(p, "lat"), "lng", v(p, "lng")));
        return claim(empid, id, day, exp);
    }

    /** Books the activity's expense where the seed's relations allow it; the reply. */
    private String claim(String empid, String id, LocalDate day, String exp) {
        boolean claim = !exp.isEmpty() && !exp.equals("-1");
        boolean allowed = false;
        for (JsonObject r : objs(seed.getAsJsonArray("activityRelations")))
            if (s(r, "ID").equals(id) && s(r, "ExpenseActivityId").equals(exp) && s(r, "isExpenseAllow").equals("1")) allowed = true;
        if (claim && allowed) expenses.add(obj("emp", empid, "day", day.toString(), "type", exp, "amount", "", "source", "attendance"));
        return claim && !allowed ? "Successfully,WithoutExpense" : "Successfully";
    }

    private JsonObject openSpm(String empid) {
        for (JsonObject a : where(attendance, "emp", empid, "id", "11", "end", "")) return a;
        return null;
    }

    private String predayCalls(String empid, LocalDate day) {
        JsonArray reply = new JsonArray();
        if (emp(empid) == null || day == null) return reply.toString();
        LocalDate prev = day.minusDays(1);
        JsonArray visits = new JsonArray();
        for (JsonObject c : where(calls, "emp", empid, "day", prev.toString())) {
            JsonObject d = doctor(s(c, "doc"));
            visits.add(obj("VisitDateTime", s(c, "time"), "DoctorId", s(d, "DocCode"), "DoctorName", s(d, "Name"), "RangeStatus", s(c, "range"), "DoctorCityId", s(d, "DoctorCityId")));
        }
        reply.add(obj("PreDayCallData", visits.size() == 0 ? "" : visits.toString(), "CurrentDayExpense", dayExpense(empid, day), "PreviousDayExpense", dayExpense(empid, prev)));
        return reply.toString();
    }

    /** Outback, NightStay or ReturntoBaseStation when such an expense is claimed that day, else "". */
    private String dayExpense(String empid, LocalDate day) {
        for (JsonObject x : where(expenses, "emp", empid, "day", day.toString())) {
            String kind = kind(s(x, "type"));
            if (!kind.isEmpty()) return kind;
        }
        return "";
    }

    private String kind(String expenseActivityId) {
        String name = s(find(seed.getAsJsonObject("tables").getAsJsonArray("getExpenseActivity"), "PK_ExpenseActivityId", expenseActivityId), "Activitytype").replace(" ", "");
        return name.equals("Outback") || name.equals("NightStay") || name.equals("ReturntoBaseStation") ? name : "";
    }

    // ---------------------------------------------------------------- JSON (ScriptService) methods

    private String scriptMethod(String method, String body) {
        JsonObject b = body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
        switch (method) {
            case "getschedulerdayview": {
                JsonArray plan = dayPlan(s(b, "employeeId"), parseDate(s(b, "dateTime")));
                return plan.size() == 0 ? "noplans" : plan.toString();
            }
            case "getalldoctorswithdate": {
                JsonObject e = emp(s(b, "pEmployeeId"));
                JsonArray docs = new JsonArray();
                if (e != null && parseDate(s(b, "datetime")) != null) for (JsonObject d : doctorsOf(e)) docs.add(docRow(d, e));
                JsonArray reply = new JsonArray();
                reply.add(obj("DocData", docs.size() == 0 ? "" : docs.toString()));
                return reply.toString();
            }
            default: return null;
        }
    }

    /** The employee's plan template laid on the date asked, each row marked executed once a call for it is in. */
    private JsonArray dayPlan(String empid, LocalDate day) {
        JsonArray rows = new JsonArray();
        JsonObject e = emp(empid);
        if (e == null || day == null || day.isBefore(LocalDate.parse(s(e, "planFrom")))) return rows;
        int i = 0;
        for (JsonObject t : objs(e.getAsJsonArray("plan"))) {
            JsonObject d = doctor(s(t, "doctor"));
            String planId = String.valueOf(day.toEpochDay() * 100 + ++i);
            boolean done = !where(calls, "emp", empid, "plan", planId).isEmpty();
            rows.add(obj("pk_CPA_CallPlannerActivityID", s(t, "activity"), "DocCode", s(d, "DocCode"), "DoctorName", s(d, "Name"),
                    "DoctorID", s(d, "DoctorId"), "Speciality", s(d, "Speciality"), "Class", className(d), "plannerID", planId,
                    "startdate", day.format(MDY) + " " + LocalTime.parse(s(t, "start")).format(PLAN_TIME),
                    "enddate", day.format(MDY) + " " + LocalTime.parse(s(t, "end")).format(PLAN_TIME),
                    "IsExecuted", done ? "Executed" : "unExecutedPlan", "MioDescription", s(t, "desc"), "IMSBrick", s(d, "IMSBrick"),
                    "Address1", s(d, "Address1"), "DocCity", s(table("GetCity", "ID", s(d, "DoctorCityId")), "City")));
        }
        return rows;
    }

    // ---------------------------------------------------------------- the master-data bundle

    private String bundle(String empid, String mobile, LocalDate day) {
        if (day == null) day = LocalDate.now();
        JsonObject e = emp(empid);
        if (e != null && !s(e, "mobile").equals(mobile.trim())) e = null;
        Map<String, JsonArray> sec = new LinkedHashMap<>();
        JsonObject tables = seed.getAsJsonObject("tables");
        for (Map.Entry<String, JsonElement> t : tables.entrySet()) sec.put(t.getKey(), t.getValue().getAsJsonArray());
        JsonArray videos = new JsonArray();
        for (JsonObject vd : objs(seed.getAsJsonArray("videos"))) {
            JsonObject copy = vd.deepCopy();
            copy.addProperty("NumOfPages", s(vd, "Duration"));
            videos.add(copy);
        }
        sec.put("getVideoDetails", videos);
        sec.put("GetAttendancetype", list(obj("Activity", seed.getAsJsonArray("attendanceTypes").toString(), "ActivityRelations", seed.getAsJsonArray("activityRelations").toString())));
        JsonArray questions = new JsonArray();
        for (JsonObject q : objs(seed.getAsJsonObject("survey").getAsJsonArray("questions"))) {
            JsonObject copy = q.deepCopy();
            copy.addProperty("Answer", q.get("Answer").toString());
            questions.add(copy);
        }
        for (String n : new String[]{"Quiz", "Survey"}) {
            sec.put("GetAll" + n + "Form", seed.getAsJsonObject("survey").getAsJsonArray("forms"));
            sec.put("GetAll" + n + "Data", questions);
        }
        JsonArray products = new JsonArray(), gifts = new JsonArray();
        for (JsonObject pr : objs(seed.getAsJsonArray("products"))) {
            JsonArray skus = new JsonArray();
            for (JsonObject k : objs(pr.getAsJsonArray("skus"))) skus.add(obj("Data", s(k, "id") + "-" + s(k, "name")));
            products.add(obj("Data", s(pr, "id") + "-" + s(pr, "name"), "SkuData", skus.toString()));
        }
        for (JsonObject g : objs(seed.getAsJsonArray("gifts"))) gifts.add(obj("Data", s(g, "id") + "-" + s(g, "name")));
        sec.put("GetAllProducts", products);
        sec.put("GetAllGifts", gifts);

        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><DataSet><Data>");
        if (e != null) {
            JsonArray docs = new JsonArray(), visits = new JsonArray();
            for (JsonObject d : doctorsOf(e)) {
                docs.add(docRow(d, e));
                JsonObject last = null;
                for (JsonObject c : where(calls, "emp", empid, "doc", s(d, "DoctorId"))) last = c;
                if (last != null) visits.add(obj("Data", s(d, "DocCode") + " - " + s(d, "Address1") + " - " + s(d, "Name") + " - "
                        + s(table("GetCallExecutionActivities", "ActivityID", s(last, "activity")), "ActivityName") + " - " + s(last, "time") + " - " + s(e, "hrchy")));
            }
            sec.put("GetAllDoctors", list(obj("DocData", docs.toString(), "VisitData", visits.size() == 0 ? "" : visits.toString())));
            sec.put("predays", list(e.getAsJsonObject("predays")));
            String date = day.format(MM_DD_YYYY);
            JsonArray stock = new JsonArray(), docSamples = new JsonArray(), docGifts = new JsonArray();
            Map<String, Integer> given = new LinkedHashMap<>();
            for (JsonObject u : where(usage, "emp", empid))
                if (LocalDate.parse(s(u, "day")).withDayOfMonth(1).equals(day.withDayOfMonth(1)))
                    given.merge(s(u, "kind") + "~" + s(u, "doc") + "~" + s(u, "id"), Integer.parseInt(s(u, "qty")), Integer::sum);
            for (Map.Entry<String, Integer> g : given.entrySet()) {
                String[] k = g.getKey().split("~");
                JsonObject d = doctor(k[1]), item = item(k[0], k[2]);
                if (k[0].equals("S")) docSamples.add(obj("DoctorCode", s(d, "DocCode"), "DoctorName", s(d, "Name"), "currentDate", date, "qty", g.getValue(), "ProductSkuId", k[2], "SkuName", s(item, "name")));
                else docGifts.add(obj("DoctorCode", s(d, "DocCode"), "DoctorName", s(d, "Name"), "currentDate", date, "qty", g.getValue(), "GiftId", k[2], "GiftCode", s(item, "name")));
            }
            for (JsonObject pr : objs(seed.getAsJsonArray("products")))
                for (JsonObject k : objs(pr.getAsJsonArray("skus"))) stock.add(stockRow(empid, "S", k, date));
            for (JsonObject g : objs(seed.getAsJsonArray("gifts"))) stock.add(stockRow(empid, "G", g, date));
            sec.put("getDoctorWithSampleQty", docSamples);
            sec.put("getDoctorWithGiftQty", docGifts);
            sec.put("getSampleQty", stock);
            JsonObject act = null;
            for (JsonObject a : where(activities, "emp", empid)) act = a;
            sec.put("GetActivityDataByEmployee", list(act != null ? obj("EmployeeId", empid, "MobileDatetime", s(act, "time"), "ServerDateTime", s(act, "server"),
                    "MacAddress", s(act, "mac"), "Latitude", s(act, "lat"), "Longitude", s(act, "lng"), "ActivityStatus", s(act, "status"))
                    : obj("EmployeeId", empid, "MobileDatetime", "", "ServerDateTime", "", "MacAddress", "", "Latitude", "", "Longitude", "", "ActivityStatus", "True")));
            Map<String, JsonObject> perDay = new LinkedHashMap<>();
            for (JsonObject xp : where(expenses, "emp", empid)) {
                LocalDate xd = LocalDate.parse(s(xp, "day"));
                String k = kind(s(xp, "type"));
                if (!xd.withDayOfMonth(1).equals(day.withDayOfMonth(1)) || !(k.equals("Outback") || k.equals("NightStay"))) continue;
                JsonObject row = perDay.computeIfAbsent(xd.toString(), dd -> obj("Dates", dd, "Outback", "0", "NightStay", "0"));
                row.addProperty(k, "1");
            }
            JsonArray expenseData = new JsonArray(), started = new JsonArray();
            perDay.values().forEach(expenseData::add);
            JsonObject open = openSpm(empid);
            if (open != null) started.add(obj("ID", "11", "StartDateTime", s(open, "start"), "StartDescription", s(open, "desc"), "Employeeid", empid,
                    "ExpenseActivityID", s(open, "exp"), "ActivityName", s(find(seed.getAsJsonArray("attendanceTypes"), "ID", "11"), "ActivityName")));
            sec.put("GetExpenseDetail", list(obj("ExpenseData", expenseData.toString(), "OverallOutback", s(e, "overallOutback"), "StartedSPM", started.toString())));
        } else {
            x.append("<GetAllDoctors>null</GetAllDoctors><predays>null</predays>");
        }
        for (Map.Entry<String, JsonArray> sc : sec.entrySet())
            x.append('<').append(sc.getKey()).append('>').append(esc(sc.getValue().toString())).append("</").append(sc.getKey()).append('>');
        return x.append("</Data></DataSet>").toString();
    }

    private JsonObject docRow(JsonObject d, JsonObject e) {
        JsonObject brick = table("GetAllBricks", "BricksID", s(d, "BrickId"));
        return obj("FirstName", s(d, "DocCode") + "-" + s(d, "Name"), "DoctorId", s(d, "DoctorId"), "Address1", s(d, "Address1"),
                "CustomerType", s(d, "CustomerType"), "Speciality", s(d, "Speciality"), "DocLatitude", s(d, "DocLatitude"),
                "DocLongitude", s(d, "DocLongitude"), "MobileNumber1", s(d, "MobileNumber1"), "Territory", s(e, "hrchy"),
                "BrickId", s(d, "BrickId"), "BrickName", s(brick, "BrickName"), "BrickCityID", s(brick, "CityID"),
                "DistributorId", s(d, "DistributorId"), "DistributorName", s(table("GetAllDistributor", "DistributorID", s(d, "DistributorId")), "DistributorName"),
                "Flag", "1", "DoctorCityId", s(d, "DoctorCityId"), "DoctorCity", s(table("GetCity", "ID", s(d, "DoctorCityId")), "City"),
                "IMSBrick", s(d, "IMSBrick"), "Class", className(d), "Frequency", s(d, "frequency"));
    }

    private String className(JsonObject d) {
        return s(table("getClasses", "ClassId", s(d, "ClassId")), "ClassName");
    }

    private JsonObject stockRow(String empid, String kind, JsonObject item, String date) {
        return obj("SkuId", s(item, "id"), "SkuCode", s(item, "name"), "currentDate", date, "IssueQty", s(item, "issued"),
                "opening", s(item, "opening"), "balance", given(empid, kind, s(item, "id")), "RecType", kind);
    }

    /** What has been given out of a SKU or gift: the bundle's "balance", from which the app keeps (IssueQty + opening) - balance. */
    private int given(String empid, String kind, String id) {
        JsonObject item = item(kind, id);
        return Integer.parseInt(s(item, "opening")) + Integer.parseInt(s(item, "issued")) - balance(empid, kind, id);
    }

    private int balance(String empid, String kind, String id) {
        JsonObject item = item(kind, id);
        int left = Integer.parseInt(s(item, "opening")) + Integer.parseInt(s(item, "issued"));
        for (JsonObject u : where(usage, "emp", empid, "kind", kind, "id", id)) left -= Integer.parseInt(s(u, "qty"));
        return left;
    }

    /** A SKU (kind S) or a gift (kind G) of the seed, or null. */
    private JsonObject item(String kind, String id) {
        if (kind.equals("G")) return find(seed.getAsJsonArray("gifts"), "id", id);
        for (JsonObject pr : objs(seed.getAsJsonArray("products"))) {
            JsonObject k = find(pr.getAsJsonArray("skus"), "id", id);
            if (k != null) return k;
        }
        return null;
    }

    // ---------------------------------------------------------------- uploads

    private JsonArray upload(String op, String fileName, byte[] body) {
        JsonArray reply = new JsonArray();
        String o = op.toLowerCase(Locale.ROOT);
        if (!o.equals("uploadcallsdatalatest") && !o.equals("uploadcallsdata_new") && !o.equals("uploadexpensecall") && !o.equals("uploadstartactivity")) {
            uploads.put(op + "/" + fileName, body);
            reply.add(answer(body.length > 0, body.length > 0 ? "Saved" : "EmptyFile", 0));
            return reply;
        }
        List<JsonObject> items = objs(arr(new JsonParser().parse(new String(body, StandardCharsets.UTF_8))));
        for (int i = 0; i < items.size(); i++) {
            JsonObject it = items.get(i);
            String msg;
            if (o.equals("uploadstartactivity")) {
                msg = activity(it);
                reply.add(answer(msg.equals("activityStarted") || msg.equals("activityEnd"), msg, i));
                continue;
            }
            if (!versionAccepted(s(it, "appversion", "AppVersion"))) msg = "Application version not allowed to excute the calls";
            else msg = o.equals("uploadexpensecall") ? expense(it) : call(it);
            boolean ok = msg.startsWith("CallSaved") || msg.equals("IndiviualExpenseSaved");
            if (o.equals("uploadcallsdatalatest")) msg = msg.contains(",") ? msg : msg + ",";
            else if (ok) msg = msg.startsWith("CallSaved") ? "CallSaved" : msg;
            reply.add(answer(ok, msg, i));
        }
        return reply;
    }

    private static JsonObject answer(boolean ok, String msg, int no) {
        JsonObject a = new JsonObject();
        a.addProperty("isExecutedSuccessfully", ok);
        a.addProperty("CallResponseMessage", msg);
        a.addProperty("CallNo", no);
        return a;
    }

    private boolean versionAccepted(String version) {
        if (version.isEmpty()) return true;
        String[] have = version.split("\\."), min = s(seed, "minAppVersion").split("\\.");
        for (int i = 0; i < Math.max(have.length, min.length); i++) {
            int h = i < have.length ? num(have[i]) : 0, m = i < min.length ? num(min[i]) : 0;
            if (h != m) return h > m;
        }
        return true;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One executed call (single or group); the reply code without the trailing comma. */
    private String call(JsonObject c) {
        String empid = s(c, "employeeId");
        JsonObject e = emp(empid);
        LocalDate day = parseDate(s(c, "date")), today = LocalDate.now();
        if (e == null) return "InvalidDevice";
        if (day == null) return "Something Error";
        if (day.isAfter(today)) return "Not Allowed";
        String pre = s(e.getAsJsonObject("predays"), "pree_days");
        if (day.isBefore(today.minusDays(pre.isEmpty() ? 0 : Integer.parseInt(pre)))) return "PreeDays";
        List<JsonObject> att = where(attendance, "emp", empid, "day", day.toString());
        if (!where(att, "id", "5").isEmpty()) return "leaveMarked";
        if (openSpm(empid) != null) return "SPMMarked";
        List<JsonObject> docs = new ArrayList<>();
        for (String code : s(c, "docDetail").split(",")) {
            JsonObject d = doctor(code.trim());
            if (d == null || !doctorsOf(e).contains(d)) return "Not Allowed";
            if (!where(calls, "emp", empid, "day", day.toString(), "doc", s(d, "DoctorId")).isEmpty()) return "Already Executed";
            docs.add(d);
        }
        String plan = s(c, "isPlanned");
        JsonArray dayPlan = dayPlan(empid, day);
        if (plan.isEmpty() || plan.equalsIgnoreCase("No")) {
            for (JsonObject row : objs(dayPlan))
                for (JsonObject d : docs)
                    if (s(row, "DoctorID").equals(s(d, "DoctorId")) && s(row, "IsExecuted").equals("unExecutedPlan")) return "Planned";
            plan = "";
        } else {
            JsonObject row = find(dayPlan, "plannerID", plan);
            if (row == null) return "Not Allowed";
            if (!s(row, "IsExecuted").equals("unExecutedPlan")) return "Already Executed";
        }
        List<JsonObject> handed = new ArrayList<>();
        for (int i = 1; i <= 3; i++) handed.add(obj("kind", "S", "id", s(c, "sample" + i), "qty", s(c, "sampleQty" + i)));
        handed.add(obj("kind", "G", "id", s(c, "gift"), "qty", s(c, "giftQty")));
        for (JsonObject h : new ArrayList<>(handed)) {
            int qty = num(s(h, "qty"));
            if (s(h, "id").equals("-1") || s(h, "id").isEmpty() || qty <= 0) handed.remove(h);
            else if (item(s(h, "kind"), s(h, "id")) == null || balance(empid, s(h, "kind"), s(h, "id")) < qty) return "Not Allowed";
        }
        JsonObject first = docs.get(0);
        boolean outrange = false;
        try {
            double lat = Double.parseDouble(s(c, "lati")), lng = Double.parseDouble(s(c, "longi"));
            double dLat = Double.parseDouble(s(first, "DocLatitude")), dLng = Double.parseDouble(s(first, "DocLongitude"));
            String radius = s(e.getAsJsonObject("predays"), "DoctorRadius");
            outrange = lat != 0 && lng != 0 && metres(lat, lng, dLat, dLng) > Integer.parseInt(radius);
        } catch (RuntimeException ignored) {
            // no usable position: the range is not judged
        }
        String time = s(c, "executionDateTime").isEmpty() ? day.format(MDY) + " " + s(c, "startTime") : s(c, "executionDateTime");
        for (JsonObject d : docs)
            calls.add(obj("emp", empid, "day", day.toString(), "doc", s(d, "DoctorId"), "plan", plan, "activity", s(c, "activity"),
                    "time", time, "range", outrange ? "Outrange" : "Inrange"));
        for (JsonObject h : handed) {
            h.addProperty("emp", empid);
            h.addProperty("day", day.toString());
            h.addProperty("doc", s(first, "DoctorId"));
            h.addProperty("qty", String.valueOf(num(s(h, "qty"))));
            usage.add(h);
        }
        List<JsonObject> claimed = new ArrayList<>();
        for (JsonObject x : objs(arr(get(c, "ExpenseDataJson")))) claimed.addAll(objs(arr(get(x, "expenseData"))));
        if (outrange) return "CallSaved,OutrangeWithoutExpense";
        for (JsonObject x : claimed) {
            if (!where(expenses, "emp", empid, "day", day.toString(), "type", s(x, "ActivityTypeID")).isEmpty()) return "CallSaved,WithoutExpense";
            expenses.add(obj("emp", empid, "day", day.toString(), "type", s(x, "ActivityTypeID"), "amount", s(x, "Expense"), "source", "call"));
        }
        return "CallSaved,";
    }

    /** An individual expense (one Expense_Model with its Exp_Model list). */
    private String expense(JsonObject x) {
        String empid = s(x, "EmployeeId");
        JsonObject e = emp(empid);
        LocalDate day = parseDate(s(x, "date")), today = LocalDate.now();
        if (e == null || day == null || day.isAfter(today)) return "Not Allowed";
        if (!day.withDayOfMonth(1).equals(today.withDayOfMonth(1))) return "OnlyCurrentMonth";
        if (openSpm(empid) != null) return "ALREADYSPMRUNNING";
        if (!where(attendance, "emp", empid, "day", day.toString(), "id", "5").isEmpty()) return "Meetingandleave";
        if (where(calls, "emp", empid, "day", day.toString()).isEmpty()) return "NoCallsExists";
        List<JsonObject> items = objs(arr(get(x, "expenseData")));
        if (items.isEmpty()) return "WithoutExpense";
        String dayKind = dayExpense(empid, day);
        int outbacks = 0;
        for (JsonObject xp : where(expenses, "emp", empid))
            if (kind(s(xp, "type")).equals("Outback") && LocalDate.parse(s(xp, "day")).withDayOfMonth(1).equals(day.withDayOfMonth(1))) outbacks++;
        for (JsonObject it : items) {
            String type = s(it, "ActivityTypeID"), k = kind(type);
            if (!where(expenses, "emp", empid, "day", day.toString(), "type", type).isEmpty()) return "IndiviualExpenseAlreadyExecuted";
            if (k.equals("Outback") && dayKind.equals("NightStay")) return "AlreadyUseForNightStay";
            if (k.equals("NightStay") && dayKind.equals("Outback")) return "AlreadyUseForOutBack";
            if (k.equals("Outback") && outbacks >= num(s(e, "overallOutback"))) return "AlreadyUseForOutBack";
        }
        for (JsonObject it : items)
            expenses.add(obj("emp", empid, "day", day.toString(), "type", s(it, "ActivityTypeID"), "amount", s(it, "Expense"), "source", "expense"));
        return "IndiviualExpenseSaved";
    }

    /** Day activity start/end (ActivityData_Model). */
    private String activity(JsonObject a) {
        String empid = s(a, "EmployeeId");
        if (emp(empid) == null) return "InvalidDevice";
        JsonObject running = null;
        for (JsonObject r : where(activities, "emp", empid, "status", "False")) running = r;
        boolean start = s(a, "ActivityType").equalsIgnoreCase("activityStart");
        if (start == (running != null)) return start ? "AlreadyStarted" : "NotStarted";
        if (!start) {
            running.addProperty("status", "True");
            running.addProperty("distance", s(a, "TotalDistance"));
            return "activityEnd";
        }
        activities.add(obj("emp", empid, "time", s(a, "MobileDateTime"), "server", java.time.LocalDateTime.now().withNano(0).toString(),
                "mac", s(a, "MacAddress"), "lat", s(a, "Latitude"), "lng", s(a, "Longitude"), "status", "False"));
        return "activityStarted";
    }

    // ---------------------------------------------------------------- seed look-ups

    private JsonObject emp(String empid) {
        return find(seed.getAsJsonArray("employees"), "empid", empid == null ? "" : empid.trim());
    }

    private JsonObject employeeByLogin(String user) {
        for (JsonObject e : objs(seed.getAsJsonArray("employees")))
            if (s(e, "login").equalsIgnoreCase(user) || s(e, "mobile").equals(user) || s(e, "empid").equals(user)) return e;
        return null;
    }

    /** A doctor by DoctorId or by DocCode. */
    private JsonObject doctor(String idOrCode) {
        JsonObject d = find(seed.getAsJsonArray("doctors"), "DoctorId", idOrCode);
        return d != null ? d : find(seed.getAsJsonArray("doctors"), "DocCode", idOrCode);
    }

    private List<JsonObject> doctorsOf(JsonObject e) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement id : e.getAsJsonArray("doctors")) l.add(doctor(id.getAsString()));
        return l;
    }

    private JsonObject table(String name, String key, String value) {
        return find(seed.getAsJsonObject("tables").getAsJsonArray(name), key, value);
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonObject find(JsonArray a, String key, String value) {
        if (a != null) for (JsonObject o : objs(a)) if (s(o, key).equals(value)) return o;
        return null;
    }

    /** The rows whose fields equal the given key/value pairs. */
    private static List<JsonObject> where(List<JsonObject> rows, String... kv) {
        List<JsonObject> l = new ArrayList<>();
        outer:
        for (JsonObject o : rows) {
            for (int i = 0; i < kv.length; i += 2) if (!s(o, kv[i]).equals(kv[i + 1])) continue outer;
            l.add(o);
        }
        return l;
    }

    private static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonArray list(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : new JsonPrimitive(String.valueOf(kv[i + 1])));
        return o;
    }

    /** A member looked up case-insensitively (uploads name keys after unknown Java fields). */
    private static JsonElement get(JsonObject o, String key) {
        if (o != null) for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getKey().equalsIgnoreCase(key)) return e.getValue();
        return null;
    }

    private static String s(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = get(o, k);
            if (e != null && !(e instanceof JsonNull)) return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }
        return "";
    }

    /** A JSON array, given as an array or as a string holding one; empty otherwise. */
    private static JsonArray arr(JsonElement e) {
        try {
            if (e != null && e.isJsonPrimitive()) e = new JsonParser().parse(e.getAsString());
        } catch (RuntimeException ignored) {
            return new JsonArray();
        }
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** M/d/yyyy, MM-dd-yyyy or yyyy-MM-dd, with or without a time after it; null if unreadable. */
    private static LocalDate parseDate(String s) {
        try {
            String[] p = s.trim().split("\\D+");
            return p[0].length() == 4 ? LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]))
                    : LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
