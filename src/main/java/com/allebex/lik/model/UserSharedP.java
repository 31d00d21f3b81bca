/*
 * Single-field holder for a pointIncrementBar BigDecimal, the same type as the UserInfo field of
 * that name, which stays null until setPointIncrementBar is called.
 */
package com.allebex.lik.model;

import java.math.BigDecimal;

public class UserSharedP {

    private BigDecimal pointIncrementBar;

    public BigDecimal getPointIncrementBar() {
        return pointIncrementBar;
    }

    public void setPointIncrementBar(BigDecimal pointIncrementBar) {
        this.pointIncrementBar = pointIncrementBar;
    }
}
