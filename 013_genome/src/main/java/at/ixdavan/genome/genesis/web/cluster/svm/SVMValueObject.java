package at.ixdavan.genome.genesis.web.cluster.svm;

import at.ixdavan.genome.genesis.web.beans.MainValueObject;
import at.ixdavan.genome.genesis.web.cluster.svm.form.SVMForm;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Bean for the SVM settings. XMLEncoder writes only properties that have both a public getter and
 * a setter, so a new field needs a getter/setter pair to be saved.
 */
public class SVMValueObject extends MainValueObject{
  private String distanceFunction;
  private boolean absoluteDistance;
  private float constant;
  private float coefficient;
  private float power;
  private float diagonalfactor;
  private float threshold;
  private float posConstraint;
  private float negConstraint;
  private float widthFactor;
  private boolean radial;
  private boolean normalize;
  private boolean constraints;
  private String classificationfile;
  private String file;
  private String jobid;
  private String jobname;
  private int distance;

  
  public void serializeObjectAsXML(String url, String file) throws FileNotFoundException{
    File dirfile = new File(url);
      // The result of mkdirs is not checked. If the directory cannot be created, the failure shows
      // up as the FileNotFoundException thrown by FileOutputStream below.
      dirfile.mkdirs();
      
      // The file name is resolved inside the url directory, and an existing file with that name is
      // overwritten.
      XMLEncoder out = new XMLEncoder(
            new BufferedOutputStream(
                new FileOutputStream(new File(url,file ) ) ) );
      out.writeObject(this);
      out.flush();
      // close also writes the closing XML element, so a file that is only flushed is not a
      // complete document.
      out.close();
  }
  
  /**
   * Parses the numeric text fields in the order listed. An empty string throws
   * NumberFormatException and a null throws NullPointerException. Either leaves the fields set
   * before it already changed, so the object can end up partly updated.
   */
  public void loadValuesWithFormProperties(SVMForm form){
    this.setAbsoluteDistance(form.isAbsoluteDistance());
    this.setClassificationfile(form.getSelectedfile());
    // Float.parseFloat accepts surrounding whitespace and exponent forms, so " 1e-3" parses to
    // 0.001.
    this.setCoefficient(Float.parseFloat(form.getCoefficient()));
    this.setConstant(Float.parseFloat(form.getConstant()));
    this.setConstraints(form.isConstraints());
    this.setDiagonalfactor(Float.parseFloat(form.getDiagonalfactor()));
    this.setDistanceFunction(form.getDistanceFunction());
    this.setNegConstraint(Float.parseFloat(form.getNegConstraint()));
    this.setNormalize(form.isNormalize());
    this.setPosConstraint(Float.parseFloat(form.getPosConstraint()));
    this.setPower(Float.parseFloat(form.getPower()));
    this.setRadial(form.isRadial());
    this.setThreshold(Float.parseFloat(form.getThreshold()));
    this.setWidthFactor(Float.parseFloat(form.getWidthFactor()));
  }
  
  /**
   * Copies the stored values back as text, so a number can change form on a round trip: "1" typed
   * into the form comes back as "1.0".
   */
  public void loadFormWithValues(SVMForm form){
    form.setSelectedfile(this.classificationfile);
    form.setConstant(Float.toString(this.constant));
    form.setCoefficient(Float.toString(this.coefficient));
    form.setPower(Float.toString(this.power));
    form.setPosConstraint(Float.toString(this.posConstraint));
    form.setNegConstraint(Float.toString(this.negConstraint));
    form.setDiagonalfactor(Float.toString(this.diagonalfactor));
    form.setWidthFactor(Float.toString(this.widthFactor));
    form.setThreshold(Float.toString(this.threshold));
    form.setNormalize(this.normalize);
    form.setRadial(this.radial);
    form.setConstraints(this.constraints);
    form.setAbsoluteDistance(this.absoluteDistance);
    // jobid and file are copied to the form, but loadValuesWithFormProperties never reads them
    // back. They are set only through their own setters.
    form.setJobId(this.jobid);
    form.setFile(this.file);
    form.setDistanceFunction(this.distanceFunction);
  }

  /**
   * @return Returns the absoluteDistance.
   */
  public boolean isAbsoluteDistance(){
    return absoluteDistance;
  }

  /**
   * @return Returns the classificationfile.
   */
  public String getClassificationfile(){
    return classificationfile;
  }

  /**
   * @return Returns the constraints.
   */
  public boolean isConstraints(){
    return constraints;
  }

  /**
   * @return Returns the distanceFunction.
   */
  public String getDistanceFunction(){
    return distanceFunction;
  }

  /**
   * @return Returns the file.
   */
  public String getFile(){
    return file;
  }

  /**
   * @return Returns the jobid.
   */
  public String getJobid(){
    return jobid;
  }

  /**
   * @return Returns the jobname.
   */
  public String getJobname(){
    return jobname;
  }

  /**
   * @return Returns the normalize.
   */
  public boolean isNormalize(){
    return normalize;
  }

  /**
   * @return Returns the radial.
   */
  public boolean isRadial(){
    return radial;
  }

  /**
   * @param absoluteDistance The absoluteDistance to set.
   */
  public void setAbsoluteDistance(boolean absoluteDistance){
    this.absoluteDistance = absoluteDistance;
  }

  /**
   * @param classificationfile The classificationfile to set.
   */
  public void setClassificationfile(String classificationfile){
    this.classificationfile = classificationfile;
  }

  /**
   * @param constraints The constraints to set.
   */
  public void setConstraints(boolean constraints){
    this.constraints = constraints;
  }

  /**
   * @param distanceFunction The distanceFunction to set.
   */
  public void setDistanceFunction(String distanceFunction){
    this.distanceFunction = distanceFunction;
  }

  /**
   * @param file The file to set.
   */
  public void setFile(String file){
    this.file = file;
  }

  /**
   * @param jobid The jobid to set.
   */
  public void setJobid(String jobid){
    this.jobid = jobid;
  }

  /**
   * @param jobname The jobname to set.
   */
  public void setJobname(String jobname){
    this.jobname = jobname;
  }

  /**
   * @param normalize The normalize to set.
   */
  public void setNormalize(boolean normalize){
    this.normalize = normalize;
  }

  /**
   * @param radial The radial to set.
   */
  public void setRadial(boolean radial){
    this.radial = radial;
  }
  
  /**
   * distance is not part of the form mapping in either direction.
   */
  public int getDistance(){
    return distance;
  }

  
  public void setDistance(int distance){
    this.distance = distance;
  }

  /**
   * @return Returns the coefficient.
   */
  public float getCoefficient(){
    return coefficient;
  }

  /**
   * @return Returns the constant.
   */
  public float getConstant(){
    return constant;
  }

  /**
   * @param coefficient The coefficient to set.
   */
  public void setCoefficient(float coefficient){
    this.coefficient = coefficient;
  }

  /**
   * @param constant The constant to set.
   */
  public void setConstant(float constant){
    this.constant = constant;
  }

  /**
   * @return Returns the diagonalfactor.
   */
  public float getDiagonalfactor(){
    return diagonalfactor;
  }

  /**
   * @param diagonalfactor The diagonalfactor to set.
   */
  public void setDiagonalfactor(float diagonalfactor){
    this.diagonalfactor = diagonalfactor;
  }

  /**
   * @return Returns the negConstraint.
   */
  public float getNegConstraint(){
    return negConstraint;
  }

  /**
   * @param negConstraint The negConstraint to set.
   */
  public void setNegConstraint(float negConstraint){
    this.negConstraint = negConstraint;
  }

  /**
   * @return Returns the posConstraint.
   */
  public float getPosConstraint(){
    return posConstraint;
  }

  /**
   * @param posConstraint The posConstraint to set.
   */
  public void setPosConstraint(float posConstraint){
    this.posConstraint = posConstraint;
  }

  /**
   * @return Returns the power.
   */
  public float getPower(){
    return power;
  }

  /**
   * @param power The power to set.
   */
  public void setPower(float power){
    this.power = power;
  }

  /**
   * @return Returns the threshold.
   */
  public float getThreshold(){
    return threshold;
  }

  /**
   * @param threshold The threshold to set.
   */
  public void setThreshold(float threshold){
    this.threshold = threshold;
  }

  /**
   * @return Returns the widthFactor.
   */
  public float getWidthFactor(){
    return widthFactor;
  }

  /**
   * @param widthFactor The widthFactor to set.
   */
  public void setWidthFactor(float widthFactor){
    this.widthFactor = widthFactor;
  }

}
