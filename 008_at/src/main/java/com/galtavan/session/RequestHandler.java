/*
 * Remote interface for the request-handling session bean. It covers queries on treatments,
 * sessions, diagnoses, patients, trials, persons and hospitals, plus create and change operations.
 * Queries return Vectors, while most creates and changes report success as a boolean. Every method
 * declares RemoteException because each call crosses the remote EJB boundary.
 */
package com.galtavan.session;

import at.ixdavan.genome.scidserver.valueobject.PatientSessionVO;
import at.ixdavan.genome.scidserver.valueobject.PatientValueObject;

import com.galtavan.util.HospitalDetails;
import com.galtavan.util.PersonDetails;
import com.galtavan.util.Trial;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.Vector;

import javax.ejb.EJBObject;

public interface RequestHandler extends EJBObject {

  Vector getTreatmentsByTime (Timestamp timeFrom, Timestamp timeTo, String hospitalId, boolean all) throws RemoteException;

  Vector getDiagnose (PatientSessionVO session) throws RemoteException;

  Vector getPatientDetails (PatientSessionVO session) throws RemoteException;

  Vector getPatientDetailsXMLDoc (PatientSessionVO session) throws RemoteException;

  /**
   * This variant takes its time range as Strings, while getTreatmentsByTime takes Timestamps.
   */
  Vector getSessions (String timeFrom, String timeTo, String hospitalId, boolean all) throws RemoteException;

  Vector getTrials (String hospitalId) throws RemoteException;

  boolean createTrial (String hospitalId, Trial trial) throws RemoteException;

  Vector getPatientsOfTrial (Trial trial, String hospitalId, boolean all) throws RemoteException;

  Vector createHospital (HospitalDetails hospitalDetails) throws RemoteException;

  boolean createPerson (PersonDetails personDetails) throws RemoteException;

  Vector getByHospitalNumber (String diagnosisCase, String hospitalId) throws RemoteException;

  Vector getByDiagnose (String[] diagnose, String[] diagnosis_group, String hospitalId, boolean all) throws RemoteException;

  boolean changePatient (PatientValueObject patient) throws RemoteException;

  Vector getPersons (String hospitalId, String firstName, String lastName, boolean all) throws RemoteException;

  /**
   * Returns one PersonDetails object directly rather than a Vector.
   */
  PersonDetails getOnePerson (String login) throws RemoteException;

  boolean changePerson (PersonDetails personDetails) throws RemoteException;

  Vector getHospitals (boolean all) throws RemoteException;

  boolean changeHospital (HospitalDetails hospitalDetails) throws RemoteException;

  boolean changeTrial (Trial trial) throws RemoteException;

  Vector getSessionsOfOnePerson (PatientValueObject patient, String hospitalId) throws RemoteException;

  boolean saveClinicalComment (PatientSessionVO session) throws RemoteException;

  Vector getScidIdsByVector(Vector v, Vector s, Boolean b1, Boolean b2, Boolean b3) throws RemoteException;
  
}
