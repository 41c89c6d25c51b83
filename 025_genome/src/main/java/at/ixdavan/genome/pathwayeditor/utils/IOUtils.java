/*
 * Reads and writes delimited text files, runs an external command, and downloads web pages, all
 * through static methods with no shared fields. The network methods build on each other:
 * readOspreyFile parses a tab-separated file with a node section and an edge section into four
 * maps. createNetworkStatistic and createSubnetwork consume those maps and write their results as
 * lines through writer. The generic reader overloads and readKeys load chosen columns of any
 * delimited file. readGeneID2EntrezGenes filters a gene table by an organism code turned into an
 * id by getTaxIDforOrganism. getIHOPIdByEntrezGeneId pulls an id out of a page fetched by
 * getHTTPPage.
 */
package at.ixdavan.genome.pathwayeditor.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

/**
 * Holds only static helpers; the public constructor creates an object that carries no state.
 */
public class IOUtils
{
    public IOUtils()
    {
    }

    /**
     * Runs commands as one process, with commands[0] as the program and the rest as its arguments,
     * in the given working directory. Returns everything the process wrote to standard output,
     * with each line ended by "\n". Only standard output is collected, and the call returns when
     * that stream ends. Standard error is discarded, so a program that writes much there cannot
     * block on it.
     */
    public static String execShellCommand( String[] commands, String directory )
            throws Exception {

        // This string is built only for the log line. The process is started from the array
        // itself, so an argument containing spaces stays one argument.
        String commandString="";
        for (int i=0;i< commands.length;i++)
            commandString+="" + commands[i] + " ";

        System.out.println("Execute command: "+commandString);

        Process process = new ProcessBuilder(commands).directory(new File(directory))
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();

        BufferedReader ls_in = new BufferedReader(new InputStreamReader(process.getInputStream()));


        String ls_str;
        String shellInfo ="";
        // readLine strips each line terminator, so one "\n" is added back per line, including a
        // last line that had none.
        while ((ls_str = ls_in.readLine()) != null) {
            shellInfo+=ls_str+"\n";
        }

        return shellInfo;
    }

    /**
     * Loads key=value pairs from the given file; any failure is swallowed and the returned
     * Properties is then empty or only partly filled, never null.
     */
    public static Properties getProperties(String propertyFilePath)  {
        Properties aracneProperties = new Properties();
        try {
            FileInputStream in = new FileInputStream(propertyFilePath);
            aracneProperties.load(in);
            in.close();} catch(Exception ex) {};
        return aracneProperties;
    }

    /**
     * Returns the largest entry, starting from 0, so an empty array or all-negative values give 0;
     * reader uses it to check that a line has enough fields before indexing the data columns.
     */
    private static int getMax(int[] columnsNr)
    {
        int maxColumnNr=0;
        for (int i=0;i<columnsNr.length;i++)
        {
            if (columnsNr[i]>maxColumnNr) maxColumnNr=columnsNr[i];
        }
        return maxColumnNr;
    }

    /**
     * Fills datahash with one entry per line, and a later line with the same key overwrites an
     * earlier one. The separator is a regular expression because String.split is used, and
     * trailing empty fields are dropped. With data_rows null, key is field 0 and data is every
     * other field, each followed by the separator: "a,b,c" with "," gives a -> "b,c,". With
     * data_rows {2,1} it gives a -> "c,b,", read from field key_row.
     */
    public static void reader(String fileFullPathName,HashMap datahash,String separator,int key_row,int[] data_rows) throws IOException
    {
        BufferedReader buffreader=null;
        buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(fileFullPathName)));
        boolean eof=false;
        String[] splittedLine=null;

        while (!eof)
        {
            String line= buffreader.readLine();
            if (line==null)
            {
                eof = true;
            }
            else
            {
                try
                {
                    splittedLine = line.split(separator);
                    // key_row is indexed even when data_rows is null, so a line shorter than
                    // key_row+1 fields is skipped here although its key would come from field 0.
                    String key=splittedLine[key_row];
                    String data="";

                    if (data_rows==null)
                    {
                        key=splittedLine[0];
                        for (int i=1;i<splittedLine.length;i++)
                            data+=splittedLine[i]+separator;

                    }
                    else
                    {
                        // A line with too few fields for the highest requested column is still
                        // stored, with an empty data string.
                        if (splittedLine.length>getMax(data_rows))
                            for (int i=0;i<data_rows.length;i++)
                                data+=splittedLine[data_rows[i]]+separator;


                    }


                    datahash.put(key,data);
                }
                catch (ArrayIndexOutOfBoundsException ex)
                {
                    System.out.println("ArrayIndexOutOfBoundsException: "+ex.getMessage());
                }
                catch (Exception ex)
                {
                    buffreader.close();
                    ex.printStackTrace();
                    throw new IOException("Exception occures:" + ex.getMessage());
                }
            }
        }

        buffreader.close();
    }

    /**
     * Parses each line exactly like the map overload, but appends key, separator and data as one
     * string, so "a,b,c" with "," and data_rows null becomes "a,b,c,". Duplicate keys all stay, in
     * file order. There is no separate handling of short lines here, so one line with too few
     * fields aborts the read with an IOException.
     */
    public static void reader(String fileFullPathName,Vector datavector,String separator,int key_row,int[] data_rows) throws IOException
    {
        BufferedReader buffreader=null;
        buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(fileFullPathName)));
        boolean eof=false;
        String[] splittedLine=null;

        while (!eof)
        {
            String line= buffreader.readLine();
            if (line==null)
            {
                eof = true;
            }
            else
            {
                try
                {
                    splittedLine = line.split(separator);
                    String key=splittedLine[key_row];
                    String data="";

                    if (data_rows==null)
                    {
                        key=splittedLine[0];
                        for (int i=1;i<splittedLine.length;i++)
                            data+=splittedLine[i]+separator;

                    }
                    else
                    {
                        if (splittedLine.length>getMax(data_rows))
                            for (int i=0;i<data_rows.length;i++)
                                data+=splittedLine[data_rows[i]]+separator;


                    }
                    datavector.add(key+separator+data);
                }
                catch (Exception ex)
                {
                    buffreader.close();
                    ex.printStackTrace();
                    throw new IOException("Exception occures:" + ex.getMessage());
                }
            }
        }

        buffreader.close();
    }

    /**
     * Creates or overwrites the file and writes each element followed by "\n"; every element is
     * cast to String, so other element types throw ClassCastException.
     */
    public static void writer(String fileFullPathName,Vector data) throws IOException
    {
        System.out.println("start write " +fileFullPathName);
        File file = new File(fileFullPathName);
        FileWriter fileWriter = null;

        fileWriter = new FileWriter(file);

        for (int i=0;i<data.size();i++)
            fileWriter.write((String)data.get(i)+"\n");

        fileWriter.flush();
        fileWriter.close();
        System.out.println("stop write " +fileFullPathName);
    }

    /**
     * Returns, in this order: node id -> full node line, "idA|idB" -> full edge line, second node
     * column -> node id, and node id -> second node column. Lines are split on tabs. A line whose
     * first field is "nodeId" starts node mode and "EndNodeInfo" ends it; "nodeId_A" and
     * "EndEdgeInfo" do the same for edges. Lines with a single field, such as blank lines and the
     * end markers, are never stored.
     */
    public static HashMap[] readOspreyFile(String ospreyFilePathName) throws Exception
    {

        BufferedReader buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(ospreyFilePathName)));
        boolean eof=false;
        String[] splittedLine=null;
        boolean readNodeInfo=false;
        boolean readEdgeInfo=false;
        HashMap nodeMap=new HashMap();
        HashMap edgeMap=new HashMap();
        HashMap nodeMapping=new HashMap();
        HashMap reverseNodeMapping=new HashMap();

        while (!eof)
        {
            String line= buffreader.readLine();


            if (line==null)
            {
                eof = true;
            }
            else
            {
                try
                {
                    splittedLine = line.split("\t");

                    // Data is stored before the marker checks below, so the header line that
                    // switches a mode on is not itself stored, because the mode is still off when
                    // it is read.
                    if (splittedLine.length>1)
                    {
                        if (readNodeInfo)
                        {
                            nodeMap.put(splittedLine[0],line);
                            reverseNodeMapping.put(splittedLine[0],splittedLine[1]);
                            nodeMapping.put(splittedLine[1],splittedLine[0]);
                        }

                        if (readEdgeInfo)
                        {
                            // An edge is keyed by its two ids in file order, so "1|2" and "2|1"
                            // are separate entries.
                            edgeMap.put(splittedLine[0]+"|"+splittedLine[1],line);
                        }
                    }

                    if (splittedLine[0].equals("nodeId"))
                    {
                        readNodeInfo=true;
                    }
                    else if (splittedLine[0].equals("EndNodeInfo"))
                    {
                        readNodeInfo=false;
                    }
                    else if (splittedLine[0].equals("nodeId_A"))
                    {
                        readEdgeInfo=true;
                    }
                    else if (splittedLine[0].equals("EndEdgeInfo"))
                    {
                        readEdgeInfo=false;
                    }

                }
                catch (Exception ex)
                {
                    buffreader.close();
                    ex.printStackTrace();
                    throw new IOException("Exception occures:" + ex.getMessage());
                }
            }
        }

        buffreader.close();

        return new HashMap[] {nodeMap,edgeMap,nodeMapping,reverseNodeMapping};
    }

    /**
     * Writes a degree histogram to the input name plus ".stat.txt". Exceptions, including read
     * failures, are printed and not passed to the caller, and then no file is written.
     */
    public static void createNetworkStatistic(String ospreyFileName) throws Exception
    {
        System.out.println("Start create Osprey Statistcs");

        try
        {
            HashMap[] networkData=readOspreyFile(ospreyFileName);

            HashMap nodeData=networkData[0];
            HashMap edgeData=networkData[1];
            HashMap reverseNodeMapping=networkData[3];

            Vector statVector=new Vector();

            statVector.add("Nr of Genes\tNr od Edges");
            statVector.add(nodeData.size()+"\t"+edgeData.size());
            statVector.add("Nr Connections\tNr of Nodes\tAccNrs");

            //contains node -> number of connections
            HashMap nodeConnectionMap=new HashMap();

            Object[] edgeDataKeys=edgeData.keySet().toArray();

            // Each edge key adds one connection to both of its ends, so a loop such as "5|5"
            // counts twice for node 5. Nodes without edges never get an entry.
            for (int j=0;j<edgeDataKeys.length;j++)
            {
                String[] edgeKeys=((String)edgeDataKeys[j]).split("\\|");
                String node1=edgeKeys[0];
                String node2=edgeKeys[1];

                if (nodeConnectionMap.containsKey(node1))
                    nodeConnectionMap.put(node1,new Integer(((Integer)nodeConnectionMap.get(node1)).intValue()+1));
                else
                    nodeConnectionMap.put(node1,new Integer(1));


                if (nodeConnectionMap.containsKey(node2))
                    nodeConnectionMap.put(node2,new Integer(((Integer)nodeConnectionMap.get(node2)).intValue()+1));
                else
                    nodeConnectionMap.put(node2,new Integer(1));
            }

            //contains number of connections -> "number of nodes|accession numbers"
            HashMap connectionMap=new HashMap();
            Object[] nodeConnectionKeys=nodeConnectionMap.keySet().toArray();
            int maxNumberOfConnections=0;

            for (int i=0;i<nodeConnectionKeys.length;i++)
            {
                Integer nrOfConnections=(Integer)nodeConnectionMap.get(nodeConnectionKeys[i]);

                int nrOfConnectionsInt=nrOfConnections.intValue();

                if (nrOfConnectionsInt>maxNumberOfConnections)
                    maxNumberOfConnections=nrOfConnectionsInt;

                // Groups nodes by degree as "count|names", with names taken from the second node
                // column and joined by spaces: edges 1|2 and 1|3 give degree 2 -> "1|name1" and
                // degree 1 -> "2|name2 name3", names in HashMap order.
                if (connectionMap.containsKey(nrOfConnections))
                {
                    String[] entry=((String)connectionMap.get(nrOfConnections)).split("\\|");
                    Integer con=new Integer(new Integer(entry[0]).intValue()+1);
                    String nodes=entry[1]+" "+(String)reverseNodeMapping.get(nodeConnectionKeys[i]);
                    connectionMap.put(nrOfConnections,con+"|"+nodes);
                }
                else
                    connectionMap.put(nrOfConnections,new Integer(1)+"|"+(String)reverseNodeMapping.get(nodeConnectionKeys[i]));
            }

            // One row per degree from 0 to the maximum, with "i\t0" for a degree no node has;
            // since every counted node has at least one edge, row 0 is always "0\t0".
            for (int i=0;i<=maxNumberOfConnections;i++)
            {
                if (connectionMap.containsKey(new Integer(i)))
                {
                    String[] data=((String)connectionMap.get(new Integer(i))).split("\\|");
                    statVector.add(i+"\t"+data[0]+"\t"+data[1]);
                }
                else
                {
                    statVector.add(i+"\t"+0);
                }
            }

            IOUtils.writer(ospreyFileName+".stat.txt",statVector);
            System.out.println("Finished Osprey Statistics");

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Writes the part of the network within level hops of the node whose second column equals
     * geneID. If no node matches, the exception is thrown inside the try and only printed, so no
     * file is written. Other errors are handled the same way.
     */
    public static void createSubnetwork(String subNetworkName,String ospreyFileName,String geneID,int level) throws Exception
    {
        System.out.println("Start create Osprey Subnetwork");

        try
        {
            HashMap[] networkData=readOspreyFile(ospreyFileName);

            HashMap nodeInfo=networkData[0];
            HashMap edgeInfo=networkData[1];
            HashMap nodeMapping=networkData[2];
            boolean idFound=false;
            HashMap nodeMap=new HashMap();
            HashMap edgeMap=new HashMap();

            Object[] nodeMappingKeys=nodeMapping.keySet().toArray();
            Object[] edgeDataKeys=edgeInfo.keySet().toArray();

            // nodeMapping keys are unique, so at most one node matches and starts the search;
            // level 0 keeps just that node.
            for (int i=0;i<nodeMappingKeys.length;i++)
            {
                String uniqId=(String)nodeMappingKeys[i];
                String nodeNr=(String)nodeMapping.get(nodeMappingKeys[i]);

                if (uniqId.equals(geneID))
                {
                    idFound=true;
                    System.out.println(nodeMappingKeys[i]+" "+nodeInfo.get(nodeNr));
                    nodeMap.put(nodeNr,nodeInfo.get(nodeNr));
                    findSubNodes(nodeNr,nodeInfo,edgeInfo,edgeDataKeys,nodeMap,edgeMap,level);
                }
            }

            if (!idFound)
                throw new Exception("Accession number not found in the dataset!");

            Vector ospreyDataset=new Vector();

            // The fixed header ends with the node column line; the node lines collected below
            // follow it directly.
            String defaults=new String("Osprey Version:  1.2.0\n" +
                    "\n" +
                    "BeginGraphSettings\n" +
                    "EndGraphSettings\n" +
                    "BeginExperimentalColour\n" +
                    "EndExperimentalColour\n" +
                    "\n" +
                    "BeginSourceColour\n" +
                    "EndSourceColour\n" +
                    "\n" +
                    "BeginFunctionColours\n" +
                    "EndFunctionColours\n" +
                    "\n" +
                    "BeginNodeInfo\n" +
                    "nodeId\tgeneName\torfName\texternal_ids\tscreenName\tdescription\txPos\tyPos\tcolour\tsize\tlocked\tgoProcessNameString\tgoFuctionNameString\tgoComponentNameString\tspecialIDString\tspecialNameString\tfontStyle\tfontName\tfontSize\tfontColour\tuserComment\tdrawLabel");

            ospreyDataset.add(defaults);

            Object[] key=nodeMap.keySet().toArray();
            // For every pair of collected nodes, an edge stored in either direction is added, so
            // edges between two reached nodes are kept even when the search did not walk them.
            for (int i=0;i<key.length;i++)
            {
                for (int j=0;j<key.length;j++)
                {
                    if (edgeInfo.containsKey(key[i]+"|"+key[j]))
                        edgeMap.put(key[i]+"|"+key[j],edgeInfo.get(key[i]+"|"+key[j]));
                    else
                    if (edgeInfo.containsKey(key[j]+"|"+key[i]))
                        edgeMap.put(key[j]+"|"+key[i],edgeInfo.get(key[j]+"|"+key[i]));

                }

                // A node id that has no line in the node section yields null here, which writer
                // then writes as the text "null".
                ospreyDataset.add(nodeMap.get(key[i]));
            }

            // The trailing "\n" leaves an empty line after the end marker, because writer adds its
            // own newline.
            ospreyDataset.add("EndNodeInfo\n");

            ospreyDataset.add("BeginEdgeInfo");
            ospreyDataset.add("nodeId_A\tnodeId_B\texperimentalSystem\towner\tpubMed\tlength\tColor\tSize\tDirection\tArrowColour\tArrowSize");

            key=edgeMap.keySet().toArray();
            for (int i=0;i<key.length;i++)
            {
                ospreyDataset.add(edgeMap.get(key[i]));
            }

            ospreyDataset.add("EndEdgeInfo");

            IOUtils.writer(subNetworkName,ospreyDataset);
            System.out.println("Finished Osprey Subnetwork");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Walks the edge list depth-first, adding each neighbour of nodeNr and the connecting edge,
     * then recursing with level minus one. The walk keeps no visited set, so nodes reached by
     * several paths are walked again; the maps just receive the same entries. Recursion stops only
     * when level reaches 0. Example: level 2 from A with edges A|B and B|C adds B, then C and A
     * again from B, and stops there.
     */
    private static void findSubNodes(String nodeNr,HashMap nodeData,HashMap edgeData,Object[] edgeDataKeys,HashMap nodeMap,HashMap edgeMap,int level)
    {
        int currentLevel=level-1;

        if (level==0)
            return;

        for (int j=0;j<edgeDataKeys.length;j++)
        {
            String[] edgeKeys=((String)edgeDataKeys[j]).split("\\|");
            String node1=edgeKeys[0];
            String node2=edgeKeys[1];

            if (node1.equals(nodeNr))
            {
                nodeMap.put(node2,nodeData.get(node2));
                edgeMap.put(edgeDataKeys[j],edgeData.get(edgeDataKeys[j]));
                findSubNodes(node2,nodeData,edgeData,edgeDataKeys,nodeMap,edgeMap,currentLevel);
            }
            else if (node2.equals(nodeNr))
            {
                nodeMap.put(node1,nodeData.get(node1));
                edgeMap.put(edgeDataKeys[j],edgeData.get(edgeDataKeys[j]));
                findSubNodes(node1,nodeData,edgeData,edgeDataKeys,nodeMap,edgeMap,currentLevel);
            }
        }
    }

    /**
     * Adds one entry per line whose first tab field equals the id for organismID and whose fourth
     * field is not "-": key is the fourth field up to its first dot, value is the second field. A
     * line with fields x, 42, y, AB123.4 gives AB123 -> 42. A matching line with fewer than four
     * fields throws ArrayIndexOutOfBoundsException out of this method. The final message prints
     * the elapsed time in seconds.
     */
    public static void readGeneID2EntrezGenes(String fileFullPathName,HashMap datahash,String organismID) throws IOException
    {
        long startTime=System.currentTimeMillis();
        String taxId = getTaxIDforOrganism(organismID);

        System.out.println("Start read readGeneID2EntrezGenes");

        BufferedReader buffreader= new BufferedReader(new InputStreamReader(new FileInputStream(fileFullPathName)));
        boolean eof=false;
        String[] splittedLine=null;
        int cnt=0;

        while (!eof)
        {
            String line= buffreader.readLine();
            if (line==null)
            {
                eof = true;
            }
            else
            {
                splittedLine = line.split("\t");

                if (splittedLine.length>1)
                {
                    if (splittedLine[0].equals(taxId))
                    {
                        if (!splittedLine[3].equals("-"))
                            datahash.put(splittedLine[3].split("\\.")[0],splittedLine[1]);
                    }
                }
            }
            cnt++;
        }
        buffreader.close();

        System.out.println("Stop read readGeneID2EntrezGenes :"+(System.currentTimeMillis()-startTime)/1000d);
    }

    /**
     * Queries a remote search page with a fixed browser User-Agent and decodes the reply with the
     * platform default charset. The id is taken from the last "doaction(" call in the page: the
     * text up to its ");" is split on commas and the second item trimmed. "doaction(1, 2345 );"
     * gives "2345".
     */
    public static String getIHOPIdByEntrezGeneId(String entrezGeneId,String taxId) throws Exception
    {

        String url="http://www.pdg.cnb.uam.es/UniPub/iHOP/?search="+entrezGeneId+"&field=NCBI_LOCUSLINK__ID&ncbi_tax_id="+taxId;
        HashMap requestHeader=new HashMap();
        requestHeader.put("User-Agent","Mozilla/5.0 (Windows; U; Windows NT 5.0; en-US; rv:1.0.1) Gecko/2000823 Netscape/7.0");

        byte [] responseBody=getHTTPPage(url,requestHeader);

        String body=new String(responseBody);

        int start=(body.lastIndexOf("doaction(")+"doaction(".length());
        // The search goes backward from 50 characters past the opening, so the closing ");" has to
        // fall within that window; otherwise substring fails.
        int stop=body.lastIndexOf(");",start+50);
        String iHOPId=body.substring(start,stop).split(",")[1].trim();

        System.out.println("entrezGeneId:"+entrezGeneId+" iHOPId:"+iHOPId);
        return iHOPId;
    }

    /**
     * Accepts only HTTP connections, including HTTPS ones, whose connection class extends
     * HttpURLConnection, and rejects other schemes with IllegalArgumentException. Only the
     * "User-Agent" entry of requestHeader is sent. The body is copied one byte at a time until the
     * stream ends. An error status makes getInputStream throw IOException.
     */
    public static byte[] getHTTPPage(String link,HashMap requestHeader) throws IOException
    {
        URL url = new URL(link);

        URLConnection urlConnection = url.openConnection();
        if (!(urlConnection instanceof  HttpURLConnection))
        {
            throw new IllegalArgumentException("Illegal connection type "+ urlConnection.getClass());
        }

        HttpURLConnection connection = (HttpURLConnection) urlConnection;

        connection.setRequestProperty("User-Agent",(String)requestHeader.get("User-Agent"));
        InputStream in=connection.getInputStream();

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int length;
        // Despite its name, length holds each byte value read, from 0 to 255, and -1 ends the
        // loop.
        while ((length = in.read()) >= 0) {
            bos.write(length);
        }
        in.close();

        return bos.toByteArray();

    }

    /**
     * Appends field key_row of each line to vector, in file order, and keeps duplicates. Any
     * failure, such as a short line, closes the file and ends the read with an IOException.
     */
    public static void readKeys(String fileFullPathName,Vector vector,String separator,int key_row,boolean header) throws IOException
    {
        BufferedReader buffreader=null;
        buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(fileFullPathName)));
        boolean eof=false;
        String[] splittedLine=null;
        int cnt=0;

        while (!eof)
        {
            String line= buffreader.readLine();
            if (line==null)
            {
                eof = true;
            }
            else
            {
                try
                {
                    //skip the header line
                    if ((header==true && cnt!=0) || header==false)
                    {
                        splittedLine = line.split(separator);
                        String key=splittedLine[key_row];

                        vector.add(key);
                    }
                }
                catch (Exception ex)
                {
                    buffreader.close();
                    ex.printStackTrace();
                    throw new IOException("Exception occures:" + ex.getMessage());
                }
            }
            // cnt counts every line read, so with header set only the first line is skipped.
            cnt++;
        }

        buffreader.close();
    }

    /**
     * Maps three organism codes to fixed id strings and any other code to "noID", which then
     * matches only lines whose first field is that exact text.
     */
    private static String getTaxIDforOrganism(String organismID)
    {
        if (organismID.equals("hsa")) return "9606";
        if (organismID.equals("mmu")) return "10090";
        if (organismID.equals("rno")) return "10116";

        return "noID";
    }
}
