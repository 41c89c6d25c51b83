/*
 * Describes one file by name, directory and id, and from the name's extension derives a resource
 * key for its icon and up to three action links. setFileName triggers the derivation, so a
 * setLink, setAddLink or setGoLink call made before it may be overwritten. getProperties exposes
 * only the identifying fields.
 */
package at.ixdavan.genome.R.rwebanalysis.web.beans;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

public class FileBean implements Serializable {
    private String fileName = null;
    private String directory = null;

    /**
     * Icon key kept when the name matches no extension rule; the three link fields below keep none
     * in the same case.
     */
    private String imageKey = "image.files.unknown";

    private String id = null;
    private String link = "none";
    private String addLink = "none";
    private String goLink = "none";

    public String getDirectory() {
        return directory;
    }

    public String getFileName() {
        return fileName;
    }

    public String getId() {
        return id;
    }


    public String getImageKey() {
        return imageKey;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        // Must follow the assignment because the derivation reads this.fileName; a null name
        // throws NullPointerException there.
        this.retrieveImageKeyFromName();
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    /**
     * Returns a new map on each call with keys file, directory and id; values may be null, and the
     * link and icon fields are not included.
     */
    public HashMap getProperties() {
        HashMap hash = new HashMap();
        hash.put("file", this.fileName);
        hash.put("directory", this.directory);
        hash.put("id", this.id);

        return hash;
    }

    /**
     * Compares the lower-cased name, so Report.TXT matches .txt and gets all three links. Each
     * branch sets only some fields and nothing is reset first: calling with a.txt and then b.png
     * keeps the txt links alongside the png icon key, and a name that matches no rule keeps all
     * current values.
     */
    public void retrieveImageKeyFromName() {
        if(this.fileName.toLowerCase().endsWith(".txt")) {
            this.imageKey = "image.files.txt";
            this.link = "/file/downloadfile.do?action=txt";
            this.addLink = "/file/genesisfile.do?action=preview";
            this.goLink = "/go/gomapping.do?action=readfile";
        } else if(this.fileName.toLowerCase().endsWith(".pdf")) {
            this.imageKey = "image.files.pdf";
            this.link = "/file/downloadfile.do?action=pdf";
        } else if(this.fileName.toLowerCase().endsWith(".tex")) {
            this.imageKey = "image.files.tex";
        } else if(this.fileName.toLowerCase().endsWith(".rnw")) {
            this.imageKey = "image.files.R";
        } else if((this.fileName.toLowerCase().endsWith(".html")) || (this.fileName.toLowerCase().endsWith(".htm"))) {
            this.imageKey = "image.files.html";
            this.link = "/file/downloadfile.do?action=html";
        } else if(this.fileName.toLowerCase().endsWith(".png")) {
            this.imageKey = "image.files.png";
        }
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();

    }
    public String getAddLink() {
        return addLink;
    }

    public void setAddLink(String addLink) {
        this.addLink = addLink;
    }
    public String getGoLink() {
        return goLink;
    }

    public void setGoLink(String goLink) {
        this.goLink = goLink;
    }

}
