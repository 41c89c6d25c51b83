// Stand-in for the iLAP server's Multiple File Upload SOAP service (not in the project), the server of the multiple file upload applet and of ImageJ's iLAP explorer; it keeps the files in a folder tree on disk.
package at.ixdavan.genome.mfu.standin;

import at.ixdavan.genome.mfu.exception.MultipleFileUploadServiceException;
import at.ixdavan.genome.mfu.transfer.AccessLevel;
import at.ixdavan.genome.mfu.transfer.CustomTreeNode;
import at.ixdavan.genome.mfu.transfer.soap.NodeDTO;
import at.ixdavan.genome.standin.AxisSoapHandler;
import at.ixdavan.genome.usermanagement.utils.IdentificationVO;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.MessageContext;
import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.JAFDataHandlerDeserializerFactory;
import org.apache.axis.encoding.ser.JAFDataHandlerSerializerFactory;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.java.RPCProvider;
import org.apache.axis.server.AxisServer;

/**
 * The MultipleFileUpload service (SOAP 1.1, RPC/encoded, files as attachments; Axis) at
 * http://localhost:PORT/iLAP/soap/MultipleFileUpload. It signs in the users and passwords given
 * at start; each user has a folder of his own in the storage folder, shown under the server as
 * one user node. Folders and files in it are the nodes below: folders take files and new folders,
 * files are given back; both are deleted with all they hold. Node ids are the paths in the
 * user's folder ("/" is the folder itself).
 */
public class MultipleFileUploadStandIn {

    public static final String PATH = "/iLAP/soap/MultipleFileUpload";

    private static final String NS = "http://soap.transfer.mfu.genome.ixdavan.at";
    private static final String OPERATIONS = "authenticateService getInitialTreeStructure getNodeChildren uploadFile downloadFile"
            + " createNewFileContainerNode deleteNodeAndAllSubNodes";

    /** the user's own folder: files and folders may be added, it stays */
    private static final int HOME_ACCESS = AccessLevel.READ_ACCESS | AccessLevel.CREATE_ACCESS | AccessLevel.UPLOAD_ACCESS;
    private static final int FOLDER_ACCESS = HOME_ACCESS | AccessLevel.DELETE_ACCESS;
    private static final int FILE_ACCESS = AccessLevel.READ_ACCESS | AccessLevel.DELETE_ACCESS | AccessLevel.DOWNLOAD_ACCESS;

    private final File storage;
    private final Map<String, String> passwords;
    private final Map<String, String> users_by_token = new HashMap<String, String>();

    /**
     * @param storage the folder that holds a folder for each user
     * @param passwords the password of each user
     */
    public MultipleFileUploadStandIn(File storage, Map<String, String> passwords) {
        this.storage = storage;
        this.passwords = passwords;
    }

    /**
     * Serves a stand-in on the port of this machine (0: a free port).
     */
    public static HttpServer start(int port, File storage, Map<String, String> passwords) throws IOException {
        final MultipleFileUploadStandIn stand_in = new MultipleFileUploadStandIn(storage, passwords);
        SOAPService service = new SOAPService(new RPCProvider() {
            private static final long serialVersionUID = 1L;

            @Override
            protected Object makeNewServiceObject(MessageContext context, String class_name) {
                return stand_in;
            }
        });
        service.setOption(RPCProvider.OPTION_CLASSNAME, MultipleFileUploadStandIn.class.getName());
        service.setOption(RPCProvider.OPTION_ALLOWEDMETHODS, OPERATIONS);
        service.setStyle(Style.RPC);
        service.setUse(Use.ENCODED);
        TypeMapping types = service.getTypeMappingRegistry().getOrMakeTypeMapping(Constants.URI_SOAP11_ENC);
        QName node = new QName(NS, "NodeDTO");
        QName id = new QName(NS, "IdentificationVO");
        QName data = new QName("http://xml.apache.org/xml-soap", "DataHandler");
        types.register(NodeDTO.class, node, new BeanSerializerFactory(NodeDTO.class, node),
                new BeanDeserializerFactory(NodeDTO.class, node));
        types.register(IdentificationVO.class, id, new BeanSerializerFactory(IdentificationVO.class, id),
                new BeanDeserializerFactory(IdentificationVO.class, id));
        types.register(DataHandler.class, data, new JAFDataHandlerSerializerFactory(DataHandler.class, data),
                new JAFDataHandlerDeserializerFactory(DataHandler.class, data));
        SimpleProvider config = new SimpleProvider();
        config.deployService("MultipleFileUpload", service);
        final AxisServer engine = new AxisServer(config);

        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext(PATH, new AxisSoapHandler(engine, "MultipleFileUpload"));
        server.start();
        return server;
    }

    /**
     * Arguments: port, storage folder, then user and password, once for each user.
     */
    public static void main(String[] args) throws IOException {
        if (args.length < 4 || args.length % 2 != 0) {
            System.err.println("usage: MultipleFileUploadStandIn <port> <storage folder> <user> <password> [<user> <password> ...]");
            System.exit(1);
        }
        Map<String, String> passwords = new LinkedHashMap<String, String>();
        for (int i = 2; i < args.length; i += 2) {
            passwords.put(args[i], args[i + 1]);
        }
        File storage = new File(args[1]).getAbsoluteFile();
        start(Integer.parseInt(args[0]), storage, passwords);
        System.out.println("Multiple File Upload stand-in: http://localhost:" + args[0] + PATH + " (users " + passwords.keySet()
                + ", files in " + storage + ")");
    }

    public synchronized IdentificationVO authenticateService(String username, String password) throws AxisFault {
        if (username == null || password == null || !password.equals(passwords.get(username))) {
            throw new MultipleFileUploadServiceException("Authentication of user " + username + " failed");
        }
        IdentificationVO id = new IdentificationVO();
        id.setUsername(username);
        id.setAuthtoken(UUID.randomUUID().toString());
        users_by_token.put(id.getAuthtoken(), username);
        return id;
    }

    private Path home(IdentificationVO id) throws AxisFault {
        String user = id == null ? null : users_by_token.get(id.getAuthtoken());
        if (user == null) {
            throw new MultipleFileUploadServiceException("Not signed in");
        }
        Path home = storage.toPath().resolve(user).toAbsolutePath().normalize();
        try {
            Files.createDirectories(home);
        } catch (IOException e) {
            throw new MultipleFileUploadServiceException("Storage not writable: " + e.getMessage());
        }
        return home;
    }

    /**
     * The file or folder of a node of the user; none outside his folder.
     */
    private static Path file(Path home, NodeDTO node) throws AxisFault {
        String node_id = node == null ? null : node.getId();
        Path file = node_id == null ? null : home.resolve(node_id.replaceFirst("^/+", "")).normalize();
        if (file == null || !file.startsWith(home) || !Files.exists(file)) {
            throw new MultipleFileUploadServiceException("No node " + node_id);
        }
        return file;
    }

    private static NodeDTO node(Path home, Path file) {
        NodeDTO node = new NodeDTO();
        String path = home.relativize(file).toString().replace(File.separatorChar, '/');
        node.setId("/" + path);
        node.setDisplayname(path.isEmpty() ? home.getFileName().toString() : file.getFileName().toString());
        node.setNodetype(path.isEmpty() ? CustomTreeNode.USER_NODE : CustomTreeNode.FILE_NODE);
        node.setAccessLevel(path.isEmpty() ? HOME_ACCESS : Files.isDirectory(file) ? FOLDER_ACCESS : FILE_ACCESS);
        return node;
    }

    /**
     * A new file or folder in a folder: a plain name that is not taken yet.
     */
    private static Path child(Path folder, String name) throws AxisFault {
        if (!Files.isDirectory(folder)) {
            throw new MultipleFileUploadServiceException("Not a folder: " + folder.getFileName());
        }
        if (name == null || name.isEmpty() || name.contains("/") || name.contains("\\") || name.equals(".") || name.equals("..")) {
            throw new MultipleFileUploadServiceException("Not a valid name: " + name);
        }
        return folder.resolve(name);
    }

    public synchronized NodeDTO[] getInitialTreeStructure(IdentificationVO id) throws AxisFault {
        Path home = home(id);
        return new NodeDTO[] {node(home, home)};
    }

    public synchronized NodeDTO[] getNodeChildren(NodeDTO parent, IdentificationVO id) throws AxisFault {
        Path home = home(id);
        Path folder = file(home, parent);
        File[] files = folder.toFile().listFiles();
        if (files == null) {
            throw new MultipleFileUploadServiceException("Not a folder: " + parent.getDisplayname());
        }
        Arrays.sort(files);
        NodeDTO[] children = new NodeDTO[files.length];
        for (int i = 0; i < files.length; i++) {
            children[i] = node(home, files[i].toPath());
        }
        return children;
    }

    /**
     * Stores the file under the display name in the folder, over a file of that name.
     */
    public synchronized NodeDTO uploadFile(NodeDTO parent, DataHandler file, String displayname, String description,
            IdentificationVO id) throws AxisFault {
        Path home = home(id);
        Path target = child(file(home, parent), displayname);
        if (Files.isDirectory(target) || file == null) {
            throw new MultipleFileUploadServiceException("Cannot store " + displayname);
        }
        try {
            InputStream in = file.getInputStream();
            try {
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new MultipleFileUploadServiceException("Cannot store " + displayname + ": " + e.getMessage());
        }
        return node(home, target);
    }

    public synchronized DataHandler downloadFile(NodeDTO source, IdentificationVO id) throws AxisFault {
        Path file = file(home(id), source);
        if (Files.isDirectory(file)) {
            throw new MultipleFileUploadServiceException("Not a file: " + source.getDisplayname());
        }
        return new DataHandler(new FileDataSource(file.toFile()));
    }

    public synchronized NodeDTO createNewFileContainerNode(NodeDTO parent, NodeDTO newNode, IdentificationVO id) throws AxisFault {
        Path home = home(id);
        Path folder = child(file(home, parent), newNode == null ? null : newNode.getDisplayname());
        try {
            Files.createDirectory(folder);
        } catch (IOException e) {
            throw new MultipleFileUploadServiceException("Cannot create " + folder.getFileName() + ": " + e);
        }
        return node(home, folder);
    }

    public synchronized boolean deleteNodeAndAllSubNodes(IdentificationVO id, NodeDTO node) throws AxisFault {
        Path home = home(id);
        Path file = file(home, node);
        if (file.equals(home)) {
            throw new MultipleFileUploadServiceException("The user's folder is not deleted");
        }
        delete(file.toFile());
        return true;
    }

    private static void delete(File file) throws AxisFault {
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
        if (!file.delete()) {
            throw new MultipleFileUploadServiceException("Cannot delete " + file.getName());
        }
    }
}
