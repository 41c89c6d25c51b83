/*
 * Bundles a patient with the data of one interview session so both can be passed together as one
 * Serializable object; the name getters read through to the wrapped patient.
 */
package at.ixdavan.genome.scidserver.valueobject;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One interview session of a patient: the patient, the session keys, the trial, the
 * interviewing doctor, the date (dd.MM.yyyy) and the clinical comment ("0" for none).
 */
public class PatientSessionVO implements Serializable {

    /**
     * Must not be null when getFirstName or getLastName is called, since both dereference it
     * directly.
     */
    private PatientValueObject patient;
    private BigDecimal sessionId;
    private BigDecimal scidSessionNr;
    private String trialName;
    private BigDecimal doc;
    private String docName;
    private String date;
    private String clinicalComment;

    public PatientSessionVO(PatientValueObject patient, BigDecimal sessionId, BigDecimal scidSessionNr,
            String trialName, BigDecimal doc, String docName, String date, String clinicalComment) {
        this.patient = patient;
        this.sessionId = sessionId;
        this.scidSessionNr = scidSessionNr;
        this.trialName = trialName;
        this.doc = doc;
        this.docName = docName;
        this.date = date;
        this.clinicalComment = clinicalComment;
    }

    public BigDecimal getSessionId() {
        return sessionId;
    }

    public String getFirstName() {
        return patient.getFirstName();
    }

    public String getLastName() {
        return patient.getLastName();
    }

    public String getClinicalComment() {
        return clinicalComment;
    }

    /**
     * The clinical comment is the only value that can change after construction; the constructor
     * fixes every other field.
     */
    public void setClinicalComment(String clinicalComment) {
        this.clinicalComment = clinicalComment;
    }
}
