/*
 * Plain in-memory bean describing one push item: its identifiers, a link, a points value, a
 * message, a question with three choices, a seen flag and a token. It has no persistence mapping
 * and no validation. Instances come either from the no-arg constructor plus setters or from the
 * eleven-argument constructor, and toString prints every field.
 */
package com.allebex.lik.model;

import java.math.BigDecimal;

public class Push {

    private String idPush;
    private String typePush;
    private String lienPush;
    /**
     * BigDecimal keeps decimal point amounts exact. It is immutable, so handing out this reference
     * does not let a caller change the stored value.
     */
    private BigDecimal pointpush;
    private String msg;
    private String question;
    private String choix1;
    private String choix2;
    private String choix3;
    /**
     * Boxed Boolean, so it is null until something sets it. The field name is capitalized, while
     * the constructor parameter and the accessors use vuePush.
     */
    private Boolean VuePush;
    private String token;

    public Push() {
    }

    /**
     * Stores every argument by reference, without null checks. The positional order has to match,
     * for example choix1, choix2, choix3 before vuePush and token.
     */
    public Push(String idPush, String typePush, String lienPush, BigDecimal pointpush, String msg, String question, String choix1, String choix2, String choix3, Boolean vuePush, String token) {
        this.idPush = idPush;
        this.typePush = typePush;
        this.lienPush = lienPush;
        this.pointpush = pointpush;
        this.msg = msg;
        this.question = question;
        this.choix1 = choix1;
        this.choix2 = choix2;
        this.choix3 = choix3;
        this.VuePush = vuePush;
        this.token = token;
    }

    public String getChoix1() {
        return choix1;
    }

    public String getChoix2() {
        return choix2;
    }

    public String getChoix3() {
        return choix3;
    }

    public String getIdPush() {
        return idPush;
    }

    public String getLienPush() {
        return lienPush;
    }

    public String getMsg() {
        return msg;
    }

    public BigDecimal getPointpush() {
        return pointpush;
    }

    public String getQuestion() {
        return question;
    }

    public String getToken() {
        return token;
    }

    public String getTypePush() {
        return typePush;
    }

    /**
     * Can return null, so a caller that writes if (push.getVuePush()) throws NullPointerException
     * for an unset flag.
     */
    public Boolean getVuePush() {
        return VuePush;
    }

    public void setChoix1(String choix1) {
        this.choix1 = choix1;
    }

    public void setChoix2(String choix2) {
        this.choix2 = choix2;
    }

    public void setChoix3(String choix3) {
        this.choix3 = choix3;
    }

    public void setIdPush(String idPush) {
        this.idPush = idPush;
    }

    public void setLienPush(String lienPush) {
        this.lienPush = lienPush;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPointpush(BigDecimal pointpush) {
        this.pointpush = pointpush;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTypePush(String typePush) {
        this.typePush = typePush;
    }

    public void setVuePush(Boolean vuePush) {
        this.VuePush = vuePush;
    }

    /**
     * Labels the token field "Token" and prints the token value along with the other ten fields.
     */
    @Override
    public String toString() {
        return "Push{"
                + "idPush=" + idPush
                + ", typePush=" + typePush
                + ", lienPush=" + lienPush
                + ", pointpush=" + pointpush
                + ", msg=" + msg
                + ", question=" + question
                + ", choix1=" + choix1
                + ", choix2=" + choix2
                + ", choix3=" + choix3
                + ", VuePush=" + VuePush
                + ", Token=" + token
                + '}';
    }

}
