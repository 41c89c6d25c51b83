// Stand-in for the PromoSer SOAP service (an outside server, not in the project) that Genesis's promoter search asks for the promoters of transcript accessions; it answers from a promoter file.
package at.ixdavan.genome.genesis.promoser.standin;

import at.ixdavan.genome.standin.AxisSoapHandler;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.java.RPCProvider;
import org.apache.axis.server.AxisServer;

/**
 * The PromoSer service (SOAP 1.1, RPC/encoded; Axis) at http://localhost:PORT/promoser.soap, with
 * the operations its client calls: help, and submit_job, whose arguments are "key=value" strings
 * (acc: comma separated accessions, from: bases upstream of the transcription start site, to:
 * bases downstream, supp: least supporting sequences, qual: least quality). A job's answer is the
 * URL of its result, the promoters in XML (http://localhost:PORT/promoser/result?job=N&format=xml);
 * the same URL without "xml" gives them as FASTA.
 * <p>
 * The promoters come from the promoter file named at start: tab separated, a header line, then one
 * line per promoter: Accession, SubseqID, Organism, Chrom, Strand, TSS, Quality, Support,
 * GenomicExtension, UpstreamOverlap, Upstream (how many bases of the sequence lie before the
 * transcription start site) and Sequence.
 */
public class PromoSerStandIn {

    public static final String PATH = "/promoser.soap";
    public static final String RESULT_PATH = "/promoser/result";

    private static final String[] COLUMNS = {"Accession", "SubseqID", "Organism", "Chrom", "Strand", "TSS", "Quality", "Support",
        "GenomicExtension", "UpstreamOverlap", "Upstream", "Sequence"};

    private final File promoterFile;
    private final String resultUrl;
    private final List<String> results = new ArrayList<String>();

    /**
     * @param promoterFile the promoters it answers with
     * @param resultUrl the address its results are fetched from
     */
    public PromoSerStandIn(File promoterFile, String resultUrl) {
        this.promoterFile = promoterFile;
        this.resultUrl = resultUrl;
    }

    /**
     * Serves a stand-in on the port of this machine (0: a free port).
     */
    public static HttpServer start(int port, File promoterFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        final PromoSerStandIn stand_in = new PromoSerStandIn(promoterFile,
                "http://localhost:" + server.getAddress().getPort() + RESULT_PATH);
        SOAPService service = new SOAPService(new RPCProvider() {
            private static final long serialVersionUID = 1L;

            @Override
            protected Object makeNewServiceObject(MessageContext context, String class_name) {
                return stand_in;
            }
        });
        service.setOption(RPCProvider.OPTION_CLASSNAME, PromoSerStandIn.class.getName());
        service.setOption(RPCProvider.OPTION_ALLOWEDMETHODS, "help submit_job");
        service.setStyle(Style.RPC);
        service.setUse(Use.ENCODED);
        SimpleProvider config = new SimpleProvider();
        config.deployService("PromoSer", service);
        final AxisServer engine = new AxisServer(config);

        server.createContext(PATH, new AxisSoapHandler(engine, "PromoSer"));
        server.createContext(RESULT_PATH, new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = new HashMap<String, String>();
                String text = exchange.getRequestURI().getQuery();
                for (String pair : (text == null ? "" : text).split("&")) {
                    int equals = pair.indexOf('=');
                    query.put(equals < 0 ? pair : pair.substring(0, equals), equals < 0 ? "" : pair.substring(equals + 1));
                }
                String result = stand_in.result(query.get("job"), "xml".equals(query.get("format")));
                if (result == null) {
                    send(exchange, 404, ("No result " + query.get("job") + "\n").getBytes(StandardCharsets.UTF_8));
                    return;
                }
                exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=UTF-8");
                send(exchange, 200, result.getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * Arguments: port, promoter file.
     */
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: PromoSerStandIn <port> <promoter file>");
            System.exit(1);
        }
        File promoters = new File(args[1]).getAbsoluteFile();
        start(Integer.parseInt(args[0]), promoters);
        System.out.println("PromoSer stand-in: http://localhost:" + args[0] + PATH + " (promoters of " + promoters + ")");
    }

    public String help() {
        return "submit_job(acc=<accession>[,<accession>...], from=<bases upstream>, to=<bases downstream>, supp=<least support>,"
                + " qual=<least quality>): the URL of the result (XML; without \"xml\": FASTA). Promoters of " + promoterFile.getName();
    }

    public synchronized String submit_job(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6,
            String arg7, String arg8, String arg9, String arg10, String arg11) throws AxisFault {
        Map<String, String> options = new LinkedHashMap<String, String>();
        for (String arg : new String[] {arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11}) {
            int equals = arg == null ? -1 : arg.indexOf('=');
            if (equals > 0) {
                options.put(arg.substring(0, equals).trim(), arg.substring(equals + 1).trim());
            }
        }
        if (options.get("acc") == null || options.get("acc").isEmpty()) {
            throw new AxisFault("No accession (acc=...)");
        }
        int from, to, support, quality;
        try {
            from = Math.abs(Integer.parseInt(option(options, "from", "0")));
            to = Integer.parseInt(option(options, "to", "0"));
            support = Integer.parseInt(option(options, "supp", "0"));
            quality = Integer.parseInt(option(options, "qual", "0"));
        } catch (NumberFormatException e) {
            throw new AxisFault("Not a number: " + e.getMessage());
        }
        Map<String, List<String[]>> promoters = read();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<PromoSer>\n<Version>stand-in</Version>\n<DataSet>");
        xml.append(escape(promoterFile.getName())).append("</DataSet>\n");
        for (Map.Entry<String, String> option : options.entrySet()) {
            xml.append("<Option><Name>").append(escape(option.getKey())).append("</Name><Value>").append(escape(option.getValue()))
                    .append("</Value></Option>\n");
        }
        StringBuilder found = new StringBuilder();
        StringBuilder fasta = new StringBuilder();
        List<String> missing = new ArrayList<String>();
        int ids = 0;
        for (String accession : options.get("acc").split(",")) {
            accession = accession.trim();
            boolean any = false;
            for (String[] p : promoters.containsKey(accession) ? promoters.get(accession) : new ArrayList<String[]>()) {
                if (Integer.parseInt(p[7]) < support || Integer.parseInt(p[6]) < quality) {
                    continue;
                }
                // the sequence from "from" bases before the start site to "to" bases after it
                int upstream = Integer.parseInt(p[10]);
                int start = Math.max(0, upstream - from);
                String sequence = p[11].substring(start, Math.max(start, Math.min(p[11].length(), upstream + to)));
                found.append("<Promoter>");
                for (int i = 0; i < 10; i++) {
                    found.append('<').append(COLUMNS[i]).append('>').append(escape(p[i])).append("</").append(COLUMNS[i]).append('>');
                    if (i == 5) {
                        found.append("<Length>").append(sequence.length()).append("</Length>");
                    }
                }
                found.append("<Sequence>").append(sequence).append("</Sequence></Promoter>\n");
                fasta.append('>').append(p[0]).append('|').append(p[1]).append('|').append(p[3]).append('|').append(p[4]).append('|')
                        .append(p[5]).append('\n').append(sequence).append('\n');
                any = true;
            }
            if (any) {
                ids++;
            } else {
                missing.add(accession);
            }
        }
        if (!missing.isEmpty()) {
            xml.append("<Warning><Type>NotFound</Type><Text>No promoter in ").append(escape(promoterFile.getName())).append("</Text>");
            for (String accession : missing) {
                xml.append("<Accession>").append(escape(accession)).append("</Accession>");
            }
            xml.append("</Warning>\n");
        }
        xml.append("<Promoters>\n<IDs_found>").append(ids).append("</IDs_found>\n").append(found).append("</Promoters>\n</PromoSer>\n");
        results.add(xml.toString());
        results.add(fasta.toString());
        return resultUrl + "?job=" + (results.size() / 2) + "&format=xml";
    }

    /**
     * The XML or FASTA result of a job, or null.
     */
    synchronized String result(String job, boolean xml) {
        try {
            int index = (Integer.parseInt(job) - 1) * 2 + (xml ? 0 : 1);
            return index >= 0 && index < results.size() ? results.get(index) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String option(Map<String, String> options, String name, String fallback) {
        String value = options.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /**
     * The promoters of the file by accession, read anew for each job.
     */
    private Map<String, List<String[]>> read() throws AxisFault {
        Map<String, List<String[]>> promoters = new HashMap<String, List<String[]>>();
        try {
            BufferedReader in = new BufferedReader(new FileReader(promoterFile));
            try {
                in.readLine();
                for (String line; (line = in.readLine()) != null;) {
                    String[] p = line.split("\t");
                    if (p.length < COLUMNS.length) {
                        continue;
                    }
                    if (!promoters.containsKey(p[0])) {
                        promoters.put(p[0], new ArrayList<String[]>());
                    }
                    promoters.get(p[0]).add(p);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new AxisFault("Can not read " + promoterFile.getName() + ": " + e.getMessage());
        }
        return promoters;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
