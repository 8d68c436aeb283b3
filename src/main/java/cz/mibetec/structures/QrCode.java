/*
 * Plain data holder for the three values put into a QR code: person id, mail and check code. Gson
 * maps the fields to snake_case JSON keys through @SerializedName, and toString builds the same
 * keys by hand.
 */
package cz.mibetec.structures;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QrCode {

    @SerializedName("id_person")
    @Expose
    private Integer idPerson;
    @SerializedName("mail")
    @Expose
    private String mail;
    @SerializedName("check_code")
    @Expose
    private String checkCode;

    public QrCode() {
    }

    public QrCode(Integer idPerson, String mail, String checkCode) {
        super();
        this.idPerson = idPerson;
        this.mail = mail;
        this.checkCode = checkCode;
    }

    public Integer getIdPerson() {
        return idPerson;
    }

    public void setIdPerson(Integer idPerson) {
        this.idPerson = idPerson;
    }

    /**
     * The with* setters change this object and return it, so calls chain, as in new
     * QrCode().withIdPerson(5).withMail(m).
     */
    public QrCode withIdPerson(Integer idPerson) {
        this.idPerson = idPerson;
        return this;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public QrCode withMail(String mail) {
        this.mail = mail;
        return this;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public QrCode withCheckCode(String checkCode) {
        this.checkCode = checkCode;
        return this;
    }

    /**
     * Vrátí string ve formě JSON objektu s položkami id_person, mail a check_code (tedy pro QR kód).
     */
    @Override
    public String toString () {
        // For idPerson 5, mail m1 and checkCode c1 this gives {"id_person":5, "mail": "m1",
        // "check_code": "c1"}. A null idPerson shows as bare null, while a null mail or checkCode
        // becomes the quoted text "null".
        return "{\"id_person\":" + idPerson + ", \"mail\": \"" + mail + "\", \"check_code\": \"" + checkCode + "\"}";
    }

}
