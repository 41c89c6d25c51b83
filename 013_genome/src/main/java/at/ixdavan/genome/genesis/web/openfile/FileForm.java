package at.ixdavan.genome.genesis.web.openfile;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean of the save page: the file name the user gives, whether an existing file may
 * be overwritten, and what the actions pass to the page (the action the page posts to, the
 * message key shown, the algorithm and job of the result to save, and up to three properties of
 * it).
 */
public class FileForm extends ActionForm {

    private String file;

    /**
     * This starts false, so an existing file is not overwritten unless the request sets it.
     */
    private boolean overwrite = false;

    private String action;

    private String infomessage;

    /**
     * This holds the algorithm of the result to save, for example "CA" as CAAction sets it.
     */
    private String algorithmus;

    private String jobid;

    private String property01;

    private String property02;

    private String property03;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * The getter is named get rather than is; bean introspection accepts both for a boolean.
     */
    public boolean getOverwrite() {
        return overwrite;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getInfomessage() {
        return infomessage;
    }

    public void setInfomessage(String infomessage) {
        this.infomessage = infomessage;
    }

    public String getAlgorithmus() {
        return algorithmus;
    }

    public void setAlgorithmus(String algorithmus) {
        this.algorithmus = algorithmus;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getProperty01() {
        return property01;
    }

    public void setProperty01(String property01) {
        this.property01 = property01;
    }

    public String getProperty02() {
        return property02;
    }

    public void setProperty02(String property02) {
        this.property02 = property02;
    }

    public String getProperty03() {
        return property03;
    }

    public void setProperty03(String property03) {
        this.property03 = property03;
    }
}
