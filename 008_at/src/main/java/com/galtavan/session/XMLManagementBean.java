/*
 * Receives uploaded files as a byte array in element 0 of a Vector and writes them below the
 * relative folder TEMP-Files. sendXML writes the upload under the given name and hands it to a
 * FileToDB object. The boolean results of that object's checks decide which records get stored,
 * and the temporary file is then deleted. receiveNewVersionFile keeps the upload in a "Version
 * <name>" subfolder and never overwrites an existing file. Both methods first use isInsideFolder
 * to confirm the resolved path stays inside its folder, and both report the outcome as flags
 * packed into the returned Vector.
 */
package com.galtavan.session;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class XMLManagementBean implements SessionBean {

  private SessionContext sessionContext;

  public void ejbCreate() {
    System.out.println("XMLManagementBean");
  }
  public void ejbRemove() throws RemoteException {}
  public void ejbActivate() throws RemoteException {}
  public void ejbPassivate() throws RemoteException {}
  public void setSessionContext(SessionContext sessionContext) throws RemoteException {
    this.sessionContext = sessionContext;
  }

  /**
   * Returns a Vector of three elements: a boolean[3] holding allSaved, hospNrUnique and
   * existsFile; the String[2] from findDoubleHospNr, or a two-element array of nulls when no
   * duplicate was reported; and the id from getVersionId, or "exists" when no new version was
   * stored.
   */
  public Vector sendXML(Vector xmlFile, String fileName) {

        System.out.println("sendXML");
        Vector answer = new Vector(10);
        boolean correctInput = false;
        boolean existsPatient = false;
        boolean[] answers = new boolean[3];
        boolean hospNrUnique = true;
        boolean allSaved = false;
        boolean existsFile = false;
        // Stays "exists" unless checkVersion returns false and a new version id is read back.
        String scidVersionId = "exists";
        String[] noUnique = new String[2];
        File file = null;
        //File aus Vector schreiben
        file = new File("TEMP-Files"+File.separator+fileName);
        // A name such as "../x.xml" resolves outside TEMP-Files and is rejected before anything is
        // written. The answer then carries the initial flags: allSaved false, hospNrUnique true
        // and existsFile false.
        if (!isInsideFolder(new File("TEMP-Files"), file)) {
          System.err.println("Invalid file name: "+fileName);
          answers[0] = allSaved;
          answers[1] = hospNrUnique;
          answers[2] = existsFile;
          answer.addElement(answers);
          answer.addElement(noUnique);
          answer.addElement(scidVersionId);
          return answer;
        }
        try {
          byte[] allBytes = ((byte[])(xmlFile.elementAt(0)));
          BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
          bos.write(allBytes, 0, allBytes.length);
          bos.close();
        } catch (FileNotFoundException e) {
          System.err.println(e);
        } catch (IOException ex) {
          System.err.println(ex);
        }
        //File in eigener Klasse behandeln
        FileToDB fileToDB = new FileToDB(file);
        // All database work is nested under this check, so a false result leaves every flag at its
        // initial value before the file is deleted.
        if (fileToDB.checkHospital()) {
          //Testen ob zu importierende Datei schon in der DB ist
          if (fileToDB.existsFile()){
            existsFile = true;
          } else {
            // When existsInterviewer returns false, nothing is stored and the flags remain
            // allSaved false and hospNrUnique true.
            if (fileToDB.existsInterviewer()) {
              //prüfen ob der Patient schon in der DB existiert
              existsPatient=fileToDB.checkPatient();
              System.out.println("existsPatient"+existsPatient);
              //wenn Patient nicht existiert => neuen Patienten in DB speichern
              if(!existsPatient) {
                correctInput = fileToDB.newPatient();
              }
              //wenn Patient existiert oder neu angelegt wurde
              if (existsPatient || correctInput) {
                // In the new-patient path, a failed newHospNr is followed by removePatient, so a
                // duplicate number does not leave the freshly created patient behind.
                if (correctInput) {
                  if (fileToDB.newHospNr()) {//neue Nummer,richtig abgespeichert
                    hospNrUnique = true;
                  } else { //Nummer doppelt => Patient aus DB wieder löschen
                    noUnique=fileToDB.findDoubleHospNr();
                    fileToDB.removePatient();
                    hospNrUnique = false;
                  }
                }
                // For an existing patient, newHospNr is tried only when getHospNr returns false. A
                // duplicate here only fills noUnique and keeps the patient.
                if(existsPatient) {
                  if (!fileToDB.getHospNr()) {
                    if (fileToDB.newHospNr()) { //neue Nummer, richtig abgespeichert
                      hospNrUnique = true;
                    } else { //Nummer doppelt => Meldung
                      noUnique=fileToDB.findDoubleHospNr();
                      hospNrUnique = false;
                    }
                  } else {
                    hospNrUnique = true;
                  }
                }
                // The five store calls run in this fixed order and their results are not checked.
                // allSaved becomes true once all of them have been called.
                if(hospNrUnique) {
                  //prüfen, ob SCID-Version schon in DB
                  if (!fileToDB.checkVersion()){
                    fileToDB.newVersion();
                    //neue Version abgespeichert =>ID auslesen, Rückgabe
                    scidVersionId = fileToDB.getVersionId();
                  }
                  //neue Sitzung speichern
                  fileToDB.newSession();
                  //Übersicht speichern
                  fileToDB.newOverView();
                  //Diagnose speichern
                  fileToDB.newDiagnose();
                  //GAF-Score speichern
                  fileToDB.newGafScore();
                  allSaved = true;
                }
              }
              System.out.println("Finished transferring File to DB  !!!!");
            }
          }
        }
        // Reached on every path that passed the folder check, so the temporary file is removed
        // whether or not anything was stored.
        file.delete();
        // Clients read the flags by index, so this order must match theirs.
        answers[0] = allSaved;
        answers[1] = hospNrUnique;
        answers[2] = existsFile;
        answer.addElement(answers);
        answer.addElement(noUnique);
        answer.addElement(scidVersionId);
        return answer;
    }

  //Rückgabe.elementAt(0): boolean, File in temporäres Verzeichnis gespeichert;
  //        .elementAt(1): boolean, Datei schon vorhanden
  public Vector receiveNewVersionFile(Vector aFile, String aFileName, String aVersionName){
    System.out.println("sendNewVersionFile");
    // The returned Vector has one element, a boolean[3]: index 0 is saved, index 1 is exists, and
    // index 2 is always false.
    Vector answer = new Vector(10);
    boolean[] answers = new boolean[3];
    boolean saved = false;
    boolean exists = false;
    File file = null;
    File path = null;
    // For example, aVersionName "2" gives the folder TEMP-Files/Version 2, and the file is placed
    // directly inside it.
    path = new File("TEMP-Files"+File.separator+"Version "+aVersionName);
    file = new File("TEMP-Files"+File.separator+"Version "+aVersionName+File.separator+aFileName);
    // Both checks are needed: the version name must not climb out of TEMP-Files, and the file name
    // must not leave the version folder. For example, aFileName "../a.xml" resolves to
    // TEMP-Files/a.xml, which lacks the "Version 2/" prefix and is rejected.
    if (!isInsideFolder(new File("TEMP-Files"), path) || !isInsideFolder(path, file)) {
      System.err.println("Invalid file name: "+aFileName);
      answers[0] = saved;
      answers[1] = exists;
      answer.addElement(answers);
      return answer;
    }
    // mkdir creates only the last directory level, so TEMP-Files itself must already exist. Its
    // return value is ignored.
    if(!path.exists()){
      path.mkdir();
    }
    // An existing file is never overwritten; it yields exists true and saved false.
    if(!file.exists()){
      try {
        byte[] allBytes = ((byte[])(aFile.elementAt(0)));
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        bos.write(allBytes, 0, allBytes.length);
        bos.close();
        // Set only after write and close both completed without an exception.
        saved = true;
      } catch (FileNotFoundException e) {
        System.err.println(e);
      } catch (IOException ex) {
        System.err.println(ex);
      }
  } else {
      exists=true;
  }
    answers[0] = saved;
    answers[1] = exists;
    answer.addElement(answers);
    return answer;
  }

  /**
   * Canonical paths resolve ".." and symbolic links before comparison. The appended separator
   * keeps a sibling such as "TEMP-Files2" from matching "TEMP-Files", and it also rejects the
   * folder itself. An IOException counts as outside.
   */
  private static boolean isInsideFolder(File folder, File file) {
    try {
      String folderPath = folder.getCanonicalPath() + File.separator;
      return file.getCanonicalPath().startsWith(folderPath);
    } catch (IOException e) {
      return false;
    }
  }
}
