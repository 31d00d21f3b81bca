package com.allebex.lik.newmodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.google.gson.annotations.SerializedName;

/**
 * 푸시 발송에 대한 정보를 포함하는 클래스
 *
 */
public class Push extends Model {

	/**포쉬 ID 배송 식별자*/
    @Column(name = "pushid")
    @SerializedName(value = "cppushid")
    private String cppushid;
    /** CP 사업자 푸시 번호에 대한 식별자*/
    @Column(name = "companyid")
    @SerializedName(value = "cppubid")
    private String cppubid;
    /**데이터 전송*/
    @Column(name = "data")
    @SerializedName(value = "cpdata")
    private String cpdata;
    /**포쉬에 사용가능한 포인트*/
    @Column(name = "points")
    @SerializedName(value = "cppoints")
    private String cppoints;
    /**배송된 포쉬의 메시지*/
    @Column(name = "message")
    @SerializedName(value = "cpmessage")
    private String cpmessage;
    /**포쉬 진행 상태*/
    @Column(name = "status")
    @SerializedName(value = "cpstatus")
    private String cpstatus;
    /**포쉬 종류 */
    @Column(name = "type")
    @SerializedName(value = "cptype")
    private String cptype;
    /**The image associated with the received push request*/
    @Column(name = "image")
    @SerializedName(value = "cpImage")
    private String cpimage;
    /**Whether this CP has already been treated or not */
    @Column(name = "isConsumed")
    @SerializedName(value = "isConsumed")
    private int isConsumed;
    /**The expiration date of the associated CP
     * 마감일*/
    @Column(name = "expirationdate")
    @SerializedName(value = "cpExpirationDate")
    private String cpExpirationDate;
    /** 응용 프로그램을 설치 했는지 확인하는 */
    private boolean isAlreadyInstalled;

    /**
     * Push id 식별자
     * @return String 은 푸시 ID를 식별합니다
     */
    public String getPushid() {
        // The field is named cppushid but is stored in the "pushid" column and maps to the JSON
        // key "cppushid".
        return cppushid;
    }

    /**푸쉬 식별자 지정
     * @param pushid
     */
    public void setPushid(String pushid) {
        this.cppushid = pushid;
    }

    /**
     * CP 사업자 푸시 번호에 대한 식별자
     * @return Sring 
     */
    public String getpubid() {
        // Stored in the "companyid" column while mapped from the JSON key "cppubid".
        return cppubid;
    }

    /**CP 작업자 식별자
     * @param cppubid String CP 사업자 푸시 번호에 대한 식별자
     */
    public void setpubid(String cppubid) {
        this.cppubid = cppubid;
    }

    /**배송 된 데이터 배송된 푸쉬데이터
     * @return String 
     */
    public String getdata() {
        // The link, survey and share screens all use this value as a URL, so for those push types
        // it must parse as one.
        return cpdata;
    }

    /** 배송된 푸쉬데이터
     * @param data String
     */
    public void setdata(String data) {
        this.cpdata = data;
    }

    /**CP에 사용할 수 있는 포인트
     * CP에 사용할 수 있는 포인트의 총계
     * @return String
     */
    public String getpoints() {
        // Points are kept as a String exactly as received. Callers must parse the value before
        // doing any arithmetic.
        return cppoints;
    }

    /**CP에 사용가능한 포인트
     * CP에 사용할 수 있는 포인트의 총계
     * @param points String
     */
    public void setpoints(String points) {
        // No check is made that points is numeric. PushPastilleColors.getColor parses it with
        // Integer.parseInt and throws on other text.
        this.cppoints = points;
    }

    /**배달 된 메시지 푸시로 배송 된 메시지
     * @return String 
     */
    public String getmessage() {
        return cpmessage;
    }

    /**배달 된 메시지 푸시로 배송 된 메시지

     * @param message String
     */
    public void setmessage(String message) {
        this.cpmessage = message;
    }

    /**
     * 포쉬 진행 상태

     * @return String
     */
    public String getstatus() {
        return cpstatus;
    }

    /**
     * 포쉬 진행상태

     * @param status String
     */
    public void setstatus(String status) {
        this.cpstatus = status;
    }

    /**푸쉬의 종류

     * @return String
     */
    public String gettype() {
        // The push screens record this value as the statistic's type when they save a view.
        return cptype;
    }

    /**푸쉬의 종류
     * @param type String
     */
    public void settype(String type) {
        this.cptype = type;
    }

    /**
     *
     * 푸시 요청과 연결된 이미지
     * @return String
     */
    public String getCpimage() {
        return cpimage;
    }

    /**
     * 연결된 CP의 이미지를 지정합니다
     * @param cpimage String
     */
    public void setCpimage(String cpimage) {
        // The incoming JSON key is "cpImage", with a capital I, while the column is "image". Both
        // names must stay as they are for loading and storing to agree.
        this.cpimage = cpimage;
    }

    /**
     * CP가 처리되었는지 여부
     * @return int
     */
    public int isConsumed() {
        // An int flag rather than a boolean, kept in the "isConsumed" column.
        return isConsumed;
    }

    /**
     * CP가 처리되었는지 여부를 지정
     * @param isConsumed int
     */
    public void setIsConsumed(int isConsumed) {
        // Unlike the cp-prefixed fields, the JSON key here is the bare "isConsumed", the same as
        // the column.
        this.isConsumed = isConsumed;
    }

    /**
     * 관련 CP 만기일

     * @return String
     */
    public String getCpExpirationDate() {
        // The expiration date is kept as the raw received string. No format is enforced here.
        return cpExpirationDate;
    }

    /**
     * 관련CP의만료일

     * @param expirationDate String
     */
    public void setCpExpirationDate(String expirationDate) {
        // The JSON key is "cpExpirationDate" and the column is "expirationdate". Renaming either
        // one stops that side from filling the field.
        this.cpExpirationDate = expirationDate;
    }

    /**
     * 응용 프로그램이 이미 설치되었는지 여부
     * @return boolean
     */
    public boolean isAlreadyInstalled() {
        // This flag has no @Column, so it is not saved to the database. It resets to false
        // whenever the push is reloaded.
        return isAlreadyInstalled;
    }

    /**
     * 응용 프로그램이 이미 설치되었는지 여부

     * @param alreadyInstalled boolean
     */
    public void setAlreadyInstalled(boolean alreadyInstalled) {
        this.isAlreadyInstalled = alreadyInstalled;
    }

    /**
     * Only the push id, pub id, data, points, message, status and type are listed. Image, consumed
     * state, expiration date and the install flag are not shown.
     */
    @Override
    public String toString() {
    	// The output carries the push's data and message as received, so logging it writes that
    	// content out.
    	final StringBuilder builder = new StringBuilder();
    	builder.append("Push [cppushid=");
    	builder.append(cppushid);
    	builder.append(", cppubid=");
    	builder.append(cppubid);
    	builder.append(", cpdata=");
    	builder.append(cpdata);
    	builder.append(", cppoints=");
    	builder.append(cppoints);
    	builder.append(", cpmessage=");
    	builder.append(cpmessage);
    	builder.append(", cpstatus=");
    	builder.append(cpstatus);
    	builder.append(", cptype=");
    	builder.append(cptype);
    	builder.append("]");
    	return builder.toString();
    }
}
