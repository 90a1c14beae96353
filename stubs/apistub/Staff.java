/*
 * Part of the API stand-in: the staff area (SGXT). Complaints and consultations that residents
 * add, their states and ratings, student files, handling solutions and the staff (managers) who
 * can take a case. Residents see their own cases; staff see every case.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps complaints and consultations, student files and handling solutions in three in-memory
 * lists and answers API actions from them; answer returns null for any action it does not handle.
 * A new record's Id is its list's size plus one. Each get action walks its list from the newest
 * record back and keeps at most Forum.PAGE records whose Id is below lastid, so a client pages by
 * sending the smallest Id it holds. For getindex, states "0" matches every state. A viewer with no
 * user record or the resident role sees only its own cases, and any other role filters by user
 * name. find throws IllegalArgumentException for an unknown case id, so the update actions throw
 * instead of replying.
 */
public class Staff {
    private final ApiServer server;
    public final List<JsonObject> cases = new ArrayList<>();
    public final List<JsonObject> archives = new ArrayList<>();
    public final List<JsonObject> solutions = new ArrayList<>();

    Staff(ApiServer server) {
        this.server = server;
    }

    JsonObject answer(String action, Map<String, String> p) {
        switch (action) {
            case "addcomplanttype":
            case "addconsultandtype": {
                JsonObject user = server.user(p.get("userId"));
                if (user == null || p.get("content").isEmpty()) {
                    return ApiServer.reply("0", "1", "提交失败");
                }
                boolean complaint = "addcomplanttype".equals(action);
                JsonObject c = new JsonObject();
                c.addProperty("Id", String.valueOf(cases.size() + 1));
                c.addProperty("UserId", p.get("userId"));
                c.addProperty("StudentsType", complaint ? "T" : "Z");
                c.addProperty(complaint ? "ComplantType" : "ConsultantType", p.get("type"));
                c.addProperty(complaint ? "ComplantContent" : "ConsultantContent", p.get("content"));
                c.addProperty("RevisitDays", p.get("revisitDays"));
                c.addProperty("RevisitType", p.get("revisitType"));
                c.addProperty("States", "1");
                c.addProperty("Attitude", "0");
                c.addProperty("ProblemSolving", "0");
                c.addProperty("BeginTime", Forum.now());
                for (String k : new String[]{"UserName", "HotelName", "HotelNum", "Phone"}) {
                    c.add(k, user.get(k));
                }
                c.add("Email", user.get("EMail"));
                cases.add(c);
                return ApiServer.reply("0", "0", "提交成功");
            }
            case "getindex": {
                JsonObject viewer = server.user(p.get("userId"));
                boolean resident = viewer == null || "在日用户".equals(viewer.get("Role").getAsString());
                String name = p.get("userName") == null ? "" : p.get("userName");
                int last = Integer.parseInt(p.get("lastid"));
                JsonArray result = new JsonArray();
                for (int i = cases.size() - 1; i >= 0 && result.size() < Forum.PAGE; i--) {
                    JsonObject c = cases.get(i);
                    if (Integer.parseInt(c.get("Id").getAsString()) < last
                            && ("0".equals(p.get("states")) || c.get("States").getAsString().equals(p.get("states")))
                            && c.get("StudentsType").getAsString().equals(p.get("studentsType"))
                            && (resident ? c.get("UserId").getAsString().equals(p.get("userId")) : c.get("UserName").getAsString().contains(name))) {
                        result.add(c);
                    }
                }
                return ApiServer.list("0", result);
            }
            case "updatestatesbystudentsid":
                find(p.get("id")).addProperty("States", p.get("states"));
                return ApiServer.reply("0", "0", "操作成功");
            case "updateattitudebystudentsid": {
                JsonObject c = find(p.get("id"));
                c.addProperty("ProblemSolving", p.get("problemSolving"));
                c.addProperty("Attitude", p.get("attitude"));
                c.addProperty("Remark", p.get("remark"));
                return ApiServer.reply("0", "0", "评价成功");
            }
            case "addstudentsarchive": {
                JsonObject a = new JsonObject();
                a.addProperty("Id", String.valueOf(archives.size() + 1));
                a.addProperty("OwnerId", p.get("userId"));
                a.addProperty("ServicesId", p.get("id"));
                a.addProperty("Ctime", Forum.now());
                a.addProperty("Character", p.get("character"));
                a.addProperty("GoQuestions", p.get("goQuestions"));
                a.addProperty("Limelight", p.get("limelight"));
                a.addProperty("Remark", p.get("remark"));
                archives.add(a);
                return ApiServer.reply("0", "0", "添加成功");
            }
            case "getstudentsarchive": {
                boolean thisCase = "1".equals(p.get("type"));
                JsonArray list = new JsonArray();
                for (int i = archives.size() - 1; i >= 0 && list.size() < Forum.PAGE; i--) {
                    JsonObject a = archives.get(i);
                    if (Integer.parseInt(a.get("Id").getAsString()) < Integer.parseInt(p.get("lastid"))
                            && a.get("OwnerId").getAsString().equals(p.get("userId"))
                            && (!thisCase || a.get("ServicesId").getAsString().equals(p.get("id")))) {
                        list.add(a);
                    }
                }
                JsonObject r = new JsonObject();
                r.add("StudentsArchive", list);
                JsonArray result = new JsonArray();
                result.add(r);
                return ApiServer.list("0", result);
            }
            case "addappservices": {
                JsonObject s = new JsonObject();
                s.addProperty("Id", String.valueOf(solutions.size() + 1));
                s.addProperty("ServicesId", p.get("servicesId"));
                s.addProperty("AcceptanceTime", Forum.now());
                s.addProperty("AcceptanceType", p.get("processMode"));
                s.addProperty("AcceptanceContent", p.get("acceptanceContent"));
                JsonObject user = server.user(p.get("userId"));
                s.addProperty("ServicesName", user == null ? "" : user.get("UserName").getAsString());
                solutions.add(s);
                return ApiServer.reply("0", "0", "添加成功");
            }
            case "getappservicesbyservicesid": {
                JsonArray result = new JsonArray();
                for (int i = solutions.size() - 1; i >= 0 && result.size() < Forum.PAGE; i--) {
                    JsonObject s = solutions.get(i);
                    if (Integer.parseInt(s.get("Id").getAsString()) < Integer.parseInt(p.get("lastid"))
                            && s.get("ServicesId").getAsString().equals(p.get("servicesId"))) {
                        result.add(s);
                    }
                }
                return ApiServer.list("0", result);
            }
            case "getmanagername": {
                JsonArray result = new JsonArray();
                for (JsonObject u : server.users) {
                    if (!"在日用户".equals(u.get("Role").getAsString())) {
                        JsonObject m = new JsonObject();
                        m.addProperty("ManagerId", u.get("ID").getAsString());
                        m.add("ManagerName", u.get("UserName"));
                        result.add(m);
                    }
                }
                return ApiServer.list("0", result);
            }
            default:
                return null;
        }
    }

    JsonObject find(String id) {
        for (JsonObject c : cases) {
            if (c.get("Id").getAsString().equals(id)) {
                return c;
            }
        }
        throw new IllegalArgumentException("no case " + id);
    }
}
