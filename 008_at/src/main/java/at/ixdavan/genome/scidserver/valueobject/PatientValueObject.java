/*
 * Holds the personal data of one patient as a Serializable object that is filled once through its
 * constructor and read through getters. There are no setters, so a changed patient needs a new
 * instance.
 */
package at.ixdavan.genome.scidserver.valueobject;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A patient as the request handler hands it out: the personal data in plain text, dates as
 * dd.MM.yyyy text, and the hospital number of the patient in the asking hospital.
 */
public class PatientValueObject implements Serializable {

    private String firstName;
    private String lastName;
    private String middleInitial;
    /**
     * No parsing happens here; the text is returned exactly as it was given to the constructor.
     */
    private String dateOfBirth;
    private String sex;
    private String city;
    private String zip;
    private String socSecNr;
    private String street;
    private String tel1;
    private String tel2;
    private String email;
    private String title;
    /**
     * Numeric patient id; hospitalNumber below is a separate text value and is not derived from
     * it.
     */
    private BigDecimal patientId;
    private String hospitalNumber;
    /**
     * The creation and change dates are stored but have no getters, so they can only be set
     * through the constructor.
     */
    private String dateCreate;
    private String dateChange;

    /**
     * All seventeen arguments are positional and sixteen of them are Strings. Swapping two of
     * them, such as city and zip or tel1 and tel2, still compiles but silently stores wrong data,
     * so keep call sites in exactly this order.
     */
    public PatientValueObject(String firstName, String lastName, String middleInitial, String dateOfBirth,
            String sex, String city, String zip, String socSecNr, String street, String tel1, String tel2,
            String email, String title, BigDecimal patientId, String hospitalNumber, String dateCreate,
            String dateChange) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.middleInitial = middleInitial;
        this.dateOfBirth = dateOfBirth;
        this.sex = sex;
        this.city = city;
        this.zip = zip;
        this.socSecNr = socSecNr;
        this.street = street;
        this.tel1 = tel1;
        this.tel2 = tel2;
        this.email = email;
        this.title = title;
        this.patientId = patientId;
        this.hospitalNumber = hospitalNumber;
        this.dateCreate = dateCreate;
        this.dateChange = dateChange;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleInitial() {
        return middleInitial;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public String getZip() {
        return zip;
    }

    public String getSocSecNr() {
        return socSecNr;
    }

    public String getStreet() {
        return street;
    }

    public String getTel1() {
        return tel1;
    }

    public String getTel2() {
        return tel2;
    }

    public String getEmail() {
        return email;
    }

    public String getTitle() {
        return title;
    }

    public BigDecimal getPatientId() {
        return patientId;
    }

    public String getHospitalNumber() {
        return hospitalNumber;
    }
}
