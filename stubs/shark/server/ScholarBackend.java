/*
 * Stand-in for the backend's scholar search (shark cmds 5500 and 5501, luban edusearch/SchoolarSearch,
 * whose request is the query as a flat JSON object). It searches the made-up
 * papers in papers.tsv (shipped beside this class) for the words of the query and answers in the
 * JSON form that ScholarResultParser reads: search_metadata, organic_results and, while more hits
 * follow, pagination.next. An empty query is refused (the handler fails, item retCode 3). 5501
 * answers the PDF link of the paper whose link or PDF link is the one asked for, else "".
 * The PDFs are served on loopback (a small HTTP file server started with the handlers): each PDF
 * link of the data file is answered with that server's address in place of its host, and the
 * file is a one-page PDF built from the paper's title and abstract.
 */
package shark.server;

import Protocal.Education.QueryGoogleScholarReq;
import Protocal.Education.QueryGoogleScholarResp;
import Protocal.Education.QuerySciHubReq;
import Protocal.Education.QuerySciHubResp;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.protocol.JceStructUtil;

public class ScholarBackend {
    /** One line of papers.tsv. */
    static final class Paper {
        String title;
        String authors;
        int year;
        String summary;
        String link;
        String pdfLink;
    }

    private final List<Paper> papers = new ArrayList<>();
    /** Base address of the loopback file server, e.g. http://127.0.0.1:40123. */
    private String fileBase;

    public ScholarBackend() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                ScholarBackend.class.getResourceAsStream("papers.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\t");
                if (line.startsWith("#") || f.length < 6) {
                    continue;
                }
                Paper p = new Paper();
                p.title = f[0];
                p.authors = f[1];
                p.year = Integer.parseInt(f[2]);
                p.summary = f[3];
                p.link = f[4];
                p.pdfLink = f[5];
                papers.add(p);
            }
        } catch (IOException e) {
            throw new IllegalStateException("papers.tsv", e);
        }
    }

    public void register(SharkServer server) {
        startFileServer();
        server.register(5500, (cmd, request, head) -> {
            QueryGoogleScholarReq req = JceStructUtil.readJceStruct(request, new QueryGoogleScholarReq(), false);
            QueryGoogleScholarResp resp = new QueryGoogleScholarResp();
            resp.jsonData = search(req.paramsMap);
            return JceStructUtil.toJceBytes(resp);
        });
        server.register(5501, (cmd, request, head) -> {
            QuerySciHubReq req = JceStructUtil.readJceStruct(request, new QuerySciHubReq(), false);
            QuerySciHubResp resp = new QuerySciHubResp();
            for (Paper p : papers) {
                if (p.link.equalsIgnoreCase(req.urlOrDoi) || p.pdfLink.equalsIgnoreCase(req.urlOrDoi)
                        || pdfUrl(p).equalsIgnoreCase(req.urlOrDoi)) {
                    resp.url = pdfUrl(p);
                }
            }
            return JceStructUtil.toJceBytes(resp);
        });
        server.registerLuban("edusearch", "SchoolarSearch", body -> search(jsonParams(body)));
    }

    /** The string members of a flat JSON object, as LubanClient writes its parameters. */
    static Map<String, String> jsonParams(String body) {
        Map<String, String> params = new HashMap<>();
        Matcher m = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(body);
        while (m.find()) {
            params.put(unescape(m.group(1)), unescape(m.group(2)));
        }
        return params;
    }

    private static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && s.charAt(i + 1) == 'u') {
                c = (char) Integer.parseInt(s.substring(i + 2, i + 6), 16);
                i += 5;
            } else if (c == '\\') {
                c = s.charAt(++i);
                int escape = "bfnrt".indexOf(c);
                c = escape < 0 ? c : "\b\f\n\r\t".charAt(escape);
            }
            out.append(c);
        }
        return out.toString();
    }

    /** Serves GET /pdf/<name>.pdf: the PDF of the paper with that path, else 404. */
    private void startFileServer() {
        try {
            HttpServer files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            files.createContext("/", exchange -> {
                byte[] body = null;
                for (Paper p : papers) {
                    if (URI.create(p.pdfLink).getPath().equals(exchange.getRequestURI().getPath())) {
                        body = pdf(p);
                    }
                }
                exchange.getResponseHeaders().set("Content-Type", "application/pdf");
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (body != null) {
                        out.write(body);
                    }
                }
            });
            files.setExecutor(command -> {
                Thread t = new Thread(command, "scholar-files");
                t.setDaemon(true);
                t.start();
            });
            files.start();
            fileBase = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + files.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException("scholar file server", e);
        }
    }

    private String pdfUrl(Paper p) {
        return fileBase + URI.create(p.pdfLink).getPath();
    }

    /** A one-page PDF showing the title and abstract (ASCII text, Helvetica). */
    static byte[] pdf(Paper p) {
        String text = "BT /F1 14 Tf 40 780 Td (" + pdfText(p.title) + ") Tj 0 -24 Td /F1 10 Tf ("
                + pdfText(p.summary) + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        out.writeBytes("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            out.writeBytes(((i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n").getBytes(StandardCharsets.US_ASCII));
        }
        int xrefAt = out.size();
        out.writeBytes((xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n"
                + xrefAt + "\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    private static String pdfText(String s) {
        return s.replaceAll("[^ -~]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    /**
     * q (URL-encoded) must hold a word; a paper matches when each word is in its title, authors or
     * abstract. as_ylo keeps papers from that year on, scisbd other than "0" puts the newest first
     * (else most title hits first), start and num cut the page.
     */
    String search(Map<String, String> params) throws Exception {
        String q = URLDecoder.decode(param(params, "q", ""), "UTF-8").toLowerCase(Locale.ROOT);
        List<String> words = new ArrayList<>();
        for (String w : q.split("[^\\p{L}\\p{N}]+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        if (words.isEmpty()) {
            throw new IllegalArgumentException("empty query");
        }
        int fromYear = Integer.parseInt(param(params, "as_ylo", "0"));
        List<Paper> hits = new ArrayList<>();
        for (Paper p : papers) {
            String text = (p.title + " " + p.authors + " " + p.summary).toLowerCase(Locale.ROOT);
            boolean all = p.year >= fromYear;
            for (String w : words) {
                all &= text.contains(w);
            }
            if (all) {
                hits.add(p);
            }
        }
        if ("0".equals(param(params, "scisbd", "0"))) {
            hits.sort((a, b) -> titleHits(b, words) - titleHits(a, words));
        } else {
            hits.sort((a, b) -> b.year - a.year);
        }
        int start = Integer.parseInt(param(params, "start", "0"));
        int num = Integer.parseInt(param(params, "num", "10"));
        List<Paper> page = start < hits.size()
                ? hits.subList(start, Math.min(hits.size(), start + num)) : Collections.emptyList();
        StringBuilder json = new StringBuilder("{\"search_metadata\":{\"status\":\"Success\"},\"organic_results\":[");
        for (int i = 0; i < page.size(); i++) {
            Paper p = page.get(i);
            json.append(i == 0 ? "{" : ",{")
                    .append("\"position\":").append(start + i)
                    .append(",\"title\":").append(quote(p.title))
                    .append(",\"link\":").append(quote(p.link))
                    .append(",\"snippet\":").append(quote(p.summary))
                    .append(",\"publication_info\":{\"summary\":").append(quote(p.authors + " - " + p.year))
                    .append(",\"authors\":[");
            String[] names = p.authors.split(",\\s*");
            for (int n = 0; n < names.length; n++) {
                json.append(n == 0 ? "" : ",").append("{\"name\":").append(quote(names[n])).append('}');
            }
            json.append("]},\"resources\":[{\"title\":").append(quote(p.title))
                    .append(",\"file_format\":\"PDF\",\"link\":").append(quote(pdfUrl(p))).append("}]}");
        }
        json.append(']');
        if (start + num < hits.size()) {
            json.append(",\"pagination\":{\"next\":").append(quote("shark:5500?start=" + (start + num))).append('}');
        }
        return json.append('}').toString();
    }

    private static int titleHits(Paper p, List<String> words) {
        int n = 0;
        for (String w : words) {
            n += p.title.toLowerCase(Locale.ROOT).contains(w) ? 1 : 0;
        }
        return n;
    }

    private static String param(Map<String, String> params, String key, String fallback) {
        String value = params == null ? null : params.get(key);
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
