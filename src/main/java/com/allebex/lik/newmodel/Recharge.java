/*
 * ActiveAndroid row for one recharge. The @Column fields map to the "Recharges" table, while
 * isSelected and isCheckBoxVisible hold list-screen state only and start false on every loaded
 * row. The no-argument constructor lets ActiveAndroid build rows when loading, and the full
 * constructor fills every stored field.
 */
package com.allebex.lik.newmodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A recharge of the user's LikBox, as get_recharges lists it and as the device keeps it.
 */
@Table(name = "Recharges")
public class Recharge extends Model {

    /**
     * The server's id, separate from the row id that Model assigns on save.
     */
    @Column(name = "idRecharge")
    private int idRecharge;

    /** "call", "3g", "gift" or "na". */
    @Column(name = "type")
    private String type;

    @Column(name = "phonenumber")
    private String phonenumber;

    @Column(name = "operator")
    private String operator;

    /** "waiting", "sent", "combined", ... */
    @Column(name = "status")
    private String status;

    /** "yyyy-MM-dd HH:mm:ss". */
    @Column(name = "date")
    private String date;

    /**
     * A whole number; no decimals are kept.
     */
    @Column(name = "amount")
    private int amount;

    /** The recharge this one was combined into. */
    @Column(name = "parentId")
    private int parentId;

    /** Selection state of the list, not stored. */
    private boolean isSelected;

    /**
     * Whether the list shows this row's checkbox; like isSelected, it is not stored.
     */
    private boolean isCheckBoxVisible;

    public Recharge() {
    }

    public Recharge(int idRecharge, String type, String phonenumber, String operator, String status,
                    String date, int amount, int parentId) {
        // Runs Model's constructor; the row reaches the table only when save() is called.
        super();
        this.idRecharge = idRecharge;
        this.type = type;
        this.phonenumber = phonenumber;
        this.operator = operator;
        this.status = status;
        this.date = date;
        this.amount = amount;
        this.parentId = parentId;
    }

    public int getIdRecharge() {
        return idRecharge;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isCheckBoxVisible() {
        return isCheckBoxVisible;
    }

    public void setIsCheckBoxVisible(boolean isCheckBoxVisible) {
        this.isCheckBoxVisible = isCheckBoxVisible;
    }
}
