/*
 * Holds the input of a Struts form that compares two chips by fold change, plus the lists the form
 * shows: available chips, earlier comparison VOs and PCG entries. reset clears only the user
 * inputs, so the lists survive a post; hardReset also empties the lists. validate checks the
 * cutoff and the plot file name. getVO turns the inputs and the PCG index selections into an
 * AffyFoldChangeVO, and loadWithVO puts a VO's inputs back into the form. setPcgs also resizes the
 * two selection arrays to match the new list.
 */
package at.ixdavan.genome.R.rwebanalysis.web.forms.analysis;

import at.ixdavan.genome.R.rwebanalysis.web.vos.AffyFoldChangeVO;
import at.ixdavan.genome.R.rwebanalysis.web.vos.PCGVO;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class AffyFoldChangeForm
        extends ActionForm {
  private String comparisonName = "";
  private String cy3Chip = "";
  private String cy5Chip = "";
  private String description = "";
  private boolean drawMA = false;
  private boolean saveMA=false;
  private String mcutoff = "1.0";
  private boolean useMAS5Calls = false;
  private Vector availableChips = new Vector();
  private Vector vos = new Vector();
  private boolean enableMAS5 = false;
  private boolean saveMAHtml=false;
  /**
   * A single blank marks "no name" and is what validate tests for; reset and hardReset restore it.
   */
  private String maFileName=" ";
  private Vector pcgs = new Vector();
  /**
   * Holds indices into pcgs chosen by the user; getVO skips null entries.
   */
  private Integer[] pcgToDraw = new Integer[0];
  private Integer[] pcgToSave = new Integer[0];

  public AffyFoldChangeForm() {
    System.out.println("[AffyFoldChangeForm]@create: i'm coming, i'm coming, i'm here have no fear...");
  }

  // reset the user input fields; chips, vos and pcgs are kept
  public void reset(ActionMapping mapping, HttpServletRequest request) {
    this.comparisonName = "";
    this.cy3Chip = "";
    this.cy5Chip = "";
    this.drawMA = false;
    this.mcutoff = "1.0";
    this.useMAS5Calls = false;
    this.description = "";
    this.saveMA=false;
    this.saveMAHtml=false;
    this.maFileName=" ";
    this.pcgToDraw = new Integer[0];
    this.pcgToSave = new Integer[0];
  }

  /**
   * Clears everything that reset clears and also empties availableChips, vos and pcgs. enableMAS5
   * keeps its value.
   */
  public void hardReset() {
    this.comparisonName = "";
    this.cy3Chip = "";
    this.cy5Chip = "";
    this.drawMA = false;
    this.mcutoff = "1.0";
    this.useMAS5Calls = false;
    this.availableChips = new Vector();
    this.vos = new Vector();
    this.description = "";
    this.saveMA=false;
    this.saveMAHtml=false;
    this.maFileName=" ";
    this.pcgs=new Vector();
    this.pcgToDraw = new Integer[0];
    this.pcgToSave = new Integer[0];
  }

  /**
   * Appends to vos, which reset keeps and only hardReset or setVos replaces.
   */
  public void addVO(AffyFoldChangeVO vo) {
    Category cat = Category.getInstance(this.getClass());
    cat.debug("[AffyFoldChangeForm]@addVO: adding a VO...");
    vos.add(vo);
    cat.debug("[AffyFoldChangeForm]@addVO: the actual size of vos: " +
              vos.size());
  }

  // form validation
  public ActionErrors validate(ActionMapping mapping,
                               HttpServletRequest request) {
    // On an error, the form stores itself in the session under "AffyFoldChangeForm" before
    // returning. A null return means no errors, so Struts goes on to the action.
    HttpSession session = request.getSession();
    // check the mcutoff entry
    try {
      // Parsed only to test the format: "1.0" passes, while "1,0" or "" throws and yields
      // error.submit.numbers. The first failing check returns, so at most one error is reported.
      double dummy = Double.parseDouble(this.mcutoff);
    }
    catch (Exception e) {
      ActionErrors errors = new ActionErrors();
      errors.add(ActionErrors.GLOBAL_MESSAGE,
                 new ActionError("error.submit.numbers"));
      // store this form in the session for further usage
      session.setAttribute("AffyFoldChangeForm", this);
      return errors;
    }
    //check the filename of the ma plot
    if((this.saveMA||this.saveMAHtml)&&this.maFileName.equals(" ")) {
      ActionErrors errors = new ActionErrors();
      errors.add(ActionErrors.GLOBAL_MESSAGE,
                  new ActionError("error.submit.file.name"));
       // store this form in the session for further usage
       session.setAttribute("AffyFoldChangeForm", this);
       return errors;
    }
    else {
    // return null if everything is ok
    return null;
    }
  }

  /**
   * Copies the inputs, then maps each selected PCG index to that entry's vector name. It skips
   * null entries and any index at or past pcgs.size(); a negative index would make get throw.
   * Example: with three pcgs, pcgToDraw {2, null, 5} adds only the name of entry 2.
   */
  public AffyFoldChangeVO getVO() {
    AffyFoldChangeVO vo = new AffyFoldChangeVO();
    vo.setComparisonName(this.comparisonName);
    vo.setCy3Chip(this.cy3Chip);
    vo.setCy5Chip(this.cy5Chip);
    vo.setDrawMA(this.drawMA);
    vo.setMcutoff(this.mcutoff);
    vo.setUseMAS5Calls(this.useMAS5Calls);
    vo.setDescription(this.description);
    vo.setSaveMA(this.saveMA);
    vo.setSaveMAHtml(this.saveMAHtml);
    vo.setMaFileName(this.maFileName);
    for(int i=0;i<pcgToDraw.length;i++) {
      if(pcgToDraw[i]!=null) {
        int index=pcgToDraw[i].intValue();
        if(index<pcgs.size()) {
          PCGVO pvo=(PCGVO) pcgs.get(index);
          vo.getPcgToDraw().add(pvo.getVectorName());
        }
      }
    }
    for(int i=0;i<pcgToSave.length;i++) {
      if(pcgToSave[i]!=null) {
        int index=pcgToSave[i].intValue();
        if(index<pcgs.size()) {
          PCGVO pvo=(PCGVO) pcgs.get(index);
          vo.getPcgToSave().add(pvo.getVectorName());
        }
      }
    }
    return vo;
  }

  /**
   * Restores only the text inputs and flags; the PCG selections, the lists and enableMAS5 keep
   * their current values.
   */
  public void loadWithVO(AffyFoldChangeVO vo) {
    this.comparisonName = vo.getComparisonName();
    this.cy3Chip = vo.getCy3Chip();
    this.cy5Chip = vo.getCy5Chip();
    this.mcutoff = vo.getMcutoff();
    this.useMAS5Calls = vo.isUseMAS5Calls();
    this.drawMA = vo.isDrawMA();
    this.description = vo.getDescription();
    this.saveMA=vo.isSaveMA();
    this.saveMAHtml=vo.isSaveMAHtml();
    this.maFileName=vo.getMaFileName();
  }

  public Vector getAvailableChips() {
    return this.availableChips;
  }

  public String getComparisonName() {
    return this.comparisonName;
  }

  public String getCy3Chip() {
    return this.cy3Chip;
  }

  public String getCy5Chip() {
    return this.cy5Chip;
  }

  public String getMcutoff() {
    return this.mcutoff;
  }

  public boolean isDrawMA() {
    return this.drawMA;
  }

  public boolean isUseMAS5Calls() {
    return this.useMAS5Calls;
  }

  public void setAvailableChips(Vector availableChips) {
    this.availableChips = availableChips;
  }

  public void setComparisonName(String comparisonName) {
    this.comparisonName = comparisonName;
  }

  public void setCy3Chip(String cy3Chip) {
    this.cy3Chip = cy3Chip;
  }

  public void setCy5Chip(String cy5Chip) {
    this.cy5Chip = cy5Chip;
  }

  public void setDrawMA(boolean drawMA) {
    this.drawMA = drawMA;
  }

  public void setMcutoff(String mCutoff) {
    this.mcutoff = mCutoff;
  }

  public void setUseMAS5Calls(boolean useMAS5Calls) {
    this.useMAS5Calls = useMAS5Calls;
  }

  public String getDescription() {
    return this.description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public Vector getVos() {
    return this.vos;
  }

  public void setVos(Vector vos) {
    this.vos = vos;
  }

  public boolean isSaveMA() {
    return this.saveMA;
  }

  public void setSaveMA(boolean saveMA) {
    this.saveMA = saveMA;
  }

  public boolean isEnableMAS5() {
    return this.enableMAS5;
  }

  public void setEnableMAS5(boolean enableMAS5) {
    this.enableMAS5 = enableMAS5;
  }

  /**
   * Returns the number of stored comparison VOs as text for the page.
   */
  public String getNrVos(){
    return Integer.toString(this.vos.size());
  }

  public String getMaFileName() {
    return this.maFileName;
  }

  public boolean isSaveMAHtml() {
    return this.saveMAHtml;
  }

  public void setSaveMAHtml(boolean saveMAHtml) {
    this.saveMAHtml = saveMAHtml;
  }

  public void setMaFileName(String maFileName) {
    this.maFileName = maFileName;
  }

  public Vector getPcgs() {
    return this.pcgs;
  }

  public Integer[] getPcgToDraw() {
    return this.pcgToDraw;
  }

  public Integer[] getPcgToSave() {
    return this.pcgToSave;
  }

  /**
   * Replacing the list also replaces both selection arrays with all-null arrays of the same
   * length, which drops any earlier selection.
   */
  public void setPcgs(Vector pcgs) {
    this.pcgs = pcgs;
    this.pcgToDraw = new Integer[pcgs.size()]; // initialize pcgToDraw
    this.pcgToSave = new Integer[pcgs.size()]; // initialize pcgToSave
  }

  public void setPcgToDraw(Integer[] pcgToDraw) {
    this.pcgToDraw = pcgToDraw;
  }

  public void setPcgToSave(Integer[] pcgToSave) {
    this.pcgToSave = pcgToSave;
  }

}
