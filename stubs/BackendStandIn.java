/*
 * Stand-in for the app's backend server, which is not part of this project. It keeps in memory what
 * it is sent and answers the requests of BackendApi from that, on the JDK's HTTP server, on loopback.
 * Run alone with `java stubs/BackendStandIn.java PORT`; tests and the start run it in-process.
 *   PUT any path        stores that JSON document; GET answers it (404 when there is none)
 *   appointments        POST adds the body with a new id, GET lists them, DELETE appointments/ID removes one
 *   testdrive           POST stores the body with a new id; smartloyalty: POST stores the body
 *   damagereports       POST ?profile=ID stores a report under a new uuid; POST UUID/media?type=T keeps
 *                       each upload's type and size; POST UUID/finish marks it finished; GET UUID answers it,
 *                       GET damagereports lists the uuids
 *   errors              POST stores an error report; GET lists them
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendStandIn {
  public record Answer(int code, String body) {
  }

  private static class Report {
    String profile;
    String report;
    final List<String> media = new ArrayList<>();
    boolean finished;
  }

  private final Map<String, String> documents = new HashMap<>();
  private final Map<String, String> appointments = new LinkedHashMap<>();
  private final Map<String, Report> reports = new HashMap<>();
  private final List<String> errors = new ArrayList<>();
  private int nextId = 1;

  public static void main(String[] args) throws IOException {
    int port = new BackendStandIn().start(Integer.parseInt(args[0])).getAddress().getPort();
    System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/");
  }

  /** Serves on the loopback port (0: a free one, read from the server's address). */
  public HttpServer start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", exchange -> {
      byte[] body = exchange.getRequestBody().readAllBytes();
      Answer answer = handle(exchange.getRequestMethod(), exchange.getRequestURI().getPath().substring(1), exchange.getRequestURI().getQuery(), body);
      byte[] out = answer.body().getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "application/json");
      exchange.sendResponseHeaders(answer.code(), out.length);
      try (OutputStream stream = exchange.getResponseBody()) {
        stream.write(out);
      }
    });
    server.start();
    return server;
  }

  /** Answers one request; path has no leading slash, query is decoded or null. */
  public synchronized Answer handle(String method, String path, String query, byte[] body) {
    String text = new String(body, StandardCharsets.UTF_8);
    String[] parts = path.split("/");
    if (method.equals("PUT")) {
      documents.put(path, text);
      return ok(text);
    }
    if (parts[0].equals("appointments") && (parts.length == 1 || method.equals("DELETE"))) {
      return appointments(method, parts, text);
    }
    if (parts[0].equals("damagereports")) {
      return damageReports(method, parts, query, body.length, text);
    }
    if (path.equals("errors")) {
      if (method.equals("POST")) {
        errors.add(text);
      }
      return ok("[" + String.join(",", errors) + "]");
    }
    if (method.equals("POST") && (path.equals("testdrive") || path.equals("smartloyalty"))) {
      String document = path.equals("testdrive") ? withId(String.valueOf(nextId++), text) : text;
      documents.put(path, document);
      return ok(document);
    }
    String document = documents.get(path);
    if (method.equals("GET") && document != null) {
      return ok(document);
    }
    return notFound(path.equals("profile") ? "PROFILE_NOT_FOUND" : "NOT_FOUND");
  }

  private Answer appointments(String method, String[] parts, String text) {
    if (method.equals("POST")) {
      String id = String.valueOf(nextId++);
      String document = withId(id, text);
      appointments.put(id, document);
      return ok("{\"data\":{\"registerAppointment\":" + document + "}}");
    }
    if (method.equals("DELETE") && (parts.length != 2 || appointments.remove(parts[1]) == null)) {
      return notFound("NOT_FOUND");
    }
    return ok("{\"data\":{\"appointments\":[" + String.join(",", appointments.values()) + "]}}");
  }

  private Answer damageReports(String method, String[] parts, String query, int size, String text) {
    if (parts.length == 1 && method.equals("POST")) {
      String uuid = UUID.randomUUID().toString();
      Report report = new Report();
      report.profile = param(query, "profile");
      report.report = text;
      reports.put(uuid, report);
      return ok("{\"uuid\":" + quote(uuid) + "}");
    }
    if (parts.length == 1 && method.equals("GET")) {
      return ok("[" + String.join(",", reports.keySet().stream().map(BackendStandIn::quote).toList()) + "]");
    }
    Report report = parts.length > 1 ? reports.get(parts[1]) : null;
    if (report == null) {
      return notFound("NOT_FOUND");
    }
    if (parts.length == 2 && method.equals("GET")) {
      return ok("{\"uuid\":" + quote(parts[1]) + ",\"profile\":" + quote(report.profile) + ",\"report\":" + report.report
          + ",\"media\":[" + String.join(",", report.media) + "],\"finished\":" + report.finished + "}");
    }
    if (parts.length == 3 && method.equals("POST") && parts[2].equals("media")) {
      report.media.add("{\"type\":" + quote(param(query, "type")) + ",\"size\":" + size + "}");
    } else if (parts.length == 3 && method.equals("POST") && parts[2].equals("finish")) {
      report.finished = true;
    } else {
      return notFound("NOT_FOUND");
    }
    return ok("{\"uuid\":" + quote(parts[1]) + "}");
  }

  /** The JSON object with "id" put first. */
  private static String withId(String id, String object) {
    String rest = object.trim().substring(1).trim();
    return "{\"id\":" + quote(id) + (rest.equals("}") ? "}" : "," + rest);
  }

  private static String param(String query, String name) {
    if (query != null) {
      for (String pair : query.split("&")) {
        if (pair.startsWith(name + "=")) {
          return pair.substring(name.length() + 1);
        }
      }
    }
    return null;
  }

  private static String quote(String value) {
    return value == null ? "null" : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
  }

  private static Answer ok(String body) {
    return new Answer(200, body);
  }

  private static Answer notFound(String code) {
    return new Answer(404, "{\"internalCodeStatus\":\"" + code + "\"}");
  }
}
