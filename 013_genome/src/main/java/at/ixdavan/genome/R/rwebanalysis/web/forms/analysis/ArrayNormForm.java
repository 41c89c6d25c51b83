package at.ixdavan.genome.R.rwebanalysis.web.forms.analysis;

import at.ixdavan.genome.R.rwebanalysis.web.vos.ArrayNormalizationVO;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Struts ActionForm bean of ArrayNormalization
 *
 */
public class ArrayNormForm extends ActionForm {

    /**
     * Name of the form bean
     */
    public static final String FORM_NAME = "ArrayNormForm";

    /**
     * the source of the array data<br>
     * default is: genepix
     */
    private String source = "genepix";

    /**
     * the separator used in the file(s)
     */
    private String separator = "tab";

    /**
     * the weightsfunction
     */
    private String wtfun = "";

    /**
     * create a gal file (means use a seperate file as basis)
     */
    private boolean createGal = false;

    /**
     * the galfile to use for more information to the arrays
     */
    private String galfile = " ";

    /**
     * how to average the signal values
     */
    private String averageSignal = "mean";

    /**
     * the arrays files Vector
     */
    private Vector files = new Vector();

    /**
     * save the m values as file
     */
    private boolean saveMvalues = false;

    /**
     * the name of the M value file
     */
    private String filename = "";

    /**
     * if we are in the background panel of the tabbed pane<br>
     * it is default
     */
    private boolean backgroundTab = true;

    /**
     * if we are in the within array panel of the tabed pane
     */
    private boolean withinTab = false;

    /**
     * if we are in the between array panel of the tabed pane
     */
    private boolean betweenTab = false;

    /**
     * the background correction method
     */
    private String bgCorrectionMethod = "none";

    /**
     * the within array normalization method
     */
    private String withinArrayMethod = "printtiploess";

    /**
     * the between array normalization method
     */
    private String betweenArrayMethod = "quantile";

    /**
     * the actual tab of the background, within or between corresponding tab
     */
    private String tab = "background";

    /**
     * shoud the MA before background correction be ploted
     */
    private boolean plotMABeforeBG = false;

    /**
     * should the MA after the background be ploted
     */
    private boolean plotMAAfterBG = false;

    /**
     * should the MA plot after within array normalization be done
     */
    private boolean plotMAAfterWithin = false;

    /**
     * should the MA plot after between array normalization be done
     */
    private boolean plotMAAfterBetween = false;

    /**
     * should the Histogramm plot before the background correction be done
     */
    private boolean plotHistBeforeBG = false;

    /**
     * should the Histogramm plot after the background correction be done
     */
    private boolean plotHistAfterBG = false;

    /**
     * should the Histogramm plot after the within array normalization be done
     */
    private boolean plotHistAfterWithin = false;

    /**
     * should the Histogramm plot after the between array normalization be done
     */
    private boolean plotHistAfterBetween = false;

    /**
     * should the histogramm plot between the arrays be done
     */
    private boolean plotHistBetween = false;

    /**
     * Box plot flags for the same four stages as the MA and histogram plots. They default to off
     * and are passed to the value object in getVO.
     */
    private boolean plotBoxBeforeBG = false;
    private boolean plotBoxAfterBG = false;
    private boolean plotBoxAfterWithin = false;
    private boolean plotBoxAfterBetween = false;

    /**
     * the r field
     */
    private String r = "";

    /**
     * the g field
     */
    private String g = "";

    /**
     * the rb field
     */
    private String rb = "";

    /**
     * the gb field
     */
    private String gb = "";

    /**
     * sets the r field
     * @param r the color
     */
    public void setR(String r) {
        // r, g, rb and gb are column names that getVO escapes and places into an R list
        // expression. The list is built only if none of the four is empty.
        this.r = r;
    }

    /**
     * returns the r field
     * @return the color
     */
    public String getR() {
        return r;
    }

    /**
     * sets the g field
     * @param g the color
     */
    public void setG(String g) {
        this.g = g;
    }

    /**
     * returns the g
     * @return the color
     */
    public String getG() {
        return g;
    }

    /**
     * sets the rb field
     * @param rb the color
     */
    public void setRb(String rb) {
        this.rb = rb;
    }

    /**
     * returns the rb field
     * @return the color
     */
    public String getRb() {
        return rb;
    }

    /**
     * sets the gb field
     * @param gb the color
     */
    public void setGb(String gb) {
        this.gb = gb;
    }


    /**
     * returns the gb field
     * @return the color
     */
    public String getGb() {
        return gb;
    }

    /**
     * reset
     * @param mapping is the current mapping for this form
     * @param request is the request in that the form is used
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
    }

    /**
     * resets all fields. careful with session scoped stuff!
     * @param mapping is the current mapping for this form
     * @param request is the request in that the form is used
     */
    public void resetAll(ActionMapping mapping, HttpServletRequest request) {
        // Restores the same values as the field initializers, so keep the two lists in step when a
        // field is added.
        this.source = "genepix";
        this.separator = "tab";
        this.wtfun = "";
        this.createGal = false;
        this.galfile = " ";
        this.averageSignal = "mean";
        this.files = new Vector();
        this.bgCorrectionMethod = "none";
        this.withinArrayMethod = "printtiploess";
        this.betweenArrayMethod = "quantile";
        this.plotMAAfterBG = false;
        this.plotMABeforeBG = false;
        this.plotMAAfterBetween = false;
        this.plotMAAfterWithin = false;
        this.plotHistAfterBG = false;
        this.plotHistBeforeBG = false;
        this.plotHistAfterBetween = false;
        this.plotHistAfterWithin = false;
        this.plotHistBetween = false;
        this.saveMvalues = false;
        this.filename = "";
        this.backgroundTab = true;
        this.betweenTab = false;
        this.withinTab = false;
        this.plotBoxAfterBetween = false;
        this.plotBoxAfterBG = false;
        this.plotBoxAfterWithin = false;
        this.plotBoxBeforeBG = false;
        this.r = "";
        this.g = "";
        this.rb = "";
        this.gb = "";
    }

    /**
     * logs the contents of the form at debug level
     */
    public void printInfo() {
        // Nothing is written unless debug is enabled for this class's category, but the message
        // strings are built on every call.
        Category cat = Category.getInstance(this.getClass());
        cat.debug("[ArrayNormForm]@printInfo:");
        cat.debug("[ArrayNormForm]_________________________________________");
        cat.debug("[ArrayNormForm]> source               : " + source);
        cat.debug("[ArrayNormForm]> separator            : " + separator);
        cat.debug("[ArrayNormForm]> wtfun                : " + wtfun);
        cat.debug("[ArrayNormForm]> galfile              : " + galfile);
        cat.debug("[ArrayNormForm]> createGal            : " + createGal);
        cat.debug("[ArrayNormForm]> averageSignal        : " + averageSignal);
        cat.debug("[ArrayNormForm]= Background correction");
        cat.debug("[ArrayNormForm]> bgCorrectionMethod   : " + bgCorrectionMethod);
        cat.debug("[ArrayNormForm]= Within array normalization");
        cat.debug("[ArrayNormForm]> withinArrayMethod    : " + withinArrayMethod);
        cat.debug("[ArrayNormForm]= Between array normalization");
        cat.debug("[ArrayNormForm]> betweenArrayMethod   : " + betweenArrayMethod);
        cat.debug("[ArrayNormForm]= Plotting");
        cat.debug("[ArrayNormForm]> plotMABeforeBG       : " + plotMABeforeBG);
        cat.debug("[ArrayNormForm]> plotMAAfterBG        : " + plotMAAfterBG);
        cat.debug("[ArrayNormForm]> plotMAAfterWithin    : " + plotMAAfterWithin);
        cat.debug("[ArrayNormForm]> plotMAAfterBetween   : " + plotMAAfterBetween);
        cat.debug("[ArrayNormForm]> plotHistBeforeBG     : " + plotHistBeforeBG);
        cat.debug("[ArrayNormForm]> plotHistAfterBG      : " + plotHistAfterBG);
        cat.debug("[ArrayNormForm]> plotHistAfterWithin  : " + plotHistAfterWithin);
        cat.debug("[ArrayNormForm]> plotHistAfterBetween : " + plotHistAfterBetween);
        cat.debug("[ArrayNormForm]> plotHistBetween      : " + plotHistBetween);
        cat.debug("[ArrayNormForm]> saveMvalues          : " + saveMvalues);
        cat.debug("[ArrayNormForm]> filename             : " + filename);
        cat.debug("[ArrayNormForm]> tab                  : " + tab);
        cat.debug("[ArrayNormForm]_________________________________________");
    }

    /**
     * returns the value object of the form
     */
    public ArrayNormalizationVO getVO() {
        // Copies each option straight from the fields. tab and the tab flags are not passed on,
        // and r, g, rb and gb reach the value object only through the colour column.
        ArrayNormalizationVO vo = new ArrayNormalizationVO();
        vo.setAverageSignal(this.averageSignal);
        vo.setCreateGal(this.createGal);
        vo.setGalfile(this.galfile);
        vo.setSeparator(this.separator);
        vo.setSource(this.source);
        vo.setWtfun(this.wtfun);
        vo.setFiles(this.files);
        vo.setBgCorrectionMethod(this.bgCorrectionMethod);
        vo.setWithinArrayMethod(this.withinArrayMethod);
        vo.setBetweenArrayMethod(this.betweenArrayMethod);
        vo.setPlotMAAfterBetween(this.plotMAAfterBetween);
        vo.setPlotMAAfterBG(this.plotMAAfterBG);
        vo.setPlotMAAfterWithin(this.plotMAAfterWithin);
        vo.setPlotMABeforeBG(this.plotMABeforeBG);
        vo.setPlotHistAfterBetween(this.plotHistAfterBetween);
        vo.setPlotHistAfterBG(this.plotHistAfterBG);
        vo.setPlotHistAfterWithin(this.plotHistAfterWithin);
        vo.setPlotHistBeforeBG(this.plotHistBeforeBG);
        vo.setPlotHistBetween(this.plotHistBetween);
        vo.setPlotBoxAfterBG(this.plotBoxAfterBG);
        vo.setPlotBoxAfterBetween(this.plotBoxAfterBetween);
        vo.setPlotBoxAfterWithin(this.plotBoxAfterWithin);
        vo.setPlotBoxBeforeBG(this.plotBoxBeforeBG);
        vo.setSaveMvalues(this.saveMvalues);
        vo.setFilename(this.filename);
        // The colour column list is built only when all four column names are non-empty; otherwise
        // setColorcolumn is not called. With r="Rf1", g="Gf1", rb="Rb1" and gb="Gb1" the value is
        // list(Rf="Rf1",Gf="Gf1",Rb="Rb1",Gb="Gb1"). The single & evaluates all four comparisons,
        // so each field must be non-null.
        if(!r.equals("")&!g.equals("")&!rb.equals("")&!gb.equals("")){
            String colorcolumn = "list(Rf=\""+escapeR(r)+"\",Gf=\""+escapeR(g)+"\",Rb=\""+escapeR(rb)+"\",Gb=\""+escapeR(gb)+"\")";
            vo.setColorcolumn(colorcolumn);
        }
        return vo;
    }

    /**
     * escapes a value for use inside a double quoted R string literal
     */
    private static String escapeR(String value) {
        // Backslashes are doubled before quotes are escaped. In the other order, the backslash
        // added for each quote would itself be doubled, and the R string would end early. a"b\
        // becomes a\"b\\. Only these two characters are escaped.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public boolean isPlotBoxBeforeBG() {
        return plotBoxBeforeBG;
    }

    public boolean isPlotBoxAfterBG() {
        return plotBoxAfterBG;
    }

    public boolean isPlotBoxAfterWithin() {
        return plotBoxAfterWithin;
    }

    public boolean isPlotBoxAfterBetween() {
        return plotBoxAfterBetween;
    }

    public void setPlotBoxBeforeBG(boolean b) {
        this.plotBoxBeforeBG = b;
    }

    public void setPlotBoxAfterBG(boolean b) {
        this.plotBoxAfterBG = b;
    }

    public void setPlotBoxAfterWithin(boolean b) {
        this.plotBoxAfterWithin = b;
    }

    public void setPlotBoxAfterBetween(boolean b) {
        this.plotBoxAfterBetween = b;
    }

    /**
     * the source of the array files
     * @return chosen source
     */
    public String getSource() {
        return source;
    }

    /**
     * sets the source of the array files
     * @param source is the chosen source
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * should a file created for more array information
     */
    public boolean isCreateGal() {
        return createGal;
    }

    /**
     * set the createGal flag for this form
     * @param createGal true if a file is to be used to store more array information
     */
    public void setCreateGal(boolean createGal) {
        this.createGal = createGal;
    }

    /**
     * the name of the galfile
     * @return the name of the galfile if there is one
     */
    public String getGalfile() {
        return galfile;
    }

    /**
     * the separator in the array files
     * @return the separator
     */
    public String getSeparator() {
        return separator;
    }

    /**
     * sets the name of the galfile
     * @param galfile the name
     */
    public void setGalfile(String galfile) {
        this.galfile = galfile;
    }

    /**
     * sets the separator
     * @param separator the separator char
     */
    public void setSeparator(String separator) {
        this.separator = separator;
    }

    /**
     * sets the weights function to use
     * @param wtfun the weights function
     */
    public void setWtfun(String wtfun) {
        this.wtfun = wtfun;
    }

    /**
     * gets the weights function to use
     * @return the function
     */
    public String getWtfun() {
        return wtfun;
    }

    public String getAverageSignal() {
        return averageSignal;
    }

    public void setAverageSignal(String averageSignal) {
        this.averageSignal = averageSignal;
    }

    /**
     * returns the array files
     * @return the files
     */
    public Vector getFiles() {
        return files;
    }

    /**
     * sets the array files
     * @param files the files
     */
    public void setFiles(Vector files) {
        this.files = files;
    }

    /**
     * the choice what method to apply for the background correction
     * @return the chosen method
     */
    public String getBgCorrectionMethod() {
        return bgCorrectionMethod;
    }

    /**
     * sets the chosen background correction method
     * @param bgCorrectionMethod the method
     */
    public void setBgCorrectionMethod(String bgCorrectionMethod) {
        this.bgCorrectionMethod = bgCorrectionMethod;
    }

    /**
     * returns the chosen method for the within array normalization
     * @return the chosen method
     */
    public String getWithinArrayMethod() {
        return withinArrayMethod;
    }

    /**
     * sets the method to use
     * @param withinArrayMethod the method
     */
    public void setWithinArrayMethod(String withinArrayMethod) {
        this.withinArrayMethod = withinArrayMethod;
    }

    /**
     * returns the method for the normalization between arrays
     * @return the method
     */
    public String getBetweenArrayMethod() {
        return betweenArrayMethod;
    }

    /**
     * sets the method to use for the normalization between arrays
     * @param betweenArrayMethod the method
     */
    public void setBetweenArrayMethod(String betweenArrayMethod) {
        this.betweenArrayMethod = betweenArrayMethod;
    }

    /**
     * should a MA-plot after the background be ploted?
     * @return true if yes
     */
    public boolean isPlotMAAfterBG() {
        return plotMAAfterBG;
    }

    /**
     * should a MA-plot before the background be ploted?
     * @return true if yes
     */
    public boolean isPlotMABeforeBG() {
        return plotMABeforeBG;
    }

    /**
     * sets the private field accordingly to enable or disable the choice
     * @param plotMAAfterBG true if a MA-plot after the background correction is to be done
     */
    public void setPlotMAAfterBG(boolean plotMAAfterBG) {
        this.plotMAAfterBG = plotMAAfterBG;
    }

    /**
     * sets the private field accordingly to enable or disable the choice
     * @param plotMABeforeBG true if a MA-plot before the background correction is to be done
     */
    public void setPlotMABeforeBG(boolean plotMABeforeBG) {
        this.plotMABeforeBG = plotMABeforeBG;
    }

    /**
     * returns the setting for the MA-plot after the norm. between the arrays
     */
    public boolean isPlotMAAfterBetween() {
        return plotMAAfterBetween;
    }

    /** returns the setting for the MA-plot after the norm. within the array */
    public boolean isPlotMAAfterWithin() {
        return plotMAAfterWithin;
    }

    public void setPlotMAAfterBetween(boolean plotMAAfterBetween) {
        this.plotMAAfterBetween = plotMAAfterBetween;
    }

    /**
     * sets the private field accordingly to enable or disable the choice
     * @param plotMAAfterWithin true if the ploting should be done
     */
    public void setPlotMAAfterWithin(boolean plotMAAfterWithin) {
        this.plotMAAfterWithin = plotMAAfterWithin;
    }

    /**
     * returns the setting for the histogramm plot after the between array norm
     * @return true if yes
     */
    public boolean isPlotHistAfterBetween() {
        return plotHistAfterBetween;
    }

    /** returns if the Histogramm plot after the bg corrrection is to be done */
    public boolean isPlotHistAfterBG() {
        return plotHistAfterBG;
    }

    /**
     * returnst the setting for plot histogramm after the within array norm
     * @return true if set
     */
    public boolean isPlotHistAfterWithin() {
        return plotHistAfterWithin;
    }

    /**
     * returns the setting from the choice of the histogramm plot before the background correction
     * @return true if set
     */
    public boolean isPlotHistBeforeBG() {
        return plotHistBeforeBG;
    }

    /**
     * sets the private field accordingly to enable or disable the choice
     * @param plotHistAfterBetween true if the ploting should be done
     */
    public void setPlotHistAfterBetween(boolean plotHistAfterBetween) {
        this.plotHistAfterBetween = plotHistAfterBetween;
    }

    /**
     * sets the private field accordingly to enable or disable the choice
     * @param plotHistAfterBG true if the Histogramm plot should be done after the background correction
     */
    public void setPlotHistAfterBG(boolean plotHistAfterBG) {
        this.plotHistAfterBG = plotHistAfterBG;
    }

    /**
     * sets the private field accordingly to enable or disable the choice
     * @param plotHistAfterWithin true if the Histogramm plot should be done after the within array norm
     */
    public void setPlotHistAfterWithin(boolean plotHistAfterWithin) {
        this.plotHistAfterWithin = plotHistAfterWithin;
    }

    /**
     * sets the private field accordingly to enable or disable the choice
     * @param plotHistBeforeBG true if the Histogramm plot should be done before the background correction
     */
    public void setPlotHistBeforeBG(boolean plotHistBeforeBG) {
        this.plotHistBeforeBG = plotHistBeforeBG;
    }

    /* setting for the histogramm plot between the arrays*/
    public boolean isPlotHistBetween() {
        return plotHistBetween;
    }

    /**
     * sets the private field accordingly tot enable/disable the choice
     * @param b true if the plot is to be done after normalization between arrays
     */
    public void setPlotHistBetween(boolean b) {
        this.plotHistBetween = b;
    }

    /**
     * the filename of the outputted M values
     * @return the M value file
     */
    public String getFilename() {
        return filename;
    }

    /**
     * sets the name of the outputted file containing the M values
     * @param string the filename
     */
    public void setFilename(String string) {
        filename = string;
    }

    /**
     * should a M value file be outputted
     * @return true if yes
     */
    public boolean isSaveMvalues() {
        return saveMvalues;
    }

    /**
     * sets the save M values in the form
     * @param b true if the values are to be saved
     */
    public void setSaveMvalues(boolean b) {
        saveMvalues = b;
    }

    /* getter and setter methods for the tabs */

    public boolean isBackgroundTab() {
        // backgroundTab, withinTab, betweenTab and tab are set independently. No setter here keeps
        // exactly one flag true or keeps tab in agreement with the flags. The defaults select the
        // background tab.
        return backgroundTab;
    }

    public boolean isBetweenTab() {
        return betweenTab;
    }

    public void setBetweenTab(boolean betweenTab) {
        this.betweenTab = betweenTab;
    }

    public void setBackgroundTab(boolean backgroundTab) {
        this.backgroundTab = backgroundTab;
    }

    public boolean isWithinTab() {
        return withinTab;
    }

    public void setWithinTab(boolean withinTab) {
        this.withinTab = withinTab;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }
}
